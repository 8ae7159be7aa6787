/*
 * Stand-in for the Sametime Connect client API: an action of a chat window's toolbar. The client
 * creates one for each chat window, hands it the window's handler and disposes it with the window.
 */
package com.ibm.collaboration.realtime.chat.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.graphics.Rectangle;

import com.ibm.collaboration.realtime.chat.ChatWindowHandler;

public class ChatWindowAction extends Action {
	private ChatWindowHandler handler = null;

	public void setChatWindowHandler(ChatWindowHandler handler) {
		this.handler = handler;
	}

	public ChatWindowHandler getChatWindowHandler() {
		return handler;
	}

	public Rectangle getToolItemBounds() {
		return handler.getToolItemBounds(this);
	}

	public void dispose() {
	}
}
