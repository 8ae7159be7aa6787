/*
 * Base popup-menu action for contact lists. It records the current workbench selection and turns
 * it into people or groups for subclasses. selectionChanged keeps the last structured selection,
 * and getSelectedPersons and getSelectedGroups read that stored selection later. run and
 * setActivePart do nothing here, leaving subclasses to override them.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import com.ibm.collaboration.realtime.livenames.GroupSelection;
import com.ibm.collaboration.realtime.livenames.PersonSelection;
import com.ibm.collaboration.realtime.people.Group;
import com.ibm.collaboration.realtime.people.PeopleService;
import com.ibm.collaboration.realtime.people.Person;
import com.ibm.collaboration.realtime.servicehub.ServiceException;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class ContactPopupAbstractObjectActionDelegate implements
		IObjectActionDelegate {
	/**
	 * The last structured selection seen, or null when the selection was of another kind. Both
	 * getter methods read it.
	 */
	IStructuredSelection ss;
	
	
	public ContactPopupAbstractObjectActionDelegate() {
		super();
	}
	
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		return;
	}

	public void run(IAction action) {
		return;
	}

	public void selectionChanged(IAction action, ISelection selection) {

		if(selection instanceof IStructuredSelection) {
		    ss = (IStructuredSelection) selection;
		}
		else {
			ss = null;
		}
		
		return;
	}

	/**
	 * Returns an empty array when no structured selection is stored. Otherwise it looks up each
	 * person entry again through the people service by contact and community ID, so an entry whose
	 * lookup fails appears as null in the result.
	 */
	protected Person[] getSelectedPersons() {
		if(ss==null)
			return new Person[0];
		
        List items = ss.toList();   
        List people = new ArrayList();
        
		for (Iterator it = items.iterator(); it.hasNext();) {
			Object item = it.next();
			
		    if(item instanceof PersonSelection) {
		    	
		    	PersonSelection personSelection = (PersonSelection)item;

		    	String contactId = personSelection.getPerson().getContactId();
		    	String communityId = personSelection.getPerson().getCommunityId();
		    	Person person =  getPerson(contactId,communityId);
		    	
		    	people.add( person );
		    }
		}
		
		return (Person[])people.toArray(new Person[people.size()]);

	}


	protected Group[] getSelectedGroups() {
		if(ss==null)
			return new Group[0];
		
        List items = ss.toList();   
        List groups = new ArrayList();
        
		for (Iterator it = items.iterator(); it.hasNext();) {
			Object item = it.next();
			
		    // Items of any other type, such as person entries, are skipped, and groups are taken
		    // from the selection unchanged.
		    if(item instanceof GroupSelection) {
		    	
		    	GroupSelection groupSelection = (GroupSelection)item;

		    	Group group = groupSelection.getGroup();
		    	
		    	groups.add( group );
		    }
		}
		
		return (Group[])groups.toArray(new Group[groups.size()]);
	}	
	/**
	 * Returns null when the people service cannot be obtained; the error is only printed.
	 */
	private Person getPerson(String id, String cid) {
		Person person = null;
		try {
			PeopleService peopleSvc = (PeopleService) ServiceHub.getService(PeopleService.SERVICE_TYPE);
			person = peopleSvc.getPerson(id, cid);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return person;
	}


}
