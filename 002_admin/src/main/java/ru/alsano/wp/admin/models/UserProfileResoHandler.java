/*
 * Base for loading a profile and editing its modules, rules and agents. initProfile runs
 * fillProfile, fillModules and fillAgents in that order; all three are empty here, so subclasses
 * must supply the loading. The lookup methods scan their list from the start and return the first
 * match, or null or false when none matches. getAgents calls a database function that builds an
 * agent-list query, turns its named markers into positional ones and binds the returned values by
 * type. It runs that query, then either appends new agents to the profile or marks agents already
 * there as recipients.
 */
package ru.alsano.wp.admin.models;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Types;
import java.util.regex.Pattern;

import javax.sql.rowset.WebRowSet;

import ru.alsano.wp.admin.base.UserFactory;
import ru.alsano.wp.admin.base.UserManager;
import ru.alsano.wp.admin.base.UserProfileHandler;
import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.common.models.partner.Agent;
import ru.alsano.wp.srv.db.ResoDatabaseInvoke;
import ru.alsano.wp.srv.db.models.StmtParam;
import ru.alsano.wp.srv.db.models.StmtParamList;

public abstract class UserProfileResoHandler extends UserProfileHandler {

	@Override
	public void initProfile(UserManager aManager) throws Exception {

		fillProfile(aManager);

		fillModules(aManager);

		fillAgents(aManager);
	}

	public void addModule(UserProfileReso aProfile, UserModule aModule) {
		aProfile.getModules().add(aModule);
	}

	/**
	 * Removes by list position, not by module id; an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public void removeModule(UserProfileReso aProfile, int index) {
		aProfile.getModules().remove(index);
	}

	public boolean hasModule(UserProfileReso aProfile, int aModuleID) {
		boolean result = false;
		for (UserModule module : aProfile.getModules()) {
			if (module.getId() == aModuleID) {
				result = true;
				break;
			}
		}
		return result;
	}

	public UserModule getModule(UserProfileReso aProfile, int aModuleID) {
		UserModule result = null;
		for (UserModule module : aProfile.getModules()) {
			if (module.getId() == aModuleID) {
				result = module;
				break;
			}
		}
		return result;
	}

	/**
	 * Matches ids as strings ignoring case and returns null when no agent matches, so callers must
	 * check the result.
	 */
	public Agent getAgent(UserProfileReso aProfile, String aAgentID) {
		Agent result = null;
		for (Agent agent : aProfile.getAgents()) {
			if (agent.getIdStr().equalsIgnoreCase(aAgentID)) {
				result = agent;
				break;
			}
		}
		return result;
	}

	public void addModuleRule(UserModule aModule, UserModuleRule aRule) {
		aModule.getRules().add(aRule);
	}

	public void addAgent(UserProfileReso aProfile, Agent aAgent) {
		aProfile.getAgents().add(aAgent);
	}

	public void removeModuleRule(UserModule aModule, int aIndex) {
		aModule.getRules().remove(aIndex);
	}

	/**
	 * Both overloads return the first rule matching by id or, in the second, by name ignoring
	 * case; null when none matches.
	 */
	public UserModuleRule getModuleRule(UserModule aModule, int aRuleID) {
		UserModuleRule result = null;
		for (UserModuleRule rule : aModule.getRules()) {
			if (rule.getId() == aRuleID) {
				result = rule;
				break;
			}
		}
		return result;
	}

	public UserModuleRule getModuleRule(UserModule aModule, String aName) {
		UserModuleRule result = null;
		for (UserModuleRule rule : aModule.getRules()) {
			if (rule.getName().equalsIgnoreCase(aName)) {
				result = rule;
				break;
			}
		}
		return result;
	}

	protected void fillProfile(UserManager aManager) throws Exception {
	};

	protected void fillModules(UserManager aManager) throws SQLException {
	};

	protected void fillAgents(UserManager aManager) throws SQLException {
	};

	/**
	 * Needs the RESO_USER profile to exist in the manager, since the cast and the later agent list
	 * edits use it.
	 */
	protected void getAgents(UserManager aManager, final String aPartnerID,
			final AdminTypeConsts.TUserAgentListType aType) throws SQLException {
		final UserFactory factory = aManager.getFactory();

		UserProfileReso profile = (UserProfileReso) (aManager
				.getProfile(AdminTypeConsts.TUserProfileType.RESO_USER));

		StmtParamList paramList = new StmtParamList();
		paramList.add(new StmtParam(Types.VARCHAR, true));
		// Long.valueOf throws NumberFormatException if aPartnerID is not a whole number.
		paramList.add(new StmtParam(Types.BIGINT, Long.valueOf(aPartnerID)));
		paramList.add(new StmtParam(Types.VARCHAR, aType.name()));
		paramList.add(new StmtParam(Types.INTEGER, Integer.valueOf(1)));
		paramList.add(new StmtParam(Types.VARCHAR, true));
		paramList.add(new StmtParam(Types.VARCHAR, true));
		paramList.add(new StmtParam(Types.VARCHAR, true));
		paramList.add(new StmtParam(Types.VARCHAR, true));
		paramList.add(new StmtParam(Types.INTEGER, true));
		paramList = getResobj_EjbDatabaseInteraction()
				.callableStatementExecute(
						"{ ? = call i3.f_partner_list_access_sql(?,?,?,?,?,?,?,?) }",
						paramList);

		// Parameters built with true are the ones read back: 0 holds the query text, and 5, 6 and
		// 7 the bind values, their type tags and the separator.
		String sql = paramList.get(0).getString();
		// the returned query uses named bind variables; turn them into positional ones
		sql = sql.replaceAll(":v_v_v_[0-9]+", "?");
		String outListValue = paramList.get(5).getString();
		String outListType = paramList.get(6).getString();
		String outSeparator = paramList.get(7).getString();
		// Pattern.quote makes the separator literal; with separator "|", values "12|abc" and types
		// "number|string" split into two pairs.
		String[] arr = outListValue.split(Pattern.quote(outSeparator));
		String[] types = outListType.split(Pattern.quote(outSeparator));
		// Wraps the returned query so each agent id joins its partner row for the name and the
		// agents table for end_date, sorted by name.
		String partnerSQL = "select subQuery.agent,  p.name,  (select ag.end_date from i3.agents ag where ag.agent = p.partner) end_date  from ( "
				+ sql
				+ " ) subQuery, i3.partners p  where p.partner = subquery.agent order by p.name asc";
		// Reuses the list for the second query; the i-th value becomes the i-th ?, so this relies
		// on values arriving in marker order.
		paramList.clear();
		for (int i = 1; i <= arr.length; i++) {
			// number becomes a Long and string stays text; date uses java.sql.Date.valueOf, which
			// needs yyyy-mm-dd text. A tag matching none of the three adds nothing for that value.
			if (types[i - 1].equalsIgnoreCase("number")) {
				paramList.add(new StmtParam(Types.BIGINT, Long
						.valueOf(arr[i - 1])));
			}
			if (types[i - 1].equalsIgnoreCase("string")) {
				paramList
						.add(new StmtParam(Types.VARCHAR, String
								.valueOf(arr[i - 1])));
			}
			if (types[i - 1].equalsIgnoreCase("date")) {
				paramList
						.add(new StmtParam(Types.DATE, Date.valueOf(arr[i - 1])));
			}
		}
		String resStr = getResobj_EjbDatabaseInteraction()
				.prepareStatementExecuteQuery(partnerSQL, paramList);
		WebRowSet rs = ResoDatabaseInvoke.decodeWebRowSet(resStr);
		// This branch only flags agents that are already in the profile list, so the full agent
		// list must be loaded before this call.
		if (aType == AdminTypeConsts.TUserAgentListType.POLICY_AGENT_CHOICE) {
			while (rs.next()) {
				getAgent(profile, rs.getString("agent")).setRecipient(true);
			}
		} else {
			// Every other list type builds a new agent per row and appends it, so running the load
			// twice leaves each agent in the list twice.
			while (rs.next()) {
				Agent agent = factory.createAgent();
				agent.setId(rs.getString("agent"));
				agent.setName(rs.getString("name"));
				agent.setContractDateTo(rs.getDate("end_date"));
				addAgent(profile, agent);
			}
		}
		rs.close();
	}
}
