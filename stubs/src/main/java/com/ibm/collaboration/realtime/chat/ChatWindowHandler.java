/*
 * Stand-in for the Sametime Connect client API: what a chat window action knows of its window.
 * A one-to-one chat has no participants and the buddy as its first partner; a chat of several
 * has them all as participants.
 */
package com.ibm.collaboration.realtime.chat;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import com.ibm.collaboration.realtime.people.Person;

public class ChatWindowHandler {
	private Person[] participants;
	private ChatPartner firstPartner;
	private ToolBar toolBar = null;

	public ChatWindowHandler(Person[] persons) {
		firstPartner = new ChatPartner(persons[0]);
		participants = persons.length == 1 ? new Person[0] : persons;
	}

	public Person[] getParticipants() {
		return participants;
	}

	public ChatPartner getFirstPartner() {
		return firstPartner;
	}

	public void setToolBar(ToolBar toolBar) {
		this.toolBar = toolBar;
	}

	// the bounds on the display of the tool item that shows the action
	public Rectangle getToolItemBounds(IAction action) {
		if (toolBar == null) {
			return null;
		}
		ToolItem[] items = toolBar.getItems();
		for (int i = 0; i < items.length; i++) {
			Object data = items[i].getData();
			if (data instanceof ActionContributionItem && ((ActionContributionItem) data).getAction() == action) {
				Rectangle rect = items[i].getBounds();
				Point point = toolBar.toDisplay(rect.x, rect.y);
				return new Rectangle(point.x, point.y, rect.width, rect.height);
			}
		}
		return null;
	}
}
