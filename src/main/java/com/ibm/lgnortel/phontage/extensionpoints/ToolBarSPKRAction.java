package com.ibm.lgnortel.phontage.extensionpoints;

import com.ibm.collaboration.realtime.imhub.actions.BuddyListAction;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * This action toggles the speaker of the phontage program.
 */
public class ToolBarSPKRAction extends BuddyListAction {	

	/**
	 * Holds the last initialized instance. JNIAction uses it to update the speaker icon, so a
	 * speaker event arriving before init finds it null.
	 */
	public static ToolBarSPKRAction INSTANCE;
	
	public void changeSpkImage(boolean bSpkOn){
		ImageDescriptor imgDes;
		if(bSpkOn){
			// Uses the shared images created in PhontagePlugin.start, so this must run after
			// start.
			imgDes = ImageDescriptor.createFromImage(PhontagePlugin.IMG_SPK_ON);
		}
		else{
			imgDes = ImageDescriptor.createFromImage(PhontagePlugin.IMG_SPK_OFF);
		}
		setImageDescriptor(imgDes);
	}
	
	public void init(int nType)
	{
		setToolTipText(CONST.STR_ANSWER_OR_DROP);
		
		INSTANCE = this;
		//phone program broadcasting event to chat window as call event occured.
		//so save INSTANCE address that can change spk image when occuring call event.
		
		//register with phontage program so that its events reach this plugin.
		PhontagePlugin.getDefault().actionToPhontageInit();
	}
	
	public void run()
	{
		JNIAction.actionToPhontage(JNIAction.TYPE_SPKR, "");
	}
}
