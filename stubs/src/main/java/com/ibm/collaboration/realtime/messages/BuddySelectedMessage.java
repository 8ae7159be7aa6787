/* Stand-in for the Sametime Connect client API: sent when a buddy is selected in the buddy list. */
package com.ibm.collaboration.realtime.messages;

public class BuddySelectedMessage extends Message {
	private String strPersonId;

	public BuddySelectedMessage(String strPersonId) {
		this.strPersonId = strPersonId;
	}

	public String getPersonId() {
		return strPersonId;
	}
}
