/*
 * Backs a chat-window toolbar button that places calls through JNIAction. A click in run reads the
 * chat's participants. With none it falls back to the first partner, and with one it looks that
 * person's ID up in PhonebookMiniApp and dials the number getstrNumberWithPriority returns. With
 * several it opens the drop-down built by getMenu below the toolbar item. getMenu rebuilds fMenu
 * on every call with three entries per participant, and each entry dials using its own label text,
 * recovered by getCurrentMenuText.
 */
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
 * Chat window toolbar action that calls the chat partner's main number,
 * or shows a popup menu of the participants' numbers when there are several.
 */
public class ChatWindowToolBarCallAction extends ChatWindowAction implements IMenuCreator
{	
	/**
	 * Static, so it stays true for the class once any instance has been constructed. Nothing in
	 * this class clears it.
	 */
	public static boolean bThisCreated = false;
	/**
	 * The menu last built by getMenu(Control). This object owns it and disposes it either on the
	 * next rebuild or in dispose.
	 */
	private Menu fMenu = null;
	
	/**
	 * Set in getMenu to i * 3 + 1 for each participant after the first: 4 for i = 1, 7 for i = 2.
	 */
	public int nBase = 0;
	/**
	 * Label prefix. getMenu resets it to empty on every call, and it stays empty when there is at
	 * most one participant.
	 */
	public String strDisplayName = "";
	public Person personOnThis = null;
	
	public ChatWindowToolBarCallAction(){
		
		// Registering itself as the menu creator is how JFace obtains the drop-down, through
		// getMenu.
		setMenuCreator(this);
		bThisCreated = true;
		changeToolTipText(CONST.STR_CLICK_TO_CALL);
	}
	
	public void changeToolTipText(String strToolTipText)
	{
    	// Each call creates its own Timer, and with it its own background thread. The task is
    	// handed this action, the timer and the text. The timer first runs it after 500 ms and
    	// then every 500 ms until the timer is cancelled.
    	MyTimerTask myTask = new MyTimerTask();
    	Timer myTimer = new Timer();
    	myTask.INSTANCE = this;
    	myTask.timerParent = myTimer;
    	myTask.strToolTipText = strToolTipText;
  	
    	myTimer.schedule(myTask,500,500);
	}

    public void run() {
		// The result can be null, empty or hold several people, and each case takes its own branch
		// below.
		Person[] person = getChatWindowHandler().getParticipants();
		if(person == null){
			MessageDialog.openError(null,CONST.STR_NOTE, CONST.STR_NO_SELECTED_MEMBER);
			return;
		}
		
		int nCounterParterNum = person.length;
		// With an empty participant list the chat window's first partner is used instead. If that
		// partner's Person is null, the click does nothing.
		if(nCounterParterNum < 1){
			Person mySelf = getChatWindowHandler().getFirstPartner().getPerson();
			if(mySelf != null)
			{
				String strID = mySelf.getId();
				// An empty ID ends the click silently, with no dialog.
				if(strID.length() == 0) return;
				// A person without a phonebook entry gets a warning instead of a call.
				CONTACTSTRUCT structContact = PhonebookMiniApp.getContactInArrayList(strID);
				if(structContact == null)
				{
					MessageDialog.openWarning(null,CONST.STR_NOTE, CONST.STR_NO_REGISTED_NUM);
					return;
				}
				
				String strOfficeNum = structContact.str3OfficeNum;
				String strCellNum = structContact.str4CellNum;
				String strHomeNum = structContact.str5HomeNum;

				// Reduces the three stored numbers to the single one that gets dialled.
				String strMainNumber = PhonebookMiniApp.getstrNumberWithPriority(strOfficeNum, strCellNum, strHomeNum);
				if(strMainNumber == "")
				{
					MessageDialog.openWarning(null,CONST.STR_NOTE, CONST.STR_NO_REGISTED_NUM);
					return;
				}
				JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, strMainNumber);
			}
		}
		else if(nCounterParterNum == 1)
		{
			// A null entry or an empty ID ends the click without feedback, unlike the
			// missing-contact case, which warns.
			if(person[0] == null) return;
			
			String strID = person[0].getId();
			if(strID.length() == 0) return;
			
			CONTACTSTRUCT structContact = PhonebookMiniApp.getContactInArrayList(strID);
			if(structContact == null)
			{
				MessageDialog.openWarning(null,CONST.STR_NOTE, CONST.STR_NO_REGISTED_NUM);
				return;
			}
			
			String strOfficeNum = structContact.str3OfficeNum;
			String strCellNum = structContact.str4CellNum;
			String strHomeNum = structContact.str5HomeNum;

			String strMainNumber = PhonebookMiniApp.getstrNumberWithPriority(strOfficeNum, strCellNum, strHomeNum);
			if(strMainNumber == "")
			{
				MessageDialog.openWarning(null,CONST.STR_NOTE, CONST.STR_NO_REGISTED_NUM);
				return;
			}
			JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, strMainNumber);
		}
		else//If there is more than one participant, show popup menu.
		{
			// Places the popup just under the toolbar item, since y + height is its bottom edge.
			// For example, y = 10 with height 22 opens it at y = 32. With null bounds the menu
			// opens at SWT's default spot.
			Rectangle rect= getToolItemBounds();
			// The popup's parent is the active workbench window's shell, not the toolbar itself.
			Shell shell= PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			Menu menu= getMenu(shell);
			if(rect != null) menu.setLocation(rect.x, rect.y + rect.height);
			menu.setVisible(true);		 

		}
    }

	/**
	 * Setting fMenu to null afterwards makes a second dispose call do nothing.
	 */
	public void dispose() 
    {
		if(fMenu != null)
		{
			fMenu.dispose();
			fMenu = null;
		}
    }

     public Menu getMenu(Control parent) 
    {
    	// Disposing the previous menu first means every call returns a fresh menu built from the
    	// current participants and phonebook.
    	if (fMenu != null)
    	{
	     	fMenu.dispose();
     	}
     	fMenu= new Menu(parent);
    	 
		Person[] person = getChatWindowHandler().getParticipants();
		// Returning null here leaves the newly created fMenu in place; the next call disposes it.
		if(person == null) return null;
		
		int nCounterParterNum = person.length;

		String strHomeNum = "";
		String strCellNum = "";
		String strOfficeNum = "";
		strDisplayName = "";
		int nMenuRepeat = 0;

		// Any missing person, ID or contact falls back to CONST.STR_NUM_EMPTY, so every entry
		// still gets a label.
		if(nCounterParterNum < 1){
			Person mySelf = getChatWindowHandler().getFirstPartner().getPerson();
			if(mySelf != null)
			{
				String strID = mySelf.getId();
				if(strID == ""){
					strOfficeNum = CONST.STR_NUM_EMPTY;
					strCellNum = CONST.STR_NUM_EMPTY;
					strHomeNum = CONST.STR_NUM_EMPTY;
				}else{
					CONTACTSTRUCT structContact = PhonebookMiniApp.getContactInArrayList(strID);
					if(structContact == null)
					{
						strOfficeNum = CONST.STR_NUM_EMPTY;
						strCellNum = CONST.STR_NUM_EMPTY;
						strHomeNum = CONST.STR_NUM_EMPTY;
					}else{
						
						strOfficeNum = structContact.str3OfficeNum;
						strCellNum = structContact.str4CellNum;
						strHomeNum = structContact.str5HomeNum;
					}
					
				}
			}else{
				strOfficeNum = CONST.STR_NUM_EMPTY;
				strCellNum = CONST.STR_NUM_EMPTY;
				strHomeNum = CONST.STR_NUM_EMPTY;
			}
			// nMenuRepeat counts three-item groups: one when there are zero or one participants,
			// otherwise one per participant.
			nMenuRepeat = 1;
		}
		else
		{
			if(person[0] == null) return null;
			
			String strID = person[0].getId();
			if(strID == ""){
				strOfficeNum = CONST.STR_NUM_EMPTY;
				strCellNum = CONST.STR_NUM_EMPTY;
				strHomeNum = CONST.STR_NUM_EMPTY;
			}else{
				CONTACTSTRUCT structContact = PhonebookMiniApp.getContactInArrayList(strID);
				if(structContact == null)
				{
					strOfficeNum = CONST.STR_NUM_EMPTY;
					strCellNum = CONST.STR_NUM_EMPTY;
					strHomeNum = CONST.STR_NUM_EMPTY;
				}else{
					
					strOfficeNum = structContact.str3OfficeNum;
					strCellNum = structContact.str4CellNum;
					strHomeNum = structContact.str5HomeNum;
				}
			}
			if(nCounterParterNum == 1)
			{
				nMenuRepeat = 1;
			}
			else//More than one participant
			{
				//getDisplayName to set menuName Prefix

				nMenuRepeat = nCounterParterNum;

				if(strID != ""){
					// Only a participant with a non-empty ID supplies the display-name prefix.
					strDisplayName = person[0].getDisplayName();
				}
			}
		}

		// Group 0 uses the numbers computed above. Each later group i first adds a separator and
		// looks up person[i] afresh. For example, three participants give 3 groups and 2
		// separators, 11 items in all. A null person[i] returns null, leaving the items added so
		// far in fMenu.
		for(int i = 0; i < nMenuRepeat; i ++)
		{
			if(i > 0){
				nBase = i * 3 + 1;
				new MenuItem(fMenu, SWT.SEPARATOR);
				
				if(person[i] == null) return null;
				
				String strID = person[i].getId();
				if(strID == ""){
					strOfficeNum = CONST.STR_NUM_EMPTY;
					strCellNum = CONST.STR_NUM_EMPTY;
					strHomeNum = CONST.STR_NUM_EMPTY;
				}else{
					CONTACTSTRUCT structContact = PhonebookMiniApp.getContactInArrayList(strID);
					if(structContact == null)
					{
						strOfficeNum = CONST.STR_NUM_EMPTY;
						strCellNum = CONST.STR_NUM_EMPTY;
						strHomeNum = CONST.STR_NUM_EMPTY;
					}else{
						
						strOfficeNum = structContact.str3OfficeNum;
						strCellNum = structContact.str4CellNum;
						strHomeNum = structContact.str5HomeNum;
					}
				}
				//getDisplayName to set menuName Prefix in the sencond repeat
				if(strID != ""){
					strDisplayName = person[i].getDisplayName();
				}
			}

			MenuItem menuItem = new MenuItem(fMenu, SWT.PUSH);
			// The listener dials from this label text rather than from strOfficeNum, so whatever
			// the label holds is what reaches JNIAction.
			menuItem.setText(strDisplayName + CONST.STR_OFFICE_TEL + CONST.STR_SEPERATE + strOfficeNum);
			menuItem.setImage(PhontagePlugin.IMG_OFFICE_NUM);

			// The listener keeps no reference to the number. It reads the text back from the
			// event's string form, so each item dials what its own label shows.
			menuItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, getCurrentMenuText(e.toString()));
				}
			});
			
			menuItem = new MenuItem(fMenu, SWT.PUSH);
			menuItem.setText(strDisplayName + CONST.STR_CELL_TEL + CONST.STR_SEPERATE + strCellNum);
			menuItem.setImage(PhontagePlugin.IMG_CELL_NUM);

			menuItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, getCurrentMenuText(e.toString()));
				}
			});
			
			menuItem = new MenuItem(fMenu, SWT.PUSH);
			menuItem.setText(strDisplayName + CONST.STR_HOME_TEL + CONST.STR_SEPERATE + strHomeNum);
			menuItem.setImage(PhontagePlugin.IMG_HOME_NUM);

			menuItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, getCurrentMenuText(e.toString()));
				}
			});
			
		}
		return fMenu;
    }

	public Menu getMenu(Menu parent) 
    {
            // Returns the menu last built by getMenu(Control), or null if none has been built or
            // dispose cleared it.
            return fMenu;
    }
    
	public void run(IAction action) 
    {
            //not used
    }
    
    // Extracts the menu item text from the string form of a selection event
    public String getCurrentMenuText(String strOrigin)
    {
    	String strMenuText = "";
    	String strStart = "MenuItem {";
    	String strEnd = "} time";
    	
    	// Returns the text between "MenuItem {" and the first "} time". For example, a string
    	// containing "MenuItem {Name : 1234} time=5" yields "Name : 1234". If "} time" is absent,
    	// nEndPos is -1 and substring throws StringIndexOutOfBoundsException. If only the start
    	// marker is absent, extraction starts at offset 9.
    	int nStartPos = strOrigin.indexOf(strStart);
    	nStartPos = nStartPos + strStart.length();
    	int nEndPos = strOrigin.indexOf(strEnd);

    	strMenuText = strOrigin.substring(nStartPos, nEndPos);
    	return strMenuText;
    }
}
