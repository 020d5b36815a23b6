/*
 * Deploys ResoSmsManager next to a GreenMail SMTP server acting as the SMS gateway and checks both
 * delivery paths: by default an SMS is queued as a row in i3.sms_turn, and with SMTP priority it
 * is mailed to the gateway and written to i3.smssended_log. Rows are found again by message text,
 * so each send uses a distinct text. The SMTP test switches the priority in wp_config and restores
 * SLOW in finally, since the queueing test expects SLOW.
 */
package ru.alsano.wp.common.sms;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;

import javax.mail.internet.MimeMessage;
import javax.sql.rowset.WebRowSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import ru.alsano.wp.srv.ResoRemoteObject;
import ru.alsano.wp.srv.config.ConfigManager;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TSmsSendPriority;
import ru.alsano.wp.srv.db.ResoDatabaseInvoke;
import ru.alsano.wp.srv.db.models.StmtParam;
import ru.alsano.wp.srv.db.models.StmtParamList;
import ru.alsano.wp.srv.ejb.DatabaseInteractionRemote;
import stubs.weblogic.WebLogicStandIn;

class ResoSmsManagerTest {

	private static final GreenMail GATEWAY = new GreenMail(ServerSetupTest.SMTP);
	private static DatabaseInteractionRemote ejb;
	private static ResoSmsManager manager;

	@BeforeAll
	static void deploy() throws Exception {
		WebLogicStandIn.start();
		ejb = new ResoRemoteObject().getResobj_EjbDatabaseInteraction();
		manager = WebLogicStandIn.postConstruct(new ResoSmsManager());
		GATEWAY.setUser("sms-gateway@sms.localhost", "sms-gateway", "sms-secret");
		GATEWAY.start();
	}

	@AfterAll
	static void stop() {
		GATEWAY.stop();
	}

	/**
	 * Runs a one-parameter query and moves to its first row, failing with the given text as the
	 * message when no row matches.
	 */
	private static WebRowSet row(String aSql, String aMessage) throws Exception {
		StmtParamList params = new StmtParamList();
		params.add(new StmtParam(Types.VARCHAR, aMessage));
		WebRowSet rs = ResoDatabaseInvoke.decodeWebRowSet(ejb.prepareStatementExecuteQuery(aSql, params));
		assertTrue(rs.next(), aMessage);
		return rs;
	}

	private static void setPriority(TSmsSendPriority aPriority) throws Exception {
		StmtParamList params = new StmtParamList();
		params.add(new StmtParam(Types.VARCHAR, String.valueOf(aPriority.getId())));
		ejb.prepareStatementExecuteUpdate("update webuser.wp_config set sms_priority = ?", params);
		// Setting the last update time to Long.MIN_VALUE makes the following load read wp_config
		// again; the assertion confirms the new priority took effect.
		ConfigManager.getDataBaseConfig().setLastUpdateTime(Long.MIN_VALUE);
		ConfigManager.loadDataBaseConfigData(ejb, false);
		assertEquals(aPriority, ConfigManager.getSmsPriority());
	}

	@Test
	void queuesTheSmsWithTheNormalisedPhone() throws Exception {
		// The four-argument form queues under the given partner id, and the trailing false shows
		// up as Н in lsendtranslit.
		manager.sendSMS("+7 (912) 345-67-89", "Код 111111", 1001L, false);
		WebRowSet rs = row("select idpartner, sphone, admuser, npriority, lsendtranslit from i3.sms_turn where smessage = ?", "Код 111111");
		assertEquals(1001L, rs.getLong(1));
		assertEquals("89123456789", rs.getString(2));
		// WEB_BROKER and the SLOW priority come from the manager, not from the call.
		assertEquals("WEB_BROKER", rs.getString(3));
		assertEquals(TSmsSendPriority.SLOW.getId(), rs.getInt(4));
		assertEquals("Н", rs.getString(5));
	}

	@Test
	void smtpPrioritySendsByMailAndKeepsTheLog() throws Exception {
		setPriority(TSmsSendPriority.SMTP);
		try {
			manager.sendSMS("9123456780", "Код 222222");
			MimeMessage[] received = GATEWAY.getReceivedMessages();
			assertEquals(1, received.length);
			// The ten-digit number is normalised to 11 digits and joined with the gateway's mail
			// domain to form the recipient.
			assertEquals("89123456780@sms.localhost", received[0].getAllRecipients()[0].toString());
			assertEquals("insurer@insurer.example", received[0].getFrom()[0].toString());
			assertEquals("Код 222222", received[0].getContent());
			WebRowSet rs = row("select sended, typeid, partner, info from i3.smssended_log where message_txt = ?", "Код 222222");
			// A delivered message is logged with Д and no info text.
			assertEquals("Д", rs.getString(1));
			assertEquals(0, rs.getInt(2));
			assertEquals(12930220L, rs.getLong(3));
			assertNull(rs.getString(4));

			// a Moscow landline normalises to "" and cannot be addressed: the error goes to info
			manager.sendSMS("+7 495 123-45-67", "Код 333333", 1001L);
			rs = row("select sended, info from i3.smssended_log where message_txt = ?", "Код 333333");
			assertEquals("Н", rs.getString(1));
			// A failed send is still logged, with Н and the exception text in info, and nothing
			// more reaches the gateway.
			assertTrue(rs.getString(2).startsWith("Ошибка при отправке: javax.mail"), rs.getString(2));
			assertEquals(1, GATEWAY.getReceivedMessages().length);
		} finally {
			// Restoring SLOW keeps the queueing test valid whatever order the tests run in.
			setPriority(TSmsSendPriority.SLOW);
		}
	}
}
