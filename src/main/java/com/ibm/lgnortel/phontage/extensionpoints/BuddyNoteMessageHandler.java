/*
 * Relays two Sametime client events to ToolBarCallAction. When a buddy is selected, it gets the
 * PeopleService from the ServiceHub, looks up that buddy's Person and passes it on. When the IM
 * connection comes up, it calls handleConnected. Every other message type is ignored.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import com.ibm.collaboration.realtime.messages.BuddySelectedMessage;
import com.ibm.collaboration.realtime.messages.DefaultMessageHandler;
import com.ibm.collaboration.realtime.messages.Message;
import com.ibm.collaboration.realtime.messages.im.ImConnectedMessage;
import com.ibm.collaboration.realtime.people.PeopleService;
import com.ibm.collaboration.realtime.people.Person;
import com.ibm.collaboration.realtime.servicehub.ServiceException;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

public class BuddyNoteMessageHandler extends DefaultMessageHandler {

	public void handleMessage(BuddySelectedMessage message) {
		try {
			PeopleService peopleSvc = (PeopleService) ServiceHub.getService(PeopleService.SERVICE_TYPE);
			Person person = peopleSvc.getPersonById(message.getPersonId());
			// Nothing is forwarded unless ToolBarCallAction's static flag is true, so events that
			// arrive before that flag is set are dropped.
			if(ToolBarCallAction.bThisCreated)
				ToolBarCallAction.handleBuddySelected(person);
		} catch (ServiceException e) {
			// If a service call throws, the stack trace is printed and the selection is not
			// forwarded.
			e.printStackTrace();
		}
	}

	public void handleMessage(ImConnectedMessage message) {
		if(ToolBarCallAction.bThisCreated)
			ToolBarCallAction.handleConnected();
	}
	
	public void handleDefaultMessage(Message message) {
	}
}
