/*
 * Stand-in for the Sametime Connect client API: an action of the buddy list toolbar. The client
 * creates it from plugin.xml, calls init(type) once and hands it each buddy list selection.
 */
package com.ibm.collaboration.realtime.imhub.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public class BuddyListAction extends Action {

	public void init(int nType) {
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}
}
