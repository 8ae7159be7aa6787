package com.ibm.lgnortel.phontage.extensionpoints;

import com.ibm.collaboration.realtime.chat.actions.ChatWindowAction;
import com.ibm.collaboration.realtime.people.Person;

import java.util.Timer;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Chat Window Transfer Action class
 * 
 *         This is a class handle tool bar transfer button text and action
 */
public class ChatWindowToolBarTransAction extends ChatWindowAction implements IMenuCreator {
	
	/**
	 * bThisCreated boolean for checking this instance has been created alreay
	 */
	public static boolean bThisCreated = false;
	
	/**
	 * fMenu Menu is this is the menu instance for menu icon related thing
	 */
	private Menu fMenu = null;
	
	/**
	 * nBase int value just use for what number is the base for adding menu 
	 */
	public int nBase = 0; 
	
	/**
	 * strDisplayName current chat display name 
	 */
	public String strDisplayName = "";
	
	/**
	 * personOnThis current chat person  
	 */
	public Person personOnThis = null;
	
	/**
	 * Constructor
	 */
	public ChatWindowToolBarTransAction() {
		// Makes the button a drop-down whose menu is built by getMenu in this class.
		setMenuCreator(this);
		// Static, so it records that any instance was built; dispose leaves it set.
		bThisCreated = true;
		changeToolTipText(CONST.STR_TRANS_TO);
	}
	
	/**
	 * change tool tip text of trans button for action 
	 * 
	 * @param       strToolTipText just string of tool tip text. 
	 * 
	 */
	public void changeToolTipText(String strToolTipText) {
		
	    /**
		 * create the timertask schedule class instance  
		 */
		MyTimerTask myTask = new MyTimerTask();
		
		/**
	     *  create the timer that runs the task
	     */
		Timer myTimer = new Timer(); 
		
		/**
		 * MAY NEED TO CHANGE FOR REMOVE GARBAGE AFTER WATCHING
		 */
		myTask.INSTANCE = this;
		
		/**
	     * assign parent instance for adding contents
	     */
		myTask.timerParent = myTimer;
		myTask.strToolTipText = strToolTipText;
		
		/**
	     * run task change text after 500 ms, repeating every 500 ms
	     */
		myTimer.schedule(myTask, 500L, 500L);		
	}
	
	/**
	 * execute the event between Chat window and phontage with JNI call 
	 * 
	 */
	public void run() {
		String strOfficeNum;
		String strCellNum;
		String strHomeNum;
		
		// With no participant array the user sees an error and nothing is sent.
		Person[] person = getChatWindowHandler().getParticipants();
		if (person == null){ 
			MessageDialog.openError(null, CONST.STR_NOTE, CONST.STR_NO_SELECTED_MEMBER); 
			return; 
		}
		
		/**
		 * nCounterParterNum for cooperative with multi selection case. If this is just one number, turn to just dialing event 
		 */
		int nCounterParterNum = person.length;
		// An empty participant list falls back to the first partner of the chat window.
		if ( nCounterParterNum < 1 ) {
			strOfficeNum = "";
			strCellNum = "";
			strHomeNum = "";
			String strID = "";
			/**
			 * Get member person class from chat window strID inner key value ID 
			 */
			Person mySelf = getChatWindowHandler().getFirstPartner().getPerson();
			if (mySelf != null) {
				strID = mySelf.getId();
				if (strID.length() == 0) { return; }
				
				CONTACTSTRUCT structContact = PhonebookMiniApp.getContactInArrayList(strID);
				if (null == structContact) {
					MessageDialog.openWarning(null, CONST.STR_NOTE, CONST.STR_NO_REGISTED_NUM); 
					return; 
				}
				
				strOfficeNum = structContact.str3OfficeNum;
				strCellNum = structContact.str4CellNum;
				strHomeNum = structContact.str5HomeNum;
				
				// One number is picked from office, cell and home; an empty result means none is
				// registered, so a warning is shown instead of a transfer.
				String strMainNumber = PhonebookMiniApp.getstrNumberWithPriority(strOfficeNum, strCellNum, strHomeNum);
				if (strMainNumber == "") {
					MessageDialog.openWarning(null, CONST.STR_NOTE, CONST.STR_NO_REGISTED_NUM); 
					return;
				}
				JNIAction.actionToPhontage(JNIAction.TYPE_TRANS_TO, strMainNumber);
			}
			
		}else if (nCounterParterNum == 1){ 
			strOfficeNum = "";
			strCellNum = "";
			strHomeNum = "";
			String strID = "";
			
			if (person[0] == null) { return; }
				 
			/**
			 * get person by each index from person array 
			 */
			strID = person[0].getId();
			if (strID.length() == 0) { return; }
			
			CONTACTSTRUCT structContact = PhonebookMiniApp.getContactInArrayList(strID);
			if (null == structContact) {
				MessageDialog.openWarning(null, CONST.STR_NOTE, CONST.STR_NO_REGISTED_NUM); 
				return; 
			}
			
			strOfficeNum = structContact.str3OfficeNum;
			strCellNum = structContact.str4CellNum;
			strHomeNum = structContact.str5HomeNum;
			
			String strMainNumber = PhonebookMiniApp.getstrNumberWithPriority(strOfficeNum, strCellNum, strHomeNum);
			if (strMainNumber == "") {
				MessageDialog.openWarning(null, CONST.STR_NOTE, CONST.STR_NO_REGISTED_NUM); 
				return; 
			}
			JNIAction.actionToPhontage(JNIAction.TYPE_TRANS_TO, strMainNumber);
			
		} else { 
			/**
			 * set menu bound 
			 */
			Rectangle rect = getToolItemBounds();     
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			Menu menu = getMenu(shell);
	
			if (rect != null)
				menu.setLocation(rect.x, rect.y + rect.height);
			menu.setVisible(true);
		}

	}
	
	/**
	 * dispose method for removing instance for caller 
	 */
	public void dispose() {
		// Only the menu is released here; the next getMenu call builds a new one.
		if (fMenu != null) {
			fMenu.dispose();
			fMenu = null; 
		}
	}
	
	/**
	 * <b>for pop up menu of tool bar ( with menu implements IMenuCreator )</b>
	 * 
	 * @param parent        Control 
	 * @return menu         Menu
	 * 
	 */ 
	public Menu getMenu(Control parent) {
		
		// The menu is rebuilt from the current participants on every call, so the previous one is
		// disposed first.
		if (fMenu != null) {
			fMenu.dispose();
		}
		
		/**
		 * create menu by parent 
		 */
		fMenu = new Menu(parent); 
		
		Person[] person = getChatWindowHandler().getParticipants();
		if (person == null){ return null; }
		
		/**
		 * Make defaults settings 
		 */
		strDisplayName = "";
		String strID = "";
		int nMenuRepeat = 0;
		String strOfficeNum = "";
		String strCellNum = "";
		String strHomeNum = "";
		
		// Zero participants give one group from the first partner, one participant gives one group
		// with no name prefix, and more give one group per participant prefixed with the display
		// name.
		int nCounterParterNum = person.length;
		/**
		 *  Get member person class from chat window strID inner key value ID 
		 */
		if ( nCounterParterNum < 1 ) {
			Person mySelf = getChatWindowHandler().getFirstPartner().getPerson();
			if (mySelf != null) {
				strID = mySelf.getId();
				if (strID == "") {
					//set null value 
					strOfficeNum = CONST.STR_NUM_EMPTY;
					strCellNum = CONST.STR_NUM_EMPTY;
					strHomeNum = CONST.STR_NUM_EMPTY; 
				} else {
					CONTACTSTRUCT structContact = PhonebookMiniApp.getContactInArrayList(strID);
					if (null == structContact) {
						//set null value 
						strOfficeNum = CONST.STR_NUM_EMPTY;
						strCellNum = CONST.STR_NUM_EMPTY;
						strHomeNum = CONST.STR_NUM_EMPTY;
					} else {
						strOfficeNum = structContact.str3OfficeNum;
						strCellNum = structContact.str4CellNum;
						strHomeNum = structContact.str5HomeNum;
					}
				}
			} else {
				strOfficeNum = CONST.STR_NUM_EMPTY;
				strCellNum = CONST.STR_NUM_EMPTY;
				strHomeNum = CONST.STR_NUM_EMPTY;
			}
			nMenuRepeat = 1;
		} else {
			if (person[0] == null){ return null; }
			strID = person[0].getId();
			if (strID == "") {
				//set null value 
				strOfficeNum = CONST.STR_NUM_EMPTY;
				strCellNum = CONST.STR_NUM_EMPTY;
				strHomeNum = CONST.STR_NUM_EMPTY;
			} else {
				CONTACTSTRUCT structContact = PhonebookMiniApp.getContactInArrayList(strID);
				if (null == structContact) {
					//set null value 
					strOfficeNum = CONST.STR_NUM_EMPTY;
					strCellNum = CONST.STR_NUM_EMPTY;
					strHomeNum = CONST.STR_NUM_EMPTY;
				} else {
					strOfficeNum = structContact.str3OfficeNum;
					strCellNum = structContact.str4CellNum;
					strHomeNum = structContact.str5HomeNum;
				}
			}
			/**
			 * for deciding the menu is just item or pair values 
			 */
			if (nCounterParterNum == 1) {
				nMenuRepeat = 1;
			} else{
				nMenuRepeat = nCounterParterNum;
				if (strID != "") { strDisplayName = person[0].getDisplayName(); }
			}
			
		}
		
		// Each group is a separator (from the second group on) followed by office, cell and home
		// items, in that order.
		for (int i = 0; i < nMenuRepeat; i++) {
			
			if (i > 0) { 
				/**
				 * push base with three because one value each menu has 3 more items ( office, cell, home tel )
				 */
				nBase = 3 * i + 1; 
				// new separator
				new MenuItem(fMenu, SWT.SEPARATOR); 
				
				if (person[i] == null) { return null;}
				strID = person[i].getId();
				if (strID == "") {
					strOfficeNum = CONST.STR_NUM_EMPTY;
					strCellNum = CONST.STR_NUM_EMPTY;
					strHomeNum = CONST.STR_NUM_EMPTY;
				} else {
					CONTACTSTRUCT structContact = PhonebookMiniApp.getContactInArrayList(strID);
					if (null == structContact) {
						strOfficeNum = CONST.STR_NUM_EMPTY;
						strCellNum = CONST.STR_NUM_EMPTY;
						strHomeNum = CONST.STR_NUM_EMPTY; 
					} else {
						strOfficeNum = structContact.str3OfficeNum;
						strCellNum = structContact.str4CellNum;
						strHomeNum = structContact.str5HomeNum;
					}
				}
				
				if (strID != "") {  strDisplayName = person[i].getDisplayName(); }
			}
			
			/**
			 * Office Number 
			 */
			MenuItem menuItem = new MenuItem(fMenu, SWT.PUSH);
			menuItem.setText(strDisplayName + CONST.STR_OFFICE_TEL + CONST.STR_SEPERATE + strOfficeNum);
			menuItem.setImage(PhontagePlugin.IMG_OFFICE_NUM);
			menuItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// run action
					JNIAction.actionToPhontage(JNIAction.TYPE_TRANS_TO, getCurrentMenuText(e.toString()));
				}
			});
			
			/**
			 * Cell Number 
			 */
			menuItem = new MenuItem(fMenu, SWT.PUSH);  
			menuItem.setText(strDisplayName + CONST.STR_CELL_TEL + CONST.STR_SEPERATE + strCellNum);
			menuItem.setImage(PhontagePlugin.IMG_CELL_NUM);
			menuItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// run action
					JNIAction.actionToPhontage(JNIAction.TYPE_TRANS_TO, getCurrentMenuText(e.toString()));
				}
			});
			
			/**
			 * Home Number 
			 */
			menuItem = new MenuItem(fMenu, SWT.PUSH);  
			menuItem.setText(strDisplayName + CONST.STR_HOME_TEL + CONST.STR_SEPERATE + strHomeNum);
			menuItem.setImage(PhontagePlugin.IMG_HOME_NUM);
			menuItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// run action
					JNIAction.actionToPhontage(JNIAction.TYPE_TRANS_TO, getCurrentMenuText(e.toString()));
				}
			});
				
		}
		return fMenu;
	}
	
	/**
	 * override getMenu (Menu parent) for not using ( with menu implements IMenuCreator )
	 */
	public Menu getMenu(Menu parent) {
		// Returns whatever getMenu(Control) built last, or null before its first call.
		return fMenu;
	}
	
	/**
	 * <b>for drop down menu </b>
	 * 
	 * this is empty for not using for current 
	 * 
	 * @param action      IAction
	 * 
	 */
	public void run(IAction action) { }
	
	/**
	 * get current select menu item part text with seperator 
	 * 
	 * the text is cut out of the selection event's string form, 
	 * between "MenuItem {" and "} time"
	 * 
	 * @param strOrigin        String
	 * @return String menut item text for what is selected from menu 
	 * 
	 */
	public String getCurrentMenuText(String strOrigin) {
		String strMenuText = "";
		String strStart = "MenuItem {"; 
		String strEnd = "} time";
		//get item left position  
		int nStartPos = strOrigin.indexOf(strStart);
		// Skips past the marker so the text starts after the brace; for "SelectionEvent{MenuItem
		// {abc} time=1}" the result is "abc".
		nStartPos = nStartPos + strStart.length(); 
		//get item right position   
		int nEndPos = strOrigin.indexOf(strEnd);
		// If "} time" is absent, nEndPos is -1 and substring throws; a label that itself contains
		// "} time" is cut short there.
		strMenuText = strOrigin.substring(nStartPos, nEndPos);
		return strMenuText;
	}
}
