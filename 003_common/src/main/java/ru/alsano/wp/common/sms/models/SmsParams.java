package ru.alsano.wp.common.sms.models;

import ru.alsano.wp.srv.config.ConfigManager;

public class SmsParams {
	public long partnerID = 0;			// код партнера
	public String phoneNumber;			// номер телефона
	public String message = "";			// текст сообщения
	public String byPackage = "Н";		// признак входящего соо-ния в пакете
	public int packageID = 0;			    // код пакета СМС
	/**
	 * The default is read from ConfigManager when each instance is created.
	 */
	public boolean lsendtranslit = ConfigManager.isSendSmsTransliterate();
}
