package com.ibm.lgnortel.phontage.extensionpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 18: an action that needs the phone first asks to run it; Yes runs it and drops the action, No leaves it off. */
public class PhontageNotRunningTest extends PhontageTestCase {

	@Test
	public void actionsAskToRunPhontageFirst() throws Exception {
		// Nothing calls runPhontage here, so the phone is not running.
		openPhonebook(contact("Alice", "Sales", "100", "", "", ""));
		answer(CONST.STR_NOTE, note -> {
			assertEquals(CONST.STR_DO_U_RUN_PHONTAGE, message(note));
			press(note, "No");
		});
		click(PhonebookMiniApp.btnAdd);
		assertEquals("", phoneLog());
		assertTrue(!plugin.isPhontageRun());

		// Yes starts the phone (RUN) but drops this call; only the next call is made.
		answer(CONST.STR_NOTE, note -> press(note, "Yes"));
		JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, "100");
		assertEquals("RUN\n", phoneLog());
		JNIAction.actionToPhontage(JNIAction.TYPE_CALL_TO, "100");
		assertEquals("RUN\nCALL_TO 100\n", phoneLog());
	}
}
