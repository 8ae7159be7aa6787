/*
 * Plug-in activator that loads the native CallNative library, keeps itself as a singleton for
 * getDefault, and routes traffic in both directions. actionToCallNative sends a type code and a
 * string array to native code, and native code calls back eventFromCallNative, which forwards the
 * array to JNIAction. start creates the shared images, prepares the chat-window action list and
 * applies the language read from an ini file before calling the base start. stop saves contacts
 * and disposes the images. The static images and the list are only valid between start and stop.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Properties;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class PhontagePlugin extends AbstractUIPlugin {
	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.lgnortel.phontage.extensionpoints";

	public static Image IMG_CONTACTDLG_TITLE;	
	public static Image IMG_SAMETIME_USER;
	public static Image IMG_NON_SAMETIME_USER;
	public static Image IMG_SPK_ON;
	public static Image IMG_SPK_OFF;
	public static Image IMG_OFFICE_NUM;
	public static Image IMG_CELL_NUM;
	public static Image IMG_HOME_NUM;
	public static Image IMG_CALL;
	public static Image IMG_TRANSFER;
	public static Image IMG_ADD_CONTACT;
	public static Image IMG_EDIT_CONTACT;
	public static Image IMG_DELETE_CONTACT;
	public static final int MAX_CHAT_WINDOW = 10;
	

	/**
	 * Holds the registered chat-window speaker actions in the order they were added. The list is
	 * created in start, so adding or getting before start throws NullPointerException.
	 */
	public static ArrayList chatToolbarSpk;

	public static int nContactLastX = -1;
	public static int nContactLastY = -1;
	
	public static String strNationCode = "";
	
	/* load library for call */
	static {	
		// Runs once when the class loads, before any instance exists. If the library cannot be
		// found, an UnsatisfiedLinkError stops the class from loading.
		System.loadLibrary("CallNative");
	}	
	/**
	 * The third argument is the count of strings that matter: init and status queries pass 0,
	 * while actionToPhontageNative passes the array length.
	 */
	public native boolean actionToCallNative(int nType, String[] strNumber, int nNumberCount);
	public void actionToPhontageInit(){		
		String [] strNumber = {"","","","",""};		
		// Slot 0 holds the name of the callback method below, so this string must match that
		// method's name.
		strNumber[0] = "eventFromCallNative";
		actionToCallNative(JNIAction.TYPE_INIT, strNumber, 0);
	}
	
	//returns true if phontage program is running; otherwise asks to run it and returns false.
	public boolean isPhontageRunIfNotRunIt(){
		String [] strNumber = {"","","","",""};		
		// Returns false even when the user agrees to start the program, because runPhontage only
		// requests the start. The caller's action is dropped and has to be repeated.
		boolean bRun = actionToCallNative(JNIAction.TYPE_GET_MESSAGE_PHONTAGE_IS_RUN, strNumber, 0);		
		if(!bRun){
			boolean bOK = MessageDialog.openQuestion(
					null, 
					CONST.STR_NOTE, 					
					CONST.STR_DO_U_RUN_PHONTAGE);
			
			if(bOK){
				runPhontage();
			}
			return false;
		}else{
			return true;
		}
	}
	
	//returns true if phontage program is running.
	public boolean isPhontageRun(){
		String [] strNumber = {"","","","",""};		
		boolean bRun = actionToCallNative(JNIAction.TYPE_GET_MESSAGE_PHONTAGE_IS_RUN, strNumber, 0);
		
		return bRun;
	}
	
	public void runPhontage(){		
		String [] strNumber = {"","","","",""};		
		actionToCallNative(JNIAction.TYPE_GET_MESSAGE_PHONTAGE_RUN, strNumber, 0);
	}
	
	//first index is number that means action or event.
	public void actionToPhontageNative(int nType, String[] strNumber){
		// Passes the full array length, which is 5 for every caller in JNIAction.
		actionToCallNative(nType, strNumber , strNumber.length);
	}
	

	public void eventFromCallNative(String[] strMessage){
		// Invoked from native code through the name sent in actionToPhontageInit, so its name and
		// signature must stay as they are.
		JNIAction.eventFromPhontageNative(strMessage);
	}
	
	// The shared instance
	private static PhontagePlugin plugin;
	
	/**
	 * The constructor
	 */
	public PhontagePlugin() {
		// The instance is stored statically when the framework constructs the activator.
		// getDefault therefore returns null before construction and again after stop.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		IMG_CONTACTDLG_TITLE = getImageDescriptor(CONST.PATH_CONTACT_DLG_IMAGE).createImage();
		IMG_SAMETIME_USER = getImageDescriptor(CONST.PATH_SAME_USER_IMAGE).createImage();
		IMG_NON_SAMETIME_USER = getImageDescriptor(CONST.PATH_NON_SAME_USER_IMAGE).createImage();
		IMG_SPK_ON = getImageDescriptor(CONST.PATH_SPK_ON_IMAGE).createImage();
		IMG_SPK_OFF = getImageDescriptor(CONST.PATH_SPK_OFF_IMAGE).createImage();
		IMG_OFFICE_NUM = getImageDescriptor(CONST.PATH_OFFICE_NUM_IMAGE).createImage();
		IMG_CELL_NUM = getImageDescriptor(CONST.PATH_CELL_NUM_IMAGE).createImage();
		IMG_HOME_NUM = getImageDescriptor(CONST.PATH_HOME_NUM_IMAGE).createImage();
		IMG_CALL = getImageDescriptor(CONST.PATH_CALL_IMAGE).createImage();
		IMG_TRANSFER = getImageDescriptor(CONST.PATH_TRANSFER_IMAGE).createImage();
		IMG_ADD_CONTACT = getImageDescriptor(CONST.PATH_ADD_CONTACT_IMAGE).createImage();
		IMG_EDIT_CONTACT = getImageDescriptor(CONST.PATH_EDIT_CONTACT_IMAGE).createImage();
		IMG_DELETE_CONTACT = getImageDescriptor(CONST.PATH_DELETE_CONTACT_IMAGE).createImage();
		
		// The argument sets initial capacity only. The list starts empty and can grow past
		// MAX_CHAT_WINDOW, though JNIAction walks at most that many entries.
		chatToolbarSpk = new ArrayList(MAX_CHAT_WINDOW);
		
		//current nation code.
		strNationCode = getCurrentNation();
		// Any code other than "ko" (case ignored) is passed to CONST.changeLanguage, including the
		// empty string returned when the ini file cannot be read.
		if(strNationCode.compareToIgnoreCase("ko")!=0){
			CONST.changeLanguage(strNationCode);
		}
		
		super.start(context);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		//firstly, user might edit data then save edited data.
		PhonebookMiniApp.saveContactToFile();
			
		// Runs after the contacts are saved. An image left null by a start that failed partway
		// makes its dispose throw NullPointerException.
		IMG_CONTACTDLG_TITLE.dispose();
		IMG_SAMETIME_USER.dispose();
		IMG_NON_SAMETIME_USER.dispose();
		IMG_SPK_ON.dispose();
		IMG_SPK_OFF.dispose();
		IMG_OFFICE_NUM.dispose();
		IMG_CELL_NUM.dispose();
		IMG_HOME_NUM.dispose();
		IMG_CALL.dispose();
		IMG_TRANSFER.dispose();
		IMG_ADD_CONTACT.dispose();
		IMG_EDIT_CONTACT.dispose();
		IMG_DELETE_CONTACT.dispose();
			
		// Cleared before super.stop so that later getDefault calls return null.
		plugin = null;
		super.stop(context);		
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static PhontagePlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
	
	//set ChatWindowToolBarSPKRAction Instance for writing tool tip buddylist action of chat window.
	public static void addChatWindowActiveInstance(ChatWindowToolBarSPKRAction chatToolbarSpkINSTANCE) {
		// There is no duplicate check, so adding the same action twice keeps two entries.
		chatToolbarSpk.add(chatToolbarSpkINSTANCE);
	}
	//delete one instance.
	public static void deleteChatWindowActiveInstance(ChatWindowToolBarSPKRAction chatToolbarSpkINSTANCE) {
		int nSize = chatToolbarSpk.size();
		for(int i=0;i<nSize;i++){
			// Compares by identity and removes only the first match. Entries after it shift down
			// one index.
			if(chatToolbarSpk.get(i)==chatToolbarSpkINSTANCE){
				chatToolbarSpk.remove(i);
				return;
			}
		}
	}
	public static ChatWindowToolBarSPKRAction getChatWindowActiveInstance(int nIndex) {
		// An index at or past the size yields null, which ends the loop in JNIAction. A negative
		// index is not checked and makes get throw.
		if(chatToolbarSpk.size()<=nIndex){
			return null;
		}
		return (ChatWindowToolBarSPKRAction)chatToolbarSpk.get(nIndex);
	}
	
	public String getCurrentNation() {
		String strNation = "";
		try
	    {
	        Properties p = new Properties();
	        // Opened relative to the process working directory. A missing file or any read error
	        // falls to the catch and yields an empty code.
	        FileInputStream fileIni = new FileInputStream("sametime.ini");
	        try {
	        	p.load(fileIni);
	        } finally {
	        	fileIni.close();
	        }
	        
	        // The key is looked up with its leading dash, and an absent key gives an empty string.
	        strNation = p.getProperty("-Dosgi.nl", "");
	        
	    }
	    catch(Exception e)
	    {
	    	strNation = "";
	    }
	    
	    return  strNation;
	}
}
