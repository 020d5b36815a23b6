package ru.alsano.wp.common.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import ru.alsano.wp.common.mail.consts.ResoMailConsts;

/**
 * Отправка информационных писем через почтовый сервер
 */
public class ResoEMailUtils {

    /**
     * Отправить информационное письмо службе поддержки (EMAIL_INFO_TO) от EMAIL_INFO_FROM
     *
     * @param aSubject - тема письма
     * @param aText    - текст письма
     * @throws MessagingException - при ошибке отправки
     */
    public static void sendEMailInfo(String aSubject, String aText) throws MessagingException {
        sendEMailInfo(ResoMailConsts.EMAIL_INFO_FROM, ResoMailConsts.EMAIL_INFO_TO, aSubject, aText);
    }

    /**
     * Отправить письмо
     *
     * @param aFrom    - адрес отправителя
     * @param aTo      - адреса получателей
     * @param aSubject - тема письма
     * @param aText    - текст письма
     * @throws MessagingException - при ошибке отправки
     */
    public static void sendEMailInfo(String aFrom, String[] aTo, String aSubject, String aText) throws MessagingException {
        // Host and port are settings: the mail.smtp.host and mail.smtp.port system properties,
        // else the ResoMailConsts defaults. A new session per letter picks up changed properties.
        Properties props = new Properties();
        props.put(ResoMailConsts.EMAIL_HOST_SMTP_PARAM,
                System.getProperty(ResoMailConsts.EMAIL_HOST_SMTP_PARAM, ResoMailConsts.EMAIL_HOST_NAME));
        props.put(ResoMailConsts.EMAIL_PORT_PARAM,
                System.getProperty(ResoMailConsts.EMAIL_PORT_PARAM, ResoMailConsts.EMAIL_PORT));
        Session session = Session.getInstance(props);

        InternetAddress[] to = new InternetAddress[aTo.length];
        for (int i = 0; i < aTo.length; i++) {
            to[i] = new InternetAddress(aTo[i]);
        }

        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(aFrom));
        message.setRecipients(Message.RecipientType.TO, to);
        // The subject is encoded with EMAIL_CHARSET; the body with the charset of
        // EMAIL_CONTENT_TYPE.
        message.setSubject(aSubject, ResoMailConsts.EMAIL_CHARSET);
        message.setContent(aText, ResoMailConsts.EMAIL_CONTENT_TYPE);
        message.setSentDate(new Date());

        Transport.send(message);
    }
}
