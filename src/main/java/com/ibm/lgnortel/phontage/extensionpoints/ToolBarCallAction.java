/*
 * Buddy-list toolbar action with a drop-down menu for calling the selected person's office, cell
 * or home number through JNIAction. The last selected person is held statically and shared with
 * ToolBarTransAction through handleBuddySelected and handleConnected. run and getMenu each first
 * refresh the three instance number fields from that person's phonebook entry.
 * openEditDlgPhoneNumber edits the same entry in a ContactDlg, then either adds it to
 * PhonebookMiniApp or edits it there.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import com.ibm.collaboration.realtime.im.community.Community;
import com.ibm.collaboration.realtime.im.community.CommunityService;
import com.ibm.collaboration.realtime.imhub.actions.BuddyListAction;
import com.ibm.collaboration.realtime.people.PeopleService;
import com.ibm.collaboration.realtime.people.Person;
import com.ibm.collaboration.realtime.servicehub.ServiceException;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * This action calls the selected buddy through the phontage program.
 */
public class ToolBarCallAction extends BuddyListAction implements IMenuCreator{
	/**
	 * Set when any instance is constructed and never cleared in this class.
	 */
	public static boolean bThisCreated = false;
	
	
	private Menu fMenu = null;

	public String strCurrentOfficeNum = "";
	public String strCurrentCellNum   = "";
	public String strCurrentHomeNum   = "";
	
	/**
	 * Shared by all instances. It stays null until a buddy is selected or handleConnected finds
	 * the local user.
	 */
	public static Person personLastSelected = null;
	public static String strListOfPerson = "";	

	public ToolBarCallAction() {
		super();
		// Registering itself as menu creator makes the toolbar show the drop-down built by
		// getMenu(Control).
		setMenuCreator(this);
		bThisCreated = true;
	}

	public void selectionChanged(IAction action, ISelection selection)
	{
		super.selectionChanged(action, selection);
	}

	public void init(int nType)
	{
		setToolTipText(CONST.STR_CLICK_TO_CALL);
	}
	
	public void run()
	{
		refreshPhoneNumberWithpersonLastSelected();					
		
		// The number is chosen from the three refreshed fields by
		// PhonebookMiniApp.getstrNumberWithPriority. The result is checked against both an empty
		// string and CONST.STR_NUM_EMPTY before any call is placed.
		String strMainNumber = PhonebookMiniApp.getstrNumberWithPriority(strCurrentOfficeNum, strCurrentCellNum, strCurrentHomeNum);
		if("".equals(strMainNumber) || CONST.STR_NUM_EMPTY.equals(strMainNumber)){						
			MessageDialog.openWarning(
					null, 
					CONST.STR_NOTE, 					
					CONST.STR_NO_REGISTED_NUM);
			
			return;
		}
		
		// The call only goes out if the phone program is running; otherwise JNIAction asks the
		// user whether to start it.
		JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, strMainNumber);
	}

	public void run(IAction action) {
		
	}
	
	public void dispose() {
		if(fMenu != null) {
			fMenu.dispose();
			fMenu = null;
		}
	}
	
	public Menu getMenu(Control parent) {
		// The previous menu is disposed on every request so that the new menu reflects the current
		// selection, and its listeners are discarded with it.
		if(fMenu != null) {
			fMenu.dispose();
		}

		refreshPhoneNumberWithpersonLastSelected();
		
		fMenu = new Menu(parent);
		
		MenuItem menuItem = new MenuItem(fMenu, SWT.PUSH);
		// Each listener reads the field fMenu when clicked and picks item 0, 1 or 2, so those
		// indexes must match the order in which the three items are added.
		menuItem.setText(CONST.STR_OFFICE_TEL+CONST.STR_SEPERATE+strCurrentOfficeNum);
		menuItem.setImage(PhontagePlugin.IMG_OFFICE_NUM);
		menuItem.addSelectionListener(new SelectionAdapter() {
	        public void widgetSelected(SelectionEvent e) {
	        	JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, fMenu.getItem(0).getText());
	        }
	    });
		
		menuItem = new MenuItem(fMenu, SWT.PUSH);
		menuItem.setText(CONST.STR_CELL_TEL+CONST.STR_SEPERATE+strCurrentCellNum);
		menuItem.setImage(PhontagePlugin.IMG_CELL_NUM);
		menuItem.addSelectionListener(new SelectionAdapter() {
	        public void widgetSelected(SelectionEvent e) {
        		JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, fMenu.getItem(1).getText());
	        }
	    });
		
		menuItem = new MenuItem(fMenu, SWT.PUSH);
		menuItem.setText(CONST.STR_HOME_TEL+CONST.STR_SEPERATE+strCurrentHomeNum);
		menuItem.setImage(PhontagePlugin.IMG_HOME_NUM);
		menuItem.addSelectionListener(new SelectionAdapter() {
	        public void widgetSelected(SelectionEvent e) {
        		JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, fMenu.getItem(2).getText());
	        }
	    });

		return fMenu;
	}
	
	public Menu getMenu(Menu parent) 
	{
		// Returns the menu built by the last getMenu(Control) call, or null if none has been built
		// yet.
		return fMenu;
	}

	private static Person getLocalPerson() {	
		Person p = null;

		//USE THE DEFAULT COMMUNITY OF THE USER.
		try {
			
			// A ServiceException is printed and null is returned. A null default community or a
			// null user ID also gives null.
			CommunityService communityMgr = (CommunityService) ServiceHub.getService(CommunityService.SERVICE_TYPE);
			Community community = communityMgr.getDefaultCommunity();

			//THE USER ID MIGHT BE NULL IF THE USER IS ANONYMOUS.
			if (community != null) {
				String localUserId = community.getUserId();
				if (localUserId != null) {
					PeopleService peopleSvc = (PeopleService) ServiceHub.getService(PeopleService.SERVICE_TYPE);
					p = peopleSvc.getPerson(localUserId, community.getId());
					return p;
				}
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		
		return p;
	}	
	
	public static void handleConnected() {
		
        if (personLastSelected==null) {
        	// Only fills an empty selection, so a buddy picked before connecting is kept. Both
        	// actions receive the local user.
        	personLastSelected = getLocalPerson();  
        	ToolBarTransAction.personLastSelected = getLocalPerson();           
        }
    }
	
	public static void handleBuddySelected(Person person) {
		
		personLastSelected = person;	
		ToolBarTransAction.personLastSelected = person;
	}
	
	//get present sametime user list.
	public static Person[] getAllPeopleList() {
		Person[] persons = null;
		
		List people = new ArrayList();
		
		try {
			PeopleService peopleService = (PeopleService)ServiceHub.getService(PeopleService.SERVICE_TYPE);
			// If the service lookup throws, the list stays empty and an empty array is returned
			// rather than null.
			persons = peopleService.getPersons();
			int nNumber = persons.length;
			for(int i=0;i<nNumber;i++){
				people.add(persons[i]);
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return (Person[]) people.toArray(new Person[people.size()]);
    }
	
	public void refreshPhoneNumberWithpersonLastSelected(){
		if(personLastSelected==null){
			strCurrentOfficeNum = CONST.STR_NUM_EMPTY;
			strCurrentCellNum = CONST.STR_NUM_EMPTY;
			strCurrentHomeNum = CONST.STR_NUM_EMPTY;
		}else{
			String strID = personLastSelected.getId();
		
			// The person is looked up by ID. If there is no entry, all three numbers are set to
			// CONST.STR_NUM_EMPTY, the same as when nobody is selected.
			CONTACTSTRUCT structContact = PhonebookMiniApp.getContactInArrayList(strID);
			if(structContact!=null){
				strCurrentOfficeNum = structContact.str3OfficeNum;
				strCurrentCellNum   = structContact.str4CellNum;
				strCurrentHomeNum   = structContact.str5HomeNum;					
			}else{
				strCurrentOfficeNum = CONST.STR_NUM_EMPTY;
				strCurrentCellNum   = CONST.STR_NUM_EMPTY;
				strCurrentHomeNum   = CONST.STR_NUM_EMPTY;
			}							
		}

	}
	
	public static void openEditDlgPhoneNumber(){		
		
		if(personLastSelected == null){
			//show message No checked
			MessageDialog.openInformation(
					null, 
					CONST.STR_NOTE, 
					CONST.STR_NO_SELECTED_MEMBER);
			return;
		}
		
		boolean bExistedInPhonebook = false;		
		
		String strID = personLastSelected.getId();
		// An empty ID shows an error and stops, because the phonebook lookup below uses this ID.
		if(strID.length()==0){
			//show message no user id
			MessageDialog.openError(
					null, 
					CONST.STR_NOTE, 
					CONST.STR_NO_USERID);
			return;
		}
		String strName = personLastSelected.getDisplayName();
		String strOffice = "";
		String strOfficeNum = "";
		String strCellNum = "";
		String strHomeNum = "";
		String strDBIndex = "";
		
		// The edit branch later reads PhonebookMiniApp.getContactInArrayListLastReturnIndex as
		// this entry's position, so no other lookup should run between this call and that read.
		CONTACTSTRUCT structContact = PhonebookMiniApp.getContactInArrayList(strID);
		if(structContact!=null){
			strOffice    =  structContact.str2Office;
			strOfficeNum =  structContact.str3OfficeNum;
			strCellNum   =  structContact.str4CellNum;
			strHomeNum   =  structContact.str5HomeNum;
			strDBIndex   =  structContact.str7DBIndex;
			bExistedInPhonebook = true;
		}else{
			bExistedInPhonebook = false;
		}			
		
		// A temporary shell parents the dialog and is disposed as soon as open returns. The
		// dialog's string fields are read after that.
		Shell shell = new Shell(Display.getCurrent());
		
		ContactDlg dlg = new ContactDlg(shell, false, strName, strOffice, strOfficeNum, strCellNum, strHomeNum,strID,strDBIndex);	
		double returnVal = dlg.open();
		shell.dispose();
		
		// Any other return value leaves the phonebook unchanged.
		if(returnVal==CONST.BTN_OK){	
			//when addNewContact or editContactFromWorkSpace, it need this.
			CONTACTSTRUCT contact = new CONTACTSTRUCT();
			contact.str1Name = dlg.strName;
			contact.str2Office = dlg.strOffice;
			contact.str3OfficeNum = dlg.strOfficeNum;
			contact.str4CellNum = dlg.strCellNum;
			contact.str5HomeNum = dlg.strHomeNum;
			// The ID and index come back from the dialog rather than from the earlier lookup, and
			// both reserve fields are blanked.
			contact.str6SametimeUser = dlg.strID;
			contact.str7DBIndex = dlg.strDBIndex;   
			contact.str8Reserve1 = "";
			contact.str9Reserve2 = "";
			
			//add, get information to arraylist and update file.
			if(bExistedInPhonebook){
				//get index
				int nLastReturnArrayIndex = PhonebookMiniApp.getContactInArrayListLastReturnIndex;
				//edit and renew
				PhonebookMiniApp.editContactFromWorkSpace(nLastReturnArrayIndex,contact);
			}else{
				//add
				PhonebookMiniApp.addNewContact(contact);
			}
			
			
		}		
	}	
}
