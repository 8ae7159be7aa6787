package com.ibm.lgnortel.phontage.extensionpoints;

import com.ibm.collaboration.realtime.chat.actions.ChatWindowAction;

import java.util.Timer;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * <b>Chat Window Phone Mode Action class</b>
 * 
 *         This is a class handle tool bar spkr button text and action
 */
public class ChatWindowToolBarSPKRAction extends ChatWindowAction {
	
	/**
	 * Instance field, not static: each action keeps itself here so dispose removes the same object
	 * the constructor registered.
	 */
	public ChatWindowToolBarSPKRAction INSTANCE = null;
	
	/**
	 * Contructor
	 */
	public ChatWindowToolBarSPKRAction() {
		setToolTipText(CONST.STR_ANSWER_OR_DROP);
		// Must be set before the registration below, which is handed this field.
		INSTANCE = this;
		/**
		 * add instance for spkr profile and target status handling
		 */
		PhontagePlugin.addChatWindowActiveInstance(INSTANCE);
		// Each call starts a new Timer whose task first runs after 500 ms and then every 500 ms.
		changeToolTipText(CONST.STR_ANSWER_OR_DROP); 
	}
	
	/**
	 * change tool tip text of spkr button for action 
	 * 
	 * @param       strToolTipText just string of tool tip text. 
	 * 
	 */
	public void changeToolTipText(String strToolTipText) {
		
	    /**
		 * create the timertask schedule class instance 
		 */
		MyTimerTask myTask = new MyTimerTask();
		
		/**
	     *  create the timer that runs the task
	     */
		Timer myTimer = new Timer(); 
		
		/**
		 * MAY NEED TO CHANGE FOR REMOVE GARBAGE AFTER WATCHING
		 */
		myTask.INSTANCE = this;
		
		/**
	     * assign parent instance for adding contents
	     */
		myTask.timerParent = myTimer;
		myTask.strToolTipText = strToolTipText;
	
		/**
	     * run task change text after 500 ms, repeating every 500 ms
	     */
		myTimer.schedule(myTask, 500L, 500L);		
	}
	
	/**
	 * override this method for disposing 
	 * 
	 */
	public void dispose() { 
		// Undoes the registration made in the constructor, using the same stored instance.
		PhontagePlugin.deleteChatWindowActiveInstance(INSTANCE); 
	}
	
	/**
	 * execute the event between Chat window and phontage with JNI call 
	 * 
	 */
	public void run(){
		JNIAction.actionToPhontage(JNIAction.TYPE_SPKR, ""); 
	}
	
	/**
	 * change spkr image for each action  
	 * 
	 * @param       bSpkOn boolean if spk is on or off 
	 * 
	 */
	public void changeSpkImage(boolean bSpkOn) {
		
		ImageDescriptor imgDes;
		// True picks the speaker-on image, false the speaker-off image.
		if (bSpkOn) {
			imgDes = ImageDescriptor.createFromImage(PhontagePlugin.IMG_SPK_ON); 
		} else {
			imgDes = ImageDescriptor.createFromImage(PhontagePlugin.IMG_SPK_OFF); 
		}
		
		setImageDescriptor(imgDes);
	}
	
}
