/*
 * Profile data for one user: agent and module lists supplied at construction, plus per-profile and
 * global account flags, password settings and agent category fields. Both lists are kept by
 * reference and returned as they are, so the handler's add and remove methods edit them directly.
 * The remaining fields are plain values with defaults set here and changed only through setters.
 */
package ru.alsano.wp.admin.models;

import java.util.List;

import ru.alsano.wp.admin.base.UserProfile;
import ru.alsano.wp.common.models.partner.Agent;

public class UserProfileReso extends UserProfile {

	private List<Agent> agents;
	private List<UserModule> modules;
	private String id;
	private String userAccess;
	/**
	 * Per-profile flags pair with the Global fields below; this class never combines them, so it
	 * decides no precedence.
	 */
	private boolean enableDiffLogins = true;
	private boolean enableDiffPassword = false;
	private boolean profileLocked = false;
	/**
	 * Starts at -1 until a setter stores a value; nothing in this class reads or interprets it.
	 */
	private int dayCountChangePassword = -1;
	private boolean createDomainUserGlobal = false;
	private boolean createMailUserGlobal = false;
	private boolean enableDiffLoginsGlobal = true;
	private int pswDaysExpiredGlobal = 180;
	private int categoryAgent;
	/**
	 * Kept as a string defaulting to "-1", unlike categoryAgent, which is an int starting at 0.
	 */
	private String profileAgent = "-1";
	private boolean needChangePassword=false;

	/**
	 * Stores the given lists themselves; they must be non-null and accept add and remove, or the
	 * handler's edit methods fail.
	 */
	public UserProfileReso(List<Agent> agents, List<UserModule> modules) {
		this.agents = agents;
		this.modules = modules;
	}

  public boolean isNeedChangePassword() {
    return needChangePassword;
  }
  public void setNeedChangePassword(boolean needChangePassword) {
    this.needChangePassword = needChangePassword;
  }
  
  public List<Agent> getAgents() {
		return agents;
	}

	public List<UserModule> getModules() {
		return modules;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserAccess() {
		return userAccess;
	}

	public void setUserAccess(String userAccess) {
		this.userAccess = userAccess;
	}

	public boolean isEnableDiffLogins() {
		return enableDiffLogins;
	}

	public void setEnableDiffLogins(boolean enableDiffLogins) {
		this.enableDiffLogins = enableDiffLogins;
	}

	public boolean isEnableDiffPassword() {
		return enableDiffPassword;
	}

	public void setEnableDiffPassword(boolean enableDiffPassword) {
		this.enableDiffPassword = enableDiffPassword;
	}

	public boolean isProfileLocked() {
		return profileLocked;
	}

	public void setProfileLocked(boolean profileLocked) {
		this.profileLocked = profileLocked;
	}

	public int getDayCountChangePassword() {
		return dayCountChangePassword;
	}

	public void setDayCountChangePassword(int dayCountChangePassword) {
		this.dayCountChangePassword = dayCountChangePassword;
	}

	public boolean isCreateDomainUserGlobal() {
		return createDomainUserGlobal;
	}

	public void setCreateDomainUserGlobal(boolean createDomainUserGlobal) {
		this.createDomainUserGlobal = createDomainUserGlobal;
	}

	public boolean isCreateMailUserGlobal() {
		return createMailUserGlobal;
	}

	public void setCreateMailUserGlobal(boolean createMailUserGlobal) {
		this.createMailUserGlobal = createMailUserGlobal;
	}

	public boolean isEnableDiffLoginsGlobal() {
		return enableDiffLoginsGlobal;
	}

	public void setEnableDiffLoginsGlobal(boolean enableDiffLoginsGlobal) {
		this.enableDiffLoginsGlobal = enableDiffLoginsGlobal;
	}

	public int getPswDaysExpiredGlobal() {
		return pswDaysExpiredGlobal;
	}

	public void setPswDaysExpiredGlobal(int pswDaysExpiredGlobal) {
		this.pswDaysExpiredGlobal = pswDaysExpiredGlobal;
	}

	public int getCategoryAgent() {
		return categoryAgent;
	}

	public void setCategoryAgent(int categoryAgent) {
		this.categoryAgent = categoryAgent;
	}

	public String getProfileAgent() {
		return profileAgent;
	}

	public void setProfileAgent(String profileAgent) {
		this.profileAgent = profileAgent;
	}

}
