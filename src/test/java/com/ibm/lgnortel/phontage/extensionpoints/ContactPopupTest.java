/*
 * Tests the buddy pop-up actions. setActivePart sets the menu label, selectionChanged passes a
 * person or group selection, and run acts on that selection. In the phonebook, Bobby is bound to
 * bob and Carol is bound to no user.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Table;
import org.junit.Before;
import org.junit.Test;

import com.ibm.collaboration.realtime.livenames.GroupSelection;
import com.ibm.collaboration.realtime.livenames.PersonSelection;
import com.ibm.collaboration.realtime.people.Group;
import com.ibm.collaboration.realtime.people.PeopleService;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

/** Jobs 16 and 17: the buddy pop-up menu's "Add or Edit Contact" and the group pop-up's "Refresh Nickname". */
public class ContactPopupTest extends PhontageTestCase {
	/**
	 * An empty Action that only holds the text setActivePart gives it.
	 */
	private IAction action = new Action() {
	};
	private Table table;

	@Before
	public void setUp() {
		plugin.runPhontage();
		openPhonebook(contact("Bobby", "Lab", "900", "", "", "bob"), contact("Carol", "", "1", "", "", ""));
		table = PhonebookMiniApp.tblContactList;
	}

	private static PeopleService peopleService() throws Exception {
		return (PeopleService) ServiceHub.getService(PeopleService.SERVICE_TYPE);
	}

	@Test
	public void addOrEditContactAddsTheBuddyThenEditsTheContactBoundToIt() throws Exception {
		ContactPopupEditPhoneNumber popup = new ContactPopupEditPhoneNumber();
		popup.setActivePart(action, null);
		assertEquals(CONST.STR_EDIT_PHONE_NUM, action.getText());
		// alice has no contact yet, so the dialog offers her display name as a read-only field,
		// and OK adds a third row with alice in column 5.
		popup.selectionChanged(action, new StructuredSelection(new PersonSelection(peopleService().getPersonById("alice"))));
		answer(CONST.STR_EDIT_CONTACT, dlg -> {
			assertEquals("Alice Lee", texts(dlg).get(0).getText());
			assertFalse(texts(dlg).get(0).getEditable());
			texts(dlg).get(3).setText("555");
			press(dlg, CONST.STR_OK);
		});
		popup.run(action);
		assertEquals(3, table.getItemCount());
		assertEquals("alice", table.getItem(2).getText(5));
		answer(CONST.STR_EDIT_CONTACT, dlg -> {
			assertEquals("555", texts(dlg).get(3).getText());
			texts(dlg).get(1).setText("Sales");
			press(dlg, CONST.STR_OK);
		});
		// The second run finds the contact bound to alice and edits it, so the list still has
		// three entries.
		popup.run(action);
		assertEquals("Sales", table.getItem(2).getText(1));
		assertEquals(3, PhonebookMiniApp.ContactListReal.size());
		assertTrue(phoneLog().endsWith("ADD_CONTACT Alice Lee|||555|\n"
				+ "EDIT_CONTACT Alice Lee|||555|\nEDIT_CONTACT Alice Lee|Sales||555|\n"));
	}

	@Test
	public void refreshNicknameRenamesContactsBoundToUsersToTheirDisplayNames() throws Exception {
		ContactPopupRefreshNickname popup = new ContactPopupRefreshNickname();
		popup.setActivePart(action, null);
		assertEquals(CONST.STR_REFRESH_NICKNAME, action.getText());
		Group group = peopleService().getGroups()[1];
		popup.selectionChanged(action, new StructuredSelection(new GroupSelection(group)));
		popup.run(action);
		assertEquals("Bob Park", table.getItem(0).getText(0));
		assertEquals("Carol", table.getItem(1).getText(0));
		assertEquals("RUN\nEDIT_CONTACT Bobby|Lab|900||\nEDIT_CONTACT Bob Park|Lab|900||\n", phoneLog());
	}
}
