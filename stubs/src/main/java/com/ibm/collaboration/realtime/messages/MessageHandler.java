/* Stand-in for the Sametime Connect client API: what takes the client's messages. */
package com.ibm.collaboration.realtime.messages;

public interface MessageHandler {
	public void handleMessage(Message message);
}
