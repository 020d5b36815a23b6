/*
 * Runs a GreenMail SMTP server on the test port and points the mail.smtp.host and mail.smtp.port
 * system properties at it, so ResoEMailUtils sends real messages that the tests then read back.
 * The properties are set before all tests and cleared after them, and the tests rely on the send
 * methods taking the server from these properties.
 */
package ru.alsano.wp.common.mail;

import static org.junit.jupiter.api.Assertions.*;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import ru.alsano.wp.common.mail.consts.ResoMailConsts;

class ResoEMailUtilsTest {

	private static final GreenMail MAIL = new GreenMail(ServerSetupTest.SMTP);

	@BeforeAll
	static void start() {
		MAIL.start();
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
	}

	@AfterAll
	static void stop() {
		MAIL.stop();
		System.clearProperty("mail.smtp.host");
		System.clearProperty("mail.smtp.port");
	}

	@Test
	void sendsInfoMailToSupportAndToGivenAddresses() throws Exception {
		ResoEMailUtils.sendEMailInfo("Тема письма", "Текст письма");
		ResoEMailUtils.sendEMailInfo("robot@insurer.example", new String[] {"a@insurer.example", "b@insurer.example"}, "Код", "123456");
		MimeMessage[] received = MAIL.getReceivedMessages();
		// GreenMail keeps one copy per recipient, so the two-address send counts twice, while each
		// of those copies still lists both addresses.
		assertEquals(3, received.length);
		assertEquals(ResoMailConsts.EMAIL_INFO_FROM, received[0].getFrom()[0].toString());
		assertEquals(ResoMailConsts.EMAIL_INFO_TO[0], received[0].getAllRecipients()[0].toString());
		assertEquals("Тема письма", received[0].getSubject());
		assertEquals("Текст письма", received[0].getContent());
		assertEquals(2, received[1].getAllRecipients().length);
		assertEquals("123456", GreenMailUtil.getBody(received[2]));
		assertTrue(ResoMailConsts.EMAIL_PATTERN2.matcher("ivan.petrov@mail.example.ru").matches());
	}

	@Test
	void failuresReachTheCaller() {
		// An unparsable recipient and an unreachable port both reach the caller as
		// MessagingException instead of being swallowed.
		assertThrows(MessagingException.class, () -> ResoEMailUtils.sendEMailInfo("a@b.ru", new String[] {"not an address"}, "s", "t"));
		System.setProperty("mail.smtp.port", "1");
		try {
			assertThrows(MessagingException.class, () -> ResoEMailUtils.sendEMailInfo("s", "t"));
		} finally {
			// The port is restored in finally so a failed assertion does not leave the other test
			// pointing at port 1.
			System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
		}
	}
}
