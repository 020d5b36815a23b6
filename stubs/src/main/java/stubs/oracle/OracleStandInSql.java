// Stand-in for the Oracle database (not the real thing): the few rewrites of the project's Oracle
// SQL that H2 cannot run as it is. Everything else goes to H2 unchanged.
package stubs.oracle;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleStandInSql {

	/** A PL/SQL call: routine name, its argument texts, and whether the first ? is the result. */
	public static class Call {
		public final String text;
		public final String routine;
		public final boolean hasReturn;
		public final List<String> args = new ArrayList<>();

		Call(String aText, String aRoutine, boolean aHasReturn, String aArgs) {
			text = aText;
			routine = aRoutine;
			hasReturn = aHasReturn;
			if (aArgs != null && !aArgs.trim().isEmpty()) {
				for (String arg : aArgs.split(",")) {
					args.add(arg.trim());
				}
			}
		}
	}

	private static final Pattern BEGIN_CALL = Pattern.compile(
			"(?is)^\\s*begin\\s+([\\w.$]+)\\s*(?:\\((.*)\\))?\\s*;\\s*end\\s*;?\\s*$");
	private static final Pattern ESCAPE_CALL = Pattern.compile(
			"(?is)^\\s*\\{\\s*(\\?\\s*=\\s*)?call\\s+([\\w.$]+)\\s*(?:\\((.*)\\))?\\s*\\}\\s*$");
	private static final Pattern ALTER_USER = Pattern.compile(
			"(?is)^\\s*alter\\s+user\\s+(\\w+)\\s+identified\\s+by\\s+\"([^\"]*)\"(?:\\s+replace\\s+\"([^\"]*)\")?\\s*$");
	private static final Pattern TABLE_CAST = Pattern.compile(
			"(?is)\\btable\\s*\\(\\s*cast\\s*\\(\\s*([\\w.$]+\\s*\\([^()]*\\))\\s+as\\s+[\\w.$]+\\s*\\)\\s*\\)");
	private static final Pattern TABLE_NAME = Pattern.compile("(?is)\\btable\\s*\\(\\s*([\\w.$]+)\\s*\\)");

	public static Call parseCall(String aSql) {
		Matcher m = BEGIN_CALL.matcher(aSql);
		if (m.matches()) {
			return new Call(aSql, m.group(1), false, m.group(2));
		}
		m = ESCAPE_CALL.matcher(aSql);
		if (m.matches()) {
			return new Call(aSql, m.group(2), m.group(1) != null, m.group(3));
		}
		return null;
	}

	public static String rewrite(String aSql, Connection aConn, String aH2Url) throws SQLException {
		Matcher m = ALTER_USER.matcher(aSql);
		if (m.matches()) {
			if (m.group(3) != null) {
				checkPassword(aH2Url, m.group(1), m.group(3));
			}
			return "ALTER USER " + m.group(1) + " SET PASSWORD '" + m.group(2).replace("'", "''") + "'";
		}
		String text = aSql.replaceAll("\\s+", " ").toLowerCase();
		// Such queries are recognized by one fragment and swapped whole for a fixed H2 text, so
		// edits elsewhere in the original query (its columns, filters or binds) change nothing
		// here, while Oracle runs the text as sent.
		if (text.contains("aa.agent(+) = p.partner")) {
			return USER_INFO;
		}
		if (text.contains("aa.agent(+) = a.partner")) {
			return PROFILE;
		}
		// The CONNECT BY queries become WITH RECURSIVE texts that stop at 20 levels, where
		// Oracle's CONNECT BY follows the tree to its end.
		if (text.contains("connect by prior parent_profile = profileid")) {
			if (text.contains("adm.adm$module_profiles")) {
				return MODULES;
			}
			if (text.contains("adm.adm$profile_details")) {
				return MODULE_RULES;
			}
		}
		String sql = TABLE_CAST.matcher(aSql).replaceAll("$1");
		// TABLE(CAST(f(...) AS t)) becomes f(...) and TABLE(x) becomes x(), so the collection type
		// is dropped and x must be a routine, unlike Oracle, where TABLE also takes a collection
		// value.
		return TABLE_NAME.matcher(sql).replaceAll("$1()");
	}

	/** Oracle's REPLACE clause: the old password must be the user's current one. */
	private static void checkPassword(String aH2Url, String aUser, String aPassword) throws SQLException {
		Properties info = new Properties();
		info.setProperty("user", aUser);
		info.setProperty("password", aPassword);
		try (Connection conn = new org.h2.Driver().connect(aH2Url, info)) {
			conn.getAutoCommit();
		} catch (SQLException e) {
			// Any failed sign-in becomes ORA-28008 here, including one for a user H2 does not
			// know, where Oracle reports a missing user with ORA-01918.
			throw new SQLException("ORA-28008: invalid old password", "28008", e);
		}
	}

	// Closure of the profile tree: every profile (st) with itself at lvl 1 and its ancestors above.
	private static final String PROFILE_TREE = ""
			+ "pc(st, lvl, profileid, parent_profile) as ( \n"
			+ "  select profileid, 1, profileid, parent_profile from adm.adm$profiles \n"
			+ "  union all \n"
			+ "  select pc.st, pc.lvl + 1, p.profileid, p.parent_profile \n"
			+ "    from pc, adm.adm$profiles p \n"
			+ "    where p.profileid = pc.parent_profile and pc.lvl < 20) \n";

	/** EmployeeManager.initUserInfo, with LEFT JOIN for (+). */
	static final String USER_INFO = ""
			+ "select p.*, \n"
			+ "       nvl((select replace(pp.code_city || pp.phone_main, '-', '') \n"
			+ "              from i3.partner_phones pp \n"
			+ "              where pp.partner = p.partner and pp.type_phone = 'CELL' \n"
			+ "                and pp.ifcon = 'Д' and pp.deleted = 'Н' and rownum < 2), \n"
			+ "           (select replace(pp.code_city || pp.phone_main, '-', '') \n"
			+ "              from i3.partner_phones pp \n"
			+ "              where pp.partner = p.partner and pp.type_phone = 'CELL' and rownum < 2)) as cellphone, \n"
			+ "       a.userid as userid_db, \n"
			+ "       a.domain_userid as userid_domain, \n"
			+ "       nvl(aa.agent, -1) as is_agent \n"
			+ "  from i3.partners p \n"
			+ "  join adm.adm$users a on p.partner = a.partner \n"
			+ "  left join i3.agents aa on aa.agent = p.partner \n"
			+ "  where ((upper(a.domain_userid) = trim(upper(?))) or (upper(a.userid) = trim(upper(?)))) \n"
			+ "    and a.is_use = 'Д' \n"
			+ "    and rownum <= 1";

	private static String profileDetail(String aName) {
		return "(select d.profile_value \n"
				+ "  from adm.adm$profile_details d, pc \n"
				+ "  where pc.st = (select uc.profileid from uc \n"
				+ "                   where upper(uc.st) = trim(upper(?)) and uc.profileid is not null \n"
				+ "                   order by uc.lvl fetch first 1 row only) \n"
				+ "    and d.profileid = pc.profileid and d.name in ('" + aName + "') and d.is_public = 'Д' \n"
				+ "  order by pc.lvl fetch first 1 row only)";
	}

	/** EmployeeProfileHandler.fillProfile, with LEFT JOIN for (+) and WITH RECURSIVE for CONNECT BY. */
	static final String PROFILE = ""
			+ "with recursive uc(st, lvl, groupid, profileid) as ( \n"
			+ "  select userid, 1, groupid, profileid from adm.adm$users \n"
			+ "  union all \n"
			+ "  select uc.st, uc.lvl + 1, u.groupid, u.profileid \n"
			+ "    from uc, adm.adm$users u \n"
			+ "    where u.userid = uc.groupid and uc.lvl < 20), \n"
			+ PROFILE_TREE
			+ "select nvl(a.profileid, (select u1.profileid from adm.adm$users u1 \n"
			+ "                          where u1.userid = (select groupid from adm.adm$users u \n"
			+ "                                              where upper(u.userid) = trim(upper(a.userid))))) as profileid, \n"
			+ "       nvl(aa.agent, -1) as is_agent, \n"
			+ "       nvl(" + profileDetail("CONNECT") + ", 'UNKNOWN') as profile_value, \n"
			+ "       nvl(" + profileDetail("AGENT") + ", '-1') as profile_agent, \n"
			+ "       i3.f_get_agent_category(a.partner, sysdate) category \n"
			+ "  from adm.adm$users a \n"
			+ "  cross join i3.partners p \n"
			+ "  left join i3.agents aa on aa.agent = a.partner \n"
			+ "  where 1=1 \n"
			+ "    and upper(a.userid) = trim(upper(?)) \n"
			+ "    and a.is_use = 'Д' \n"
			+ "    and rownum <= 1";

	// (H2 hangs when a derived table over a recursive CTE is joined with more tables, so the
	// joins are LEFT JOINs inside, and their conditions filter outside.)

	/** EmployeeProfileHandler.fillModules, the modules: the nearest profile decides per module. */
	static final String MODULES = ""
			+ "with recursive " + PROFILE_TREE
			+ "select u.lvl, u.profileid, u.moduleid, u.is_public, u.NameM, u.NoteM, u.Module_Type \n"
			+ "  from (select pc.lvl, pc.profileid, mp.moduleid, mp.is_public, m.name NameM, m.note NoteM, \n"
			+ "               mg.module_type, m.is_use m_is_use, mg.is_use mg_is_use, \n"
			+ "               min(pc.lvl) over (partition by mp.moduleid) minlvl \n"
			+ "          from pc \n"
			+ "          join adm.adm$module_profiles mp on mp.profileid = pc.profileid \n"
			+ "          left join adm.adm$modules m on m.moduleid = mp.moduleid \n"
			+ "          left join adm.adm$module_groups mg on mg.module_groupid = m.module_groupid \n"
			+ "          where pc.st = ?) u \n"
			+ "  where u.lvl = u.minlvl and u.is_public = 'Д' and u.m_is_use = 'Д' and u.mg_is_use = 'Д' \n"
			+ "  order by u.moduleid";

	/** EmployeeProfileHandler.fillModules, the rules: the nearest profile decides per rule. */
	static final String MODULE_RULES = ""
			+ "with recursive " + PROFILE_TREE
			+ "select u.lvl, u.ruleid, u.moduleid, u.NameV, u.profile_value, u.name, u.note \n"
			+ "  from (select pc.lvl, pd.ruleid, pd.moduleid, pd.name NameV, pd.profile_value, m.name, m.note, \n"
			+ "               m.is_use m_is_use, mg.module_groupid mg_id, r.ruleid r_id, \n"
			+ "               min(pc.lvl) over (partition by pd.ruleid) minlvl \n"
			+ "          from pc \n"
			+ "          join adm.adm$profile_details pd on pd.profileid = pc.profileid \n"
			+ "          left join adm.adm$modules m on m.moduleid = pd.moduleid \n"
			+ "          left join adm.adm$module_groups mg on mg.module_groupid = m.module_groupid \n"
			+ "          left join adm.adm$rules r on r.ruleid = pd.ruleid \n"
			+ "          where pc.st = ?) u \n"
			+ "  where u.lvl = u.minlvl and u.m_is_use = 'Д' and u.mg_id is not null and u.r_id is not null \n"
			+ "  order by u.moduleid, u.namev";
}
