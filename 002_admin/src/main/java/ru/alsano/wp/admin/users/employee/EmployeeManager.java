/*
 * Implements a two-step employee sign-in and a password change that spans several systems.
 * authenticate checks the login and password (a domain-login database function first, then a
 * direct PRIMARY connection) and loads the user's partner record and contacts. sendTempPassword
 * runs authenticate and texts a one-time code; login later runs only authorization, which needs
 * the authenticated flag from that earlier call, compares the code and loads the profiles.
 * changePassword needs both inherited flags to be true. It changes the database password first,
 * then the two domain passwords (rolling the database back if they fail), the mail password and
 * the RESOLIFE schema password, and finally emails a summary.
 */
package ru.alsano.wp.admin.users.employee;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.Map;

import javax.mail.MessagingException;
import javax.naming.NamingException;
import javax.sql.rowset.WebRowSet;

import ru.alsano.wp.admin.base.User;
import ru.alsano.wp.admin.base.UserAccess;
import ru.alsano.wp.admin.base.UserFactory;
import ru.alsano.wp.admin.base.UserManager;
import ru.alsano.wp.admin.base.UserProfileHandler;
import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.admin.models.UserProfileShop;
import ru.alsano.wp.admin.models.UserProfileShopHandler;
import ru.alsano.wp.common.consts.ResoTypeConsts;
import ru.alsano.wp.common.mail.ResoEMailUtils;
import ru.alsano.wp.common.message.UserMessageSystem;
import ru.alsano.wp.common.models.ContactsHandler;
import ru.alsano.wp.common.models.common.Contact;
import ru.alsano.wp.common.utils.ResoUtils;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts;
import ru.alsano.wp.srv.db.ResoDatabaseInvoke;
import ru.alsano.wp.srv.db.models.StmtParam;
import ru.alsano.wp.srv.db.models.StmtParamList;

/*
 *      Класс логинится через LDAP или к БД
 */

public class EmployeeManager extends UserManager {

    /**
     * Passes every collaborator straight to UserManager; the access and profile-handler maps are
     * keyed by the admin type enums, and getAccess, getProfile and getProfileHandler below read
     * from them.
     */
    public EmployeeManager(UserFactory aFactory,
            UserMessageSystem aMessages,
            Map<AdminTypeConsts.TUserAccesType, UserAccess> aAccess,
            Map<AdminTypeConsts.TUserProfileType, UserProfileHandler> aProfileHandlers,
            User aUser) {
        super(aFactory, aMessages, aAccess, aProfileHandlers, aUser);
    }

    /**
     * Sets the inherited authenticated flag and returns it; sendTempPassword calls this, and
     * authorization and changePassword later depend on the flag it leaves behind.
     */
    @Override
    protected boolean authenticate() {
        authenticated = false;

        try {

            // The || short-circuits, so the PRIMARY connection test runs only when the
            // domain-login function returns 0. An SQLException thrown by loginLDAP jumps to the
            // outer catch, so the database check is then never tried.
            authenticated = authenticated || loginLDAP();
            authenticated = authenticated || loginDataBase();

            if (authenticated) {
                // Подмена логина
                if (getUser().getLoginUser().equalsIgnoreCase("USER_ALPHA")) {
                    getUser().setLoginUser("USER_BRAVO");
                }

                // Specials accounts redirect section
                String loginUser = getUser().getLoginUser();
                // Each listed login is mapped to itself plus a fixed phone and email. For any
                // other non-empty login the overrides stay empty and neither check below fires.
                String loginOverride = "";
                String phoneOverride = "";
                String emailOverride = "";
                if (loginUser.equalsIgnoreCase("USER_CHARLIE")) {
                    loginOverride = "USER_CHARLIE";
                    phoneOverride = "80000000001";
                    emailOverride = "user.charlie@mail.example";
                } else if (loginUser.equalsIgnoreCase("USER_BRAVO")) {
                    loginOverride = "USER_BRAVO";
                    phoneOverride = "80000000002";
                    emailOverride = "user.bravo@mail.example";
                } else if (loginUser.equalsIgnoreCase("USER_DELTA")) {
                    loginOverride = "USER_DELTA";
                    phoneOverride = "80000000003";
                    emailOverride = "user.delta@mail.example";
                }
                // The stored login is replaced before initUserInfo, so the partner record and
                // contacts are looked up for DEMO_ACCOUNT. The local loginUser keeps the entered
                // name for the second check.
                if (loginUser.equalsIgnoreCase(loginOverride)) {
                    getUser().setLoginUser("DEMO_ACCOUNT");
                }

                // A failed lookup (no active user row) turns a correct password into a failed
                // authentication.
                try {
                    initUserInfo();

                    // Overwrites the main phone and email values in the loaded partner contacts,
                    // but only where initUserInfo actually created such a contact.
                    if (loginUser.equalsIgnoreCase(loginOverride)) {
                        if (!ResoUtils.isEmpty(ContactsHandler.getMainCellPhone(getUser().getPartner().getContacts()))) {
                            ContactsHandler.getMainCellPhone(getUser().getPartner().getContacts()).setValue(phoneOverride);
                        }

                        if (!ResoUtils.isEmpty(ContactsHandler.getMainEMail(getUser().getPartner().getContacts()))) {
                            ContactsHandler.getMainEMail(getUser().getPartner().getContacts()).setValue(emailOverride);
                        }
                   }

                } catch (Exception ex) {
                    authenticated = false;
                }
            } else {
                // The entered password is dropped when neither check accepts it.
                getAccess().clearPassword();
            }

        } catch (Exception ex) {
            // A failure in either credential check, or anything else in this block, yields false
            // rather than propagating.
            authenticated = false;
        }

        return authenticated;
    }

    /**
     * Matching either the SMS code or the emailed code is enough. The result is false unless
     * authenticate succeeded earlier on this same instance.
     */
    @Override
    protected boolean authorization() {
        authorized = false;

        // Авторизация: сравниваем введенный код из СМС (или из письма) с отправленным
        authorized = authenticated
                && (getAccess().isEqualTempPasswordSMS() || getAccess().isEqualTempPasswordEMail());

        // Profiles load only after the code has matched; if loading throws, the user stays
        // unauthorized.
        if (authorized) {
            try {
                // Инициализация профиля пользователя
                initProfiles();
            } catch (Exception ex) {
                authorized = false;
            }
        } else {
            // очищаем временный пароль
            getAccess().clearTempPassword();
        }

        return authorized;
    }

    /**
     * Performs only the second step. The password step must already have happened through
     * sendTempPassword, which sets the authenticated flag that authorization reads.
     */
    @Override
    public boolean login() {
        boolean result = false;

        getMessages().clearMessages();

        if (authorization()) {
            result = true;
        } else {
            getMessages().addMessageError("Вы не прошли авторизацию. "
                + "Проверьте правильность ввода одноразового пароля.");
        }

        return result;
    }

    /**
     * Keeps the inherited confirmation behaviour unchanged.
     */
    @Override
    public boolean confirm() {
        return super.confirm();
    }

    /**
     * Ends the session without any work here and always reports success; registration and recovery
     * below do the same.
     */
    @Override
    public boolean logout() {
        return true;
    }

    @Override
    public boolean registration() {
        return true;
    }

    @Override
    public boolean recovery() {
        return true;
    }

    /**
     * Accepts the change only if the current, new and repeated values are all non-empty and new
     * equals repeat. The new value must also differ from the current one ignoring case, be 6 to 20
     * characters long, and contain no double quote. For example, "abc12" fails on length, and
     * "SECRET1" fails when the current password is "secret1".
     */
    private boolean validateChangePassword() {
        boolean result = true;

        // Пароли подставляются в текст команды в кавычках, поэтому кавычки в них недопустимы
        if (getAccess().getPassword().isEmpty()
               || getAccess().getChangePasswordNew().isEmpty()
               || getAccess().getChangePasswordNewRepeate().isEmpty()
               || !getAccess().getChangePasswordNew().equals(getAccess().getChangePasswordNewRepeate())
               || getAccess().getPassword().equalsIgnoreCase(getAccess().getChangePasswordNew())
               || (getAccess().getChangePasswordNew().length() < 6)
               || (getAccess().getChangePasswordNew().length() > 20)
               || getAccess().getChangePasswordNew().contains("\"")
               || getAccess().getPassword().contains("\"")) {
            result = false;
        }

       return result;
    }

    /**
    * Изменение пароля в базе, в доменах и в почте
    *
    * @return true or false
    */
    @Override
    public boolean changePassword() {
        // result starts true and is lowered by steps that should not stop the flow. Fatal failures
        // return false from the catch further down. The three message strings collect the domain
        // and mail outcomes and later choose the email text.
        boolean result = true;

        String errMsgMain = "";
        String errMsgCTX = "";
        String errorMsgMail = "";

        // Users who have not passed both steps get true with nothing changed.
        if (authenticated && authorized) {

            // Валидация полей
            if (!validateChangePassword()) {
                return false;  // false потому что больше ничего не будет выполняться
            }

            StmtParamList paramList = new StmtParamList();
            // The REPLACE clause sends the current password along with the new one, so the
            // database checks the old value as part of the change.
            String sql = "alter user "
                          + getUser().getLoginDataBase()
                          + " identified by \"" + getAccess().getChangePasswordNew()
                          + "\" replace \"" + getAccess().getPassword() + "\"";
            try {

                try {
                    // This primary change comes first. Any SQLException becomes an Exception with
                    // a user-facing text, handled by the outer catch, so no domain, mail or
                    // RESOLIFE step runs.
                    getResobj_EjbDatabaseInteraction().callableStatementExecute(sql, paramList);
                } catch (SQLException e1){
                    result = false;
                    // Both known error codes produce the same text. Any other SQL error gets that
                    // text with the driver message appended.
                    if (e1.getMessage().indexOf("ORA-00988") > 0) {
                        throw new Exception("Ошибка при изменении пароля: "
                                + "Некорректное новое значение пароля \n"
                                + "Пароль не должен начинаться с цифры и содержать служебных символов");
                    }
                    if (e1.getMessage().indexOf("ORA-00911") > 0) {
                        throw new Exception("Ошибка при изменении пароля: "
                                + "Некорректное новое значение пароля \n"
                                + "Пароль не должен начинаться с цифры и содержать служебных символов");
                    }
                    throw new Exception("Ошибка при изменении пароля: "
                            + "Некорректное новое значение пароля \n"
                            + "Пароль не должен начинаться с цифры и содержать служебных символов \n"
                            + e1.getMessage());
                }

                // Смена пароля в доменах MAIN и CTX
                if (getProfileReso().isCreateDomainUserGlobal()
                        && !getUser().getLoginDomain().isEmpty()
                        && !getProfileReso().isEnableDiffPassword()) {
                    try {
                        String resStr = "";

                        try {
                            // 1. Change_user_pass MAIN
                            paramList.clear();
                            // Arguments are the domain login, the new password, the target domain,
                            // and the service account with its password. The function returns a
                            // status text as the single column of one row.
                            paramList.add(new StmtParam(Types.VARCHAR, getUser().getLoginDomain()));
                            paramList.add(new StmtParam(Types.VARCHAR, getAccess().getChangePasswordNew()));
                            paramList.add(new StmtParam(Types.VARCHAR, "main.corp.example"));
                            paramList.add(new StmtParam(Types.VARCHAR, "service-account@main.corp.example"));
                            paramList.add(new StmtParam(Types.VARCHAR, "<DOMAIN_SERVICE_PASSWORD>"));
                            resStr = getResobj_EjbDatabaseInteraction().callableStatementExecuteQuery(
                                        "SELECT ADM.PKG_LDAP.change_domain_user_pass(?,?,?,?,?) from dual", paramList);
                            WebRowSet rs = ResoDatabaseInvoke.decodeWebRowSet(resStr);
                            // If no row comes back, the status stays empty and is later treated as
                            // a failure by the "+" checks.
                            if (rs.next()) {
                                errMsgMain = rs.getString(1);
                            }
                            rs.close();

                            // 2. Change_user_pass CTX
                            paramList.clear();
                            paramList.add(new StmtParam(Types.VARCHAR, getUser().getLoginDomain()));
                            paramList.add(new StmtParam(Types.VARCHAR, getAccess().getChangePasswordNew()));
                            paramList.add(new StmtParam(Types.VARCHAR, "ctx.main.corp.example"));
                            paramList.add(new StmtParam(Types.VARCHAR, "service-account@main.corp.example"));
                            paramList.add(new StmtParam(Types.VARCHAR, "<DOMAIN_SERVICE_PASSWORD>"));
                            resStr = getResobj_EjbDatabaseInteraction().callableStatementExecuteQuery(
                                        "SELECT ADM.PKG_LDAP.change_domain_user_pass(?,?,?,?,?) from dual", paramList);
                            // Same call for the second domain; its status goes to errMsgCTX.
                            rs = ResoDatabaseInvoke.decodeWebRowSet(resStr);
                            if (rs.next()) {
                                errMsgCTX =  rs.getString(1);
                            }
                            rs.close();
                        } catch (SQLException e) {
                            result = false;
                            throw new SQLException(e.getMessage());
                        }
                    } catch (Throwable e) {
                        // обе смены прошли - перевыбрасываем ошибку
                        if ((errMsgMain.indexOf("+") == 0) && (errMsgCTX.indexOf("+") == 0)) {
                            throw e;
                        }
                        // иначе откатываем пароль в БД
                        result = false;

                        try {
                            // The rollback swaps the roles: the old password is set back, and the
                            // new one is given as the REPLACE value because it is now current.
                            String sql1 = "alter user "
                                + getUser().getLoginDataBase()
                                + " identified by \""
                                + getAccess().getPassword()
                                + "\" replace \"" + getAccess().getChangePasswordNew()
                                + "\"";
                            paramList.clear();
                            getResobj_EjbDatabaseInteraction().prepareStatementExecute(sql1, paramList);
                        } catch (Exception e1) {
                            throw new Exception("Ошибка в момент отката пароля пользователя: "
                                + getUser().getLoginDataBase()
                                + " в БД. \nВыполнявшегося из-за ошибки при изменении пароля пользователя в домене.");
                        }
                        throw new Exception("Ошибка при изменении пароля в домене: \nMAIN: "
                                 + errMsgMain
                                 + "\nCTX: " + errMsgCTX);
                    }

                  // Reached when both calls completed. A status that does not start with "+" also
                  // triggers the rollback. For example, MAIN "+OK" with CTX "" gives indexOf -1
                  // for CTX, so the database change is undone.
                  if ((errMsgMain.indexOf("+") != 0) || (errMsgCTX.indexOf("+") != 0)) {
                        // если одна из смен в домене не отработала,
                        // то откатываем пароль в БД
                        result = false;
                        try {
                            String sql1 = "alter user "
                                + getUser().getLoginDataBase()
                                + " identified by \""
                                + getAccess().getPassword()
                                + "\" replace \"" + getAccess().getChangePasswordNew()
                                + "\"";
                            paramList.clear();
                            getResobj_EjbDatabaseInteraction().prepareStatementExecute(sql1, paramList);
                        } catch (Exception e) {
                            throw new Exception("Ошибка в момент отката пароля пользователя: "
                                + getUser().getLoginDataBase()
                                + " в БД. \nВыполнявшегося из-за ошибки при изменении пароля пользователя в домене.");
                        }
                        throw new Exception("Ошибка при изменении пароля в домене: \nMAIN: "
                            + errMsgMain + "\nCTX: " + errMsgCTX);
                   }
                }

                // Смена пароля в почте
                if (getProfileReso().isCreateMailUserGlobal()) {

                    // Узнаем домен почты
                   paramList.clear();
                   // The mail domain is looked up from the user's mail login first; without one
                   // the password is not sent to mail.
                   paramList.add(new StmtParam(Types.VARCHAR, getUser().getLoginMail()));
                   String resStr = getResobj_EjbDatabaseInteraction().callableStatementExecuteQuery(
                       "select adm.ADM$PKG_USERDEPARTMENTS.GetMailDomain (?) from dual", paramList);
                   WebRowSet rs = ResoDatabaseInvoke.decodeWebRowSet(resStr);
                   String mailDomain = "";
                   if (rs.next()) {
                       mailDomain = rs.getString(1);
                   }
                   rs.close();

                   // A null or empty domain skips the change and records an error text that names
                   // the database login.
                   if ((mailDomain != null) && !mailDomain.isEmpty()) {
                       // Название домена нашли
                       // Меняем пароль
                       paramList.clear();
                       paramList.add(new StmtParam(Types.VARCHAR, getUser().getLoginMail()));
                       paramList.add(new StmtParam(Types.VARCHAR, getAccess().getChangePasswordNew()));
                       // The two middle arguments are passed empty; the mail login, new password
                       // and domain fill the others.
                       paramList.add(new StmtParam(Types.VARCHAR, ""));
                       paramList.add(new StmtParam(Types.VARCHAR, ""));
                       paramList.add(new StmtParam(Types.VARCHAR, mailDomain));
                       resStr = getResobj_EjbDatabaseInteraction().callableStatementExecuteQuery(
                           "select adm.ADM$PKG_USERDEPARTMENTS.ModifyLDAPUser(?,?,?,?,?) from dual ", paramList);
                       rs = ResoDatabaseInvoke.decodeWebRowSet(resStr);
                       if (rs.next()) {
                          errorMsgMail = rs.getString(1);
                       }
                       rs.close();
                   } else {
                       errorMsgMail = "Для пользователя " + getUser().getLoginDataBase() + " не определен почтовый домен";
                   }

                   // Any status other than exactly "OK" is written to the error log procedure. A
                   // mail failure does not lower result and does not stop the later steps.
                   if (!errorMsgMail.equals("OK")) {
                       paramList.clear();
                       paramList.add(new StmtParam(Types.VARCHAR, errorMsgMail));
                       getResobj_EjbDatabaseInteraction().callableStatementExecute(
                           "begin adm.ADM$PKG_USERDEPARTMENTS.WriteMailError(?); end;", paramList);
                   }
                }

                // Очищаем флаг NeedChangePassword(сменить пароль)
                getProfileReso().setNeedChangePassword(false);

                // Записываем дату смены пароля
                try {
                    // The second parameter is built as an INTEGER marked true and is read back as
                    // index 1 after the call; its string value is fetched but not kept.
                    paramList.clear();
                    paramList.add(new StmtParam(Types.VARCHAR, getUser().getLoginDataBase()));
                    paramList.add(new StmtParam(Types.INTEGER, true));
                    paramList = getResobj_EjbDatabaseInteraction().callableStatementExecute(
                            "begin adm.ADM$PKG_RULESMODULES.WritePSWChangeDate(?,?); end;", paramList);
                    StmtParam outParam = paramList.get(1);
                    outParam.getString();

                } catch (SQLException e) {
                    // dont show error to user
                    result = false;
                }

            } catch (Exception e) {
                // шаг смены не прошел: пароль в сессии остается прежним, письмо не отправляем
                getMessages().addMessageError(e.getMessage());
                return false;
            }

            // Если смена в основной схеме прошла, меняем пароль в схеме RESOLIFE
            if (result) {
                boolean isConnResoLife = true;
                try {
                   isConnResoLife = getResobj_EjbDatabaseInteraction().isConnection(
                       ResoSrvTypeConsts.TDataBase.RESOLIFE.name(),
                       getUser().getLoginDataBase(),
                       getAccess().getPassword()
                     );
                } catch (Exception e) {
                   isConnResoLife = false;
                }
                // Пробуем менять
                if (isConnResoLife) {
                   try {
                      paramList.clear();
                      String resolSql = "alter user " + getUser().getLoginDataBase()
                                    + " identified by \"" + getAccess().getChangePasswordNew()
                                    + "\" replace \"" + getAccess().getPassword() + "\"";
                      // The change runs on a RESOLIFE connection opened with the old credentials,
                      // using the same old-to-new REPLACE statement as the primary schema.
                      getResobj_EjbDatabaseInteraction().prepareStatementExecute(
                         ResoSrvTypeConsts.TDataBase.RESOLIFE.name(),
                         getUser().getLoginDataBase(),
                         getAccess().getPassword(),
                         resolSql, paramList);

                    } catch(SQLException e1) {
                        // RESOLIFE failures only lower result; the primary change stays in place
                        // and the session password is still updated below.
                        result = false;
                    } catch(ClassNotFoundException ex) {
                        result = false;
                    }
                    // Обновляем дату последней смены пароля
                    try {
                        paramList.clear();
                        paramList.add(new StmtParam(Types.VARCHAR, getUser().getLoginDataBase()));
                        paramList.add(new StmtParam(Types.INTEGER, true));
                        // This connection uses the new password, because the ALTER just above has
                        // replaced the old one in that schema.
                        paramList = getResobj_EjbDatabaseInteraction().callableStatementExecute(
                            ResoSrvTypeConsts.TDataBase.RESOLIFE.name(),
                            getUser().getLoginDataBase(),
                            getAccess().getChangePasswordNew(),
                            "begin adm.ADM$PKG_RULESMODULES.WritePSWChangeDate(?,?); end;", paramList);
                    } catch (Exception e) {
                        result = false;
                        // dont show error to user
                    }
                }
              }

            // Присваиваем новое значение в переменную сессии
            getAccess().setPassword(getAccess().getChangePasswordNew());

            // Формируем письмо с результатами смены пароля
            String mailMsgInfo = "";
            String changePswMsgInfo = "";

            // В случае ошибки добавляем проблему при смене почты
            if (!errorMsgMail.equalsIgnoreCase("OK")) {
                mailMsgInfo = "В почте пароль не изменен. Ошибка: " + errorMsgMail;
            }

            // В зависимости от результатов смены в доменах формируем текст письма
            if (!errMsgMain.equals("") && errMsgMain.indexOf("++") != 0
                    || errMsgCTX.equalsIgnoreCase("Ошибка при подключении к домену")
                    || errMsgCTX.equalsIgnoreCase("Некорректный пароль")
                    || errMsgCTX.equals("") || errMsgCTX.indexOf("++") == 0) {
                if (!errMsgCTX.equals("") && errMsgCTX.indexOf("++") != 0
                        || errMsgMain.equalsIgnoreCase("Ошибка при подключении к домену")
                        || errMsgMain.equalsIgnoreCase("Некорректный пароль")
                        || errMsgMain.equals("") || errMsgMain.indexOf("++") == 0) {
                    // When the domain step did not run, both statuses are empty, the first flag
                    // check fails, and the "workplace only" text is used. The same text is used
                    // when neither status is empty or starts with "+".
                    if (getProfileReso().isCreateDomainUserGlobal() && !getUser().getLoginDomain().equals("")
                            && (errMsgMain.equals("") || errMsgMain.indexOf("+") == 0 || errMsgCTX.equals("")
                            || errMsgCTX.indexOf("+") == 0) && !getProfileReso().isEnableDiffPassword()) {
                        if (!errMsgMain.equals("") && errMsgMain.indexOf("++") != 0
                                || errMsgCTX.equals("") || errMsgCTX.indexOf("++") == 0) {
                            if (!errMsgCTX.equals("") && errMsgCTX.indexOf("++") != 0
                                    || errMsgMain.equals("") || errMsgMain.indexOf("++") == 0) {
                                // Both statuses empty or starting with "++" gives the full success
                                // text. If this check fails, changePswMsgInfo stays empty.
                                if ((errMsgMain.equals("") || errMsgMain.indexOf("++") == 0)
                                        && (errMsgCTX.equals("") || errMsgCTX.indexOf("++") == 0)) {
                                    changePswMsgInfo = "Успешно изменен пароль для входа в Рабочее место и в домены " +
                                                       "MAIN и CTX \nВаш новый пароль: ****** " + mailMsgInfo;
                                }
                            } else {
                                changePswMsgInfo = "Успешно изменен пароль для входа в Рабочее место и в домен CTX " +
                                "\nВаш новый пароль: ****** " + mailMsgInfo;
                            }
                        } else {
                            changePswMsgInfo = "Успешно изменен пароль для входа в Рабочее место и в домен MAIN " +
                            "\nВаш новый пароль: ****** " + mailMsgInfo;
                        }
                    } else {
                        changePswMsgInfo = "Успешно изменен пароль только для входа в Рабочее место! \n" +
                            "Ваш новый пароль: ******\nВ Citrix (или Windows Domain) " +
                            "пароль не изменен! " + mailMsgInfo;
                    }
                } else {
                    changePswMsgInfo = "Успешно изменен пароль для входа в Рабочее место и в домен CTX " +
                    "\nВаш новый пароль: ******\nВ домене MAIN пароль не изменен! " +
                    "\nОшибка: " + errMsgMain + " " + mailMsgInfo;
                }
            } else {
                changePswMsgInfo = "Успешно изменен пароль для входа в Рабочее место и в домен MAIN " +
                "\nВаш новый пароль: ******\nВ домене CTX пароль не изменен! " +
                "\nОшибка: " + errMsgCTX + " " + mailMsgInfo;
            }

            // The subject combines the partner name, the database login and the current date.
            // Sending failures are ignored and do not change result.
            try {
                // Посылаем письмо
                ResoEMailUtils.sendEMailInfo(
                    "Смена пароля пользователя: " +
                        getUser().getPartner().getName() +
                        " [" + getUser().getLoginDataBase() + "]" + " " +
                        "Администратор" +
                        new Date().toString(),
                    changePswMsgInfo
                );
            } catch (Exception e) {
            }
        } else {
            // неавторизованному пользователю менять пароль не надо
            return true;
        }

        // false here means a non-fatal step failed after the primary password was already changed.
        return result;
    }

    /**
     * Starts the two-step flow: credentials are checked again on every call, and the code goes to
     * the main cell phone in the user's contact list.
     */
    @Override
    public void sendTempPassword() throws NamingException {
        getMessages().clearMessages();

        if (authenticate()) {
            try {

                // отсылаем по номеру телефона основного контакта
                getAccess().sendTempPasswordSMS(
                          ContactsHandler.getMainCellPhone(getUser().getContacts()).getValue());

                // Для отдельных пользователей код дублируется на почту
                if (getUser().getLoginUser().equalsIgnoreCase("USER_ECHO")
                   || getUser().getLoginUser().equalsIgnoreCase("USER_FOXTROT")) {
                   getAccess().sendTempPasswordEMail(
                       ContactsHandler.getMainEMail(getUser().getContacts()).getValue(),
                       getUser().getLoginUser());
                }

            } catch (SQLException e) {
                getMessages().addMessageError("В момент отправки кода возникла ошибка.");
            } catch (MessagingException e) {
                getMessages().addMessageError("В момент отправки кода возникла ошибка.");
            }
        } else {
            getMessages().addMessageError("Вы не прошли аутентификацию. "
                + "Проверьте правильность ввода имени пользователя и пароля.");
        }
    }

    /**
    * Проверка логина и пароля через сервис доменной аутентификации
    *
    * @return true or false
    */
    private boolean loginLDAP() throws SQLException {
        // Index 0 is the function's integer return value; any non-zero value counts as a
        // successful domain login. An SQLException reaches authenticate, which then skips the
        // database check.
        boolean result = false;

        // Проверка доменного логина и пароля
        StmtParamList paramList = new StmtParamList();
        paramList.add(new StmtParam(Types.INTEGER, true));
        paramList.add(new StmtParam(Types.VARCHAR, getUser().getLoginUser()));
        paramList.add(new StmtParam(Types.VARCHAR, getAccess().getPassword()));
        paramList = getResobj_EjbDatabaseInteraction().callableStatementExecute("{? = call webuser.domain_login(?, ?)}", paramList);
        StmtParam outParam = paramList.get(0);
        result = outParam.getInteger().intValue() != 0; // 0 - доменный вход не прошел по паролю

        return result;
    }

    /**
    * Проверка логина и пароля через коннекшн к БД
    *
    * @return true or false
    */
    private boolean loginDataBase() throws SQLException, ClassNotFoundException {
        // Тестовая проверка возможности подключения к БД
        return getResobj_EjbDatabaseInteraction().isConnection(
                ResoSrvTypeConsts.TDataBase.PRIMARY.name(),
                getUser().getLoginUser(),
                getAccess().getPassword());
    }

    /**
     * The login is bound twice so that it matches either the domain login or the database login,
     * both compared trimmed and in upper case. The cell phone prefers a number flagged on the
     * partner's phones and falls back to any cell number. rownum keeps only the first matching
     * active user.
     */
    protected void initUserInfo() throws Exception {
        // Поиск пользователя по логину
        StmtParamList paramList = new StmtParamList();
        paramList.add(new StmtParam(Types.VARCHAR, getUser().getLoginUser()));
        paramList.add(new StmtParam(Types.VARCHAR, getUser().getLoginUser()));
        String resStr = getResobj_EjbDatabaseInteraction().prepareStatementExecuteQuery("select p.*,\n"
            + "       -- cell phone priority contact\n"
            + "       nvl((select replace(pp.code_city || pp.phone_main, '-', '')\n"
            + "              from i3.partner_phones pp\n"
            + "              where pp.partner = p.partner\n"
            + "                and pp.type_phone = 'CELL'\n"
            + "                and pp.ifcon = 'Д'\n"
            + "                and pp.deleted = 'Н'\n"
            + "                and rownum < 2), \n"
            + "           (select replace(pp.code_city || pp.phone_main, '-', '')\n"
            + "              from i3.partner_phones pp\n"
            + "              where pp.partner = p.partner\n"
            + "                and pp.type_phone = 'CELL'                    \n"
            + "                and rownum < 2)) as cellphone,\n"
            + "       -- UserDB \n"
            + "       a.userid as userid_db, \n"
            + "       -- User domain\n"
            + "       a.domain_userid as userid_domain,\n"
            + "       -- Is agent\n"
            + "       nvl(aa.agent, -1) as is_agent\n"
            + "  from i3.partners p, adm.adm$users a, i3.agents aa\n"
            + "  where ((upper(a.domain_userid) = trim(upper(?))) or (upper(a.userid) = trim(upper(?))))\n"
            + "    and p.partner = a.partner\n"
            + "    and aa.agent(+) = p.partner\n"
            + "    and a.is_use = 'Д'\n"
            + "    and rownum <= 1", paramList);

        WebRowSet rs = ResoDatabaseInvoke.decodeWebRowSet(resStr);
        // Информация по пользователю найдена
        if (rs.next()) {
            // Заполняем базовые параметры
            getUser().setId(rs.getString("partner"));
            // These two values are read by changePassword: the database login names the ALTER USER
            // target, and a non-empty domain login enables the domain step.
            getUser().setLoginDataBase(rs.getString("userid_db"));
            getUser().setLoginDomain(rs.getString("userid_domain"));
            // Партнер и его контакты (одни и те же объекты в списках пользователя и партнера)
            getUser().getPartner().setId(rs.getString("partner"));
            getUser().getPartner().setName(rs.getString("name"));
            // A contact is created only when the column has a value, so the isEmpty checks in
            // authenticate can find no main phone.
            if (!ResoUtils.isEmpty(rs.getString("cellphone"))) {
                Contact phone = getFactory().createContact(ResoTypeConsts.TContactType.PhoneCell, rs.getString("cellphone"));
                ContactsHandler.addContact(getUser().getContacts(), phone);
                ContactsHandler.addContact(getUser().getPartner().getContacts(), phone);
            }
            // semail is not one of the aliased columns and comes from the partner table through
            // p.*.
            if (!ResoUtils.isEmpty(rs.getString("semail"))) {
                Contact eMail = getFactory().createContact(ResoTypeConsts.TContactType.EMail, rs.getString("semail"));
                ContactsHandler.addContact(getUser().getContacts(), eMail);
                ContactsHandler.addContact(getUser().getPartner().getContacts(), eMail);
            }
            rs.close();
            return;
        }

        // No matching active user is reported as an exception; authenticate catches it and fails
        // the login.
        throw new Exception(String.format("There is no partner who has the login [%s].", getUser().getLoginUser()));
    }

    @Override
    public boolean isAgent() {
        // The agent check uses the loaded profile's access value, not the agent column selected in
        // initUserInfo.
        return getProfileReso().getUserAccess().equalsIgnoreCase("AS_AGENT");
    }

    /**
     * Casts the RESO_SHOP entry from the inherited profile lookup; a ClassCastException follows if
     * another type is registered under that key.
     */
    private UserProfileShop getProfileShop() {
        return (UserProfileShop) getProfile(AdminTypeConsts.TUserProfileType.RESO_SHOP);
    }

    /**
     * Same cast for the handler registered under RESO_SHOP.
     */
    private UserProfileShopHandler getProfileShopHandler() {
        return (UserProfileShopHandler) getProfileHandler(AdminTypeConsts.TUserProfileType.RESO_SHOP);
    }

    @Override
    public String getUserNameFull() {
        // Returns the stored login, which after authenticate may be a substituted one.
        return getUser().getLoginUser();
    }

    @Override
    public String getUserNameDisplay() {
        // Builds HTML with bold labels around the partner's full name, partner id and login.
        return "<b>Имя пользователя:</b> " + getUser().getPartner().getFullName() + " [" + getUser().getPartner().getId() + "] <b>Логин</b>: " + getUser().getLoginUser();
    }

    @Override
    public String getUserNameLog() {
        return getUser().getLoginUser();
    }

}
