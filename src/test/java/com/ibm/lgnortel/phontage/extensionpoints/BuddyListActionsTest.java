/*
 * Tests the buddy list toolbar actions through the phone log and the collected notes. The buddy
 * that call and transfer act on is chosen by the host messages fed to a
 * BuddyNoteMessageHandlerAdapter. In the phonebook, alice has office 100, cell 200 and home 300,
 * and me has only cell 777.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.eclipse.swt.widgets.Menu;
import org.junit.Before;
import org.junit.Test;

import com.ibm.collaboration.realtime.messages.BuddySelectedMessage;
import com.ibm.collaboration.realtime.messages.MessageHandlerAdapter;
import com.ibm.collaboration.realtime.messages.im.ImConnectedMessage;

/** Jobs 9 to 12: the buddy list actions, working on the buddy that the host's messages select. */
public class BuddyListActionsTest extends PhontageTestCase {
	private MessageHandlerAdapter adapter;

	@Before
	public void setUp() {
		plugin.runPhontage();
		openPhonebook(contact("Alice Lee", "Sales", "100", "200", "300", "alice"),
				contact("Me Myself", "", "", "777", "", "me"));
		adapter = new BuddyNoteMessageHandlerAdapter();
	}

	@Test
	public void clickToCallCallsTheLocalUserAfterLoginThenTheSelectedBuddy() throws Exception {
		ToolBarCallAction call = new ToolBarCallAction();
		call.init(0);
		// When connected with no buddy selected, run calls the local user, whose only number is
		// 777.
		adapter.handleMessage(new ImConnectedMessage());
		call.run();
		adapter.handleMessage(new BuddySelectedMessage("alice"));
		// After alice is selected, run calls her office number 100. The drop-down lists her
		// numbers, and item 2 is home 300.
		adapter.handleMessage(new ImConnectedMessage());
		call.run();
		Menu menu = call.getMenu(shell);
		// Item 1 holds the cell number, with nothing before the colon.
		assertEquals(" : 200", menu.getItem(1).getText());
		click(menu.getItem(2));
		// bob has no phonebook contact, so run ends in the no-number note instead of a log line.
		adapter.handleMessage(new BuddySelectedMessage("bob"));
		answerNote();
		call.run();
		assertEquals(CONST.STR_NO_REGISTED_NUM + "\n", strMessages);
		assertEquals("RUN\nCALL_TO 777\nCALL_TO 100\nCALL_TO 300\n", phoneLog());
	}

	@Test
	public void transferToTransfersToTheSelectedBuddy() throws Exception {
		// the host creates both; selections reach ToolBarTransAction through ToolBarCallAction
		new ToolBarCallAction();
		ToolBarTransAction transfer = new ToolBarTransAction();
		transfer.init(0);
		adapter.handleMessage(new BuddySelectedMessage("alice"));
		transfer.run();
		// run has already transferred to office 100; item 1 transfers to cell 200.
		click(transfer.getMenu(shell).getItem(1));
		adapter.handleMessage(new BuddySelectedMessage("bob"));
		answerNote();
		transfer.run();
		assertEquals(CONST.STR_NO_REGISTED_NUM + "\n", strMessages);
		assertEquals("RUN\nTRANSFER_TO 100\nTRANSFER_TO 200\n", phoneLog());
	}

	@Test
	public void answerDropTogglesTheSpeakerAndItsEventsSwitchEveryButtonImage() throws Exception {
		// Each run flips the speaker. The toolbar button and the chat window button both switch to
		// the image for the new state, and init adds the INIT line after RUN.
		ToolBarSPKRAction speaker = new ToolBarSPKRAction();
		speaker.init(0);
		ChatWindowToolBarSPKRAction chatSpeaker = new ChatWindowToolBarSPKRAction();
		speaker.run();
		// assertSame holds because the descriptor returns the very image that setUpPhontage
		// installed.
		assertSame(PhontagePlugin.IMG_SPK_ON, speaker.getImageDescriptor().createResource(display));
		assertSame(PhontagePlugin.IMG_SPK_ON, chatSpeaker.getImageDescriptor().createResource(display));
		speaker.run();
		assertSame(PhontagePlugin.IMG_SPK_OFF, speaker.getImageDescriptor().createResource(display));
		assertSame(PhontagePlugin.IMG_SPK_OFF, chatSpeaker.getImageDescriptor().createResource(display));
		assertEquals("RUN\nINIT eventFromCallNative\nSPKR ON\nSPKR OFF\n", phoneLog());
	}
}
