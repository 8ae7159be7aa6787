/*
 * Bridges the plugin's UI actions and the native call library. Outgoing requests are packed into
 * five-slot string arrays and passed with a type code to PhontagePlugin.actionToPhontageNative.
 * Incoming messages reach eventFromPhontageNative, whose first element is parsed as an event code.
 * Speaker events update shared static flags and swap the speaker image on the toolbar action and
 * on each registered chat-window action. A static debug string collects messages until it is shown
 * or cleared.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import org.eclipse.jface.dialogs.MessageDialog;

public class JNIAction {
	public static int TYPE_INIT = 0;
	public static int TYPE_SPKR = 1;
	public static int TYPE_CALL_TO = 2;
	public static int TYPE_TRANS_TO = 3;
	public static int TYPE_ADD_NEW_CONTACT = 10;
	public static int TYPE_EDIT_CONTACT = 11;
	public static int TYPE_DEL_CONTACT = 12;
	
	//event codes sent by the phone program.
	public static final int EVENT_IDLE = 1;
	public static final int EVENT_CONNECTED = 2;
	public static final int EVENT_SPK_ON = 3;
	public static final int EVENT_SPK_OFF = 4;
	
	public static int TYPE_GET_MESSAGE_PHONTAGE_IS_RUN = 100;
	public static int TYPE_GET_MESSAGE_PHONTAGE_RUN = 101;
	
	private static boolean bConnectedCallExisted = false;
	private static boolean bSPKon = false;
	
	public static boolean isCallExisted(){
		return true;
	}
	
	/**
	 * Only the number goes into slot 0 and the other four slots stay empty. Nothing is sent when
	 * isPhontageRunIfNotRunIt returns false, and that call has already offered to start the phone
	 * program.
	 */
	public static void actionToPhontage(int nType, String strNumber){
		//if false then phontage program is not running
		if(!PhontagePlugin.getDefault().isPhontageRunIfNotRunIt()){
			return;
		}
		String [] strNumberArray = {"","","","",""};
		strNumberArray[0] = strNumber;
		
		PhontagePlugin.getDefault().actionToPhontageNative(nType, strNumberArray);
	}
	
	public static void getMessageEvent(){		
		String [] strNumberArray = {"","","","",""};
		//send message to phontage program.
		PhontagePlugin.getDefault().actionToPhontageNative(TYPE_GET_MESSAGE_PHONTAGE_IS_RUN, strNumberArray);
	}
	
	public static void addNewContactToPhontage(CONTACTSTRUCT contact){		
		String[] strPhonebook = convertContactToStringArray(contact);
		
		PhontagePlugin.getDefault().actionToPhontageNative(TYPE_ADD_NEW_CONTACT, strPhonebook);
	}
	
	/**
	 * Sends two TYPE_EDIT_CONTACT messages in a fixed order, the original contact first and then
	 * the edited one.
	 */
	public static void editContactPhontage(CONTACTSTRUCT contactOrigin, CONTACTSTRUCT contact){		
		String[] strPhonebook1 = convertContactToStringArray(contactOrigin);		
		PhontagePlugin.getDefault().actionToPhontageNative(TYPE_EDIT_CONTACT, strPhonebook1);
		
		String[] strPhonebook2 = convertContactToStringArray(contact);		
		PhontagePlugin.getDefault().actionToPhontageNative(TYPE_EDIT_CONTACT, strPhonebook2);
	}
	
	public static void deleteContactPhontage(CONTACTSTRUCT contact){		
		String[] strPhonebook = convertContactToStringArray(contact);
			
		PhontagePlugin.getDefault().actionToPhontageNative(TYPE_DEL_CONTACT, strPhonebook);
	}
	/**
	 * Slot order is name, office, office number, cell number, home number. The ID, index and
	 * reserve fields of the contact are not sent, and a null contact throws NullPointerException.
	 */
	public static String[] convertContactToStringArray(CONTACTSTRUCT contact){
		String[] strPhonebook = {"","","","",""};
		
		strPhonebook[0] = contact.str1Name;
		strPhonebook[1] = contact.str2Office;
		strPhonebook[2] = contact.str3OfficeNum;
		strPhonebook[3] = contact.str4CellNum;
		strPhonebook[4] = contact.str5HomeNum;
		
		return strPhonebook;
	}
	
	//first index is main message that define action.
	public static void eventFromPhontageNative(String[] strMessage){	
		int nSize = strMessage.length;
		if(nSize<1){
			return;
		}
		
		String strMainMSG = strMessage[0].trim();
		
		// A first element that does not parse as an int becomes 0, which matches no case, so the
		// message is ignored. For example, " 3" trims to "3" and is handled as EVENT_SPK_ON.
		int nMessage = 0;
		try{
			nMessage = Integer.parseInt(strMainMSG);
		}
		catch(Exception e){
			nMessage = 0;
		}
		
		switch(nMessage){
		case EVENT_IDLE:
			bConnectedCallExisted = false;
			break;
		case EVENT_CONNECTED:
			bConnectedCallExisted = true;
			break;
		// Speaker on also marks a call as existing. Speaker off clears that flag, the same way
		// EVENT_IDLE does.
		case EVENT_SPK_ON:
			bConnectedCallExisted = true;			
			bSPKon = true;	
			// ToolBarSPKRAction.INSTANCE is only set in that action's init, so a speaker event
			// that arrives before init throws NullPointerException.
			ToolBarSPKRAction.INSTANCE.changeSpkImage(bSPKon);
			ChatWindowActiveChangeSpkImage(bSPKon);
			break;
		case EVENT_SPK_OFF:
			bConnectedCallExisted = false;			
			bSPKon = false;	
			ToolBarSPKRAction.INSTANCE.changeSpkImage(bSPKon);
			ChatWindowActiveChangeSpkImage(bSPKon);
			break;
		}				
	}
	
	/**
	 * Walks indexes 0 to MAX_CHAT_WINDOW-1 and stops at the first null, which
	 * getChatWindowActiveInstance returns past the end of its list. With three registered windows
	 * it updates indexes 0 to 2 and returns at 3.
	 */
	private static void ChatWindowActiveChangeSpkImage(boolean bSpkOn){
		int nMax = PhontagePlugin.MAX_CHAT_WINDOW;
		for(int i=0;i<nMax;i++){
			ChatWindowToolBarSPKRAction chatWindow = PhontagePlugin.getDefault().getChatWindowActiveInstance(i);
			if(chatWindow==null){
				return;
			}
			chatWindow.INSTANCE.changeSpkImage(bSpkOn);
		}
	}
	
	public static String strDebug = "";
	/**
	 * Each call appends " / " plus the message. For example, calls with "a" and then "b" give " /
	 * a / b".
	 */
	public static void addDebug(String strMessage){
		strDebug += " / "+strMessage;
	}
	public static void showDebug(){
		MessageDialog.openInformation(null, "Debug Result = ", strDebug);
	}
	public static void clearDebug(){
		strDebug = "";
	}
}
