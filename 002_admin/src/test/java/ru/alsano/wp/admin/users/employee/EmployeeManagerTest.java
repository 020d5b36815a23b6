/*
 * Covers employee sign-in and password change through EmployeeManager, against the shared database
 * and a GreenMail inbox. signIn follows the order the manager needs: login and password first,
 * then sendTempPassword, then the SMS code read back from the queue, then login. The tests check
 * the profile, modules, agents and shop data that follow a sign-in, and how a domain login maps to
 * a database user. They also check the messages for a refused password or code, and that a
 * password change reaches both databases and the domain tables and sends a notice. When the domain
 * step fails, the database password must be rolled back. Tests that change passwords or flags put
 * them back in finally blocks, because later tests sign in with the sample values.
 */
package ru.alsano.wp.admin.users.employee;

import static org.junit.jupiter.api.Assertions.*;
import static ru.alsano.wp.admin.AdminTestSupport.*;

import java.util.List;
import java.util.stream.Collectors;

import javax.mail.internet.MimeMessage;
import javax.sql.rowset.WebRowSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;

import ru.alsano.wp.admin.UserSystem;
import ru.alsano.wp.admin.base.UserManager;
import ru.alsano.wp.admin.consts.AdminTypeConsts.TUserProfileType;
import ru.alsano.wp.admin.consts.AdminTypeConsts.TUserType;
import ru.alsano.wp.admin.models.UserModule;
import ru.alsano.wp.admin.models.UserProfileReso;
import ru.alsano.wp.admin.models.UserProfileShop;
import ru.alsano.wp.common.mail.consts.ResoMailConsts;
import ru.alsano.wp.common.models.partner.Agent;
import ru.alsano.wp.srv.ResoRemoteObject;
import ru.alsano.wp.srv.db.models.StmtParamList;
import ru.alsano.wp.srv.ejb.DatabaseInteractionRemote;

class EmployeeManagerTest {

	private static final String NOT_AUTHENTICATED = "Вы не прошли аутентификацию. Проверьте правильность ввода имени пользователя и пароля.";
	private static final String NOT_AUTHORIZED = "Вы не прошли авторизацию. Проверьте правильность ввода одноразового пароля.";
	private static GreenMail mail;

	@BeforeAll
	static void start() throws Exception {
		mail = startMail();
	}

	@AfterAll
	static void stop() {
		mail.stop();
	}

	/**
	 * The phone is passed separately because the code is read from the SMS queue by phone, with
	 * the leading 8. The login is the assertion message, so a failure names the account.
	 */
	private static UserSystem signIn(String aLogin, String aPassword, String aPhone) throws Exception {
		UserSystem system = userSystem(TUserType.EMPLOYEE);
		system.getUser().setLoginUser(aLogin);
		system.getAccess().setPassword(aPassword);
		system.getUserManager().sendTempPassword();
		system.getAccess().setTempPasswordSMSEnter(lastCode(aPhone));
		assertTrue(system.getUserManager().login(), aLogin);
		return system;
	}

	private static UserProfileReso profile(UserSystem aSystem) {
		return (UserProfileReso) aSystem.getUserManager().getProfile(TUserProfileType.RESO_USER);
	}

	/**
	 * Flattens each module to its id followed by " NAME=value" for each rule, so an id with rules
	 * A=1 and B=2 gives "id A=1 B=2". One list comparison then checks the ids, the rule order and
	 * the values.
	 */
	private static List<String> modules(UserProfileReso aProfile) {
		return aProfile.getModules().stream().map(m -> m.getIdStr() + m.getRules().stream()
				.map(r -> " " + r.getName() + "=" + r.getValue()).collect(Collectors.joining())).collect(Collectors.toList());
	}

	private static DatabaseInteractionRemote ejb() {
		return new ResoRemoteObject().getResobj_EjbDatabaseInteraction();
	}

	/**
	 * Any exception from isConnection counts as no connection, so a refused password shows as
	 * false and does not fail the test.
	 */
	private static boolean connects(String aDataBase, String aUser, String aPassword) throws Exception {
		try {
			return ejb().isConnection(aDataBase, aUser, aPassword);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns null when no row matches the domain and login.
	 */
	private static String domainPassword(String aDomain, String aLogin) throws Exception {
		WebRowSet rs = query("select password from adm.standin_domain_users where domain_name = ? and login = ?", aDomain, aLogin);
		return rs.next() ? rs.getString(1) : null;
	}

	/** Puts an employee's database, domain and mailbox passwords back as the sample data has them. */
	private static void restore(String aUser, String aDbPassword, String aDomainLogin, String aDomainPassword) throws Exception {
		// The database password is reset on both databases through a fixed administrative
		// connection; the double quotes keep the password exactly as written. The domain and
		// mailbox rows then get the domain password.
		for (String db : new String[] {"RESOM", "RESOLIFE"}) {
			ejb().prepareStatementExecute(db, "WEBUSER", "webuser", "alter user " + aUser + " identified by \"" + aDbPassword + "\"", new StmtParamList());
		}
		execute("update adm.standin_domain_users set password = ? where login = ?", aDomainPassword, aDomainLogin);
		execute("update adm.standin_mail_users set password = ? where login = ?", aDomainPassword, aDomainLogin);
	}

	private static MimeMessage lastMail() {
		// GreenMail keeps every message since it started, so the newest one is at the end.
		MimeMessage[] received = mail.getReceivedMessages();
		return received[received.length - 1];
	}

	@Test
	void employeeSignsInWithTheSmsCodeAndGetsItsProfile() throws Exception {
		UserSystem system = signIn("ivanov", "ivanov_db1", "89161234567");
		UserManager manager = system.getUserManager();
		UserProfileReso profile = profile(system);
		assertEquals("10", profile.getId());
		assertTrue(manager.isAgent());
		// Each module is listed with its rules in order; the third module has no rules.
		assertEquals(List.of("101 MAX_SUM=50000 REGION=77", "103 FORMAT=PDF", "105"), modules(profile));
		assertEquals(List.of("1001", "2002", "2001"), profile.getAgents().stream().map(Agent::getIdStr).collect(Collectors.toList()));
		assertEquals(List.of("1001", "2001"), profile.getAgents().stream().filter(Agent::isRecipient).map(Agent::getIdStr).collect(Collectors.toList()));
		UserProfileShop shop = (UserProfileShop) manager.getProfile(TUserProfileType.RESO_SHOP);
		assertEquals(2000.0F, shop.getStartBalance());
		assertEquals("Д", shop.getOrderExist());
		assertEquals("<b>Имя пользователя:</b> Иванов Иван Иванович [1001] <b>Логин</b>: ivanov", manager.getUserNameDisplay());
		assertEquals(List.of(), messages(manager.getMessages()));
	}

	@Test
	void theAccountsTheCodeNamesGetTheCodeByMailTooAndSignInWithIt() throws Exception {
		UserSystem system = userSystem(TUserType.EMPLOYEE);
		system.getUser().setLoginUser("user_echo");
		system.getAccess().setPassword("echo_db1");
		system.getUserManager().sendTempPassword();
		MimeMessage code = lastMail();
		assertEquals("echo@insurer.example", code.getAllRecipients()[0].toString());
		assertTrue(((String) code.getContent()).startsWith("[user_echo] Parol dlya vhoda: "));
		system.getAccess().setTempPasswordEMailEnter(((String) code.getContent()).replaceAll("\\D", ""));
		assertTrue(system.getUserManager().login());
	}

	@Test
	void domainSignInFindsTheUserByItsDomainLogin() throws Exception {
		// The domain form of the login resolves to another database login and partner. The hidden
		// login keeps the first three and last two of nine characters and shows the four between
		// as stars.
		UserSystem system = signIn("m.petrova", "petrova_dom1", "89037654321");
		assertEquals("PETROVA", system.getUser().getLoginDataBase());
		assertEquals("1002", system.getUser().getPartner().getIdStr());
		assertEquals("m.p****va", system.getUserManager().getLoginUserHidden());
		assertEquals("20", profile(system).getId());
	}

	@Test
	void wrongPasswordOrCodeIsRefusedWithItsMessage() throws Exception {
		UserSystem system = userSystem(TUserType.EMPLOYEE);
		UserManager manager = system.getUserManager();
		// The SMS count is taken first, so it can show that the refused password queued nothing.
		int sms = smsCount("89037654321");
		system.getUser().setLoginUser("PETROVA");
		system.getAccess().setPassword("petrova_dom1x");
		manager.sendTempPassword();
		assertFalse(manager.isAuthenticated());
		assertEquals(List.of(NOT_AUTHENTICATED), messages(manager.getMessages()));
		assertEquals(sms, smsCount("89037654321"));
		// A refused password is blanked in the access object.
		assertEquals("", system.getAccess().getPassword());

		system.getAccess().setPassword("petrova_db1");
		manager.sendTempPassword();
		String code = lastCode("89037654321");
		// One extra digit makes the code wrong. The failed login adds the authorization message
		// and also uses up the code.
		system.getAccess().setTempPasswordSMSEnter(code + "0");
		assertFalse(manager.login());
		assertEquals(List.of(NOT_AUTHORIZED), messages(manager.getMessages()));
		system.getAccess().setTempPasswordSMSEnter(code); // the code is spent by the failed try
		assertFalse(manager.login());

		// A fresh code is requested, then the account is switched off in the table between code
		// and login, so login has to check the account again; finally switches it back on.
		manager.sendTempPassword();
		system.getAccess().setTempPasswordSMSEnter(lastCode("89037654321"));
		execute("update adm.adm$users set is_use = 'Н' where userid = 'PETROVA'"); // deactivated meanwhile
		try {
			assertFalse(manager.login());
		} finally {
			execute("update adm.adm$users set is_use = 'Д' where userid = 'PETROVA'");
		}
	}

	@Test
	void profileComesFromTheGroupAndTheParentProfile() throws Exception {
		UserSystem system = signIn("SIDOROV", "sidorov_db1", "89261112233");
		UserProfileReso profile = profile(system);
		assertEquals("20", profile.getId());
		assertEquals("AS_EMPLOYEE", profile.getUserAccess());
		assertEquals(List.of("101 MAX_SUM=100000 REGION=50", "102 LIMIT=5", "103 FORMAT=PDF"), modules(profile));
		assertFalse(system.getUserManager().isAgent());
		// This profile has no agents, so isAgent is false and the agents list is empty rather than
		// null.
		assertEquals(List.of(), profile.getAgents());
	}

	@Test
	void passwordChangeAfterADomainSignInReachesDatabasesDomainsAndNotifies() throws Exception {
		// One password is first set everywhere, so that a single new password can then be applied
		// to every system; finally puts the sample values back.
		restore("IVANOV", "ivanov_dom1", "i.ivanov", "ivanov_dom1"); // one password everywhere
		try {
			UserSystem system = signIn("i.ivanov", "ivanov_dom1", "89161234567");
			// The mail count is taken before the change, so exactly one notice must follow it.
			int mails = mail.getReceivedMessages().length;
			system.getAccess().setChangePasswordNew("Ivanov_New2");
			system.getAccess().setChangePasswordNewRepeate("Ivanov_New2");
			assertTrue(system.getUserManager().changePassword());
			assertTrue(connects("PRIMARY", "IVANOV", "Ivanov_New2"));
			assertTrue(connects("RESOLIFE", "IVANOV", "Ivanov_New2"));
			// The old password must stop working on the second database too.
			assertFalse(connects("RESOLIFE", "IVANOV", "ivanov_dom1"));
			// The domain password is checked through a database function that returns 1 when the
			// login succeeds.
			WebRowSet rs = query("select webuser.domain_login(?, ?) from dual", "i.ivanov", "Ivanov_New2");
			rs.next();
			assertEquals(1, rs.getInt(1));
			assertEquals("Ivanov_New2", domainPassword("ctx.main.corp.example", "i.ivanov"));
			// The access object takes the new password, and the need-to-change flag is cleared.
			assertEquals("Ivanov_New2", system.getAccess().getPassword());
			assertFalse(profile(system).isNeedChangePassword());

			assertEquals(mails + 1, mail.getReceivedMessages().length);
			MimeMessage notice = lastMail();
			// The notice goes to the first info address in ResoMailConsts.
			assertEquals(ResoMailConsts.EMAIL_INFO_TO[0], notice.getAllRecipients()[0].toString());
			assertTrue(notice.getSubject().startsWith("Смена пароля пользователя: Иванов Иван Иванович [IVANOV]"), notice.getSubject());
			assertTrue(notice.getContent().toString().contains("Успешно изменен пароль для входа в Рабочее место и в домены MAIN и CTX"));
		} finally {
			restore("IVANOV", "ivanov_db1", "i.ivanov", "ivanov_dom1");
		}
	}

	@Test
	void passwordChangeChecksRefuseBadPasswords() throws Exception {
		UserSystem unsigned = userSystem(TUserType.EMPLOYEE);
		unsigned.getUser().setLoginUser("PETROVA");
		unsigned.getAccess().setPassword("petrova_db1");
		unsigned.getAccess().setChangePasswordNew("petrova_new2");
		unsigned.getAccess().setChangePasswordNewRepeate("petrova_new2");
		assertTrue(unsigned.getUserManager().changePassword()); // nothing to do before sign-in

		UserSystem system = signIn("PETROVA", "petrova_db1", "89037654321");
		assertTrue(profile(system).isNeedChangePassword()); // 100 days old, 90 allowed
		// The count is the days allowed minus the days since the last change: 90 − 100 = −10.
		assertEquals(-10, profile(system).getDayCountChangePassword());
		// Each row is old, new, repeat, and every row must be refused. The rows are: empty new,
		// empty repeat, empty old, new equal to old except for case, five characters, twenty-one
		// characters, a double quote in the new password, a double quote in the old one, and a
		// repeat that differs.
		String[][] refused = {{"petrova_db1", "", "x12345"}, {"petrova_db1", "x12345", ""}, {"", "x12345", "x12345"},
				{"petrova_db1", "PETROVA_DB1", "PETROVA_DB1"}, {"petrova_db1", "x1234", "x1234"},
				{"petrova_db1", "x12345678901234567890", "x12345678901234567890"},
				{"petrova_db1", "x12\"345", "x12\"345"}, {"petrova\"db1", "x12345", "x12345"}, {"petrova_db1", "x12345", "x12346"}};
		for (String[] c : refused) {
			system.getAccess().setPassword(c[0]);
			system.getAccess().setChangePasswordNew(c[1]);
			system.getAccess().setChangePasswordNewRepeate(c[2]);
			assertFalse(system.getUserManager().changePassword(), String.join(" / ", c));
		}
		int mails = mail.getReceivedMessages().length;
		// A wrong old password passes the local checks, so the refusal comes from the server with
		// the error prefix. The entered password stays as typed, no mail is sent, and the database
		// and domain passwords are unchanged.
		system.getAccess().setPassword("petrova_wrong");
		system.getAccess().setChangePasswordNew("petrova_new2");
		system.getAccess().setChangePasswordNewRepeate("petrova_new2");
		assertFalse(system.getUserManager().changePassword());
		assertTrue(messages(system.getUserManager().getMessages()).get(0).startsWith("Ошибка при изменении пароля: "));
		assertEquals("petrova_wrong", system.getAccess().getPassword());
		assertEquals(mails, mail.getReceivedMessages().length);
		assertTrue(connects("PRIMARY", "PETROVA", "petrova_db1"));
		assertEquals("petrova_dom1", domainPassword("main.corp.example", "m.petrova"));
	}

	@Test
	void failedDomainChangeRollsTheDatabasePasswordBack() throws Exception {
		UserSystem system = signIn("SIDOROV", "sidorov_db1", "89261112233");
		int mails = mail.getReceivedMessages().length;
		try {
			system.getAccess().setChangePasswordNew("sidorov_new2");
			system.getAccess().setChangePasswordNewRepeate("sidorov_new2");
			// For this account the domain step fails. The message names the MAIN domain first,
			// both databases still accept the old password, the new one is refused, and no notice
			// is mailed.
			assertFalse(system.getUserManager().changePassword());
			assertTrue(connects("PRIMARY", "SIDOROV", "sidorov_db1"));
			assertFalse(connects("PRIMARY", "SIDOROV", "sidorov_new2"));
			assertTrue(connects("RESOLIFE", "SIDOROV", "sidorov_db1"));
			assertTrue(messages(system.getUserManager().getMessages()).get(0).startsWith("Ошибка при изменении пароля в домене: \nMAIN: "));
			assertEquals("sidorov_db1", system.getAccess().getPassword());
			assertEquals(mails, mail.getReceivedMessages().length);
		} finally {
			// restore runs whatever the outcome, so later sign-ins with the sample password still
			// work.
			restore("SIDOROV", "sidorov_db1", "p.sidorov", "sidorov_dom1");
		}
	}
}
