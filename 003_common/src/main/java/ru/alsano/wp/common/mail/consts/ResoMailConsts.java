/*
 * Holds fixed mail settings: JavaMail session property keys, default host, protocol and port
 * values, default sender and recipient addresses, patterns for checking and splitting addresses,
 * and one message subject.
 */
package ru.alsano.wp.common.mail.consts;

import java.util.regex.Pattern;

/**
 * Интерфейс, описывающий основные константы почтовой службы
 */
public interface ResoMailConsts {

    String EMAIL_HOST_PARAM = "mail.host";
    String EMAIL_HOST_SMTP_PARAM = "mail.smtp.host";
    String EMAIL_PROTOCOL_PARAM = "mail.transport.protocol";
    String EMAIL_PORT_PARAM = "mail.smtp.port";
    String EMAIL_AUTH_PARAM = "mail.smtp.auth";

    String EMAIL_CONTENT_TYPE = "text/plain; charset=\"Windows-1251\"";
    String EMAIL_CHARSET = "UTF-8";
    String EMAIL_HOST_NAME = "mail.company.example";
    String EMAIL_PROTOCOL = "smtp";
    String EMAIL_PORT = "25";

    String[] EMAIL_ERROR_TO = {"websupport@company.example"};
    String[] EMAIL_INFO_TO = {"websupport@company.example"};
    String EMAIL_ERROR_FROM = "webmaster@company.example";
    String EMAIL_INFO_FROM = "webmaster@company.example";

    /**
     * Kept as a plain string, unlike the two compiled patterns below, so callers compile it; the
     * last domain label must be at least two letters.
     */
    String EMAIL_PATTERN = "([_A-Za-z0-9-]+)(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})";
    /**
     * The local part must start with a letter, and the last domain label may hold only lowercase
     * letters.
     */
    Pattern EMAIL_PATTERN2 = Pattern.compile("(([a-zA-Z][\\w.-]*)@([\\w-]+[.])+([a-z]+))");
    /**
     * Any colon, semicolon or comma splits a recipient list, so two addresses joined by a
     * semicolon give two parts.
     */
    Pattern EMAIL_DIVIDE_PATTERN = Pattern.compile(":|;|,");

    String EMAIL_TEMP_PASS_SUBJECT = "Пример-Компания. Авторизация в личном кабинете.";
}
