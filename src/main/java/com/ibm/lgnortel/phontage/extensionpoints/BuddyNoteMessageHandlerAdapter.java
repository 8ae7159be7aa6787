/*
 * Wraps a message handler in the MessageHandlerAdapter base class. The no-argument constructor
 * supplies a new BuddyNoteMessageHandler.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import com.ibm.collaboration.realtime.messages.MessageHandler;
import com.ibm.collaboration.realtime.messages.MessageHandlerAdapter;

public class BuddyNoteMessageHandlerAdapter extends MessageHandlerAdapter {
	
	public BuddyNoteMessageHandlerAdapter(MessageHandler handler) {
		super(handler);
	}
	
	public BuddyNoteMessageHandlerAdapter() {
		super(new BuddyNoteMessageHandler());
	}
}
