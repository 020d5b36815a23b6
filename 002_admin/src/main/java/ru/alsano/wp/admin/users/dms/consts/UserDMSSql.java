/*
 * Lists SQL texts for DMS user procedures in med.med_web_app, plus a doctor check through
 * med.tmutils.
 */
package ru.alsano.wp.admin.users.dms.consts;

public interface UserDMSSql {

    String RegFindPartner = "{call med.med_web_app.RegFindPartner(?,?,?,?,?,?,?)}";
    String RegSendCode = "{call med.med_web_app.RegSendCode(?,?,?,?)}";
    String RegInsertUser = "{call med.med_web_app.RegInsertUser(?,?,?,?,?,?,?,?,?,?,?)}";
    String RegSendCodeByPhoneOrEmail = "{call med.med_web_app.RegSendCodeByPhoneOrEmail(?,?,?,?)}";
    String RegOKMessage = "select med.med_web_app.RegOKMessage as msg from dual";
    String GetClientRegID = "select m.id from mobile.RMUser m where m.spolicy = ?";
    /**
     * This recovery call binds five parameters, so callers must supply five values.
     */
    String PasswordRecovery = "{call med.med_web_app.PasswordRecovery(?,?,?,?,?)}";
    String Authorization = "{call med.med_web_app.Authorization(?,?,?)}";
    String GetPolicyList = "{call med.med_web_app.GetPolicyList(?,?)}";
    String GetPolicyAction = "{ ? = call med.med_web_app.GetPolicyAction(?) }";
    /**
     * %s is filled with a function name through String.format before the statement is used.
     */
    String htmlForm = "select %s(?) html_form from dual";
    String ChangeGetData = "{ call med.med_web_app.ChangeGetData(?,?) }";
    String ChangeUpdateData = "{ call med.med_web_app.ChangeUpdateData(?,?,?,?,?) }";
    /**
     * The first placeholder receives the function result for the value bound to the second.
     */
    String userIsDoctor = "{? = call  med.tmutils.isdoctor(?)}";

}
