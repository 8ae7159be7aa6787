/*
 * Tests the chat window call, transfer and speaker actions. inChat gives an action a
 * ChatWindowHandler built from the people service's persons: with one id the chat is one-to-one,
 * and with several ids the action offers a menu of every participant's numbers. In the phonebook,
 * alice has cell 200 and home 300 but no office number, bob has office 900, and me has no contact.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Widget;
import org.junit.Before;
import org.junit.Test;

import com.ibm.collaboration.realtime.chat.ChatWindowHandler;
import com.ibm.collaboration.realtime.chat.actions.ChatWindowAction;
import com.ibm.collaboration.realtime.people.PeopleService;
import com.ibm.collaboration.realtime.people.Person;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

/** Jobs 13 to 15: the chat window actions, for a chat with one partner and with several participants. */
public class ChatWindowActionsTest extends PhontageTestCase {

	@Before
	public void setUp() {
		plugin.runPhontage();
		openPhonebook(contact("Alice Lee", "Sales", "", "200", "300", "alice"),
				contact("Bob Park", "", "900", "", "", "bob"));
	}

	// the action as a chat window with these people holds it
	private static <T extends ChatWindowAction> T inChat(T action, String... strIds) throws Exception {
		PeopleService peopleService = (PeopleService) ServiceHub.getService(PeopleService.SERVICE_TYPE);
		Person[] persons = new Person[strIds.length];
		for (int i = 0; i < strIds.length; i++) {
			persons[i] = peopleService.getPersonById(strIds[i]);
		}
		// With one id the handler has no participants and that person is the first partner, so run
		// acts on that person directly.
		action.setChatWindowHandler(new ChatWindowHandler(persons));
		return action;
	}

	// the string form of the event that choosing this item sends to its listener
	private static String selected(Widget item) {
		// getCurrentMenuText is given the string form of a selection event, so the test builds
		// that event with the item as its widget.
		Event event = new Event();
		event.widget = item;
		return new SelectionEvent(event).toString();
	}

	@Test
	public void clickToCallCallsThePartnerOrOffersEveryParticipantsNumbers() throws Exception {
		// With alice alone, run calls 200, her first non-empty number. For "me" it raises the
		// no-number note.
		inChat(new ChatWindowToolBarCallAction(), "alice").run();
		answerNote();
		inChat(new ChatWindowToolBarCallAction(), "me").run();
		assertEquals(CONST.STR_NO_REGISTED_NUM + "\n", strMessages);
		ChatWindowToolBarCallAction action = inChat(new ChatWindowToolBarCallAction(), "alice", "me", "bob");
		Menu menu = action.getMenu(shell);
		// Each participant takes four consecutive items, starting at 0, 4 and 8. An empty number
		// shows nothing after the colon, and a person without a contact shows ---.
		assertEquals("Alice Lee : ", menu.getItem(0).getText());
		assertEquals("Me Myself : ---", menu.getItem(4).getText());
		assertEquals("Bob Park : 900", menu.getItem(8).getText());
		assertEquals("Bob Park : 900", action.getCurrentMenuText(selected(menu.getItem(8))));
		// Item 2 is alice's home number 300, and item 8 is bob's office number 900.
		click(menu.getItem(2));
		click(menu.getItem(8));
		assertEquals("RUN\nCALL_TO 200\nCALL_TO 300\nCALL_TO 900\n", phoneLog());
	}

	@Test
	public void transferToTransfersToThePartnerOrToAParticipantsNumber() throws Exception {
		// With bob alone, run transfers to 900. In the bob-then-alice menu, alice's items begin at
		// 4, so item 5 is her cell 200.
		inChat(new ChatWindowToolBarTransAction(), "bob").run();
		ChatWindowToolBarTransAction action = inChat(new ChatWindowToolBarTransAction(), "bob", "alice");
		Menu menu = action.getMenu(shell);
		assertEquals("Alice Lee : 200", menu.getItem(5).getText());
		assertEquals("Alice Lee : 200", action.getCurrentMenuText(selected(menu.getItem(5))));
		click(menu.getItem(5));
		assertEquals("RUN\nTRANSFER_TO 900\nTRANSFER_TO 200\n", phoneLog());
	}

	@Test
	public void answerDropTogglesTheSpeakerWhileItsWindowIsOpen() throws Exception {
		// The toolbar speaker is initialised so that the INIT line is logged.
		new ToolBarSPKRAction().init(0);
		ChatWindowToolBarSPKRAction speaker = inChat(new ChatWindowToolBarSPKRAction(), "alice");
		ChatWindowToolBarSPKRAction speakerClosed = inChat(new ChatWindowToolBarSPKRAction(), "bob");
		// Disposing the action leaves only the open window's button updated; the closed one keeps
		// no image descriptor.
		speakerClosed.dispose();
		speaker.run();
		assertEquals(PhontagePlugin.IMG_SPK_ON, speaker.getImageDescriptor().createResource(display));
		assertNull(speakerClosed.getImageDescriptor());
		assertEquals("RUN\nINIT eventFromCallNative\nSPKR ON\n", phoneLog());
	}
}
