/* Stand-in for the Sametime Connect client API: the community the local user is logged in to. */
package com.ibm.collaboration.realtime.im.community;

public class Community {
	private String strId;
	private String strUserId;

	public Community(String strId, String strUserId) {
		this.strId = strId;
		this.strUserId = strUserId;
	}

	public String getId() {
		return strId;
	}

	public String getUserId() {
		return strUserId;
	}
}
