/*
 * When it fires with both references set, it applies the stored tooltip text to the action, then
 * cancels the owning timer so the timer runs no further tasks.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.jface.action.Action;

class MyTimerTask extends TimerTask {
	public Action INSTANCE = null;
	public Timer timerParent = null;
	public String strToolTipText = "";
	public void run() {		
		if(INSTANCE!=null && timerParent!=null){
			INSTANCE.setToolTipText(strToolTipText);
			
			timerParent.cancel();	
		}
	}
}
