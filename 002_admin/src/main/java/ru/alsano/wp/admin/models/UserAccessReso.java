/*
 * Keeps a user's password inputs and the one-time codes sent by SMS or e-mail, and checks entered
 * codes against generated ones. Sending a code stores it through the matching Gen setter, which
 * also sets an expiry five minutes ahead. A later isEqual check then accepts only a non-empty
 * entered code that equals the stored one, ignoring case, before that time passes. The clear
 * methods set entered and generated codes to empty, and an empty value always fails a match.
 * Password setters trim their input, so the current, new and repeated passwords are compared as
 * trimmed text.
 */
package ru.alsano.wp.admin.models;

import java.sql.SQLException;
import java.util.Date;

import javax.mail.MessagingException;

import ru.alsano.wp.admin.base.UserAccess;
import ru.alsano.wp.common.datetime.ResoDateUtils;
import ru.alsano.wp.common.mail.ResoEMailUtils;
import ru.alsano.wp.common.message.UserMessageSystem;
import ru.alsano.wp.common.security.ResoSecuriryUtils;
import ru.alsano.wp.common.sms.ResoSmsManager;
import ru.alsano.wp.common.utils.ResoUtils;

public class UserAccessReso extends UserAccess {

	// password
	protected String password;
	protected String passwordHash;
	protected String passwordDataBase = "";
	// changePassword
	protected String changePasswordNew;
	protected String changePasswordNewHash;
	protected String changePasswordNewRepeate;

	// tempPassword
	private String tempPasswordSMSEnter;
	private String tempPasswordSMSGen;
	private Date tempPasswordExpireSMS;
	private String tempPasswordEMailEnter;
	private String tempPasswordEMailGen;
	private Date tempPasswordExpireEMail;

	public UserAccessReso(UserMessageSystem aMessages) {
		super(aMessages);
	}

	/**
	 * The code and its expiry are stored before the mail goes out, so they stay set even if
	 * sending throws; the body carries the user name in brackets, then the code.
	 */
	public void sendTempPasswordEMail(String aEMail, String aUserName)
			throws MessagingException {
		setTempPasswordEMailGen(ResoSecuriryUtils.generateTempPassword());
		String msg = "[" + aUserName + "] " + "Parol dlya vhoda: "
				+ tempPasswordEMailGen;
		String subject = "Пример-Страхование. Авторизация в личном кабинете.";
		String[] aMailToList = { aEMail };
		ResoEMailUtils.sendEMailInfo("webmaster@mail.example", aMailToList, subject,
				msg);
	}

	/**
	 * Same order as the e-mail path: the code and its five-minute expiry are stored first, then a
	 * new SMS manager sends the text.
	 */
	public void sendTempPasswordSMS(String aPhone) throws SQLException {
		setTempPasswordSMSGen(ResoSecuriryUtils.generateTempPassword());
		String text = "Parol dlya vhoda: " + tempPasswordSMSGen + ". "
				+ "Ne soobshayte etot parol nikomu, v tom chisle sotrudnikam kompanii.";

		ResoSmsManager smsManager = new ResoSmsManager();
		smsManager.sendSMS(aPhone, text);

	}

	/**
	 * Expiry dates are left as they are; the emptied strings alone are enough to make later match
	 * checks fail.
	 */
	public void clearTempPasswordSMS() {
		tempPasswordSMSEnter = "";
		tempPasswordSMSGen = "";
	}

	public void clearTempPasswordEMail() {
		tempPasswordEMailEnter = "";
		tempPasswordEMailGen = "";
	}

	public void clearTempPassword() {
		clearTempPasswordSMS();
		clearTempPasswordEMail();
	}

	public boolean isEqualTempPasswordSMS() {
		Date now = new Date();
		// Short-circuit order matters: the expiry check, which also queues an error message, runs
		// only when both codes are present and equal, so a wrong code adds no expiry message.
		return !ResoUtils.isEmpty(tempPasswordSMSEnter)
				&& !ResoUtils.isEmpty(tempPasswordSMSGen)
				&& tempPasswordSMSEnter.equalsIgnoreCase(tempPasswordSMSGen)
				&& !isExpiredTimeTempPassword();

	}

	/**
	 * Looks only at the SMS expiry, and adds an error message to the message system whenever it
	 * reports expired.
	 */
	public boolean isExpiredTimeTempPassword() {
		return isExpiredTime(tempPasswordExpireSMS);
	}

	// a missing expiry date counts as expired
	private boolean isExpiredTime(Date aExpire) {
		// Example: a code generated at 10:00 expires at 10:05; a check at 10:06 finds the expiry
		// before now, so result is true and the message is added.
		boolean result = aExpire == null || aExpire.before(new Date());
		if (result) {
			getMessages().addMessageError(
					"Истекло время действия одноразового пароля.");
		}
		return result;
	}

	/**
	 * Skips the expiry check, so an old but matching SMS code still passes and no message is
	 * added.
	 */
	public boolean isEqualTempPasswordSMSUnlimTime() {
		return !ResoUtils.isEmpty(tempPasswordSMSEnter)
				&& !ResoUtils.isEmpty(tempPasswordSMSGen)
				&& tempPasswordSMSEnter.equalsIgnoreCase(tempPasswordSMSGen);
	}

	/**
	 * Same rules as the SMS check but against the e-mail expiry, which is tracked separately.
	 */
	public boolean isEqualTempPasswordEMail() {
		return !ResoUtils.isEmpty(tempPasswordEMailEnter)
				&& !ResoUtils.isEmpty(tempPasswordEMailGen)
				&& tempPasswordEMailEnter.equalsIgnoreCase(tempPasswordEMailGen)
				&& !isExpiredTime(tempPasswordExpireEMail);

	}

	/**
	 * Each new code restarts the window at five minutes from now, so resending a code extends its
	 * lifetime.
	 */
	public void setTempPasswordSMSGen(String aValue) {
		tempPasswordSMSGen = aValue;
		tempPasswordExpireSMS = ResoDateUtils.addMinutes(new Date(), 5);
	}

	public void setTempPasswordEMailGen(String aValue) {
		tempPasswordEMailGen = aValue;
		tempPasswordExpireEMail = ResoDateUtils.addMinutes(new Date(), 5);
	}

	/**
	 * Resets the current password, the repeat field and the hash; changePasswordNew keeps whatever
	 * it held.
	 */
	public void clearPassword() {
		setPassword("");
		setChangePasswordNewRepeate("");
		setPasswordHash("");
	}

	public void clearNewPassword() {
		setChangePasswordNew("");
		setChangePasswordNewRepeate("");
	}

	/**
	 * Compares the current password with the repeat field, ignoring case; both must be non-null or
	 * the call throws NullPointerException.
	 */
	protected boolean isEqualPassword() {
		return getPassword().equalsIgnoreCase(getChangePasswordNewRepeate());
	}

	protected boolean isEqualPasswordNew() {
		return getChangePasswordNew().equalsIgnoreCase(
				getChangePasswordNewRepeate());
	}

	/**
	 * True when the new password equals the current one, ignoring case: new "Abc" and current
	 * "abc" count as the same.
	 */
	protected boolean isSamePassword() {
		return getChangePasswordNew().equalsIgnoreCase(getPassword());
	}

	public String getChangePasswordNew() {
		return changePasswordNew;
	}

	public void setChangePasswordNew(String changePasswordNew) {
		// trim() drops surrounding spaces before any comparison, and a null argument throws
		// NullPointerException; the same holds for the repeat and current-password setters.
		this.changePasswordNew = changePasswordNew.trim();
	}

	public String getChangePasswordNewRepeate() {
		return changePasswordNewRepeate;
	}

	public void setChangePasswordNewRepeate(String changePasswordNewRepeate) {
		this.changePasswordNewRepeate = changePasswordNewRepeate.trim();
	}

	public String getChangePasswordNewHash() {
		return changePasswordNewHash;
	}

	public void setChangePasswordNewHash(String changePasswordNewHash) {
		this.changePasswordNewHash = changePasswordNewHash;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password.trim();
	}

	public String getPasswordDataBase() {
		return passwordDataBase;
	}

	public void setPasswordDataBase(String passwordDataBase) {
		this.passwordDataBase = passwordDataBase;
	}

	public String getTempPasswordSMSEnter() {
		return tempPasswordSMSEnter;
	}

	public void setTempPasswordSMSEnter(String tempPasswordSMSEnter) {
		this.tempPasswordSMSEnter = tempPasswordSMSEnter;
	}

	public String getTempPasswordEMailEnter() {
		return tempPasswordEMailEnter;
	}

	public void setTempPasswordEMailEnter(String tempPasswordEMailEnter) {
		this.tempPasswordEMailEnter = tempPasswordEMailEnter;
	}

	public String getPasswordHash() {
		return passwordHash;
	}

	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}

}
