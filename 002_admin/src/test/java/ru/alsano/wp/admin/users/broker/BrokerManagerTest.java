/*
 * Drives the broker sign-in through BrokerManager. A login phone is set on the user,
 * sendTempPassword checks it against the database and queues an SMS code, and login accepts that
 * code. The first test then reads the agents and the display name from the profile. The second
 * shows that an unknown phone ends in ERROR status, queues no SMS and cannot sign in even with a
 * matching code.
 */
package ru.alsano.wp.admin.users.broker;

import static org.junit.jupiter.api.Assertions.*;
import static ru.alsano.wp.admin.AdminTestSupport.*;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import ru.alsano.wp.admin.UserSystem;
import ru.alsano.wp.admin.base.UserManager;
import ru.alsano.wp.admin.consts.AdminTypeConsts.TUserProfileType;
import ru.alsano.wp.admin.consts.AdminTypeConsts.TUserStatus;
import ru.alsano.wp.admin.consts.AdminTypeConsts.TUserType;
import ru.alsano.wp.admin.models.UserProfileReso;
import ru.alsano.wp.common.models.partner.Agent;

class BrokerManagerTest {

	@Test
	void brokerSignsInWithTheCodeSentToItsLoginPhone() throws Exception {
		UserSystem system = userSystem(TUserType.BROKER);
		UserManager manager = system.getUserManager();
		// The spaces around the phone must be trimmed, since the SMS lookup and the display string
		// both use the bare digits.
		system.getUser().setLoginUser(" 9035551234 ");
		manager.sendTempPassword();
		assertEquals(TUserStatus.ACTIVE, system.getUser().getStatus());
		assertEquals("3001", system.getUser().getId());
		system.getAccess().setTempPasswordSMSEnter(lastCode("89035551234"));
		assertTrue(manager.login());

		List<Agent> agents = ((UserProfileReso) manager.getProfile(TUserProfileType.RESO_USER)).getAgents();
		// The expected order is the order in which the profile lists its agents, not numeric
		// order; only two of the three agents are recipients.
		assertEquals(List.of("3001", "3003", "3002"), agents.stream().map(Agent::getIdStr).collect(Collectors.toList()));
		assertEquals(List.of("3001", "3002"), agents.stream().filter(Agent::isRecipient).map(Agent::getIdStr).collect(Collectors.toList()));
		assertEquals(" <b>Логин</b>: 9035551234 <b>Агент</b>: Васильев Андрей Николаевич [3001]", manager.getUserNameDisplay());
		assertEquals("", system.getAccess().getTempPasswordSMSEnter()); // no code left behind
	}

	@Test
	void unknownBrokerGetsNoCodeAndCannotSignIn() throws Exception {
		UserSystem system = userSystem(TUserType.BROKER);
		UserManager manager = system.getUserManager();
		system.getUser().setLoginUser("9030000000");
		manager.sendTempPassword();
		assertEquals(TUserStatus.ERROR, system.getUser().getStatus());
		assertEquals(0, smsCount("89030000000"));
		assertEquals(List.of("Вы не прошли аутентификацию. Проверьте правильность ввода имени пользователя и пароля."),
				messages(manager.getMessages()));
		// The generated and entered codes are set to the same value by hand, so the refusal has to
		// come from the ERROR status and not from the code check.
		system.getAccess().setTempPasswordSMSGen("1234");
		system.getAccess().setTempPasswordSMSEnter("1234");
		assertFalse(manager.login());
	}
}
