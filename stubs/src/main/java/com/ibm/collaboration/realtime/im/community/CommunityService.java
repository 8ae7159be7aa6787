/* Stand-in for the Sametime Connect client API: the community service, with the local user's community. */
package com.ibm.collaboration.realtime.im.community;

public class CommunityService {
	public static final String SERVICE_TYPE = "com.ibm.collaboration.realtime.im.community.CommunityService";
	public static final String COMMUNITY_ID = "sametime";

	private Community community;

	public CommunityService(String strLocalUserId) {
		community = new Community(COMMUNITY_ID, strLocalUserId);
	}

	public Community getDefaultCommunity() {
		return community;
	}
}
