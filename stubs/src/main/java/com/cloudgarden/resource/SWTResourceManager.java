/*
 * Stand-in for Jigloo's com.cloudgarden.resource.SWTResourceManager: keeps one Color for each RGB,
 * and disposes them when the last widget registered as a resource user is disposed.
 */
package com.cloudgarden.resource;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

public class SWTResourceManager {
	private static HashMap colors = new HashMap();
	private static int nUsers = 0;

	public static void registerResourceUser(Widget widget) {
		nUsers++;
		widget.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				nUsers--;
				if (nUsers == 0) {
					dispose();
				}
			}
		});
	}

	public static Color getColor(int nRed, int nGreen, int nBlue) {
		RGB rgb = new RGB(nRed, nGreen, nBlue);
		Color color = (Color) colors.get(rgb);
		if (color == null) {
			color = new Color(Display.getDefault(), rgb);
			colors.put(rgb, color);
		}
		return color;
	}

	public static void dispose() {
		for (Iterator it = colors.values().iterator(); it.hasNext();) {
			((Color) it.next()).dispose();
		}
		colors.clear();
	}
}
