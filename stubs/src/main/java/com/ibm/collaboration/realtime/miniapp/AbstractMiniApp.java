/* Stand-in for the Sametime Connect client API: a mini app; the client calls init(), then createControl. */
package com.ibm.collaboration.realtime.miniapp;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class AbstractMiniApp {

	public void init() throws Exception {
	}

	public abstract Control createControl(Composite parent);
}
