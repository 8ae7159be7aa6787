/*
 * Tests two start-up parts. getCurrentNation reads osgi.nl from sametime.ini in the working
 * directory and is empty when the file is missing. The saved phonebook file is loaded again by a
 * new phonebook.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Job 1, the parts a plain JVM can run: the language read from sametime.ini, the phonebook file kept across starts. */
public class PluginStartTest extends PhontageTestCase {

	@Test
	public void nationCodeIsReadFromSametimeIni() throws Exception {
		File file = new File("sametime.ini");
		file.delete();
		assertEquals("", plugin.getCurrentNation());
		Files.write(file.toPath(), "-Dosgi.nl=ko\n".getBytes());
		assertEquals("ko", plugin.getCurrentNation());
		file.delete();
	}

	@Test
	public void phonebookIsSavedAndLoadedAgain() {
		openPhonebook(contact("Alice", "Sales", "100", "200", "300", "alice"), contact("Bob", "", "", "", "9", ""));
		// After saving, a new shell and an openPhonebook with no arguments show the two rows
		// loaded from the file, with alice in column 5 and Bob's home 9 in column 4.
		PhonebookMiniApp.saveContactToFile();
		shell.dispose();
		shell = new org.eclipse.swt.widgets.Shell(display);
		openPhonebook();
		assertEquals(2, PhonebookMiniApp.tblContactList.getItemCount());
		assertEquals("alice", PhonebookMiniApp.tblContactList.getItem(0).getText(5));
		assertEquals("9", PhonebookMiniApp.tblContactList.getItem(1).getText(4));
	}
}
