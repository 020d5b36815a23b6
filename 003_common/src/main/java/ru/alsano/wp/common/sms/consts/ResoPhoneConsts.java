/*
 * Holds phone constants: a one-digit regular expression and three home phone code strings.
 */
package ru.alsano.wp.common.sms.consts;

public interface ResoPhoneConsts {

	public final String phoneNumberRegExp = "\\d{1}";

	public final String[] HOME_PHONE_CODES = {"495", "496","499"};
	
	
}
