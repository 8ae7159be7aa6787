/* Stand-in for the Sametime Connect client API: a person of the community, read from the people file. */
package com.ibm.collaboration.realtime.people;

public class Person {
	private String strId;
	private String strDisplayName;
	private String strCommunityId;

	public Person(String strId, String strDisplayName, String strCommunityId) {
		this.strId = strId;
		this.strDisplayName = strDisplayName;
		this.strCommunityId = strCommunityId;
	}

	public String getId() {
		return strId;
	}

	public String getContactId() {
		return strId;
	}

	public String getDisplayName() {
		return strDisplayName;
	}

	public String getCommunityId() {
		return strCommunityId;
	}
}
