/*
 * Stand-in for the Sametime Connect client: a chat window, with new instances of the plug-ins' chat
 * window actions in its toolbar; they are disposed with the window.
 */
package com.ibm.collaboration.realtime.host;

import java.util.List;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.ibm.collaboration.realtime.chat.ChatWindowHandler;
import com.ibm.collaboration.realtime.chat.actions.ChatWindowAction;
import com.ibm.collaboration.realtime.people.Person;

public class ChatWindow {

	public static Shell open(Display display, Person[] persons) {
		String strNames = "";
		for (int i = 0; i < persons.length; i++) {
			strNames += (i > 0 ? ", " : "") + persons[i].getDisplayName();
		}
		Shell shell = new Shell(display);
		shell.setText("Chat - " + strNames);
		shell.setLayout(new GridLayout());
		ToolBarManager toolBarMgr = new ToolBarManager(SWT.FLAT);
		ChatWindowHandler handler = new ChatWindowHandler(persons);
		handler.setToolBar(toolBarMgr.createControl(shell));
		final List actions = Extensions.createActions(Extensions.CHAT_WINDOW_ACTIONS);
		for (int i = 0; i < actions.size(); i++) {
			((ChatWindowAction) actions.get(i)).setChatWindowHandler(handler);
			toolBarMgr.add((ChatWindowAction) actions.get(i));
		}
		toolBarMgr.update(true);
		Text text = new Text(shell, SWT.MULTI | SWT.BORDER | SWT.WRAP);
		text.setLayoutData(new GridData(GridData.FILL_BOTH));
		shell.addDisposeListener(event -> {
			for (int i = 0; i < actions.size(); i++) {
				((ChatWindowAction) actions.get(i)).dispose();
			}
		});
		shell.setSize(420, 300);
		shell.open();
		return shell;
	}
}
