package ru.alsano.wp.admin;

import java.net.ServerSocket;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.rowset.WebRowSet;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import ru.alsano.wp.admin.consts.AdminTypeConsts.TUserType;
import ru.alsano.wp.common.message.UserMessageSystem;
import ru.alsano.wp.common.message.base.UserMessage;
import ru.alsano.wp.srv.ResoRemoteObject;
import ru.alsano.wp.srv.db.ResoDatabaseInvoke;
import ru.alsano.wp.srv.db.models.StmtParam;
import ru.alsano.wp.srv.db.models.StmtParamList;
import stubs.weblogic.WebLogicStandIn;

/** The host's part for the tests: the stand-in started, a UserSystem as the web container makes it, and what the phone, the database and the mailbox show. */
public final class AdminTestSupport {

	private AdminTestSupport() {
	}

	public static UserSystem userSystem(TUserType aType) throws Exception {
		WebLogicStandIn.start();
		return WebLogicStandIn.postConstruct(new UserSystem(aType, new UserMessageSystem()));
	}

	/** Runs a statement on the primary database through the EJB; String values bind as VARCHAR, others as BIGINT. */
	public static WebRowSet query(String aSql, Object... aValues) throws Exception {
		return ResoDatabaseInvoke.decodeWebRowSet(new ResoRemoteObject().getResobj_EjbDatabaseInteraction()
				.prepareStatementExecuteQuery(aSql, params(aValues)));
	}

	public static void execute(String aSql, Object... aValues) throws Exception {
		new ResoRemoteObject().getResobj_EjbDatabaseInteraction().prepareStatementExecute(aSql, params(aValues));
	}

	private static StmtParamList params(Object... aValues) {
		StmtParamList list = new StmtParamList();
		for (Object value : aValues) {
			list.add(value instanceof String ? new StmtParam(Types.VARCHAR, value) : new StmtParam(Types.BIGINT, value));
		}
		return list;
	}

	/** The number of SMS queued for the phone. */
	public static int smsCount(String aPhone) throws Exception {
		WebRowSet rs = query("select count(*) from i3.sms_turn where sphone = ?", aPhone);
		rs.next();
		return rs.getInt(1);
	}

	/** The one-time code of the newest SMS queued for the phone, as the phone shows it. */
	public static String lastCode(String aPhone) throws Exception {
		WebRowSet rs = query("select smessage from i3.sms_turn where sphone = ? order by id desc", aPhone);
		if (!rs.next()) {
			throw new AssertionError("no SMS for " + aPhone);
		}
		Matcher m = Pattern.compile("Parol dlya vhoda: (\\w+)").matcher(rs.getString(1));
		m.find();
		return m.group(1);
	}

	/** The texts of the messages the user is shown. */
	@SuppressWarnings("unchecked")
	public static List<String> messages(UserMessageSystem aSystem) {
		List<String> result = new ArrayList<String>();
		for (UserMessage message : (List<UserMessage>) aSystem.getData().getMessages()) {
			result.add(message.getContent());
		}
		return result;
	}

	/** GreenMail on a free loopback port, with the mail.smtp settings pointing at it. */
	public static GreenMail startMail() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.start();
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(port));
		return mail;
	}
}
