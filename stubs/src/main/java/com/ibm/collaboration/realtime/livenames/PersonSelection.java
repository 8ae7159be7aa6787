/* Stand-in for the Sametime Connect client API: a person as selected in the buddy list. */
package com.ibm.collaboration.realtime.livenames;

import com.ibm.collaboration.realtime.people.Person;

public class PersonSelection {
	private Person person;

	public PersonSelection(Person person) {
		this.person = person;
	}

	public Person getPerson() {
		return person;
	}

	public String toString() {
		return person.getDisplayName();
	}
}
