package ru.alsano.wp.common.sms.consts;

public interface ResoSmsConsts {

	/**
	 * Columns of the I3.SMS_PARAMS row; the database settings keep each value under the column name.
	 */
	public enum TSmsSmtpParamsFields {S_HOST, S_PORT, S_LOGIN, S_PSW, S_SHORTNUMALIAS, S_SMSDOMAIN}

}
