/*
 * Stand-in for the Sametime Connect client API: hands a message to the handleMessage method
 * declared for its class, otherwise to handleDefaultMessage.
 */
package com.ibm.collaboration.realtime.messages;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DefaultMessageHandler implements MessageHandler {

	public void handleMessage(Message message) {
		for (Class type = message.getClass(); type != Message.class; type = type.getSuperclass()) {
			try {
				Method method = getClass().getMethod("handleMessage", new Class[] { type });
				method.invoke(this, new Object[] { message });
				return;
			} catch (NoSuchMethodException e) {
				// try the super class of the message
			} catch (IllegalAccessException | InvocationTargetException e) {
				throw new RuntimeException(e);
			}
		}
		handleDefaultMessage(message);
	}

	public void handleDefaultMessage(Message message) {
	}
}
