/*
 * Stand-in for the Sametime Connect client: creates the plug-ins' classes from their plugin.xml
 * and sends the client's messages to their message handler adapters.
 */
package com.ibm.collaboration.realtime.host;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import com.ibm.collaboration.realtime.messages.Message;
import com.ibm.collaboration.realtime.messages.MessageHandlerAdapter;

public class Extensions {
	public static final String BUDDY_LIST_ACTIONS = "com.ibm.collaboration.realtime.buddyListActions";
	public static final String CHAT_WINDOW_ACTIONS = "com.ibm.collaboration.realtime.chatWindowActions";
	public static final String MINI_APPS = "com.ibm.collaboration.realtime.miniApps";
	public static final String MESSAGE_HANDLERS = "com.ibm.collaboration.realtime.messages.MessageHandlerListener";

	private static List messageHandlers = null;

	public static IConfigurationElement[] getElements(String strPoint) {
		return Platform.getExtensionRegistry().getConfigurationElementsFor(strPoint);
	}

	public static Object create(IConfigurationElement element) {
		try {
			return element.createExecutableExtension("class");
		} catch (CoreException e) {
			throw new RuntimeException(e);
		}
	}

	// a new instance of each action contributed to the point, with its label and icon
	public static List createActions(String strPoint) {
		List actions = new ArrayList();
		IConfigurationElement[] elements = getElements(strPoint);
		for (int i = 0; i < elements.length; i++) {
			Action action = (Action) create(elements[i]);
			action.setId(elements[i].getAttribute("id"));
			action.setText(elements[i].getAttribute("label"));
			String strIcon = elements[i].getAttribute("icon");
			if (strIcon != null) {
				action.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
						elements[i].getContributor().getName(), strIcon));
			}
			actions.add(action);
		}
		return actions;
	}

	public static void sendMessage(Message message) {
		if (messageHandlers == null) {
			messageHandlers = new ArrayList();
			IConfigurationElement[] elements = getElements(MESSAGE_HANDLERS);
			for (int i = 0; i < elements.length; i++) {
				messageHandlers.add(create(elements[i]));
			}
		}
		for (int i = 0; i < messageHandlers.size(); i++) {
			((MessageHandlerAdapter) messageHandlers.get(i)).handleMessage(message);
		}
	}
}
