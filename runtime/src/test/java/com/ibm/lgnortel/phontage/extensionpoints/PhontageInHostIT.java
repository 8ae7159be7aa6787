package com.ibm.lgnortel.phontage.extensionpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The plug-in in its host: the client stand-in (stubs/sametime) started as a user starts it, in this
 * test's working directory, and used with the mouse and keyboard through xdotool.
 */
public class PhontageInHostIT {
	/**
	 * ROOT comes from the phontage.root system property; if it is unset, new File receives null
	 * and throws, so the class fails to load.
	 */
	private static final File ROOT = new File(System.getProperty("phontage.root"));
	/**
	 * xdotool's --name takes a regular expression, so the caret matches titles that begin with
	 * this text.
	 */
	private static final String MAIN_WINDOW = "^Sametime Connect";
	/**
	 * The path is absolute because the same string goes into the child's environment and is also
	 * read here.
	 */
	private File fileLog = new File("phone.log").getAbsoluteFile();
	private Process client;

	@Before
	public void setUp() {
		new File("sametime.ini").delete();
		new File(CONST.PATH_CONTACT_DB).delete();
		fileLog.delete();
	}

	/**
	 * The result is true only on exit status 0; the call blocks until xdotool ends, and its output
	 * goes to this JVM's console.
	 */
	private static boolean xdotool(String... strArgs) throws Exception {
		String[] strCommand = new String[strArgs.length + 1];
		strCommand[0] = "xdotool";
		System.arraycopy(strArgs, 0, strCommand, 1, strArgs.length);
		return new ProcessBuilder(strCommand).inheritIO().start().waitFor() == 0;
	}

	private static void focus(String strTitle) throws Exception {
		// Up to 60 tries, half a second apart (about 30 seconds). A non-zero exit, such as when no
		// visible window matches yet, leads to the next try.
		for (int i = 0; i < 60; i++) {
			if (xdotool("search", "--onlyvisible", "--name", strTitle, "windowfocus", "--sync")) {
				return;
			}
			Thread.sleep(500);
		}
		fail("no window " + strTitle);
	}

	private void waitForLog(String strLine) throws Exception {
		// Up to 120 polls, about 60 seconds. The whole file is reread each time, so a match may
		// span several lines, as the two EDIT_CONTACT lines do in the first test.
		for (int i = 0; i < 120; i++) {
			if (fileLog.exists() && new String(Files.readAllBytes(fileLog.toPath()), "UTF-8").contains(strLine)) {
				return;
			}
			Thread.sleep(500);
		}
		throw new AssertionError("the phone's log has no " + strLine);
	}

	private void startClient() throws Exception {
		ProcessBuilder builder = new ProcessBuilder(new File(ROOT, "stubs/sametime").getPath());
		builder.environment().put("PHONTAGE_LOG", fileLog.getPath());
		builder.environment().put("SAMETIME_PEOPLE", new File(ROOT, "stubs/people.txt").getPath());
		// Output and errors both go to client.txt, so nothing waits on an unread pipe.
		client = builder.redirectErrorStream(true).redirectOutput(new File("client.txt")).start();
		// The plug-in's log line is awaited first, and then the main window, so later clicks reach
		// a client that has finished starting.
		waitForLog("INIT eventFromCallNative");
		focus(MAIN_WINDOW);
	}

	// chooses the last item of the pop-up menu on the first group of the buddy list: Refresh Nickname
	private static void refreshNicknameOfFirstGroup() throws Exception {
		focus(MAIN_WINDOW);
		// "%1" is the first window that search found; the coordinates are taken relative to that
		// window.
		xdotool("search", "--name", MAIN_WINDOW, "mousemove", "--window", "%1", "55", "71", "click", "1");
		Thread.sleep(500);
		// The pauses give the selection and then the menu time to appear; --delay puts 300 ms
		// between the two keys.
		xdotool("key", "shift+F10");
		Thread.sleep(1000);
		xdotool("key", "--delay", "300", "Up", "Return");
	}

	private static void clickToCall() throws Exception {
		xdotool("search", "--name", MAIN_WINDOW, "mousemove", "--window", "%1", "139", "41", "click", "1");
	}

	private void quitClient() throws Exception {
		focus(MAIN_WINDOW);
		// The client is quit through its menu (alt+f, then x) so the plug-in's stop runs and the
		// phonebook is saved. The assertion fails if the process has not exited within 60 seconds.
		xdotool("key", "--delay", "300", "alt+f", "x");
		assertTrue("the client has not stopped", client.waitFor(60, TimeUnit.SECONDS));
	}

	@After
	public void tearDown() {
		if (client != null) {
			// The descendants are killed first, because forcibly destroying only the client would
			// leave any processes it started still running.
			client.descendants().forEach(ProcessHandle::destroyForcibly);
			client.destroyForcibly();
		}
	}

	@Test
	public void pluginStartsWithThePhonebookFileCallsTheLoggedInUserAndSavesOnStop() throws Exception {
		// The contact file is written from this JVM before the client starts, so the client loads
		// Jin and Old Alice from disk.
		PhonebookMiniApp.ContactListReal = new java.util.ArrayList();
		PhonebookMiniApp.ContactListReal.add(contact("Jin", "1234", "jkim"));
		PhonebookMiniApp.ContactListReal.add(contact("Old Alice", "555", "alee"));
		PhonebookMiniApp.saveContactToFile();
		startClient();
		// The first click only raises the Note asking to run the phone; Return accepts it and
		// "RUN" appears. The second click then calls 1234, Jin's office number, which is bound to
		// jkim.
		clickToCall();
		focus("^Note");
		xdotool("key", "Return");
		waitForLog("RUN");
		clickToCall();
		waitForLog("CALL_TO 1234");
		refreshNicknameOfFirstGroup();
		// The refresh logs the old record and then the renamed one, in that order.
		waitForLog("EDIT_CONTACT Old Alice||555||\nEDIT_CONTACT Alice Lee||555||");
		quitClient();
		// Constructing the app again reloads ContactListReal from the file the client saved on
		// quit, so index 1 holds the renamed contact.
		new PhonebookMiniApp();
		assertEquals("Alice Lee", ((CONTACTSTRUCT) PhonebookMiniApp.ContactListReal.get(1)).str1Name);
	}

	@Test
	public void pluginSpeaksKoreanWhenSametimeIniSaysKo() throws Exception {
		// The refresh can pass only if a window whose title starts with the given text opens;
		// Escape closes it before quitting.
		Files.write(new File("sametime.ini").toPath(), "-Dosgi.nl=ko\n".getBytes("UTF-8"));
		startClient();
		refreshNicknameOfFirstGroup();
		focus("^" + "알림");
		xdotool("key", "Escape");
		quitClient();
	}

	private static CONTACTSTRUCT contact(String strName, String strOfficeNum, String strSametimeUser) {
		CONTACTSTRUCT contact = new CONTACTSTRUCT();
		contact.str1Name = strName;
		contact.str3OfficeNum = strOfficeNum;
		contact.str6SametimeUser = strSametimeUser;
		contact.str7DBIndex = ContactDlg.generateDBIndex();
		return contact;
	}
}
