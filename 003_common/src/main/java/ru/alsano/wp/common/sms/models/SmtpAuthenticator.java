/*
 * Hands a fixed login and password to JavaMail whenever an SMTP session asks its Authenticator for
 * credentials.
 */
package ru.alsano.wp.common.sms.models;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Учетные данные для авторизации на SMTP-шлюзе
 */
public class SmtpAuthenticator extends Authenticator {
	private String login;			// логин
	private String password;		// пароль

	public SmtpAuthenticator(String aLogin, String aPassword) {
		login = aLogin;
		password = aPassword;
	}

	/**
	 * Builds a new PasswordAuthentication on each call from the constructor's values.
	 */
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(login, password);
	}
}
