/* Stand-in for the Sametime Connect client API: a group of the buddy list and its people. */
package com.ibm.collaboration.realtime.people;

import java.util.ArrayList;
import java.util.List;

public class Group {
	private String strName;
	private List persons = new ArrayList();

	public Group(String strName) {
		this.strName = strName;
	}

	public String getName() {
		return strName;
	}

	public Person[] getPersons() {
		return (Person[]) persons.toArray(new Person[persons.size()]);
	}

	void addPerson(Person person) {
		persons.add(person);
	}
}
