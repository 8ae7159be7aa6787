/* Stand-in for the Sametime Connect client API: hands out the client's services by their type. */
package com.ibm.collaboration.realtime.servicehub;

import com.ibm.collaboration.realtime.im.community.CommunityService;
import com.ibm.collaboration.realtime.people.PeopleService;

public class ServiceHub {
	private static PeopleService peopleService = null;
	private static CommunityService communityService = null;

	public static synchronized Object getService(String strType) throws ServiceException {
		if (peopleService == null) {
			peopleService = new PeopleService();
			communityService = new CommunityService(peopleService.getLocalUserId());
		}
		if (PeopleService.SERVICE_TYPE.equals(strType)) {
			return peopleService;
		}
		if (CommunityService.SERVICE_TYPE.equals(strType)) {
			return communityService;
		}
		throw new ServiceException("No service of type " + strType);
	}
}
