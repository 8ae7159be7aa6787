/* Stand-in for the Sametime Connect client: the mini app area, showing each mini app from plugin.xml. */
package com.ibm.collaboration.realtime.host;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

import com.ibm.collaboration.realtime.miniapp.AbstractMiniApp;

public class MiniAppView extends ViewPart {
	public static final String ID = "com.ibm.collaboration.realtime.miniAppView";

	private Composite container;

	public void createPartControl(Composite parent) {
		container = new Composite(parent, 0);
		container.setLayout(new FillLayout());
		IConfigurationElement[] elements = Extensions.getElements(Extensions.MINI_APPS);
		for (int i = 0; i < elements.length; i++) {
			AbstractMiniApp miniApp = (AbstractMiniApp) Extensions.create(elements[i]);
			try {
				miniApp.init();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			miniApp.createControl(container);
			setPartName(elements[i].getAttribute("name"));
		}
	}

	public void setFocus() {
		container.setFocus();
	}
}
