/*
 * Stand-in for the Sametime Connect client API: the class that plugin.xml registers as a
 * MessageHandlerListener; the client hands each message to it and it hands the message on.
 */
package com.ibm.collaboration.realtime.messages;

public class MessageHandlerAdapter {
	private MessageHandler handler;

	public MessageHandlerAdapter(MessageHandler handler) {
		this.handler = handler;
	}

	public void handleMessage(Message message) {
		handler.handleMessage(message);
	}
}
