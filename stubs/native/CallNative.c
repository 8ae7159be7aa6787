/*
 * Stand-in for the Phontage softphone and its JNI bridge CallNative.
 * Keeps whether the phone runs and whether the speaker is on, dials and transfers numbers,
 * takes the plug-in's contact changes and sends speaker events back to the plug-in.
 * Each command it carries out is written as one line to the file named by PHONTAGE_LOG,
 * else to standard output.
 */
#include <jni.h>
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static int bRun = 0;
static int bSpkOn = 0;
static jobject objPlugin = NULL;
static jmethodID methodEvent = NULL;

static void writeLog(const char *strCommand, const char *strText)
{
	const char *strPath = getenv("PHONTAGE_LOG");
	FILE *file = strPath != NULL ? fopen(strPath, "a") : stdout;
	if (file == NULL)
		return;
	fprintf(file, "%s%s%s\n", strCommand, strText[0] ? " " : "", strText);
	if (file == stdout)
		fflush(file);
	else
		fclose(file);
}

/* copies strNumber[nIndex] as UTF-8 into strOut */
static void getString(JNIEnv *env, jobjectArray strNumber, int nIndex, char *strOut, size_t nSize)
{
	strOut[0] = 0;
	if (strNumber == NULL || nIndex >= (*env)->GetArrayLength(env, strNumber))
		return;
	jstring str = (jstring)(*env)->GetObjectArrayElement(env, strNumber, nIndex);
	if (str == NULL)
		return;
	const char *strUtf = (*env)->GetStringUTFChars(env, str, NULL);
	snprintf(strOut, nSize, "%s", strUtf);
	(*env)->ReleaseStringUTFChars(env, str, strUtf);
}

/* the number is the text after the last ':', trimmed; returns 0 when it has no digit */
static int getNumber(const char *strText, char *strOut, size_t nSize)
{
	const char *strStart = strrchr(strText, ':');
	strStart = strStart != NULL ? strStart + 1 : strText;
	while (isspace((unsigned char)*strStart))
		strStart++;
	snprintf(strOut, nSize, "%s", strStart);
	size_t nLength = strlen(strOut);
	while (nLength > 0 && isspace((unsigned char)strOut[nLength - 1]))
		strOut[--nLength] = 0;
	for (size_t i = 0; i < nLength; i++)
		if (isdigit((unsigned char)strOut[i]))
			return 1;
	return 0;
}

static void sendEvent(JNIEnv *env, const char *strEvent)
{
	if (objPlugin == NULL || methodEvent == NULL)
		return;
	jclass classString = (*env)->FindClass(env, "java/lang/String");
	jobjectArray strMessage = (*env)->NewObjectArray(env, 1, classString, (*env)->NewStringUTF(env, strEvent));
	(*env)->CallVoidMethod(env, objPlugin, methodEvent, strMessage);
}

JNIEXPORT jboolean JNICALL Java_com_ibm_lgnortel_phontage_extensionpoints_PhontagePlugin_actionToCallNative(
	JNIEnv *env, jobject self, jint nType, jobjectArray strNumber, jint nNumberCount)
{
	char strText[1024], strContact[5 * 1024], strNum[1024];
	getString(env, strNumber, 0, strText, sizeof(strText));
	switch (nType) {
	case 100: /* is the phone running? */
		return bRun ? JNI_TRUE : JNI_FALSE;
	case 101: /* run the phone */
		bRun = 1;
		writeLog("RUN", "");
		return JNI_TRUE;
	case 0: /* remember where the events go: the plug-in object and its method named in strNumber[0] */
		if (objPlugin != NULL)
			(*env)->DeleteGlobalRef(env, objPlugin);
		objPlugin = (*env)->NewGlobalRef(env, self);
		methodEvent = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), strText, "([Ljava/lang/String;)V");
		if (methodEvent == NULL) {
			(*env)->ExceptionClear(env);
			return JNI_FALSE;
		}
		writeLog("INIT", strText);
		return JNI_TRUE;
	case 1: /* toggle the speaker */
		if (!bRun)
			return JNI_FALSE;
		bSpkOn = !bSpkOn;
		writeLog("SPKR", bSpkOn ? "ON" : "OFF");
		sendEvent(env, bSpkOn ? "3" : "4");
		return JNI_TRUE;
	case 2: /* call to */
	case 3: /* transfer to */
		if (!bRun || !getNumber(strText, strNum, sizeof(strNum)))
			return JNI_FALSE;
		writeLog(nType == 2 ? "CALL_TO" : "TRANSFER_TO", strNum);
		return JNI_TRUE;
	case 10: /* contact added */
	case 11: /* contact edited: the old record, then the new one */
	case 12: /* contact deleted */
		strContact[0] = 0;
		for (int i = 0; i < 5; i++) {
			getString(env, strNumber, i, strText, sizeof(strText));
			strcat(strContact, i > 0 ? "|" : "");
			strcat(strContact, strText);
		}
		writeLog(nType == 10 ? "ADD_CONTACT" : nType == 11 ? "EDIT_CONTACT" : "DELETE_CONTACT", strContact);
		return JNI_TRUE;
	}
	return JNI_FALSE;
}
