/*
 * Tests adding, editing and deleting contacts through ContactDlg and its message boxes. The click
 * does not return while a dialog is open, so each answer is scheduled before the click and then
 * runs from the dialog's event loop. Each answerNote is queued just before the press that raises
 * its note.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;

/** Jobs 3, 4 and 5: add, edit and delete contacts through ContactDlg and the phonebook's buttons and keys. */
public class ContactEditingTest extends PhontageTestCase {
	private Table table;

	@Before
	public void setUp() {
		plugin.runPhontage();
		openPhonebook(contact("Alice", "Sales", "100", "", "", ""));
		table = PhonebookMiniApp.tblContactList;
	}

	@Test
	public void addAsksForANameAndANumberThenKeepsTheContactAndTellsThePhone() throws Exception {
		// The first OK with all fields empty gives the name note. The second, with a name and
		// office but no number, gives the number note. The third succeeds because field 3, the
		// cell number, is filled, as the logged record "Dave|Lab||555|" shows.
		answer(CONST.STR_ADD_NEW_CONTACT, dlg -> {
			List<Text> texts = texts(dlg);
			answerNote();
			press(dlg, CONST.STR_OK);
			texts.get(0).setText("Dave");
			texts.get(1).setText("Lab");
			answerNote();
			press(dlg, CONST.STR_OK);
			texts.get(3).setText("555");
			press(dlg, CONST.STR_OK);
		});
		click(PhonebookMiniApp.btnAdd);
		assertEquals(CONST.STR_MANDATORY_NAME + "\n" + CONST.STR_MANDATORY_NUMBER + "\n", strMessages);
		assertEquals(2, table.getItemCount());
		assertEquals("Dave", table.getItem(1).getText(0));
		assertTrue(phoneLog().endsWith("ADD_CONTACT Dave|Lab||555|\n"));
	}

	@Test
	public void addStopsAtOneThousandContacts() {
		// The static list is filled directly up to MAX_CONTACT, without the table. addNewContact
		// then refuses with a note and leaves the size unchanged.
		while (PhonebookMiniApp.ContactListReal.size() < CONST.MAX_CONTACT) {
			PhonebookMiniApp.ContactListReal.add(contact("X", "", "1", "", "", ""));
		}
		answerNote();
		PhonebookMiniApp.addNewContact(contact("Dave", "", "1", "", "", ""));
		assertEquals(CONST.STR_CONTACT_MAX_EXCEED + "\n", strMessages);
		assertEquals(CONST.MAX_CONTACT, PhonebookMiniApp.ContactListReal.size());
	}

	@Test
	public void editChangesTheSelectedContactAndTellsThePhoneOldAndNew() throws Exception {
		answerNote();
		// F2 with no row selected gives a note and opens no dialog.
		key(table, SWT.F2);
		assertEquals(CONST.STR_NO_SELECTED_ITEM + "\n", strMessages);
		table.setSelection(0);
		answer(CONST.STR_EDIT_CONTACT, dlg -> {
			assertEquals("Alice", texts(dlg).get(0).getText());
			texts(dlg).get(4).setText("301");
			press(dlg, CONST.STR_OK);
		});
		click(PhonebookMiniApp.btnEdit);
		assertEquals("301", table.getItem(0).getText(4));
		assertEquals("301", ((CONTACTSTRUCT) PhonebookMiniApp.ContactListReal.get(0)).str5HomeNum);
		// An edit logs the old record and then the new one; field 4 is the home number.
		assertTrue(phoneLog().endsWith("EDIT_CONTACT Alice|Sales|100||\nEDIT_CONTACT Alice|Sales|100||301\n"));
	}

	@Test
	public void deleteAsksToConfirmThenRemovesTheContactAndTellsThePhone() throws Exception {
		table.setSelection(0);
		// No keeps the row. Yes, from the button, removes it from both the table and the list and
		// logs the deleted record.
		answer(CONST.STR_NOTE, note -> press(note, "No"));
		key(table, SWT.DEL);
		assertEquals(1, table.getItemCount());
		answer(CONST.STR_NOTE, note -> press(note, "Yes"));
		click(PhonebookMiniApp.btnDelete);
		assertEquals(0, table.getItemCount());
		assertEquals(0, PhonebookMiniApp.ContactListReal.size());
		assertTrue(phoneLog().endsWith("DELETE_CONTACT Alice|Sales|100||\n"));
	}
}
