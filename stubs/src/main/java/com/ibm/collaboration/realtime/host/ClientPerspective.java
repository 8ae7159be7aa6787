/* Stand-in for the Sametime Connect client: its window, the buddy list beside the mini apps. */
package com.ibm.collaboration.realtime.host;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class ClientPerspective implements IPerspectiveFactory {
	public static final String ID = "com.ibm.collaboration.realtime.perspective";

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.addStandaloneView(BuddyListView.ID, true, IPageLayout.LEFT, 0.35f, layout.getEditorArea());
		layout.addStandaloneView(MiniAppView.ID, true, IPageLayout.RIGHT, 0.35f, BuddyListView.ID);
	}
}
