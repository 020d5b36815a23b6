/*
 * Loads an employee's RESO_USER profile from the admin schema of an Oracle database; each query
 * goes through getResobj_EjbDatabaseInteraction and comes back as a string that
 * ResoDatabaseInvoke.decodeWebRowSet turns into a result set. fillProfile resolves the profile id,
 * access value, agent and category by the database login, then reads account flags, global
 * parameters, password expiry and the lock state. fillModules walks the profile's parent chain for
 * modules and their rules, and fillAgents loads agent lists. Both read values that fillProfile
 * writes into the shared profile, its id and profile agent, so they give useful results only after
 * it.
 */
package ru.alsano.wp.admin.users.employee;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.rowset.WebRowSet;

import ru.alsano.wp.admin.base.User;
import ru.alsano.wp.admin.base.UserManager;
import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.admin.models.UserModule;
import ru.alsano.wp.admin.models.UserModuleRule;
import ru.alsano.wp.admin.models.UserProfileReso;
import ru.alsano.wp.admin.models.UserProfileResoHandler;
import ru.alsano.wp.common.models.partner.Partner;
import ru.alsano.wp.srv.db.ResoDatabaseInvoke;
import ru.alsano.wp.srv.db.models.StmtParam;
import ru.alsano.wp.srv.db.models.StmtParamList;
import ru.alsano.wp.srv.utils.ResoSrvUtils;

public class EmployeeProfileHandler extends UserProfileResoHandler {

    /**
     * Fills the profile's modules first and then attaches rules to them, so the second loop can
     * find each rule's module. Both queries start at profileReso.getId() and climb parent_profile;
     * where a module or rule appears at several levels, only the lowest level, the one nearest the
     * user's own profile, counts.
     */
    protected void fillModules(UserManager aManager) throws SQLException {

        UserProfileReso profileReso = (UserProfileReso)aManager.getProfile(AdminTypeConsts.TUserProfileType.RESO_USER);

        StmtParamList paramList = new StmtParamList();

        String Sql;
        String resultStr;
        // заполняем список модулей
        paramList.clear();
        paramList.add(new StmtParam(Types.VARCHAR, profileReso.getId()));
        // lvl is 1 for the starting profile, 2 for its parent and so on; usmod holds every module
        // link of every level.
        Sql = "with usmod as ( " +
                "  select lvl, p.profileid, mp.moduleid, mp.is_public " +
                "    from (select level lvl,p.profileid" +
                "            from adm.adm$profiles p" +
                "            connect by prior parent_profile = profileid" +
                "            start with profileid = ? " +
                ") p, "+
                "         adm.adm$module_profiles mp " +
                "    where mp.profileid = p.profileid " +
                ") "
                ;
        // A module is kept only if its nearest link is public and both it and its group have
        // is_use 'Д'. Example: module 7 linked at lvl 1 without the public flag and at lvl 2 with
        // it gives umin.lvl 1, so the row fails the is_public test and the child hides what the
        // parent published.
        Sql += "select u.*, m.name NameM, m.note NoteM, mg.Module_Type  " +
                "  from usmod u, " +
                "       (select min(lvl) lvl, moduleid " +
                "          from usmod group by moduleid) umin, " +
                "       adm.adm$modules m," +
                "       adm.adm$module_groups mg" +
                "  where u.moduleid = umin.moduleid " +
                "    and u.lvl = umin.lvl " +
                "    and u.is_public = 'Д'" +
                "    and m.moduleid = u.moduleid " +
                "    and mg.module_groupid = m.module_groupid " +
                "    and M.Is_Use = 'Д' " +
                "    AND mg.Is_Use = 'Д' " +
                "  order by m.moduleid"
                ;
        resultStr = getResobj_EjbDatabaseInteraction().prepareStatementExecuteQuery(Sql, paramList);
        ResultSet rs = ResoDatabaseInvoke.decodeWebRowSet(resultStr);
        while (rs.next()) {
            // Rows arrive ordered by moduleid, and each becomes a new module from the manager's
            // factory added to the profile.
            UserModule mod = aManager.getFactory().createModule();
            mod.setId(rs.getString("moduleid"));
            mod.setName(rs.getString("namem"));
            mod.setDescription(rs.getString("notem"));
            addModule(profileReso, mod);
        }
        rs.close();

        // заполняем список параметров модулей
        paramList.clear();
        paramList.add(new StmtParam(Types.VARCHAR, profileReso.getId()));
        // Same ancestry walk as usmod, but over profile_details, which give each rule its module,
        // name and per-profile value.
        Sql = "with usrule as ( " +
                "  select /*+ INLINE*/ p.lvl, pd.ruleid, pd.moduleid, pd.name NameV, pd.profile_value " +
                "    from (select level lvl,p.profileid" +
                "            from adm.adm$profiles p" +
                "            connect by prior parent_profile = profileid" +
                "            start with profileid = ? " +
                ") p, " +
                "         adm.adm$profile_details pd " +
                "    where pd.profileid = p.profileid)" +
                " "
                ;
        // Here the nearest level wins per ruleid, so a child's profile_value overrides the
        // parent's; module publicity is not tested, only the module's is_use.
        Sql += "select u.*, m.name, m.note " +
                "  from usrule u, " +
                "       (select min(lvl) lvl, ruleid " +
                "          from usrule " +
                "          group by ruleid) umin, " +
                "       adm.adm$modules m," +
                "       adm.adm$module_groups mg," +
                "       adm.adm$rules r " +
                "  where u.ruleid = umin.ruleid " +
                "    and u.lvl = umin.lvl" +
                "    and m.moduleid = u.moduleid " +
                "    and r.ruleid = u.ruleid " +
                "    and mg.module_groupid = m.module_groupid" +
                "    and m.is_use = 'Д'" +
                "  order by m.moduleid, namev"
                ;
        resultStr = getResobj_EjbDatabaseInteraction().prepareStatementExecuteQuery(Sql, paramList);
        rs = ResoDatabaseInvoke.decodeWebRowSet(resultStr);
        while (rs.next()) {
            UserModuleRule modRule = aManager.getFactory().createModuleRule();
            modRule.setModuleID(rs.getInt("moduleid"));
            // moduleid and ruleid are read as ints; the rule id is then kept as its decimal
            // string.
            modRule.setId(String.valueOf(rs.getInt("ruleid")));
            modRule.setName(rs.getString("namev"));
            modRule.setValue(rs.getString("profile_value"));
            // A rule is attached only when getModule finds a non-empty module for its moduleid
            // among those the first loop added; otherwise the rule is dropped.
            UserModule module = getModule(profileReso, modRule.getModuleID());
            if (!ResoSrvUtils.isEmpty(module))
                addModuleRule(module, modRule);
        }
        rs.close();
    }

    /**
     * Takes the agent source from the profile's AGENT value when fillProfile found one, else from
     * the user's own partner, which is used only when the manager reports an agent and the partner
     * id is not -1. Either way the POLICY_OPEN list loads before POLICY_AGENT_CHOICE; if neither
     * source applies, no agents are loaded.
     */
    protected void fillAgents(UserManager aManager) throws SQLException {
        UserProfileReso profileReso = (UserProfileReso)aManager.getProfile(AdminTypeConsts.TUserProfileType.RESO_USER);
        User user = aManager.getUser();
        Partner partner = user.getPartner();
        // '-1' is the fallback fillProfile's query yields when the profile chain has no public
        // AGENT detail.
        if (!profileReso.getProfileAgent().equals("-1")) {
            getAgents(aManager, profileReso.getProfileAgent(), AdminTypeConsts.TUserAgentListType.POLICY_OPEN);
            getAgents(aManager, profileReso.getProfileAgent(), AdminTypeConsts.TUserAgentListType.POLICY_AGENT_CHOICE);
        } else {
            if (aManager.isAgent() && partner.getId() != -1L) {
                getAgents(aManager, partner.getIdStr(), AdminTypeConsts.TUserAgentListType.POLICY_OPEN);
                getAgents(aManager, partner.getIdStr(), AdminTypeConsts.TUserAgentListType.POLICY_AGENT_CHOICE);
            }
        }
    }

    /**
     * Runs five reads keyed by the database login: profile, account flags, global parameters,
     * password change and profile lock. Only the first decides whether the user exists; with no
     * row it throws before any later step. A blocked account raises SecurityException in the
     * second step, after the profile id, access and agent are already set, and skips the rest.
     */
    protected void fillProfile(UserManager aManager) throws Exception {

        UserProfileReso profileReso = (UserProfileReso)aManager.getProfile(AdminTypeConsts.TUserProfileType.RESO_USER);
        User user = aManager.getUser();
        StmtParamList paramList = new StmtParamList();

        String Sql;
        String resultStr;
        // юзверь
        paramList.add(new StmtParam(Types.VARCHAR, user.getLoginDataBase()));
        paramList.add(new StmtParam(Types.VARCHAR, user.getLoginDataBase()));
        paramList.add(new StmtParam(Types.VARCHAR, user.getLoginDataBase()));
        // The database login is trimmed and compared case-insensitively. A missing own profile falls
        // back to the group's; profile_value and profile_agent take the first public CONNECT or
        // AGENT detail, walking user to group and profile to parent, else UNKNOWN and -1.
        Sql = "select " +
                "-- ProfileID (Если пользователю не назначен профиль, используем профиль группы) \n" +
                "       nvl(a.profileid, (select u1.profileid  \n" +
                "                            from adm.adm$users u1  \n" +
                "                            where u1.userid = (  \n" +
                "                              select groupid  \n" +
                "                                from adm.adm$users u  \n" +
                "                                where upper(u.userid) = trim(upper(a.userid))))) as profileid, \n" +
                "        -- Is agent                        \n" +
                "        nvl(aa.agent, -1) as is_agent,  \n" +
                "        -- Profile value\n" +
                "        nvl((SELECT Profile_Value  \n" +
                "               FROM  ADM.ADM$Profile_Details D,  \n" +
                "                     (SELECT  ProfileID, LEVEL Lvl  \n" +
                "                        FROM  ADM.ADM$Profiles  ap\n" +
                "                        START WITH ProfileID = (  \n" +
                "                            SELECT  au.ProfileID  \n" +
                "                              FROM  ADM.ADM$Users  au\n" +
                "                              WHERE (au.ProfileID IS NOT NULL)  \n" +
                "                                AND (ROWNUM = 1)  \n" +
                "                              START WITH upper(au.UserID) = trim(upper(?))  \n" +
                "                              CONNECT BY PRIOR au.GroupID = au.UserID)  \n" +
                "                        CONNECT BY PRIOR ap.Parent_Profile = ap.ProfileID) P  \n" +
                "               WHERE (D.ProfileID = P.ProfileID)  \n" +
                "                 AND (ROWNUM = 1)  \n" +
                "                 and d.name in ('CONNECT')  \n" +
                "                 and d.is_public = 'Д'), 'UNKNOWN') as profile_value,  \n" +
                "         -- Profile agent    \n" +
                "         nvl(  \n" +
                "          (SELECT Profile_Value  \n" +
                "             FROM  ADM.ADM$Profile_Details D,  \n" +
                "                   (SELECT  ProfileID, LEVEL Lvl  \n" +
                "                      FROM  ADM.ADM$Profiles  \n" +
                "                      START WITH ProfileID = (  \n" +
                "                        SELECT  ProfileID  \n" +
                "                            FROM  ADM.ADM$Users  \n" +
                "                          WHERE (ProfileID IS NOT NULL)  \n" +
                "                            AND (ROWNUM = 1)  \n" +
                "                          START WITH upper(UserID) = trim(upper(?))  \n" +
                "                          CONNECT BY PRIOR GroupID = UserID)  \n" +
                "                      CONNECT BY PRIOR Parent_Profile = ProfileID) P  \n" +
                "             WHERE (D.ProfileID = P.ProfileID)  \n" +
                "               AND (ROWNUM = 1)  \n" +
                "               and name in ('AGENT')  \n" +
                "               and is_public = 'Д'), '-1') as profile_agent,  \n" +
                "           -- agent cat    \n" +
                "           i3.f_get_agent_category(a.partner, sysdate) category  \n" +
                "   from i3.partners p, adm.adm$users a, i3.agents aa \n" +
                "   where 1=1\n" +
                "     and upper(a.userid) = trim(upper(?))    \n" +
                "     and aa.agent(+) = a.partner  \n" +
                "     and a.is_use = 'Д'  \n" +
                "     and rownum <= 1";
        resultStr = getResobj_EjbDatabaseInteraction().prepareStatementExecuteQuery(Sql, paramList);
        WebRowSet rs = ResoDatabaseInvoke.decodeWebRowSet(resultStr);
        if (rs.next()) {
            // profileid can still be null when neither the user nor the group row holds a profile,
            // since the group subquery may itself return null.
            profileReso.setId(rs.getString("profileid"));
            profileReso.setUserAccess(rs.getString("profile_value"));
            profileReso.setProfileAgent(rs.getString("profile_agent"));
            // category is f_get_agent_category for the user's partner at sysdate; getInt returns 0
            // when it is NULL.
            profileReso.setCategoryAgent(rs.getInt("category"));
            rs.close();
            //------------------------------------------------------------------
            // отличие логинов от логина в базе
            paramList.clear();
            paramList.add(new StmtParam(Types.VARCHAR, user.getLoginDataBase()));
            // GetUsers returns rows cast to adm.t_users; each row overwrites the two diff flags,
            // so with several rows the last one wins, and any row whose ISUSED is not yes stops
            // the load.
            Sql = "select * from table(cast(ADM.ADM$PKG_RULESMODULES.GetUsers(?) as adm.t_users))";
            resultStr = getResobj_EjbDatabaseInteraction().prepareStatementExecuteQuery(Sql, paramList);
            rs = ResoDatabaseInvoke.decodeWebRowSet(resultStr);
            // With no rows both flags keep their previous values and no block check happens.
            while (rs.next()) {
                profileReso.setEnableDiffLogins(ResoSrvUtils.isYes(rs.getString("ISENABLEDIFFLOGINS")));
                profileReso.setEnableDiffPassword(ResoSrvUtils.isYes(rs.getString("ISENABLEDIFFPSW")));
                String sIsUsed = rs.getString("ISUSED");
                // проверка на блокировку пользователя
                if (!ResoSrvUtils.isYes(sIsUsed))
                    throw new SecurityException("Пользователь заблокирован. Обратитесь к администратору.");
            }
            rs.close();
            //------------------------------------------------------------------
            paramList.clear();
            // These global parameters take no input; as above, the last row wins and an empty
            // result leaves the globals unchanged.
            Sql = "select * from table(adm.ADM$PKG_USERDEPARTMENTS.GetADMParams)";
            resultStr = getResobj_EjbDatabaseInteraction().prepareStatementExecuteQuery(Sql, paramList);
            rs = ResoDatabaseInvoke.decodeWebRowSet(resultStr);
            while (rs.next()) {
                profileReso.setCreateMailUserGlobal(ResoSrvUtils.isYes(rs.getString("NEEDCREATEMAILUSER")));
                profileReso.setCreateDomainUserGlobal(ResoSrvUtils.isYes(rs.getString("NEEDCREATEDOMAINUSER")));
                profileReso.setEnableDiffLoginsGlobal(ResoSrvUtils.isYes(rs.getString("ENABLEDIFFLOGINS")));
                profileReso.setPswDaysExpiredGlobal(rs.getInt("PSWDAYSEXPIRED"));
            }
            rs.close();
            //------------------------------------------------------------------
            // смена пароля
            paramList.clear();
            paramList.add(new StmtParam(Types.VARCHAR, user.getLoginDataBase()));
            // The entries made with true carry MustChangePSW's outputs and are read back from the
            // returned list by index 1 and 2, behind the login at 0, so the add order must follow
            // the procedure's parameters.
            paramList.add(new StmtParam(Types.INTEGER, true)); // ndays
            paramList.add(new StmtParam(Types.VARCHAR, true)); // change
            Sql = "begin adm.ADM$PKG_RULESMODULES.MustChangePSW(?,?,?); end;";
            paramList = getResobj_EjbDatabaseInteraction().callableStatementExecute(Sql, paramList);
            StmtParam ndays = paramList.get(1);
            StmtParam change = paramList.get(2);
            profileReso.setDayCountChangePassword(ndays.getInteger());
            profileReso.setNeedChangePassword(ResoSrvUtils.isYes(change.getString()));
            //------------------------------------------------------------------
            // блокировка профиля
            paramList.clear();
            paramList.add(new StmtParam(Types.VARCHAR, user.getLoginDataBase()));
            // Upper normalises the function's result before isYes, and the single unnamed column
            // is read by position.
            Sql = "SELECT Upper(ADM.ADM$PKG_RULESMODULES.GetProfileLocked(?)) from dual";
            resultStr = getResobj_EjbDatabaseInteraction().prepareStatementExecuteQuery(Sql, paramList);
            rs = ResoDatabaseInvoke.decodeWebRowSet(resultStr);
            while (rs.next()) {
                profileReso.setProfileLocked(ResoSrvUtils.isYes(rs.getString(1)));
            }
            rs.close();
        } else {
            // Raised when no active user matches; initProfile passes it on.
            throw new Exception(String.format("There is no partner who has the login [%s].", user.getLoginUser()));
        }
    }

    /**
     * Any exception of the base initialization reaches the caller, so that a profile filled only
     * up to that point does not sign the user in.
     */
    public void initProfile(UserManager aManager) throws Exception {
        super.initProfile(aManager);
    }

}
