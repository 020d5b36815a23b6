/*
 * Gathers validation patterns, user-facing error messages, numeric error codes and the account
 * type enum for DMS users.
 */
package ru.alsano.wp.admin.users.dms.consts;

public interface UserDMSConsts {

  /**
   * Exactly ten digits: 1234567890 matches, while nine or eleven digits do not.
   */
  String REG_EXP_LOGIN = "^[0-9]{10}$";
  /**
   * One to one hundred characters, each a digit, a letter of any script, a slash or a hyphen.
   */
  String REG_EXP_POLICY = "^[0-9\\p{L}\\/-]{1,100}$";
  String REG_EXP_USER_FIO = "^[\\s\\p{L}-]{1,50}$";
  /**
   * Matches only lowercase letters unless applied case-insensitively, and the address must end
   * with a dot followed by two to six letters or dots.
   */
  String REG_EXP_EMAIL = "^([a-z0-9_\\.-]+)@([a-z0-9_\\.-]+)\\.([a-z\\.]{2,6})$";
  String REG_EXP_CELLPHONE = "^[0-9]{10}$";
  String ERROR_FILL_FIELD = "Заполните поле";
  String ERROR_WRONG_PHONE_NUMBER = "Неправильный номер";
  String ERROR_WRONG_TEXT = "Недопустимые символы";
  String ERROR_WRONG_CODE = "Невереный код";
  String ERROR_WRONG_EMAIL  = "Неверный email";
  String ERROR_PASSWORD_REPEAT  = "Пароль не совпадает";
  String ERROR_AGREE_PROC_PERS_DATA = "Прочтите соглашение и поставьте галочку";
  String ERROR_REGISTRATION = "В момент регистрации произошла ошибка.";
  String ERROR_CHANGE_USER_DATA = "В момент настройки профиля произошла ошибка.";

  /**
   * Codes 1 to 13 name the form field in error, 999 marks a system error, and 1000 below marks a
   * system info message.
   */
  int ERROR_CODE_LOGIN = 1;
  int ERROR_CODE_PASSWORD = 2;
  int ERROR_CODE_POLICY = 3;
  int ERROR_CODE_NAME = 4;
  int ERROR_CODE_SURNAME = 5;
  int ERROR_CODE_PATRONYMIC = 6;
  int ERROR_CODE_BIRTHDATE = 7;
  int ERROR_CODE_AGREEPROCPERSDATA = 8;
  int ERROR_CODE_TEMP_PASS_SMS_ENTER = 9;
  int ERROR_CODE_TEMP_PASS_MAIL_ENTER = 10;
  int ERROR_CODE_MAIL_ENTER = 11;
  int ERROR_CODE_CELLPHONE_ENTER = 12;
  int ERROR_CODE_PASSWORD_REPEAT = 13;
  int ERROR_CODE_SYSTEM = 999;

  int INFO_CODE_SYSTEM = 1000;


  static enum TUserDMSAccountType {
    CELLPHONE(1), EMAIL(2);
    private int id;

    TUserDMSAccountType(int aID) {
      id = aID;
    }

    public int getID() {
      return id;
    }

    /**
     * Both checks compare the stored id, where CELLPHONE is 1 and EMAIL is 2.
     */
    public boolean isCellPhone() {
      return id == 1;
    }

    public boolean isEMail() {
      return id == 2;
    }
  }

}
