package com.ibm.lgnortel.phontage.extensionpoints;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchPart;

/*
 * Group popup menu action that renames the contacts bound to Sametime users
 * to the users' current display names.
 */
public class ContactPopupRefreshNickname extends
		ContactPopupAbstractObjectActionDelegate {

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		action.setText(CONST.STR_REFRESH_NICKNAME);
	}

	public void run(IAction action) {
		PhonebookMiniApp.refreshNickname_action();
	}
}
