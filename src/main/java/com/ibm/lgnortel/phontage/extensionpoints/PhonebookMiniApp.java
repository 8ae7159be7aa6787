/*
 * Keeps an in-memory list of contact records (ContactListReal) and shows it in an SWT table with a
 * search box, add/edit/delete buttons and a right-click menu. The constructor fills the list from
 * a binary file; createControl builds the widgets and copies the list into the table. Each table
 * row carries all nine record fields, four of them in zero-width columns, so a row can be turned
 * back into a record. Table rows are linked to list entries by str7DBIndex or str6SametimeUser,
 * never by position. All fields are static, so the static methods act on whichever control was
 * created last.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import com.ibm.collaboration.realtime.miniapp.AbstractMiniApp;
import com.ibm.collaboration.realtime.people.Person;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class PhonebookMiniApp extends AbstractMiniApp {
	/**
	 * Set by getContactInArrayList to the list index of its last match, or -1 when nothing
	 * matched; a caller can pass it to editContactFromWorkSpace as a hint, which is used only if
	 * it is still in range and still holds the same id.
	 */
	public static int					getContactInArrayListLastReturnIndex	= -1;
	/**
	 * Full record list of CONTACTSTRUCT entries; after a search or sort the table shows a filtered
	 * or reordered view, so table row indices must not be used as list indices. It is null until
	 * DatabaseCreate runs.
	 */
	public static ArrayList				ContactListReal							= null;

	public static MenuManager			menuMgr;
	public static Menu					menuPopup;
	/**
	 * menuCall and menuTransfer each hold exactly three push items, in the order office, cell,
	 * home; contextMenuToShow and the item listeners both rely on those positions.
	 */
	public static Menu					menuCall;
	public static Menu					menuTransfer;
	public static MenuItem				menuItemTransfer;
	public static Text					txtSearch;
	public static Button				btnSearch;
	public static Button				btnAdd;
	public static Button				btnEdit;
	public static Button				btnDelete;
	/**
	 * Stays null until createControl runs; addNewContact, editContact, editContactFromWorkSpace
	 * and copyArrayListToTable check for this, but the other methods assume the table exists.
	 */
	public static Table					tblContactList							= null;
	public static TableColumn			tblcName;
	public static TableColumn			tblcOffice;
	public static TableColumn			tblcOfficeNum;
	public static TableColumn			tblcCellNum;
	public static TableColumn			tblcHomeNum;
	public static TableColumn			tblcSametimeUser;
	public static TableColumn			tblcDbIndex;
	public static TableColumn			tblcReserve1;
	public static TableColumn			tblcReserve2;

	/**
	 * One shared flag for all columns, flipped after every sort, so successive header clicks
	 * alternate direction even across different columns; starting false makes the first sort
	 * descending.
	 */
	public static boolean				bAscending								= false;
	public static Point					pointRecent;
	public static String				strCurrentNumber;

	public PhonebookMiniApp() {
		// The list is loaded before any control exists, so copyArrayListToTable in createControl
		// has data to show.
		DatabaseCreate();
		return;
		
	}

	public void init() throws Exception {
	}
	public void DatabaseCreate(){
		// The initial capacity is only a sizing hint; the limit of CONST.MAX_CONTACT is enforced
		// by addNewContact and copyArrayListToTable, not by the list. Any earlier records are
		// dropped because a new list replaces the old one.
		ContactListReal = new ArrayList(CONST.MAX_CONTACT);
		loadContactFromFile();
		return;
	}
	
	public Control createControl(Composite parent) {
		// All Forms have a anchor composite that requires a shell or another composite as parent
		Composite container = new Composite(parent, SWT.NONE);
		FormLayout dlgLayout = new org.eclipse.swt.layout.FormLayout();
		container.setLayout(dlgLayout);
		{
			Color white = new org.eclipse.swt.graphics.Color(container.getDisplay(), 255, 255, 255);
			container.setBackground(white);
		}
		{
			txtSearch = new Text(container, SWT.BORDER);
			txtSearch.setText("");
			FormData txtLData = new org.eclipse.swt.layout.FormData();
			txtLData.width = 150;
			txtLData.height = 15;
			// FormAttachment(0, 1000, n) places the edge at 0/1000 of the parent plus n pixels, so
			// the search box and the buttons sit at fixed pixel offsets from the top-left corner.
			txtLData.top = new org.eclipse.swt.layout.FormAttachment(0, 1000, 5);
			txtLData.left = new org.eclipse.swt.layout.FormAttachment(0, 1000, 10);
			txtSearch.setLayoutData(txtLData);
			// At most 20 characters can be typed, which bounds the search keyword.
			txtSearch.setTextLimit(20);
			// Every change to the text, including clearing it with Escape, reruns the search over
			// the whole list and rebuilds the table.
			txtSearch.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent event) {
					String strKeyWord = txtSearch.getText();
					searchContactAndDisplayIt(strKeyWord);
					System.out.println("Modify");
				}
			});
			// Enter with at least one visible row dials the first row's number, chosen by
			// getstrNumberWithPriority, and moves focus to that row. With no rows, the typed text
			// itself is dialled. For example, a first row with a blank office number and cell
			// "1234" dials "1234". An empty result makes no call.
			txtSearch.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent event) {
					String strKeyWord = "";
					switch (event.keyCode) {
					case SWT.CR:
						if (tblContactList.getItemCount() > 0) {
							CONTACTSTRUCT contact = convertTableItemToCONTACTSTRUCT(tblContactList.getItem(0));
							strKeyWord = getstrNumberWithPriority(contact.str3OfficeNum, contact.str4CellNum,
									contact.str5HomeNum);
							tblContactList.setSelection(0);
							tblContactList.setFocus();
						} else {
							strKeyWord = txtSearch.getText();
						}
						if (strKeyWord.length() != 0) {
							JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, strKeyWord);
						}
						break;
					case SWT.ESC:
						// Clearing the text fires the modify listener with an empty keyword, which
						// matches every record, so the full list is shown again.
						txtSearch.setText("");
						break;
					}
				}
			});
		}
		btnAdd = new Button(container, SWT.PUSH | SWT.CENTER);
		btnAdd.setText(CONST.STR_ADD_NEW);
		{
			FormData btnAddLData = new org.eclipse.swt.layout.FormData();
			btnAddLData.width = CONST.BTN_WIDTH;
			btnAddLData.height = CONST.BTN_HEIGHT;
			btnAddLData.top = new org.eclipse.swt.layout.FormAttachment(0, 1000, 5);
			// Add, Edit and Delete are placed at 180, 250 and 320 pixels from the left, 70 pixels
			// apart.
			btnAddLData.left = new org.eclipse.swt.layout.FormAttachment(0, 1000, 180);
			btnAdd.setLayoutData(btnAddLData);
		}
		btnAdd.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				addNewContact_action();
			}
		});

		btnEdit = new Button(container, SWT.PUSH | SWT.CENTER);
		btnEdit.setText(CONST.STR_EDIT);
		{
			FormData btnEditLData = new org.eclipse.swt.layout.FormData();
			btnEditLData.width = CONST.BTN_WIDTH;
			btnEditLData.height = CONST.BTN_HEIGHT;
			btnEditLData.top = new org.eclipse.swt.layout.FormAttachment(0, 1000, 5);
			btnEditLData.left = new org.eclipse.swt.layout.FormAttachment(0, 1000, 250);
			btnEdit.setLayoutData(btnEditLData);
		}
		btnEdit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				editContact_action();
			}
		});

		btnDelete = new Button(container, SWT.PUSH | SWT.CENTER);
		btnDelete.setText(CONST.STR_DELETE);
		{
			FormData btnDeleteLData = new org.eclipse.swt.layout.FormData();
			btnDeleteLData.width = CONST.BTN_WIDTH;
			btnDeleteLData.height = CONST.BTN_HEIGHT;
			btnDeleteLData.top = new org.eclipse.swt.layout.FormAttachment(0, 1000, 5);
			btnDeleteLData.left = new org.eclipse.swt.layout.FormAttachment(0, 1000, 320);
			btnDelete.setLayoutData(btnDeleteLData);
		}
		btnDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				deleteSelectedContact_action();
			}
		});

		{
			// SINGLE selection means getSelectionIndex returns at most one row, which the edit,
			// delete and context-menu code depend on.
			tblContactList = new Table(container, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
			FormData tblContactListLData = new FormData();
			tblContactListLData.width = 271;
			tblContactListLData.height = 220;
			// Left, right and bottom edges are set as fractions of the parent (1%, 99.5%, 99%) so
			// the table stretches with the view; the top is 30 pixels down, below the button row.
			tblContactListLData.left = new FormAttachment(10, 1000, 0);
			tblContactListLData.right = new FormAttachment(995, 1000, 0);
			tblContactListLData.bottom = new FormAttachment(990, 1000, 0);
			tblContactListLData.top = new FormAttachment(0, 1000, 30);
			tblContactList.setLayoutData(tblContactListLData);
			tblContactList.addListener(SWT.MouseDoubleClick, new Listener() {
				public void handleEvent(Event event) {
					// getSelectedString picks the number from the column under the cursor, taken
					// from the selected row; its result, which may be empty, is passed straight to
					// the call action.
					Point point = new Point(event.x, event.y);
					String strNumber = getSelectedString(point);
					/* Make a call now */
					JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, strNumber);
				}
			});
			tblContactList.addListener(SWT.MouseDown, new Listener() {
				public void handleEvent(Event event) {
					pointRecent = new Point(event.x, event.y);
				}
			});
			// INSERT, DEL and F2 match the accelerator text shown on the popup menu items, which
			// by itself binds no keys.
			tblContactList.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent event) {
					switch (event.keyCode) {
					case SWT.INSERT:
						PhonebookMiniApp.addNewContact_action();
						break;
					case SWT.DEL:
						deleteSelectedContact_action();
						break;
					case SWT.F2:
						editContact_action();
						break;
					}
				}
			});
			{
				tblcName = new TableColumn(tblContactList, SWT.NONE);
				tblcName.setText(CONST.STR_NAME);
				tblcName.setWidth(CONST.COL_WIDTH);
				// Each header click sorts by its own column; the columns are created in
				// CONTACTSTRUCT_INDEX order, so a column position equals its field index.
				tblcName.addListener(SWT.Selection, new Listener() {
					public void handleEvent(Event e) {
						sortTableByColumnIndex(CONTACTSTRUCT_INDEX.INDEX_NAME);
					}
				});

			}
			{
				tblcOffice = new TableColumn(tblContactList, SWT.NONE);
				tblcOffice.setText(CONST.STR_OFFICE);
				tblcOffice.setWidth(CONST.COL_WIDTH);
				tblcOffice.addListener(SWT.Selection, new Listener() {
					public void handleEvent(Event e) {
						sortTableByColumnIndex(CONTACTSTRUCT_INDEX.INDEX_OFFICE);
					}
				});
			}
			{
				tblcOfficeNum = new TableColumn(tblContactList, SWT.NONE);
				tblcOfficeNum.setText(CONST.STR_OFFICE_TEL_C);
				tblcOfficeNum.setWidth(CONST.COL_WIDTH);
				tblcOfficeNum.addListener(SWT.Selection, new Listener() {
					public void handleEvent(Event e) {
						sortTableByColumnIndex(CONTACTSTRUCT_INDEX.INDEX_OFFICENUM);
					}
				});
			}
			{
				tblcCellNum = new TableColumn(tblContactList, SWT.NONE);
				tblcCellNum.setText(CONST.STR_CELL_TEL_C);
				tblcCellNum.setWidth(CONST.COL_WIDTH);
				tblcCellNum.addListener(SWT.Selection, new Listener() {
					public void handleEvent(Event e) {
						sortTableByColumnIndex(CONTACTSTRUCT_INDEX.INDEX_CELLNUM);
					}
				});
			}
			{
				tblcHomeNum = new TableColumn(tblContactList, SWT.NONE);
				tblcHomeNum.setText(CONST.STR_HOME_TEL_C);
				tblcHomeNum.setWidth(CONST.COL_WIDTH);
				tblcHomeNum.addListener(SWT.Selection, new Listener() {
					public void handleEvent(Event e) {
						sortTableByColumnIndex(CONTACTSTRUCT_INDEX.INDEX_HOMENUM);
					}
				});
			}
			{
				// This column and the three after it have zero width and cannot be resized, so
				// they stay hidden but still hold the id, DB index and reserve fields; the
				// nine-string setText arrays used throughout depend on this column order.
				tblcSametimeUser = new TableColumn(tblContactList, SWT.NONE);
				tblcSametimeUser.setWidth(0);
				tblcSametimeUser.setResizable(false);
			}
			{
				tblcDbIndex = new TableColumn(tblContactList, SWT.NONE);
				tblcDbIndex.setWidth(0);
				tblcDbIndex.setResizable(false);
			}
			{
				tblcReserve1 = new TableColumn(tblContactList, SWT.NONE);
				tblcReserve1.setWidth(0);
				tblcReserve1.setResizable(false);
			}
			{
				tblcReserve2 = new TableColumn(tblContactList, SWT.NONE);
				tblcReserve2.setWidth(0);
				tblcReserve2.setResizable(false);
			}
			tblContactList.setHeaderVisible(true);

		}

		menuPopup = new Menu(container);
		{
			menuPopup.addMenuListener(new MenuListener() {
				public void menuShown(MenuEvent event) {
					// The submenu labels are rebuilt from the current selection just before the
					// menu appears, so they always show the selected row's numbers.
					contextMenuToShow(menuMgr);
				}

				public void menuHidden(MenuEvent event) {
				}
			});
			MenuItem mainItem = new MenuItem(menuPopup, SWT.CASCADE);
			mainItem.setText(CONST.STR_CALL_TO);
			mainItem.setImage(PhontagePlugin.IMG_CALL);
			menuCall = new Menu(menuPopup);
			{
				mainItem.setMenu(menuCall);
			}
			MenuItem childItem = new MenuItem(menuCall, SWT.PUSH);
			childItem.setImage(PhontagePlugin.IMG_OFFICE_NUM);
			childItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The text passed is the item's whole label as set by contextMenuToShow, that
					// is the type label, the separator and the number.
					JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, menuCall.getItem(0).getText());
				}
			});

			childItem = new MenuItem(menuCall, SWT.PUSH);
			childItem.setImage(PhontagePlugin.IMG_CELL_NUM);
			childItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, menuCall.getItem(1).getText());
				}
			});

			childItem = new MenuItem(menuCall, SWT.PUSH);
			childItem.setImage(PhontagePlugin.IMG_HOME_NUM);
			childItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, menuCall.getItem(2).getText());
				}
			});

			// Kept in a field so contextMenuToShow can enable transfer only while a call exists.
			menuItemTransfer = new MenuItem(menuPopup, SWT.CASCADE);
			menuItemTransfer.setText(CONST.STR_TRANS_TO);
			menuItemTransfer.setImage(PhontagePlugin.IMG_TRANSFER);
			menuTransfer = new Menu(menuPopup);
			{
				menuItemTransfer.setMenu(menuTransfer);
			}
			childItem = new MenuItem(menuTransfer, SWT.PUSH);
			childItem.setImage(PhontagePlugin.IMG_OFFICE_NUM);
			childItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					JNIAction.actionToPhontage(JNIAction.TYPE_TRANS_TO, menuTransfer.getItem(0).getText());
				}
			});

			childItem = new MenuItem(menuTransfer, SWT.PUSH);
			childItem.setImage(PhontagePlugin.IMG_CELL_NUM);
			childItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					JNIAction.actionToPhontage(JNIAction.TYPE_TRANS_TO, menuTransfer.getItem(1).getText());
				}
			});

			childItem = new MenuItem(menuTransfer, SWT.PUSH);
			childItem.setImage(PhontagePlugin.IMG_HOME_NUM);
			childItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					JNIAction.actionToPhontage(JNIAction.TYPE_TRANS_TO, menuTransfer.getItem(2).getText());
				}
			});
			new MenuItem(menuPopup, SWT.SEPARATOR);
			mainItem = new MenuItem(menuPopup, SWT.PUSH);
			// In an SWT menu, text after a tab is shown right-aligned as accelerator text; the
			// actual keys are handled by the table's key listener.
			mainItem.setText(CONST.STR_ADD_NEW + "\tINS");
			mainItem.setImage(PhontagePlugin.IMG_ADD_CONTACT);
			mainItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					addNewContact_action();
				}
			});
			mainItem = new MenuItem(menuPopup, SWT.PUSH);
			mainItem.setText(CONST.STR_EDIT + "\tF2");
			mainItem.setImage(PhontagePlugin.IMG_EDIT_CONTACT);
			mainItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					editContact_action();
				}
			});

			mainItem = new MenuItem(menuPopup, SWT.PUSH);
			mainItem.setText(CONST.STR_DELETE + "\tDEL");
			mainItem.setImage(PhontagePlugin.IMG_DELETE_CONTACT);
			mainItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					deleteSelectedContact_action();
				}
			});
			tblContactList.setMenu(menuPopup);
		}

		// Fills the new table from the records the constructor loaded.
		copyArrayListToTable();
		return container;
	}

	// when menu is to be shown someone get called
	protected void contextMenuToShow(IMenuManager menuManager) {
		// When nothing is selected, or the selected row cannot be read, all three labels show
		// CONST.STR_NUM_EMPTY instead of a number.
		String strOfficeNum, strCellNum, strHomeNum;
		int nSelIndex = tblContactList.getSelectionIndex();
		if (nSelIndex < 0) {
			strOfficeNum = CONST.STR_NUM_EMPTY;
			strCellNum = CONST.STR_NUM_EMPTY;
			strHomeNum = CONST.STR_NUM_EMPTY;
		} else {
			CONTACTSTRUCT structContact = convertTableItemToCONTACTSTRUCT(tblContactList.getItem(nSelIndex));
			if (structContact == null) {
				strOfficeNum = CONST.STR_NUM_EMPTY;
				strCellNum = CONST.STR_NUM_EMPTY;
				strHomeNum = CONST.STR_NUM_EMPTY;
			} else {
				strOfficeNum = structContact.str3OfficeNum;
				strCellNum = structContact.str4CellNum;
				strHomeNum = structContact.str5HomeNum;
			}
		}
		MenuItem[] subItems;
		// Assumes each submenu still has exactly the three items created in createControl; index 0
		// is office, 1 is cell, 2 is home.
		subItems = menuCall.getItems();
		{
			subItems[0].setText(CONST.STR_OFFICE_TEL + CONST.STR_SEPERATE + strOfficeNum);
			subItems[1].setText(CONST.STR_CELL_TEL + CONST.STR_SEPERATE + strCellNum);
			subItems[2].setText(CONST.STR_HOME_TEL + CONST.STR_SEPERATE + strHomeNum);
		}
		subItems = menuTransfer.getItems();
		{
			subItems[0].setText(CONST.STR_OFFICE_TEL + CONST.STR_SEPERATE + strOfficeNum);
			subItems[1].setText(CONST.STR_CELL_TEL + CONST.STR_SEPERATE + strCellNum);
			subItems[2].setText(CONST.STR_HOME_TEL + CONST.STR_SEPERATE + strHomeNum);
		}
		// The transfer submenu is enabled only while JNIAction.isCallExisted returns true.
		if (JNIAction.isCallExisted()) {
			menuItemTransfer.setEnabled(true);
		} else {
			menuItemTransfer.setEnabled(false);
		}
	}

	// intend to add a new contact into the contact list
	public static void addNewContact(CONTACTSTRUCT structContact) {
		// When the list already holds CONST.MAX_CONTACT records, an information dialog is shown
		// and neither the table nor the list changes.
		if (ContactListReal.size() == CONST.MAX_CONTACT) {
			MessageDialog.openInformation(null, CONST.STR_NOTE, CONST.STR_CONTACT_MAX_EXCEED);
			return;
		}
		if (tblContactList != null) {
			// A new row is always appended at the end, whatever the current sort or search filter;
			// the list is updated even when no table exists yet.
			TableItem item = new TableItem(tblContactList, SWT.NONE);
			{
				// The row icon shows whether the record has a non-empty str6SametimeUser; the
				// search, sort, refresh and copy code all repeat this rule.
				if (structContact.str6SametimeUser.length() != 0) {
					item.setImage(PhontagePlugin.IMG_SAMETIME_USER);
				} else {
					item.setImage(PhontagePlugin.IMG_NON_SAMETIME_USER);
				}
			}
			item.setText(new String[] { structContact.str1Name, structContact.str2Office, structContact.str3OfficeNum,
					structContact.str4CellNum, structContact.str5HomeNum, structContact.str6SametimeUser,
					structContact.str7DBIndex, structContact.str8Reserve1, structContact.str9Reserve2 });
		}
		ContactListReal.add(structContact);

	}

	// intend to update a already existed contact in the contact list
	public static void editContact(int nSelIndex, CONTACTSTRUCT structContact) {
		// nSelIndex is a table row index; a negative value means no selection and changes nothing.
		if (nSelIndex < 0) {
			return;
		}

		if (tblContactList != null) {
			tblContactList.getItem(nSelIndex).setText(
					new String[] { structContact.str1Name, structContact.str2Office, structContact.str3OfficeNum,
							structContact.str4CellNum, structContact.str5HomeNum, structContact.str6SametimeUser,
							structContact.str7DBIndex, structContact.str8Reserve1, structContact.str9Reserve2 });
		}

		// The list entry is found by str7DBIndex rather than by nSelIndex, because the table may
		// be filtered or sorted. Entries with an empty DB index are never matched, and only the
		// first match is updated.
		int nItemCount = ContactListReal.size();
		for (int i = 0; i < nItemCount; i++) {
			CONTACTSTRUCT contact = (CONTACTSTRUCT) ContactListReal.get(i);
			if (contact.str7DBIndex.length() != 0) {
				if (contact.str7DBIndex.compareTo(structContact.str7DBIndex) == 0) {
					contact.str1Name = structContact.str1Name;
					contact.str2Office = structContact.str2Office;
					contact.str3OfficeNum = structContact.str3OfficeNum;
					contact.str4CellNum = structContact.str4CellNum;
					contact.str5HomeNum = structContact.str5HomeNum;
					contact.str6SametimeUser = structContact.str6SametimeUser;
					contact.str7DBIndex = structContact.str7DBIndex;
					contact.str8Reserve1 = structContact.str8Reserve1;
					contact.str9Reserve2 = structContact.str9Reserve2;
					break;
				}
			}
		}
	}

	// intend to update a already existed contact in the contact list,
	// matched by its Sametime user id
	public static void editContactFromWorkSpace(int nLastReturnArrayIndex, CONTACTSTRUCT structContact) {
		// A record with an empty id cannot be matched, so nothing in the table or the list
		// changes.
		if (structContact.str6SametimeUser.length() == 0) {
			return;
		}
		if (tblContactList != null) {
			// The table row is found through the hidden id column; only the first matching row is
			// rewritten.
			for (int i = 0; i < tblContactList.getItemCount(); i++) {
				TableItem item = tblContactList.getItem(i);
				String strID = item.getText(CONTACTSTRUCT_INDEX.INDEX_SAMETIMEUSER);
				if (strID.length() != 0) {
					if (strID.compareTo(structContact.str6SametimeUser) == 0) {
						tblContactList.getItem(i).setText(
								new String[] { structContact.str1Name, structContact.str2Office,
										structContact.str3OfficeNum, structContact.str4CellNum,
										structContact.str5HomeNum, structContact.str6SametimeUser,
										structContact.str7DBIndex, structContact.str8Reserve1,
										structContact.str9Reserve2 });
						break;
					}
				}
			}
		}

		int nItemCount = ContactListReal.size();
		// Fast path: if the hint index is in range and that entry still has the same id, it is
		// updated and the scan is skipped. For example, with hint 3 and 10 entries, a matching
		// entry 3 returns at once; if entry 3 now has another id, the linear scan below runs
		// instead.
		if (nLastReturnArrayIndex != -1 && nLastReturnArrayIndex < nItemCount) {
			CONTACTSTRUCT contact = (CONTACTSTRUCT) ContactListReal.get(nLastReturnArrayIndex);
			if (contact.str6SametimeUser.length() != 0) {
				if (contact.str6SametimeUser.compareTo(structContact.str6SametimeUser) == 0) {
					contact.str1Name = structContact.str1Name;
					contact.str2Office = structContact.str2Office;
					contact.str3OfficeNum = structContact.str3OfficeNum;
					contact.str4CellNum = structContact.str4CellNum;
					contact.str5HomeNum = structContact.str5HomeNum;
					contact.str6SametimeUser = structContact.str6SametimeUser;
					contact.str7DBIndex = structContact.str7DBIndex;
					contact.str8Reserve1 = structContact.str8Reserve1;
					contact.str9Reserve2 = structContact.str9Reserve2;
					return;
				}
			}
		}

		for (int i = 0; i < nItemCount; i++) {
			CONTACTSTRUCT contact = (CONTACTSTRUCT) ContactListReal.get(i);
			if (contact.str6SametimeUser.length() != 0) {
				if (contact.str6SametimeUser.compareTo(structContact.str6SametimeUser) == 0) {
					contact.str1Name = structContact.str1Name;
					contact.str2Office = structContact.str2Office;
					contact.str3OfficeNum = structContact.str3OfficeNum;
					contact.str4CellNum = structContact.str4CellNum;
					contact.str5HomeNum = structContact.str5HomeNum;
					contact.str6SametimeUser = structContact.str6SametimeUser;
					contact.str7DBIndex = structContact.str7DBIndex;
					contact.str8Reserve1 = structContact.str8Reserve1;
					contact.str9Reserve2 = structContact.str9Reserve2;
					break;
				}
			}
		}
	}

	public static void addNewContact_action() {
		// Every action returns without doing anything when isPhontageRunIfNotRunIt returns false.
		if(PhontagePlugin.getDefault().isPhontageRunIfNotRunIt() == false)
		{
			return ;
		}
		// A temporary shell is the dialog's parent and is disposed as soon as open returns; the
		// entered values are then read from the dialog's string fields.
		Shell shell = new Shell(Display.getCurrent());
		// The true flag and seven empty strings open the dialog for a new record;
		// editContact_action passes false and the existing values.
		ContactDlg dlg = new ContactDlg(shell, true, "", "", "", "", "", "", "");
		double returnVal = dlg.open();
		shell.dispose();
		if (returnVal == CONST.BTN_OK) {
			CONTACTSTRUCT contact = new CONTACTSTRUCT();
			contact.str1Name = dlg.strName;
			contact.str2Office = dlg.strOffice;
			contact.str3OfficeNum = dlg.strOfficeNum;
			contact.str4CellNum = dlg.strCellNum;
			contact.str5HomeNum = dlg.strHomeNum;
			contact.str6SametimeUser = dlg.strID;
			contact.str7DBIndex = dlg.strDBIndex;
			contact.str8Reserve1 = "";
			contact.str9Reserve2 = "";
			// The record is added locally first, then passed to JNIAction.addNewContactToPhontage.
			PhonebookMiniApp.addNewContact(contact);
			/* Add new contact into Phontage side */
			JNIAction.addNewContactToPhontage(contact);
		}
	}

	public static void editContact_action() {
		if(PhontagePlugin.getDefault().isPhontageRunIfNotRunIt() == false)
		{
			return ;
		}
		// A table row index is used here, and editContact maps it to the list by DB index.
		int nSelIndex = tblContactList.getSelectionIndex();
		if (nSelIndex < 0) {
			MessageDialog.openError(null, CONST.STR_NOTE, CONST.STR_NO_SELECTED_ITEM);
			return;
		}
		// The pre-edit values are read from the row and kept in structContact, so
		// editContactPhontage receives both the old and the new record.
		CONTACTSTRUCT structContact = convertTableItemToCONTACTSTRUCT(tblContactList.getItem(nSelIndex));
		if (structContact == null) {
			return;
		}
		String strName = structContact.str1Name;
		String strOffice = structContact.str2Office;
		String strOfficeNum = structContact.str3OfficeNum;
		String strCellNum = structContact.str4CellNum;
		String strHomeNum = structContact.str5HomeNum;
		String strID = structContact.str6SametimeUser;
		String strDBIndex = structContact.str7DBIndex;

		Shell shell = new Shell(Display.getCurrent());
		ContactDlg dlg = new ContactDlg(shell, false, strName, strOffice, strOfficeNum, strCellNum, strHomeNum, strID,
				strDBIndex);
		double returnVal = dlg.open();
		shell.dispose();
		if (returnVal == CONST.BTN_OK) {
			CONTACTSTRUCT contact = new CONTACTSTRUCT();
			contact.str1Name = dlg.strName;
			contact.str2Office = dlg.strOffice;
			contact.str3OfficeNum = dlg.strOfficeNum;
			contact.str4CellNum = dlg.strCellNum;
			contact.str5HomeNum = dlg.strHomeNum;
			contact.str6SametimeUser = dlg.strID;
			contact.str7DBIndex = dlg.strDBIndex;
			// The reserve fields are reset to empty on every edit, in both the table and the list.
			contact.str8Reserve1 = "";
			contact.str9Reserve2 = "";
			PhonebookMiniApp.editContact(nSelIndex, contact);
			JNIAction.editContactPhontage(structContact, contact);
		}
	}

	public static void deleteSelectedContact_action() {
		if(PhontagePlugin.getDefault().isPhontageRunIfNotRunIt() == false)
		{
			return ;
		}
		int nSelIndex = tblContactList.getSelectionIndex();
		if (nSelIndex < 0) {
			MessageDialog.openError(null, CONST.STR_NOTE, CONST.STR_NO_SELECTED_ITEM);
			return;
		}
		// The user must confirm; answering no leaves the table and the list unchanged.
		boolean bYes = MessageDialog.openQuestion(null, CONST.STR_NOTE, CONST.STR_DELETE_CONFIRM);
		if (bYes == false) {
			return;
		}
		CONTACTSTRUCT structContact = convertTableItemToCONTACTSTRUCT(tblContactList.getItem(nSelIndex));
		if (structContact == null) {
			return;
		}
		// The row is removed first; the list entry is then found by DB index, and JNIAction is
		// told only when an entry matched, using the list's own record.
		tblContactList.remove(nSelIndex);
		int nItemCount = ContactListReal.size();

		for (int i = 0; i < nItemCount; i++) {
			CONTACTSTRUCT contact = (CONTACTSTRUCT) ContactListReal.get(i);
			if (contact.str7DBIndex.length() != 0) {
				if (contact.str7DBIndex.compareTo(structContact.str7DBIndex) == 0) {
					// The loop breaks right after the removal, so later indices shifting down does
					// no harm.
					ContactListReal.remove(i);
					JNIAction.deleteContactPhontage(contact);
					break;
				}
			}
		}
		return;
	}

	public static void deleteAllContact() {
		// Clears the table and the list together; nothing is passed to JNIAction and nothing is
		// written to the file.
		tblContactList.removeAll();
		ContactListReal.clear();
	}

	public static boolean isExistedInDatabase(CONTACTSTRUCT structContact) {
		return false;
	}

	public void loadContactFromFile() {
		DataInputStream in = null;
		try {
			// A missing file leaves the list empty.
			File file = new File(CONST.PATH_CONTACT_DB);
			if (file.exists()) {
				in = new DataInputStream(new FileInputStream(file));
				// reads records until the end of the file raises an exception
				for (;;) {
					// The file has no record count: each record is nine readUTF strings in the
					// fixed order saveContactToFile writes them, and the end of the file raises
					// EOFException, which the IOException catch absorbs. A record cut short at the
					// end is dropped because add runs only after all nine reads succeed.
					CONTACTSTRUCT structContact = new CONTACTSTRUCT();
					structContact.str1Name = in.readUTF();
					structContact.str2Office = in.readUTF();
					structContact.str3OfficeNum = in.readUTF();
					structContact.str4CellNum = in.readUTF();
					structContact.str5HomeNum = in.readUTF();
					structContact.str6SametimeUser = in.readUTF();
					structContact.str7DBIndex = in.readUTF();
					structContact.str8Reserve1 = in.readUTF();
					structContact.str9Reserve2 = in.readUTF();
					ContactListReal.add(structContact);
				}
			}
		} catch (IOException ioe) {
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	public void copyArrayListToTable() {
		if (tblContactList == null) {
			return;
		}
		// Repainting is suspended during the bulk rebuild and turned back on at both exits, so the
		// table is not left frozen.
		tblContactList.setRedraw(false);
		tblContactList.removeAll();

		int nItemCount = ContactListReal.size();
		for (int i = 0; i < nItemCount; i++) {
			// At most CONST.MAX_CONTACT rows are shown even if the loaded file held more records.
			if (i == CONST.MAX_CONTACT) {
				tblContactList.setRedraw(true);
				return;
			}
			CONTACTSTRUCT structContact = (CONTACTSTRUCT) ContactListReal.get(i);
			TableItem item = new TableItem(tblContactList, SWT.NULL);
			if (structContact.str6SametimeUser.length() != 0) {
				item.setImage(PhontagePlugin.IMG_SAMETIME_USER);
			} else {
				item.setImage(PhontagePlugin.IMG_NON_SAMETIME_USER);
			}
			item.setText(new String[] { structContact.str1Name, structContact.str2Office, structContact.str3OfficeNum,
					structContact.str4CellNum, structContact.str5HomeNum, structContact.str6SametimeUser,
					structContact.str7DBIndex, structContact.str8Reserve1, structContact.str9Reserve2 });
		}
		tblContactList.setRedraw(true);
	}

	public static void saveContactToFile() {
		DataOutputStream out = null;
		try {
			// Overwrites the file with every record, in the same nine-field order that
			// loadContactFromFile reads.
			if (ContactListReal != null) {
				File file = new File(CONST.PATH_CONTACT_DB);
				out = new DataOutputStream(new FileOutputStream(file));
				int nItemCount = ContactListReal.size();
				for (int i = 0; i < nItemCount; i++) {
					CONTACTSTRUCT structContact = (CONTACTSTRUCT) ContactListReal.get(i);
					out.writeUTF(structContact.str1Name);
					out.writeUTF(structContact.str2Office);
					out.writeUTF(structContact.str3OfficeNum);
					out.writeUTF(structContact.str4CellNum);
					out.writeUTF(structContact.str5HomeNum);
					out.writeUTF(structContact.str6SametimeUser);
					out.writeUTF(structContact.str7DBIndex);
					out.writeUTF(structContact.str8Reserve1);
					out.writeUTF(structContact.str9Reserve2);
				}
			}
		} catch (IOException ioe) {
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Returns the first number that is not blank after trimming, checking office, then cell, then
	 * home, and returns it untrimmed. For example, (" ", "555", "777") gives "555", and three
	 * blank values give "".
	 */
	public static String getstrNumberWithPriority(String strOfficeNum, String strCellNum, String strHomeNum) {
		if (strOfficeNum.trim().length() != 0) {
			return strOfficeNum;
		} else if (strCellNum.trim().length() != 0) {
			return strCellNum;
		} else if (strHomeNum.trim().length() != 0) {
			return strHomeNum;
		} else {
			return "";
		}
	}

	public int getSelectedCol(Point point) {
		TableItem item = tblContactList.getItem(point);
		if (item == null)
			return -1;
		int column = -1;
		// The last column whose bounds contain the point wins; zero-width hidden columns have
		// empty bounds and never contain it, so -1 means the point is on no visible cell.
		for (int i = 0; i < tblContactList.getColumnCount(); i++) {
			Rectangle rect = item.getBounds(i);
			if (rect.contains(point))
				column = i;
		}
		if (column < 0) {
			return -1;
		}
		return column;
	}

	public String getSelectedString(Point point) {
		String strResult = "";
		TableItem item = tblContactList.getItem(point);
		if (item == null)
			return "";
		int column = -1;
		for (int i = 0; i < tblContactList.getColumnCount(); i++) {
			Rectangle rect = item.getBounds(i);
			if (rect.contains(point))
				column = i;
		}
		if (column < 0) {
			return "";
		}
		// The column comes from the point, but the record comes from the selected row, not the row
		// under the point.
		int nSelIndex = tblContactList.getSelectionIndex();
		if (nSelIndex < 0) {
			return "";
		}
		CONTACTSTRUCT structContact = convertTableItemToCONTACTSTRUCT(tblContactList.getItem(nSelIndex));
		if (structContact == null) {
			return "";
		}
		switch (column) {
		// The name and office columns hold no number, so they fall back to the priority number;
		// each number column returns its own value, even when it is empty.
		case CONTACTSTRUCT_INDEX.INDEX_NAME:
			strResult = getstrNumberWithPriority(structContact.str3OfficeNum, structContact.str4CellNum,
					structContact.str5HomeNum);
			break;
		case CONTACTSTRUCT_INDEX.INDEX_OFFICE:
			strResult = getstrNumberWithPriority(structContact.str3OfficeNum, structContact.str4CellNum,
					structContact.str5HomeNum);
			break;
		case CONTACTSTRUCT_INDEX.INDEX_OFFICENUM:
			strResult = structContact.str3OfficeNum;
			break;
		case CONTACTSTRUCT_INDEX.INDEX_CELLNUM:
			strResult = structContact.str4CellNum;
			break;
		case CONTACTSTRUCT_INDEX.INDEX_HOMENUM:
			strResult = structContact.str5HomeNum;
			break;
		case CONTACTSTRUCT_INDEX.INDEX_SAMETIMEUSER:
			strResult = structContact.str6SametimeUser;
			break;
		case CONTACTSTRUCT_INDEX.INDEX_DBINDEX:
			strResult = structContact.str7DBIndex;
			break;
		case CONTACTSTRUCT_INDEX.INDEX_RESERVE1:
			strResult = structContact.str8Reserve1;
			break;
		case CONTACTSTRUCT_INDEX.INDEX_RESERVE2:
			strResult = structContact.str9Reserve2;
			break;
		default:
			strResult = "";
			break;
		}
		return strResult;
	}

	public CONTACTSTRUCT getSelectedContact(int nIndex) {
		int nSelIndex = -1;
		// -1 means use the current selection; any other negative index gives null. A non-negative
		// index is used directly as a table row index.
		if (nIndex == -1) {
			nSelIndex = tblContactList.getSelectionIndex();
			if (nSelIndex < 0) {
				return null;
			}
		} else {
			nSelIndex = nIndex;
			if (nSelIndex < 0) {
				return null;
			}
		}
		CONTACTSTRUCT structContact = convertTableItemToCONTACTSTRUCT(tblContactList.getItem(nSelIndex));
		if (structContact == null) {
			return null;
		}
		return structContact;
	}

	public static CONTACTSTRUCT getContactInArrayList(String strID) {
		// An empty id returns null and resets the hint field to -1.
		if (strID.length() == 0) {
			getContactInArrayListLastReturnIndex = -1;
			return null;
		}
		int nItemCount = ContactListReal.size();

		// A linear scan that returns the first record whose non-empty id equals strID and stores
		// its index; the returned object is the list's own entry, so changing it changes the list.
		for (int i = 0; i < nItemCount; i++) {
			CONTACTSTRUCT structContact = (CONTACTSTRUCT) ContactListReal.get(i);
			if (structContact.str6SametimeUser.length() != 0) {
				if (strID.compareTo(structContact.str6SametimeUser) == 0) {
					getContactInArrayListLastReturnIndex = i;
					return structContact;
				}
			}
		}
		getContactInArrayListLastReturnIndex = -1;
		return null;
	}

	public static CONTACTSTRUCT convertTableItemToCONTACTSTRUCT(TableItem item) {
		if (item == null) {
			return null;
		}
		// Builds a new record from the row's nine column texts, hidden ones included, so changes
		// to the result do not touch the table or the list.
		CONTACTSTRUCT contact = new CONTACTSTRUCT();
		contact.str1Name = item.getText(CONTACTSTRUCT_INDEX.INDEX_NAME);
		contact.str2Office = item.getText(CONTACTSTRUCT_INDEX.INDEX_OFFICE);
		contact.str3OfficeNum = item.getText(CONTACTSTRUCT_INDEX.INDEX_OFFICENUM);
		contact.str4CellNum = item.getText(CONTACTSTRUCT_INDEX.INDEX_CELLNUM);
		contact.str5HomeNum = item.getText(CONTACTSTRUCT_INDEX.INDEX_HOMENUM);
		contact.str6SametimeUser = item.getText(CONTACTSTRUCT_INDEX.INDEX_SAMETIMEUSER);
		contact.str7DBIndex = item.getText(CONTACTSTRUCT_INDEX.INDEX_DBINDEX);
		contact.str8Reserve1 = item.getText(CONTACTSTRUCT_INDEX.INDEX_RESERVE1);
		contact.str9Reserve2 = item.getText(CONTACTSTRUCT_INDEX.INDEX_RESERVE2);
		return contact;
	}

	public void searchContactAndDisplayIt(String strKeyword) {
		// Rows are rebuilt from the full list in list order, so any earlier column sort is lost
		// after a search.
		tblContactList.removeAll();
		int nItemCount = ContactListReal.size();
		tblContactList.setRedraw(false);
		for (int i = 0; i < nItemCount; i++) {
			CONTACTSTRUCT contact = (CONTACTSTRUCT) ContactListReal.get(i);
			if (isThisRelated(strKeyword, contact)) {
				TableItem item = new TableItem(tblContactList, SWT.NONE);
				{
					if (contact.str6SametimeUser.length() != 0) {
						item.setImage(PhontagePlugin.IMG_SAMETIME_USER);
					} else {
						item.setImage(PhontagePlugin.IMG_NON_SAMETIME_USER);
					}
				}
				item.setText(new String[] { contact.str1Name, contact.str2Office, contact.str3OfficeNum,
						contact.str4CellNum, contact.str5HomeNum, contact.str6SametimeUser, contact.str7DBIndex,
						contact.str8Reserve1, contact.str9Reserve2 });
			}
		}
		tblContactList.setRedraw(true);
	}

	public boolean isThisRelated(String strKeyWord, CONTACTSTRUCT contact) {
		if (strKeyWord == "") {
			return true;
		}
		// A case-sensitive substring test over the name, office and three number fields; the
		// hidden fields are not searched. For example, "12" matches an office number "0123". An
		// empty keyword matches every record anyway, since lastIndexOf("") returns the string's
		// length and never -1.
		if (contact.str1Name.lastIndexOf(strKeyWord) == -1 && contact.str2Office.lastIndexOf(strKeyWord) == -1
				&& contact.str3OfficeNum.lastIndexOf(strKeyWord) == -1
				&& contact.str4CellNum.lastIndexOf(strKeyWord) == -1
				&& contact.str5HomeNum.lastIndexOf(strKeyWord) == -1) {
			return false;
		}
		return true;
	}

	public void sortTableByColumnIndex(int nColIndex) {
		tblContactList.setRedraw(false);
		TableItem[] items = tblContactList.getItems();
		// The locale-aware Collator gives the ordering a user expects for accented and non-Latin
		// names, rather than plain UTF-16 order.
		Collator collator = Collator.getInstance(Locale.getDefault());
		// An insertion-style pass: each row i is compared with the earlier rows, and at the first
		// row j it should come before, its nine texts are copied, the row is disposed and
		// recreated at index j, and the items array is fetched again. For example, ascending over
		// [b, a, c] moves "a" to index 0, giving [a, b, c].
		if (bAscending) {
			for (int i = 1; i < items.length; i++) {
				String value1 = items[i].getText(nColIndex);
				for (int j = 0; j < i; j++) {
					String value2 = items[j].getText(nColIndex);
					if (collator.compare(value1, value2) < 0) {
						String[] values = { items[i].getText(0), items[i].getText(1), items[i].getText(2),
								items[i].getText(3), items[i].getText(4), items[i].getText(5), items[i].getText(6),items[i].getText(7),items[i].getText(8)};
						items[i].dispose();
						TableItem item = new TableItem(tblContactList, SWT.NONE, j);
						item.setText(values);
						items = tblContactList.getItems();
						break;
					}
				}
			}
		} else {
			for (int i = 1; i < items.length; i++) {
				String value1 = items[i].getText(nColIndex);
				for (int j = 0; j < i; j++) {
					String value2 = items[j].getText(nColIndex);
					if (collator.compare(value1, value2) > 0) {
						String[] values = { items[i].getText(0), items[i].getText(1), items[i].getText(2),
								items[i].getText(3), items[i].getText(4), items[i].getText(5), items[i].getText(6),items[i].getText(7),items[i].getText(8) };
						items[i].dispose();
						TableItem item = new TableItem(tblContactList, SWT.NONE, j);
						item.setText(values);
						items = tblContactList.getItems();
						break;
					}
				}
			}
		}
		bAscending = !bAscending;
		// Recreated rows lose their icons, so every icon is set again from the hidden id column.
		items = tblContactList.getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getText(CONTACTSTRUCT_INDEX.INDEX_SAMETIMEUSER).length() != 0) {
				items[i].setImage(PhontagePlugin.IMG_SAMETIME_USER);
			} else {
				items[i].setImage(PhontagePlugin.IMG_NON_SAMETIME_USER);
			}
		}
		tblContactList.setRedraw(true);
	}

	public static void refreshNickname_action() {
		if(PhontagePlugin.getDefault().isPhontageRunIfNotRunIt() == false)
		{
			return ;
		}
		// When ToolBarCallAction.getAllPeopleList returns null or an empty array, nothing is
		// changed.
		Person[] persons = ToolBarCallAction.getAllPeopleList();
		if (persons == null || persons.length < 1) {
			return;
		}
		int nContactList = persons.length;
		int nItemCount = ContactListReal.size();
		for (int i = 0; i < nItemCount; i++) {
			CONTACTSTRUCT contact = (CONTACTSTRUCT) ContactListReal.get(i);
			if (contact.str6SametimeUser.length() != 0) {
				// Each record with a non-empty id is checked against every person whose id equals
				// it exactly.
				for (int j = 0; j < nContactList; j++) {
					if (persons[j].getId().compareTo(contact.str6SametimeUser) == 0) {
						String strOriginName = contact.str1Name;
						String strCurrentName = persons[j].getDisplayName();
						// The name is replaced only when it differs from the display name,
						// ignoring case; a copy of the old record is made first, so
						// editContactPhontage gets the old and new versions while the list entry
						// changes in place.
						if (strOriginName.compareToIgnoreCase(strCurrentName) != 0) {
							CONTACTSTRUCT contactOrigin = new CONTACTSTRUCT();
							contactOrigin.str1Name = contact.str1Name;
							contactOrigin.str2Office = contact.str2Office;
							contactOrigin.str3OfficeNum = contact.str3OfficeNum;
							contactOrigin.str4CellNum = contact.str4CellNum;
							contactOrigin.str5HomeNum = contact.str5HomeNum;
							contactOrigin.str6SametimeUser = contact.str6SametimeUser;
							contactOrigin.str7DBIndex = contact.str7DBIndex;
							contactOrigin.str8Reserve1 = contact.str8Reserve1;
							contactOrigin.str9Reserve2 = contact.str9Reserve2;
							contact.str1Name = persons[j].getDisplayName();
							JNIAction.editContactPhontage(contactOrigin, contact);
							
						}
					}
				}
			}

		}

		{
			// The table is rebuilt from the full list, which drops any search filter and sort
			// order; the changed names are not written to the file here.
			tblContactList.removeAll();
			nItemCount = ContactListReal.size();
			tblContactList.setRedraw(false);
			for (int i = 0; i < nItemCount; i++) {
				CONTACTSTRUCT contact = (CONTACTSTRUCT) ContactListReal.get(i);
				TableItem item = new TableItem(tblContactList, SWT.NONE);
				{
					if (contact.str6SametimeUser.length() != 0) {
						item.setImage(PhontagePlugin.IMG_SAMETIME_USER);
					} else {
						item.setImage(PhontagePlugin.IMG_NON_SAMETIME_USER);
					}
				}
				item.setText(new String[] { contact.str1Name, contact.str2Office, contact.str3OfficeNum,
						contact.str4CellNum, contact.str5HomeNum, contact.str6SametimeUser, contact.str7DBIndex,
						contact.str8Reserve1, contact.str9Reserve2 });
			}
			tblContactList.setRedraw(true);
		}
	}
}
