// Stand-in for the Oracle database's PL/SQL packages and functions (not the real thing), and for the
// domain sign-in and password services they reach: Java routines registered with CREATE ALIAS in
// schema.sql. Results come from the stand-in's tables and the call's values. A routine with OUT
// parameters returns one row whose columns fill them in order, the return value first.
package stubs.oracle;

import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;

import org.h2.tools.SimpleResultSet;

public class OracleStandInRoutines {

	/** The domain whose passwords webuser.domain_login checks. */
	public static final String MAIN_DOMAIN = "main.corp.example";
	public static final String SEPARATOR = "|";

	private static final SecureRandom random = new SecureRandom();

	private static ResultSet query(Connection aConn, String aSql, Object... aValues) throws SQLException {
		PreparedStatement stmt = aConn.prepareStatement(aSql);
		for (int i = 0; i < aValues.length; i++) {
			stmt.setObject(i + 1, aValues[i]);
		}
		return stmt.executeQuery();
	}

	private static Object value(Connection aConn, String aSql, Object... aValues) throws SQLException {
		try (ResultSet rs = query(aConn, aSql, aValues)) {
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	private static int update(Connection aConn, String aSql, Object... aValues) throws SQLException {
		try (PreparedStatement stmt = aConn.prepareStatement(aSql)) {
			for (int i = 0; i < aValues.length; i++) {
				stmt.setObject(i + 1, aValues[i]);
			}
			return stmt.executeUpdate();
		}
	}

	// webuser.domain_login(login, password): 1 when the MAIN domain knows this login and password
	public static int domainLogin(Connection aConn, String aLogin, String aPassword) throws SQLException {
		Object found = value(aConn, "select 1 from adm.standin_domain_users "
				+ "where domain_name = ? and upper(login) = upper(trim(?)) and password = ?",
				MAIN_DOMAIN, aLogin, aPassword);
		return found == null ? 0 : 1;
	}

	// ADM.PKG_LDAP.change_domain_user_pass(login, new password, domain, service login, service password)
	public static String changeDomainUserPass(Connection aConn, String aLogin, String aPassword, String aDomain,
			String aServiceLogin, String aServicePassword) throws SQLException {
		if (value(aConn, "select 1 from adm.standin_domain_users where domain_name = ? and login = ? and password = ?",
				aDomain, aServiceLogin, aServicePassword) == null) {
			return "Ошибка при подключении к домену";
		}
		if (aPassword == null || aPassword.isEmpty()) {
			return "Некорректный пароль";
		}
		int count = update(aConn, "update adm.standin_domain_users set password = ? "
				+ "where domain_name = ? and upper(login) = upper(?)", aPassword, aDomain, aLogin);
		return count > 0 ? "++Пароль изменен в домене " + aDomain : "Пользователь " + aLogin + " не найден в домене " + aDomain;
	}

	// i3.f_get_agent_category(partner, date): the agent's category while its contract runs
	public static Integer getAgentCategory(Connection aConn, Long aPartner, Timestamp aDate) throws SQLException {
		Object category = value(aConn, "select category from i3.agents "
				+ "where agent = ? and (end_date is null or end_date >= ?)", aPartner, aDate);
		return category == null ? null : ((Number) category).intValue();
	}

	// i3.f_get_ROS_balance(partner): the shop's balance
	public static double getRosBalance(Connection aConn, Long aPartner) throws SQLException {
		return ((Number) value(aConn, "select nvl(sum(amount), 0) from i3.ros_balances where partner = ?", aPartner))
				.doubleValue();
	}

	// i3.f_get_ROS_order(partner): Д when the shop has an open order
	public static String getRosOrder(Connection aConn, Long aPartner) throws SQLException {
		return value(aConn, "select 1 from i3.ros_orders where partner = ? and state = 'OPEN'", aPartner) == null
				? "Н" : "Д";
	}

	// i3.f_partner_list_access_sql(partner, list type, mode, OUT error, OUT values, OUT types,
	// OUT separator, OUT count) returns the SQL of the partner's agent list (the partner when an
	// agent, and its own agents) with named binds, and the binds' values and types.
	public static ResultSet partnerListAccessSql(Connection aConn, Long aPartner, String aType, Integer aMode)
			throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("SQL_TEXT", java.sql.Types.VARCHAR, 4000, 0);
		rs.addColumn("ERROR_TEXT", java.sql.Types.VARCHAR, 4000, 0);
		rs.addColumn("LIST_VALUE", java.sql.Types.VARCHAR, 4000, 0);
		rs.addColumn("LIST_TYPE", java.sql.Types.VARCHAR, 4000, 0);
		rs.addColumn("SEPARATOR", java.sql.Types.VARCHAR, 10, 0);
		rs.addColumn("BIND_COUNT", java.sql.Types.INTEGER, 10, 0);
		if (aConn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
			return rs;
		}
		String sql = "select a.agent from i3.agents a "
				+ "where (a.agent = :v_v_v_1 or a.parent_agent = :v_v_v_2) "
				+ "and (a.end_date is null or a.end_date >= :v_v_v_3)";
		String values = aPartner + SEPARATOR + aPartner + SEPARATOR + LocalDate.now();
		String types = "number" + SEPARATOR + "number" + SEPARATOR + "date";
		if ("POLICY_AGENT_CHOICE".equalsIgnoreCase(aType)) {
			sql += " and a.is_recipient = :v_v_v_4";
			values += SEPARATOR + "Д";
			types += SEPARATOR + "string";
		} else if (!"POLICY_OPEN".equalsIgnoreCase(aType)) {
			rs.addRow(null, "Неизвестный тип списка: " + aType, "", "", SEPARATOR, 0);
			return rs;
		}
		rs.addRow(sql, null, values, types, SEPARATOR, types.split("\\" + SEPARATOR).length);
		return rs;
	}

	// i3.pkg_wp_utils.get_pass_by_policy(difficulty level): a random numeric password, longer as
	// the level grows
	public static String getPassByPolicy(Connection aConn, Integer aLevel) {
		int length = 4 + 2 * (aLevel == null ? 1 : Math.max(aLevel, 0));
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < length; i++) {
			result.append(random.nextInt(10));
		}
		return result.toString();
	}

	// adm.check_broker_user(login, OUT status, OUT partner id, OUT e-mail, OUT name, OUT admin flag)
	public static ResultSet checkBrokerUser(Connection aConn, String aLogin) throws SQLException {
		return query(aConn, "select nvl(max(b.status), 'ERROR') status, max(b.partner) id, max(p.semail) email, "
				+ "max(p.name) name, max(b.is_admin) is_admin "
				+ "from adm.web_brokers b join i3.partners p on p.partner = b.partner "
				+ "where b.login = trim(?)", aLogin);
	}

	// ADM$PKG_RULESMODULES.GetUsers(login): the user's flags (used as a table)
	public static ResultSet getUsers(Connection aConn, String aLogin) throws SQLException {
		return query(aConn, "select userid, isenabledifflogins, isenablediffpsw, is_use isused "
				+ "from adm.adm$users where upper(userid) = upper(?)", aLogin);
	}

	// ADM$PKG_RULESMODULES.MustChangePSW(login, OUT days left, OUT must change Д/Н)
	public static ResultSet mustChangePsw(Connection aConn, String aLogin) throws SQLException {
		String days = "(p.pswdaysexpired - nvl(datediff(day, u.pswchangedate, current_date), p.pswdaysexpired))";
		return query(aConn, "select " + days + " ndays, case when " + days + " > 0 then 'Н' else 'Д' end need_change "
				+ "from adm.adm$users u, adm.adm$params p where upper(u.userid) = upper(?)", aLogin);
	}

	// ADM$PKG_RULESMODULES.WritePSWChangeDate(login, OUT rows written)
	public static int writePswChangeDate(Connection aConn, String aLogin) throws SQLException {
		return update(aConn, "update adm.adm$users set pswchangedate = current_date where upper(userid) = upper(?)",
				aLogin);
	}

	// ADM$PKG_RULESMODULES.GetProfileLocked(login): Д when the user's (or its group's) profile is locked
	public static String getProfileLocked(Connection aConn, String aLogin) throws SQLException {
		Object locked = value(aConn, "select pr.is_locked from adm.adm$users u, adm.adm$profiles pr "
				+ "where upper(u.userid) = upper(?) and pr.profileid = nvl(u.profileid, "
				+ "(select g.profileid from adm.adm$users g where g.userid = u.groupid))", aLogin);
		return locked == null ? "Н" : (String) locked;
	}

	// ADM$PKG_USERDEPARTMENTS.GetADMParams: the global settings (used as a table)
	public static ResultSet getAdmParams(Connection aConn) throws SQLException {
		return query(aConn, "select * from adm.adm$params");
	}

	// ADM$PKG_USERDEPARTMENTS.GetMailDomain(mail login): the mail domain of the mailbox, or null
	public static String getMailDomain(Connection aConn, String aLogin) throws SQLException {
		return (String) value(aConn, "select mail_domain from adm.standin_mail_users where upper(login) = upper(?)",
				aLogin);
	}

	// ADM$PKG_USERDEPARTMENTS.ModifyLDAPUser(mail login, new password, -, -, mail domain): OK or the error
	public static String modifyLdapUser(Connection aConn, String aLogin, String aPassword, String aArg3, String aArg4,
			String aDomain) throws SQLException {
		if (aPassword == null || aPassword.isEmpty()) {
			return "Некорректный пароль";
		}
		int count = update(aConn, "update adm.standin_mail_users set password = ? "
				+ "where upper(login) = upper(?) and mail_domain = ?", aPassword, aLogin, aDomain);
		return count > 0 ? "OK" : "Почтовый ящик " + aLogin + " не найден в домене " + aDomain;
	}

	// ADM$PKG_USERDEPARTMENTS.WriteMailError(message)
	public static void writeMailError(Connection aConn, String aMessage) throws SQLException {
		update(aConn, "insert into adm.standin_mail_errors(userid, message) values (user, ?)", aMessage);
	}
}
