package com.ibm.lgnortel.phontage.extensionpoints;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.junit.After;
import org.junit.Before;

/**
 * Runs the plug-in's classes in a plain JVM with the phone stand-in, and answers the plug-in's
 * dialogs as a user would: finds the open shell by its title, fills its fields, presses its buttons.
 */
public abstract class PhontageTestCase {
	/**
	 * Shared by every test in the JVM, together with the plug-in's and mini app's static fields,
	 * so setUpPhontage resets what the tests depend on.
	 */
	protected static Display display = Display.getDefault();
	protected static PhontagePlugin plugin = new PhontagePlugin();
	protected Shell shell;
	protected String strMessages = "";

	static {
		try {
			// Each line is id|display name|group. The starred me is the user the buddy list test
			// calls after login.
			people("*me|Me Myself|Friends", "alice|Alice Lee|Sales", "bob|Bob Park|Sales");
		} catch (Exception e) {
			// A checked exception cannot leave a static initializer, so it is wrapped.
			throw new RuntimeException(e);
		}
	}

	@Before
	public void setUpPhontage() {
		new File(CONST.PATH_CONTACT_DB).delete();
		// PHONTAGE_LOG must be set, since new File(null) throws NullPointerException.
		new File(System.getenv("PHONTAGE_LOG")).delete();
		// as if an earlier dialog had been placed: a plain JVM has no workbench to centre the first one
		PhontagePlugin.nContactLastX = 0;
		PhontagePlugin.nContactLastY = 0;
		// A fresh list, so speaker buttons from earlier tests are not switched.
		PhontagePlugin.chatToolbarSpk = new ArrayList(PhontagePlugin.MAX_CHAT_WINDOW);
		// the speaker images, as start() loads them from the bundle
		PhontagePlugin.IMG_SPK_ON = new Image(display, 16, 16);
		PhontagePlugin.IMG_SPK_OFF = new Image(display, 16, 16);
		shell = new Shell(display);
		shell.setSize(800, 400);
	}

	// the people file that the stand-in's services read
	protected static void people(String... strLines) throws Exception {
		File file = new File("people-test.txt");
		Files.write(file.toPath(), String.join("\n", strLines).getBytes("UTF-8"));
		System.setProperty("sametime.people", file.getPath());
	}

	@After
	public void tearDownPhontage() {
		shell.dispose();
	}

	// the phonebook mini app with the given contacts, in an open window
	protected PhonebookMiniApp openPhonebook(CONTACTSTRUCT... contacts) {
		PhonebookMiniApp miniApp = new PhonebookMiniApp();
		miniApp.createControl(shell);
		shell.setLayout(new org.eclipse.swt.layout.FillLayout());
		// Contacts are added after createControl, since addNewContact also fills the table. With
		// none given, the table shows what the app loaded.
		for (CONTACTSTRUCT contact : contacts) {
			PhonebookMiniApp.addNewContact(contact);
		}
		shell.layout();
		shell.open();
		// Pending events are handled so the table is laid out before tests read item bounds.
		flush();
		return miniApp;
	}

	protected static CONTACTSTRUCT contact(String strName, String strOffice, String strOfficeNum, String strCellNum,
			String strHomeNum, String strSametimeUser) {
		CONTACTSTRUCT contact = new CONTACTSTRUCT();
		contact.str1Name = strName;
		contact.str2Office = strOffice;
		contact.str3OfficeNum = strOfficeNum;
		contact.str4CellNum = strCellNum;
		contact.str5HomeNum = strHomeNum;
		contact.str6SametimeUser = strSametimeUser;
		contact.str7DBIndex = ContactDlg.generateDBIndex();
		return contact;
	}

	protected static void flush() {
		// readAndDispatch returns false once the queue is empty, so this never waits for new
		// events.
		while (display.readAndDispatch()) {
		}
	}

	protected static String phoneLog() throws Exception {
		File file = new File(System.getenv("PHONTAGE_LOG"));
		// A missing log reads as "".
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
	}

	// answers the next shell titled strTitle once it is open
	protected static void answer(final String strTitle, final Consumer<Shell> answer) {
		// Register this before the step that opens the dialog: the dialog blocks that step, and
		// the dialog's own event loop runs this timer. The timer polls every 50 ms until a visible
		// shell has exactly this title, answers only that one, and keeps polling while none opens.
		display.timerExec(50, new Runnable() {
			public void run() {
				for (Shell shellOpen : display.getShells()) {
					if (shellOpen.isVisible() && strTitle.equals(shellOpen.getText())) {
						answer.accept(shellOpen);
						return;
					}
				}
				display.timerExec(50, this);
			}
		});
	}

	// answers the next message box with OK, noting its message
	protected void answerNote() {
		answer(CONST.STR_NOTE, note -> {
			strMessages += message(note) + "\n";
			press(note, "OK");
		});
	}

	protected static void press(Shell shellDialog, String strLabel) {
		for (Control control : children(shellDialog)) {
			// Mnemonic ampersands are dropped, so "&OK" matches "OK".
			if (control instanceof Button && ((Button) control).getText().replace("&", "").equals(strLabel)) {
				click(control);
				return;
			}
		}
		throw new AssertionError("no button " + strLabel);
	}

	// the text of a message box
	protected static String message(Shell shellDialog) {
		String strMessage = "";
		for (Control control : children(shellDialog)) {
			if (control instanceof Label) {
				// Labels are joined with no separator.
				strMessage += ((Label) control).getText();
			}
		}
		return strMessage;
	}

	// the text fields of a dialog, in order
	protected static List<Text> texts(Shell shellDialog) {
		List<Text> texts = new ArrayList<Text>();
		for (Control control : children(shellDialog)) {
			// Fields come in depth-first order, which is the order the tests index them by.
			if (control instanceof Text) {
				texts.add((Text) control);
			}
		}
		return texts;
	}

	protected static void click(Widget widget) {
		// Only the Selection listeners run; nothing checks that the widget is enabled or visible.
		widget.notifyListeners(SWT.Selection, new Event());
	}

	protected static void key(Widget widget, int nKeyCode) {
		Event event = new Event();
		event.keyCode = nKeyCode;
		// Only KeyUp is sent, so listeners on KeyDown never see it.
		widget.notifyListeners(SWT.KeyUp, event);
	}

	private static List<Control> children(Composite parent) {
		List<Control> controls = new ArrayList<Control>();
		// Each control comes before its own children.
		for (Control control : parent.getChildren()) {
			controls.add(control);
			if (control instanceof Composite) {
				controls.addAll(children((Composite) control));
			}
		}
		return controls;
	}
}
