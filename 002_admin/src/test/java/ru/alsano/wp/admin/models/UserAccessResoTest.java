/*
 * Exercises the one-time codes of UserAccessReso: the SMS and e-mail codes it generates and sends,
 * the check against what the user entered, and the five-minute expiry. Sent codes are read back
 * from the SMS queue table and from a GreenMail inbox started once for the class. The private
 * expiry fields are reached by reflection and moved into the past, so no test has to wait for a
 * code to expire.
 */
package ru.alsano.wp.admin.models;

import static org.junit.jupiter.api.Assertions.*;
import static ru.alsano.wp.admin.AdminTestSupport.*;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import ru.alsano.wp.admin.consts.AdminTypeConsts.TUserType;
import ru.alsano.wp.common.message.UserMessageSystem;

class UserAccessResoTest {

	private static final String EXPIRED = "Истекло время действия одноразового пароля.";
	private static GreenMail mail;

	@BeforeAll
	static void start() throws Exception {
		// The returned system is not kept; only the call's effect matters here.
		userSystem(TUserType.EMPLOYEE); // the host started and the database settings loaded
		mail = startMail();
	}

	@AfterAll
	static void stop() {
		mail.stop();
	}

	/** The code's expiry, which the class keeps to itself. */
	private static Field expiry(String aName) throws Exception {
		// getDeclaredField looks only at UserAccessReso itself, not at its superclasses;
		// setAccessible lets get and set reach the private field.
		Field field = UserAccessReso.class.getDeclaredField(aName);
		field.setAccessible(true);
		return field;
	}

	@Test
	void smsCodeMatchesOnlyItselfUntilCleared() throws Exception {
		UserAccessReso access = new UserAccessReso(new UserMessageSystem());
		// The number is passed without a leading 8, and the queued SMS is then looked up with the
		// 8 added.
		access.sendTempPasswordSMS("9169990001");
		String code = lastCode("89169990001");
		// The right code with one extra character must not match, so a matching prefix is not
		// enough.
		access.setTempPasswordSMSEnter(code + "1");
		assertFalse(access.isEqualTempPasswordSMS());
		access.setTempPasswordSMSEnter(code);
		assertTrue(access.isEqualTempPasswordSMS());
		// After clearTempPassword the old code no longer matches, and an empty entry does not
		// match either.
		access.clearTempPassword();
		access.setTempPasswordSMSEnter(code);
		assertFalse(access.isEqualTempPasswordSMS());
		access.setTempPasswordSMSEnter("");
		assertFalse(access.isEqualTempPasswordSMS());
	}

	@Test
	void codeExpiresAfterFiveMinutesWithItsMessage() throws Exception {
		UserMessageSystem messages = new UserMessageSystem();
		UserAccessReso access = new UserAccessReso(messages);
		Field expiry = expiry("tempPasswordExpireSMS");
		// sent is read before the code is generated and the upper bound after it, so the expiry
		// must fall exactly 300,000 ms (five minutes) after generation, whatever the clock did in
		// between.
		long sent = System.currentTimeMillis();
		access.setTempPasswordSMSGen("4711");
		long expires = ((Date) expiry.get(access)).getTime();
		assertTrue(expires >= sent + 300_000 && expires <= System.currentTimeMillis() + 300_000);
		access.setTempPasswordSMSEnter("4711");
		assertTrue(access.isEqualTempPasswordSMS());
		// A match inside the window adds no message.
		assertEquals(List.of(), messages(messages));

		// One millisecond in the past already counts as expired, and the failed check adds the
		// expiry text exactly once.
		expiry.set(access, new Date(System.currentTimeMillis() - 1));
		assertFalse(access.isEqualTempPasswordSMS());
		assertEquals(List.of(EXPIRED), messages(messages));

		// The entry set earlier is still held after the expired check, so generating the same code
		// again makes it match without entering it a second time.
		access.setTempPasswordSMSGen("4711"); // a new code restarts the window
		assertTrue(access.isEqualTempPasswordSMS());
	}

	@Test
	void eMailCodeMatchesAndExpires() throws Exception {
		UserMessageSystem messages = new UserMessageSystem();
		UserAccessReso access = new UserAccessReso(messages);
		// The inbox keeps every message received since it started, so the last one is taken; the
		// body must carry the login in square brackets before the code.
		access.sendTempPasswordEMail("echo@insurer.example", "USER_ECHO");
		MimeMessage[] received = mail.getReceivedMessages();
		MimeMessage last = received[received.length - 1];
		assertEquals("echo@insurer.example", last.getAllRecipients()[0].toString());
		Matcher m = Pattern.compile("\\[USER_ECHO\\] Parol dlya vhoda: (\\w+)").matcher(GreenMailUtil.getBody(last));
		assertTrue(m.find());
		access.setTempPasswordEMailEnter(m.group(1));
		assertTrue(access.isEqualTempPasswordEMail());

		// The e-mail code has its own expiry field, and putting it in the past gives the same
		// message as for SMS.
		expiry("tempPasswordExpireEMail").set(access, new Date(System.currentTimeMillis() - 1));
		assertFalse(access.isEqualTempPasswordEMail());
		assertEquals(List.of(EXPIRED), messages(messages));
	}
}
