/*
 * Stand-in for the Sametime Connect client API: the people service. It holds the people of the
 * people file named by the system property sametime.people (default: people.txt in the working
 * directory), one person a line: "id|display name|group"; the local user's line starts with '*'.
 */
package com.ibm.collaboration.realtime.people;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ibm.collaboration.realtime.im.community.CommunityService;

public class PeopleService {
	public static final String SERVICE_TYPE = "com.ibm.collaboration.realtime.people.PeopleService";

	private List persons = new ArrayList();
	private Map groups = new LinkedHashMap();
	private String strLocalUserId = null;

	public PeopleService() {
		String strFile = System.getProperty("sametime.people", "people.txt");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(strFile), "UTF-8"))) {
			String strLine;
			while ((strLine = in.readLine()) != null) {
				strLine = strLine.trim();
				if (strLine.length() == 0 || strLine.startsWith("#")) {
					continue;
				}
				boolean bLocal = strLine.startsWith("*");
				String[] strFields = (bLocal ? strLine.substring(1) : strLine).split("\\|");
				Person person = new Person(strFields[0].trim(), strFields[1].trim(), CommunityService.COMMUNITY_ID);
				persons.add(person);
				if (bLocal) {
					strLocalUserId = person.getId();
				}
				String strGroup = strFields.length > 2 ? strFields[2].trim() : "";
				Group group = (Group) groups.get(strGroup);
				if (group == null) {
					group = new Group(strGroup);
					groups.put(strGroup, group);
				}
				group.addPerson(person);
			}
		} catch (IOException e) {
			System.err.println("No people file: " + strFile);
		}
	}

	public Person getPersonById(String strId) {
		for (int i = 0; i < persons.size(); i++) {
			Person person = (Person) persons.get(i);
			if (person.getId().equals(strId)) {
				return person;
			}
		}
		return null;
	}

	public Person getPerson(String strId, String strCommunityId) {
		Person person = getPersonById(strId);
		if (person != null && person.getCommunityId().equals(strCommunityId)) {
			return person;
		}
		return null;
	}

	public Person[] getPersons() {
		return (Person[]) persons.toArray(new Person[persons.size()]);
	}

	public Group[] getGroups() {
		return (Group[]) groups.values().toArray(new Group[groups.size()]);
	}

	public String getLocalUserId() {
		return strLocalUserId;
	}
}
