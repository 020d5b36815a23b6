/*
 * Collects the SQL texts for DMS user registration, login, password recovery, policy lists and
 * profile changes. Most are JDBC call escapes to procedures in med.med_web_app, one calls a
 * PostgreSQL function, and two update the MobileUser table directly.
 */
package ru.alsano.wp.admin.users.dms.consts;

public interface DmsSQL {

  String RegFindPartner = "{call med.med_web_app.RegFindPartner(?,?,?,?,?,?,?)}";
  String RegSendCode = "{call med.med_web_app.RegSendCode(?,?,?,?)}";
  String RegInsertUser = "{call med.med_web_app.RegInsertUser(?,?,?,?,?,?,?,?,?,?,?)}";
  /**
   * The first placeholder receives the function result, and the eleven arguments are cast to their
   * PostgreSQL types in order.
   */
  String RegInsertUserToPostgres = "{? = call \"MobileUser.AddUser\"(?::character varying, ?::character varying, ?::character varying, ?::date, ?::character varying, ?::character varying, ?::character varying, ?::integer, ?::integer, ?::character varying, ?::integer)}";
  String RegSendCodeByPhoneOrEmail = "{call med.med_web_app.RegSendCodeByPhoneOrEmail(?,?,?,?)}";
  String RegOKMessage = "select med.med_web_app.RegOKMessage as msg from dual";
  String GetClientRegID = "select m.id from mobile.RMUser m where m.spolicy = ?";
  String PasswordRecovery = "{call med.med_web_app.PasswordRecovery(?,?,?,?)}";
  String Authorization = "{call med.med_web_app.Authorization(?,?,?)}";
  String GetPolicyList = "{call med.med_web_app.GetPolicyList(?,?)}";
  String GetPolicyAction = "{ ? = call med.med_web_app.GetPolicyAction(?) }";
  /**
   * %s must be replaced with a function name through String.format before the statement is
   * prepared.
   */
  String htmlForm = "select %s(?) html_form from dual";
  String ChangeGetData = "{ call med.med_web_app.ChangeGetData(?,?) }";
  String ChangeUpdateData = "{ call med.med_web_app.ChangeUpdateData(?,?,?,?,?) }";
  String ChangePasswordForMobile = "update \"MobileUser\" set \"sPassword\" = ? where \"sPhone\" = ?";
  /**
   * The last placeholder is the current phone that selects the row, while the first is the new
   * phone.
   */
  String UpdateSettingsForMobile = "update \"MobileUser\" set \"sPhone\" = ?, \"sEmail\" = ?, \"sPassword\" = ? where \"sPhone\" = ?";

}
