/*
 * Loads a broker's RESO profile through UserProfileResoHandler, fills its agents from two lists
 * for the user's id, and swallows any error. Because of that, errors from this handler never fail
 * the login in BrokerManager.authorization.
 */
package ru.alsano.wp.admin.users.broker;

import java.sql.SQLException;

import ru.alsano.wp.admin.base.UserManager;
import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.admin.models.UserProfileResoHandler;

public class BrokerProfileHandler extends UserProfileResoHandler {


  public void initProfile(UserManager aManager) {
    try {
      super.initProfile(aManager);
    } catch (Exception e) {
      // ошибки инициализации профиля игнорируются
    }
  }

  protected void fillAgents(UserManager aManager) throws SQLException {
    //Добавляем Агентов
    getAgents(aManager, aManager.getUser().getId(), AdminTypeConsts.TUserAgentListType.POLICY_OPEN);
    getAgents(aManager, aManager.getUser().getId(), AdminTypeConsts.TUserAgentListType.POLICY_AGENT_CHOICE);
  }
}
