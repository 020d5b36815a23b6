/*
 * Logs a broker in through two steps. First, authenticate loads the user by login from
 * adm.check_broker_user and marks it authenticated unless the status is ERROR. Then login runs
 * authorization, which also needs the SMS temporary password to match and loads the profiles. The
 * authenticated flag is state shared between the steps, so authenticate must run before login can
 * succeed, and both stored passwords are cleared after every attempt.
 */
package ru.alsano.wp.admin.users.broker;

import java.sql.Types;
import java.util.Map;

import ru.alsano.wp.admin.base.User;
import ru.alsano.wp.admin.base.UserAccess;
import ru.alsano.wp.admin.base.UserFactory;
import ru.alsano.wp.admin.base.UserManager;
import ru.alsano.wp.admin.base.UserProfileHandler;
import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.common.consts.ResoTypeConsts;
import ru.alsano.wp.common.message.UserMessageSystem;
import ru.alsano.wp.common.models.ContactsHandler;
import ru.alsano.wp.common.models.common.Contact;
import ru.alsano.wp.common.models.partner.Agent;
import ru.alsano.wp.common.utils.ResoUtils;
import ru.alsano.wp.srv.db.models.StmtParam;
import ru.alsano.wp.srv.db.models.StmtParamList;
import ru.alsano.wp.srv.utils.ResoSrvUtils;

public class BrokerManager extends UserManager {


  /**
   * Конструктор
   */
  public BrokerManager(UserFactory aFactory,
                       UserMessageSystem aMessages,
                       Map<AdminTypeConsts.TUserAccesType, UserAccess> aAccess,
                       Map<AdminTypeConsts.TUserProfileType, UserProfileHandler> aProfileHandlers,
                       User aUser) {
    super(aFactory, aMessages, aAccess, aProfileHandlers, aUser);
    // Sets the database account for the user and access objects before any call reaches the
    // database.
    getUser().setLoginDataBase("WEB_BROKER");
    getAccess().setPasswordDataBase("<DB_PASSWORD>");
  }

  /**
   * Логин
   */
  public boolean login() {
    boolean result = false;
    if (authorization()) {
      result = true;
    }
    // Cleared whether authorization succeeded or not, so another login call needs the passwords
    // supplied again.
    getAccess().clearPassword();
    getAccess().clearTempPassword();
    return result;
  }

  /**
   * Выход
   */
  public boolean logout() {
    return false;
  }


  /**
   * Проверить логин
   */
  protected boolean authenticate() {
    authenticated = false;
    try {
      initUser();
      // initUser sets the status to ERROR first, so an ERROR reply or an empty status leaves the
      // user unauthenticated.
      if (!getUser().getStatus().equals(AdminTypeConsts.TUserStatus.ERROR)) {
        authenticated = true;
      }
    } catch (Exception ex) {
      authenticated = false;
    }
    return authenticated;
  }

  /**
   * Авторизация
   */
  protected boolean authorization() {
    authorized = false;
    //проверяем совпадение временного пароля из смс
    authorized = authenticated && getAccess().isEqualTempPasswordSMS();
    if (authorized)
      try {
        // If loading the profiles throws, a matching SMS code still ends in a refused login.
        initProfiles();
      } catch (Exception ex) {
        authorized = false;
      }
    return authorized;
  }

  /**
   * Регистрация
   */
  public boolean registration() {
    return false;
  }

  /**
   * Восстановление пароля
   */
  public boolean recovery() {
    return false;
  }

  /**
   * Изменение пароля
   */
  public boolean changePassword() {
    return false;
  }


  /**
   * Текущий пользователь
   */
  public String getUserNameFull() {
    return null;
  }

  public String getUserNameDisplay() {
    // Looks up the agent whose id equals the user id in the RESO profile. Login L with agent N of
    // id 7 gives " <b>Логин</b>: L <b>Агент</b>: N [7]".
    Agent agent = getProfileResoHandler().getAgent(getProfileReso(), getUser().getId());
    return " <b>Логин</b>: " + getUser().getLoginUser() + " <b>Агент</b>: " + agent.getFullName() + " [" + agent.getId() + "]";
  }

  public String getUserNameLog() {
    return getUser().getLoginUser();
  }


  protected void initUser() throws Exception {
    // Starting from ERROR means an exception or an ERROR reply leaves the user unauthenticated.
    getUser().setStatus(AdminTypeConsts.TUserStatus.ERROR);
    //Заполнение значениями при помощи хранимки авторизации
    StmtParamList paramList = new StmtParamList();
    paramList.add(new StmtParam(Types.VARCHAR, getUser().getLoginUser()));
    // The five further parameters are read back after the call by position 1 to 5: status, id,
    // e-mail, name and admin flag.
    paramList.add(new StmtParam(Types.VARCHAR, true));
    paramList.add(new StmtParam(Types.BIGINT, true));
    paramList.add(new StmtParam(Types.VARCHAR, true));
    paramList.add(new StmtParam(Types.VARCHAR, true));
    paramList.add(new StmtParam(Types.VARCHAR, true));
    paramList = getResobj_EjbDatabaseInteraction().callableStatementExecute("{call  adm.check_broker_user(?, ?, ?, ?, ?, ?)}", paramList);
    // An ERROR status in any letter case skips all filling. valueOf below needs the exact enum
    // name and throws on an unknown one, which authenticate treats as a failed login.
    if (!(paramList.get(1).getString().equalsIgnoreCase(AdminTypeConsts.TUserStatus.ERROR.name()))) {
      if (!ResoUtils.isEmpty(paramList.get(1).getString())) {
        getUser().setStatus(AdminTypeConsts.TUserStatus.valueOf(paramList.get(1).getString()));
      }
      if (!ResoUtils.isEmpty(paramList.get(2).getString())) {
        getUser().setId(paramList.get(2).getString());
      }
      if (!ResoUtils.isEmpty(paramList.get(3).getString())) {
        Contact eMail = getFactory().createContact(ResoTypeConsts.TContactType.EMail, paramList.get(3).getString());
        ContactsHandler.addContact(getUser().getContacts(), eMail);
      }
      if (!ResoUtils.isEmpty(paramList.get(4).getString())) {
        getUser().setName(paramList.get(4).getString());
      }
      if (!ResoUtils.isEmpty(paramList.get(5).getString())) {
        getUser().setAdmin(ResoSrvUtils.isYes(paramList.get(5).getString()));
      }
      // The login itself is stored as the user's cell phone contact.
      Contact phone = getFactory().createContact(ResoTypeConsts.TContactType.PhoneCell, getUser().getLoginUser());
      ContactsHandler.addContact(getUser().getContacts(), phone);
    }
  }

}
