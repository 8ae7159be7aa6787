/* Stand-in for the Sametime Connect client API: the error a service look-up throws. */
package com.ibm.collaboration.realtime.servicehub;

public class ServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServiceException(String strMessage) {
		super(strMessage);
	}
}
