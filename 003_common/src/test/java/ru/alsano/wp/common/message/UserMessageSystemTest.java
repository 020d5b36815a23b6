/*
 * Checks the user message system: UserMessageSystem collects typed messages and clears them, and
 * the web factory's handler picks messages by type, joins their texts and removes them by type.
 * The messages helper reads the list held in the system's data, so assertions see the live list.
 */
package ru.alsano.wp.common.message;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ru.alsano.wp.common.message.base.UserMessage;
import ru.alsano.wp.common.message.base.UserMessageHandler;
import ru.alsano.wp.common.message.common.UserMessageError;
import ru.alsano.wp.common.message.common.UserMessageWarn;
import ru.alsano.wp.common.message.consts.UserMessageConsts.TUserMessageLabel;
import ru.alsano.wp.common.message.consts.UserMessageConsts.TUserMessageType;
import ru.alsano.wp.common.message.web.WebUserMessageFactory;

class UserMessageSystemTest {

	@SuppressWarnings("unchecked")
	private static List<UserMessage> messages(UserMessageSystem aSystem) {
		return aSystem.getData().getMessages();
	}

	@Test
	void collectsShowsAndClearsMessages() throws Exception {
		UserMessageSystem system = new UserMessageSystem();
		system.addMessage(TUserMessageType.Warn, 7, "h", "осторожно", TUserMessageLabel.Important);
		system.addMessageError("неверный код");
		List<UserMessage> list = messages(system);
		UserMessage error = list.get(1);
		assertTrue(error instanceof UserMessageError);
		// Given only text, addMessageError fills in code 1000 and the Critical label.
		assertEquals(1000, error.getCode());
		assertEquals(TUserMessageLabel.Critical, error.getLabel());
		// getFullText ends every message with <BR/>, the last one included, in list order.
		assertEquals("осторожно<BR/>неверный код<BR/>", system.getHandler().getFullText(list));
		system.clearMessages();
		assertTrue(messages(system).isEmpty());
	}

	@Test
	void handlerSelectsJoinsAndClearsByType() {
		WebUserMessageFactory factory = new WebUserMessageFactory();
		List<UserMessage> list = new ArrayList<>();
		for (TUserMessageType type : TUserMessageType.values())
			list.add(factory.createMessage(type, 1, "", type.name(), TUserMessageLabel.Simple));
		list.add(factory.createMessage(TUserMessageType.Error, 2, "", "Error2", TUserMessageLabel.Simple));
		UserMessageHandler handler = factory.createMessageHandler();

		List<UserMessage> errors = handler.getErrorMessages(list);
		// getErrorMessages returns a new list; clearing it below leaves all six messages in the
		// source.
		assertEquals(List.of("Error", "Error2"), errors.stream().map(UserMessage::getContent).toList());
		errors.clear();
		assertEquals(6, list.size());
		assertEquals(1, handler.getUnderwrMessages(list).size());
		// getReverseText walks the list from the end, so the later Error2 comes first.
		assertEquals("Error2<BR/>Error<BR/>", handler.getReverseText(list, UserMessageError.class));

		handler.clearErrorMessages(list);
		handler.clearWarnMessages(list);
		// A bare anonymous UserMessageHandler joins with a newline instead of <BR/>; after the two
		// clears only Info, Fatal and Underwr remain, in their original order.
		assertEquals("Info\nFatal\nUnderwr\n", new UserMessageHandler() {}.getFullText(list));
		// A type with no messages left gives an empty string, not null.
		assertEquals("", handler.getText(list, UserMessageWarn.class));
	}
}
