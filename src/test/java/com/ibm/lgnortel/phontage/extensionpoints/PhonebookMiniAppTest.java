/*
 * Tests search, double-click calling, the pop-up call and transfer menus, and column sorting in
 * the phonebook. Alice has 100/200/300, Bob has only cell 201, and Carol has only home 302. Alice
 * and Carol are both in Sales.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.junit.Before;
import org.junit.Test;

/** Jobs 2, 6, 7 and 8: search, call, transfer and sort in the phonebook mini app. */
public class PhonebookMiniAppTest extends PhontageTestCase {
	private Table table;

	@Before
	public void setUp() {
		plugin.runPhontage();
		openPhonebook(contact("Alice", "Sales", "100", "200", "300", "alice"),
				contact("Bob", "Lab", "", "201", "", ""),
				contact("Carol", "Sales", "", "", "302", ""));
		table = PhonebookMiniApp.tblContactList;
	}

	/**
	 * The names in column 0, in table order, joined by single spaces.
	 */
	private String names() {
		String strNames = "";
		for (int i = 0; i < table.getItemCount(); i++) {
			strNames += table.getItem(i).getText(0) + " ";
		}
		return strNames.trim();
	}

	@Test
	public void searchFiltersByNameOfficeAndNumberAndEnterCallsAndEscClears() throws Exception {
		PhonebookMiniApp.txtSearch.setText("Sales");
		assertEquals("Alice Carol", names());
		// "20" matches inside 200 and 201, so the search matches substrings of the numbers too.
		PhonebookMiniApp.txtSearch.setText("20");
		assertEquals("Alice Bob", names());
		PhonebookMiniApp.txtSearch.setText("Carol");
		// Enter with Carol as the one match calls her only number, 302. With no match, Enter calls
		// the typed text 5551234.
		key(PhonebookMiniApp.txtSearch, SWT.CR);
		PhonebookMiniApp.txtSearch.setText("5551234");
		assertEquals("", names());
		key(PhonebookMiniApp.txtSearch, SWT.CR);
		assertEquals("CALL_TO 302\nCALL_TO 5551234\n", phoneLog().replace("RUN\n", ""));
		key(PhonebookMiniApp.txtSearch, SWT.ESC);
		assertEquals("", PhonebookMiniApp.txtSearch.getText());
		assertEquals("Alice Bob Carol", names());
	}

	private void doubleClick(int nRow, int nColumn) {
		table.setSelection(nRow);
		Rectangle rect = table.getItem(nRow).getBounds(nColumn);
		Event event = new Event();
		// The event is placed at the centre of the cell so the table can tell which column was
		// clicked.
		event.x = rect.x + rect.width / 2;
		event.y = rect.y + rect.height / 2;
		table.notifyListeners(SWT.MouseDoubleClick, event);
	}

	@Test
	public void doubleClickCallsTheMainNumberOrTheClickedNumber() throws Exception {
		// Column 0 calls Alice's office number 100. Bob has no office number, so column 1 calls
		// his cell 201. Column 3 calls Alice's cell 200, and column 4 calls Carol's home 302.
		doubleClick(0, 0);
		doubleClick(1, 1);
		doubleClick(0, 3);
		doubleClick(2, 4);
		assertEquals("RUN\nCALL_TO 100\nCALL_TO 201\nCALL_TO 200\nCALL_TO 302\n", phoneLog());
	}

	@Test
	public void popupMenuCallsAndTransfersToTheSelectedContactsNumbers() throws Exception {
		table.setSelection(0);
		// The Show event fills the call and transfer submenus from the selected row, as office,
		// cell and home at items 0, 1 and 2.
		PhonebookMiniApp.menuPopup.notifyListeners(SWT.Show, new Event());
		assertTrue(PhonebookMiniApp.menuCall.getItem(1).getText().endsWith("200"));
		click(PhonebookMiniApp.menuCall.getItem(0));
		click(PhonebookMiniApp.menuTransfer.getItem(1));
		click(PhonebookMiniApp.menuTransfer.getItem(2));
		assertEquals("RUN\nCALL_TO 100\nTRANSFER_TO 200\nTRANSFER_TO 300\n", phoneLog());
	}

	@Test
	public void clickOnAColumnHeaderSortsByItTurningTheOrderAround() {
		// A first click on a column sorts it in descending order. A second click on the same
		// column reverses it. Cell numbers 201, 200 and empty give Bob, Alice, Carol.
		click(PhonebookMiniApp.tblcName);
		assertEquals("Carol Bob Alice", names());
		click(PhonebookMiniApp.tblcName);
		assertEquals("Alice Bob Carol", names());
		click(PhonebookMiniApp.tblcCellNum);
		assertEquals("Bob Alice Carol", names());
	}
}
