/* Stand-in for the Sametime Connect client API: the partner of a chat. */
package com.ibm.collaboration.realtime.chat;

import com.ibm.collaboration.realtime.people.Person;

public class ChatPartner {
	private Person person;

	public ChatPartner(Person person) {
		this.person = person;
	}

	public Person getPerson() {
		return person;
	}
}
