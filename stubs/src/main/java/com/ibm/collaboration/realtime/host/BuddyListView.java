/*
 * Stand-in for the Sametime Connect client: the buddy list. Shows the groups and buddies of the people
 * service, the plug-ins' buddy list actions in its toolbar, and a pop-up menu that carries the plug-ins'
 * object contributions; a selected buddy is told to the plug-ins, a double-click (or "Open Chat" on
 * several buddies) opens a chat window.
 */
package com.ibm.collaboration.realtime.host;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.ViewPart;

import com.ibm.collaboration.realtime.imhub.actions.BuddyListAction;
import com.ibm.collaboration.realtime.livenames.GroupSelection;
import com.ibm.collaboration.realtime.livenames.PersonSelection;
import com.ibm.collaboration.realtime.messages.BuddySelectedMessage;
import com.ibm.collaboration.realtime.people.Group;
import com.ibm.collaboration.realtime.people.PeopleService;
import com.ibm.collaboration.realtime.people.Person;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

public class BuddyListView extends ViewPart {
	public static final String ID = "com.ibm.collaboration.realtime.buddyListView";

	private TreeViewer viewer;

	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent, SWT.MULTI);
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return (Object[]) input;
			}

			public Object[] getChildren(Object element) {
				Person[] persons = ((GroupSelection) element).getGroup().getPersons();
				Object[] children = new Object[persons.length];
				for (int i = 0; i < persons.length; i++) {
					children[i] = new PersonSelection(persons[i]);
				}
				return children;
			}

			public Object getParent(Object element) {
				return null;
			}

			public boolean hasChildren(Object element) {
				return element instanceof GroupSelection;
			}
		});
		viewer.setLabelProvider(new LabelProvider());
		try {
			Group[] groups = ((PeopleService) ServiceHub.getService(PeopleService.SERVICE_TYPE)).getGroups();
			Object[] input = new Object[groups.length];
			for (int i = 0; i < groups.length; i++) {
				input[i] = new GroupSelection(groups[i]);
			}
			viewer.setInput(input);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		viewer.expandAll();
		getSite().setSelectionProvider(viewer);

		final List actions = Extensions.createActions(Extensions.BUDDY_LIST_ACTIONS);
		IToolBarManager toolBar = getViewSite().getActionBars().getToolBarManager();
		for (int i = 0; i < actions.size(); i++) {
			BuddyListAction action = (BuddyListAction) actions.get(i);
			action.init(0);
			toolBar.add(action);
		}

		final Action actionChat = new Action("Open Chat") {
			public void run() {
				openChat();
			}
		};
		MenuManager menuMgr = new MenuManager();
		menuMgr.add(actionChat);
		menuMgr.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		viewer.getControl().setMenu(menuMgr.createContextMenu(viewer.getControl()));
		getSite().registerContextMenu(menuMgr, viewer);

		viewer.addSelectionChangedListener(event -> {
			for (int i = 0; i < actions.size(); i++) {
				((BuddyListAction) actions.get(i)).selectionChanged((BuddyListAction) actions.get(i), event.getSelection());
			}
			Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
			if (element instanceof PersonSelection) {
				Extensions.sendMessage(new BuddySelectedMessage(((PersonSelection) element).getPerson().getId()));
			}
		});
		viewer.addDoubleClickListener(event -> openChat());
	}

	// opens a chat with the selected buddies
	private void openChat() {
		List persons = new ArrayList();
		for (Object element : ((IStructuredSelection) viewer.getSelection()).toList()) {
			if (element instanceof PersonSelection) {
				persons.add(((PersonSelection) element).getPerson());
			}
		}
		if (persons.size() > 0) {
			ChatWindow.open(getSite().getShell().getDisplay(), (Person[]) persons.toArray(new Person[persons.size()]));
		}
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
