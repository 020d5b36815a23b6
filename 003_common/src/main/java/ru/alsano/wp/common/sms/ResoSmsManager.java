/*
 * Sends SMS messages along one of two routes picked by ConfigManager.getSmsPriority(). With SMTP
 * priority the text is mailed to the phone number at a configured SMS domain, and each attempt is
 * recorded in i3.smssended_log: a row is inserted before sending, then either marked sent or given
 * the error text. Any other priority queues a row in i3.sms_turn. All public overloads funnel into
 * the four-argument sendSMS, and SQL errors in the logging steps are caught and dropped, so only
 * queueing throws SQLException.
 */
package ru.alsano.wp.common.sms;

import com.sun.mail.smtp.SMTPTransport;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import ru.alsano.wp.common.models.base.FuncResult;
import ru.alsano.wp.common.sms.consts.ResoSmsConsts;
import ru.alsano.wp.common.sms.models.SmsParams;
import ru.alsano.wp.common.sms.models.SmtpAuthenticator;
import ru.alsano.wp.srv.ResoRemoteObject;
import ru.alsano.wp.srv.config.ConfigManager;
import ru.alsano.wp.srv.consts.ResoSrvConsts;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts;
import ru.alsano.wp.srv.db.ResoDatabaseInvoke;
import ru.alsano.wp.srv.db.models.StmtParam;
import ru.alsano.wp.srv.db.models.StmtParamList;
import ru.alsano.wp.srv.utils.ResoSrvUtils;

public class ResoSmsManager  extends ResoRemoteObject {


    /**
     * Reads the next value of the log sequence from a web row set string; returns 0 if the query
     * throws SQLException or yields no row.
     */
    private long generateLogID() {
        long id = 0;

        try {
            String rsStr = getResobj_EjbDatabaseInteraction().prepareStatementExecuteQuery(
                            "select i3.seq_gen_smssended_log.nextval from dual", new StmtParamList());
            ResultSet rs = ResoDatabaseInvoke.decodeWebRowSet(rsStr);
            while (rs.next()) {
                id = rs.getLong(1);
            }
        } catch (SQLException e) {
                   
        }


        return id;
    }


    /**
     * Builds the mail that carries the SMS: the sender is the configured short-number alias at a
     * fixed domain, the recipient is the phone number at the configured S_SMSDOMAIN, and replies
     * go back to the sender.
     */
    private Message createSMTPMessage(Session aSession, SmsParams aSmsParams) throws MessagingException {
        Message message = new MimeMessage(aSession);

        String shortNumberAlias = ConfigManager.getDataBaseConfig().getData().get(ResoSmsConsts.TSmsSmtpParamsFields.S_SHORTNUMALIAS.name());
        String smsDomain = ConfigManager.getDataBaseConfig().getData().get(ResoSmsConsts.TSmsSmtpParamsFields.S_SMSDOMAIN.name());

        InternetAddress from = new InternetAddress(shortNumberAlias + "@" + "insurer.example");
        InternetAddress to = new InternetAddress(aSmsParams.phoneNumber + "@" + smsDomain);
        InternetAddress[] replyTo ={from};

        message.setFrom(from);
        message.setReplyTo(replyTo);
        message.setRecipient(Message.RecipientType.TO, to);
        message.setHeader("Content-Type", "text/plain; charset=\"Windows-1251\"");
        message.setHeader("Content-Transfer-Encoding", "base64");
        message.setText(aSmsParams.message); ///задает сообщение как простой текст
        message.setSentDate(new Date());

        return message;
    }


    /**
     * Opens an authenticated SMTP connection with host, port, login and password from the database
     * config, sends one message, and reports the outcome in a FuncResult instead of throwing.
     */
    private FuncResult sendSmsSmtpGateway(SmsParams aSmsSmtpParams) {
        FuncResult result = new FuncResult();

        try {
            String host = ConfigManager.getDataBaseConfig().getData().get(ResoSmsConsts.TSmsSmtpParamsFields.S_HOST.name());
            String port = ConfigManager.getDataBaseConfig().getData().get(ResoSmsConsts.TSmsSmtpParamsFields.S_PORT.name());
            String login = ConfigManager.getDataBaseConfig().getData().get(ResoSmsConsts.TSmsSmtpParamsFields.S_LOGIN.name());
            String password = ConfigManager.getDataBaseConfig().getData().get(ResoSmsConsts.TSmsSmtpParamsFields.S_PSW.name());


            // Host and port must be present in the config, because Properties, being a Hashtable,
            // throws NullPointerException for a null value, which the MessagingException handler
            // does not catch.
            java.util.Properties props = new Properties();
            props.put("mail.transport.protocol", "smtp");
            props.put("mail.smtp.host", host);
            props.put("mail.smtp.port", port);
            props.put("mail.smtp.auth", "true");

            SmtpAuthenticator auth = new SmtpAuthenticator(login, password);
            Session session = Session.getInstance(props, auth);
            SMTPTransport transport = (SMTPTransport) session.getTransport();
            transport.connect();

            // The finally closes the transport whether or not building or sending fails; the
            // exception still reaches the outer catch.
            try {
                Message message = createSMTPMessage(session, aSmsSmtpParams);
                transport.sendMessage(message, message.getAllRecipients());
            } finally {
                transport.close();
            }

            result.setResult(true);
        } catch (MessagingException ex) {
            // The exception text becomes the result message, which sendSmsSmtp writes to the log's
            // info column.
            result.setResult(false);
            result.setResultMess(ex.toString());
        }


        return result;
    }


    /**
     * The log row is inserted with the new ID before sending so that the follow-up update has a
     * row to change; the same logID links insert and update.
     */
    private void sendSmsSmtp(SmsParams aSmsSmtpParams) {
        long logID = generateLogID();

        addSMSSendedLog(logID, aSmsSmtpParams);

        FuncResult isSend = sendSmsSmtpGateway(aSmsSmtpParams);

        // Success marks the row sent; failure prefixes the gateway error with a Russian label and
        // stores it as info, leaving the sent flag at its initial value.
        if (isSend.isResult()) {
            addSMSIDToSMSSendedLog(logID, aSmsSmtpParams);
        } else {
            String error = "Ошибка при отправке: " + isSend.getResultMess();
            addInfoToSMSSendedLog(logID, error);
        }

    }


    /**
     * Uses the web-user partner ID constant when no partner is given.
     */
    public void sendSMS(String aPhone, String aMessage, boolean aTranslit) throws SQLException {
        sendSMS(aPhone, aMessage, ResoSrvConsts.DATABASE_WEBUSER_PARTNERID, aTranslit);

    }


    /**
     * Transliteration defaults to true here and in the two-argument overload.
     */
    public void sendSMS(String aPhone, String aMessage, long aPartnrID) throws SQLException {
        sendSMS(aPhone, aMessage, aPartnrID, true);
    }


    public void sendSMS(String aPhone, String aMessage) throws SQLException {
        sendSMS(aPhone, aMessage, true);
    }
   

    /**
     * The phone is normalized to the 11-digit form; a number normalizePhoneNumber11 rejects
     * travels on as an empty string.
     */
    public void sendSMS(String aPhone, String aMessage, long aPartnerID, boolean aTranslit) throws SQLException {
        SmsParams smsParams = new SmsParams();
        smsParams.partnerID = aPartnerID;
        smsParams.message = aMessage;
        smsParams.phoneNumber = ResoPhoneUtils.normalizePhoneNumber11(aPhone);
        smsParams.lsendtranslit = aTranslit;


        // Only the SMTP priority sends directly; every other priority value goes to the queue
        // table.
        if (ConfigManager.getSmsPriority() == ResoSrvTypeConsts.TSmsSendPriority.SMTP) {
            sendSmsSmtp(smsParams);
        } else {
            sendSmsService(smsParams);
        }
    }


    /**
     * добавляет в таблицу смс шлюза.
     */
    private void sendSmsService(SmsParams aSmsParams) throws SQLException {
        //не удаляй WEB_BROKER в списке параметров

        String request = " insert into i3.sms_turn"
                + "(id, IdPartner, sphone, sMessage, admuser, npriority, lsendtranslit) "
                + " values(i3.SEQsms_turn.nextval, ?, ?, ?, ?, ?, ?) ";

        // Bound positionally, so this order must match the placeholders after the
        // sequence-generated id: partner, phone, message, admin user, priority id, translit flag.
        StmtParamList paramList = new StmtParamList();
        paramList.add(new StmtParam(Types.BIGINT, aSmsParams.partnerID));
        paramList.add(new StmtParam(Types.VARCHAR, aSmsParams.phoneNumber));
        paramList.add(new StmtParam(Types.VARCHAR, aSmsParams.message));
        paramList.add(new StmtParam(Types.VARCHAR, "WEB_BROKER"));
        paramList.add(new StmtParam(Types.INTEGER, ConfigManager.getSmsPriority().getId()));
        // The translit boolean is bound as the text ResoSrvUtils.getBooleanRu returns, not as a
        // boolean.
        paramList.add(new StmtParam(Types.VARCHAR, ResoSrvUtils.getBooleanRu(aSmsParams.lsendtranslit)));

        getResobj_EjbDatabaseInteraction().prepareStatementExecute(request, paramList);
    }

    /**
     * добавляет в лог смс сообщений
     */
    private void addSMSSendedLog(long aLogID, SmsParams aSmsParams) {

        // Any SQLException is swallowed so that a failed log write does not block the send that
        // follows.
        try {
            String request = " insert into i3.smssended_log " +
                    "   (id, partner, phone_number, message_txt, admuser, sended, typeid, " +
                    "      bypackage, packageid) " +
                    "   values " +
                    "   (?, ?, ?, ?, ?, ?, ?, ?, ?)";



            // Nine values in column order; the id is the one generateLogID produced rather than a
            // sequence in the SQL.
            StmtParamList paramList = new StmtParamList();
            paramList.add(new StmtParam(Types.BIGINT, aLogID));
            paramList.add(new StmtParam(Types.BIGINT, aSmsParams.partnerID));
            paramList.add(new StmtParam(Types.VARCHAR, aSmsParams.phoneNumber));
            paramList.add(new StmtParam(Types.VARCHAR, aSmsParams.message));
            paramList.add(new StmtParam(Types.VARCHAR, "WEB_BROKER"));
            // Initial sent flag "Н", which addSMSIDToSMSSendedLog changes to "Д" on success.
            paramList.add(new StmtParam(Types.VARCHAR, "Н"));
            paramList.add(new StmtParam(Types.INTEGER, ConfigManager.getSmsPriority().getId()));
            paramList.add(new StmtParam(Types.VARCHAR, aSmsParams.byPackage));
            paramList.add(new StmtParam(Types.INTEGER, aSmsParams.packageID));

            getResobj_EjbDatabaseInteraction().prepareStatementExecuteUpdate(request, paramList);

        } catch (SQLException e) {

        }
    }

    /**
     * отмечает сообщение в логе как отправленное
     */
    private void addSMSIDToSMSSendedLog(long aLogID, SmsParams aSmsSmtpParams) {
        // Only the sent flag changes; the row is found by the log ID from sendSmsSmtp.
        String request = "update I3.SMSSENDED_LOG " +
                "  set sended = ?" +
                "  where id = ? ";

        try {
            StmtParamList paramList = new StmtParamList();
            paramList.add(new StmtParam(Types.VARCHAR, "Д"));
            paramList.add(new StmtParam(Types.BIGINT, aLogID));

            getResobj_EjbDatabaseInteraction().prepareStatementExecuteUpdate(request, paramList);

        } catch (SQLException e) {
        }
    }

    /**
     * добавление ошибок к логу
     */
    private void addInfoToSMSSendedLog(long aLogID, String aError) {
        // Stores the error text in info without touching the sent flag.
        String request = "update I3.SMSSENDED_LOG " +
                "  set info = ? " +
                "  where id = ?";

        try {

            StmtParamList paramList = new StmtParamList();
            paramList.add(new StmtParam(Types.VARCHAR, aError));
            paramList.add(new StmtParam(Types.BIGINT, aLogID));

            getResobj_EjbDatabaseInteraction().prepareStatementExecuteUpdate(request, paramList);
        } catch (SQLException e) {
        }
    }


}
