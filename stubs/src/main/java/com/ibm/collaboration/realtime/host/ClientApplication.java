/*
 * Stand-in for the Sametime Connect client: the Eclipse application that opens the client's window
 * (the buddy list and the mini apps) and tells the plug-ins when the user is logged in.
 */
package com.ibm.collaboration.realtime.host;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

import com.ibm.collaboration.realtime.messages.im.ImConnectedMessage;

public class ClientApplication implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				public String getInitialWindowPerspectiveId() {
					return ClientPerspective.ID;
				}

				public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
					return new WorkbenchWindowAdvisor(configurer) {
						public void preWindowOpen() {
							getWindowConfigurer().setTitle("Sametime Connect");
							getWindowConfigurer().setInitialSize(new org.eclipse.swt.graphics.Point(900, 600));
						}

						public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
							return new ActionBarAdvisor(configurer) {
								private IAction actionExit;

								protected void makeActions(org.eclipse.ui.IWorkbenchWindow window) {
									actionExit = ActionFactory.QUIT.create(window);
									register(actionExit);
								}

								protected void fillMenuBar(IMenuManager menuBar) {
									MenuManager menuFile = new MenuManager("&File");
									menuFile.add(actionExit);
									menuBar.add(menuFile);
								}
							};
						}

						public void postWindowOpen() {
							Extensions.sendMessage(new ImConnectedMessage());
						}
					};
				}
			});
			return IApplication.EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		if (PlatformUI.isWorkbenchRunning()) {
			PlatformUI.getWorkbench().getDisplay().syncExec(() -> PlatformUI.getWorkbench().close());
		}
	}
}
