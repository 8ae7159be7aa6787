/*
 * Opens the contact dialog for the person most recently selected in a contact list, then writes
 * the result either as an edit of an existing phonebook entry or as a new entry. selectionChanged
 * stores the first selected person in a static field. The static runEditPhoneNumber reads that
 * field, so it can be called without an action instance.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import com.ibm.collaboration.realtime.people.Person;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;

/*
 * Contact popup menu action that edits the phone numbers of the selected
 * person and stores them in the phonebook.
 */
public class ContactPopupEditPhoneNumber extends
		ContactPopupAbstractObjectActionDelegate {
	
	/**
	 * Static so the static entry point can read it. It keeps the last person even after a
	 * selection that contains no person.
	 */
	private static Person personCurrent = null;

	public static void setCurrentSelectedPerson(Person person)
	{
		personCurrent = person;
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		action.setText(CONST.STR_EDIT_PHONE_NUM);
	}
	
	public void run(IAction action) {
		runEditPhoneNumber();
	}
	
	public static void runEditPhoneNumber() {

		if (PhontagePlugin.getDefault().isPhontageRunIfNotRunIt() == false)
			return;
		
		if (personCurrent == null)
		{
			MessageDialog.openInformation(null, CONST.STR_NOTE, CONST.STR_NO_SELECTED_MEMBER);
			return;
		}
		
		boolean bExistedInPhonebook;
		String strID = personCurrent.getId();
		// An empty ID stops here with an error. The dialog therefore always receives a non-empty
		// ID and shows the name as read-only.
		if (strID.length() == 0)
		{
			MessageDialog.openError(null, CONST.STR_NOTE, CONST.STR_NO_USERID);
			return;
		}
		String strName = personCurrent.getDisplayName();

		String strOffice = "";
		String strOfficeNum = "";
		String strCellNum = "";
		String strHomeNum = "";
		String strDBIndex = "";
		
		// When the person is found, the stored fields prefill the dialog and the stored index is
		// reused. Otherwise the index stays empty and ContactDlg generates one.
		CONTACTSTRUCT structContact = PhonebookMiniApp.getContactInArrayList(strID);
		if (structContact != null)
		{
			strOffice = structContact.str2Office;
			strOfficeNum = structContact.str3OfficeNum;
			strCellNum = structContact.str4CellNum;
			strHomeNum = structContact.str5HomeNum;
			strDBIndex = structContact.str7DBIndex;
			bExistedInPhonebook = true;
		}
		else
		{
			bExistedInPhonebook = false;
		}
		
		Shell shell = new Shell(Display.getCurrent());
		// Passes false as the new-contact flag even when the person is not yet in the phonebook,
		// so the title always reads as an edit.
		ContactDlg dlg = new ContactDlg(shell, false, strName, strOffice, strOfficeNum, strCellNum, strHomeNum, strID, strDBIndex);
		double returnVal = dlg.open();
		shell.dispose();
		if (returnVal == CONST.BTN_OK)
		{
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
			// An existing entry is updated through JNIAction first and then in the workspace list
			// at the stored array index. A new entry goes to the list first and then to JNIAction.
			if (bExistedInPhonebook)
			{
				JNIAction.editContactPhontage(structContact, contact);

				int nLastReturnArrayIndex = PhonebookMiniApp.getContactInArrayListLastReturnIndex;
				PhonebookMiniApp.editContactFromWorkSpace(nLastReturnArrayIndex, contact);
			}
			else
			{
				PhonebookMiniApp.addNewContact(contact);
				JNIAction.addNewContactToPhontage(contact);				
			}
		}
		
		return;
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
		super.selectionChanged(action, selection);
		
		Person[] persons = getSelectedPersons();

		// A selection without people leaves the previously stored person in place.
		if (persons==null || persons.length < 1){
			System.out.println("selectionChanged return");
			return;
		}

		Person person = persons[0];
		setCurrentSelectedPerson(person);
	}


}
