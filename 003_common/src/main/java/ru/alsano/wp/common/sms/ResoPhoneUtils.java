/*
 * Reduces a raw phone string to its digits and reshapes it toward a 10- or 11-digit form,
 * returning an empty string for numbers it rejects, including those whose code is listed in
 * HOME_PHONE_CODES.
 */
package ru.alsano.wp.common.sms;

import java.util.Arrays;

import ru.alsano.wp.common.sms.consts.ResoPhoneConsts;

public class ResoPhoneUtils {



    /**
     * A 10-digit target does not shorten longer input: "79123456789" comes back as "89123456789".
     */
    public static String normalizePhoneNumber10(String aPhoneNum) {
        return normalizePhoneNumber(aPhoneNum, 10);
    }






    public static String normalizePhoneNumber11(String aPhoneNum) {
        return normalizePhoneNumber(aPhoneNum, 11);
    }


   /**
    * Example: "+7 (912) 345-67-89" leaves digits "79123456789"; at length 11 the leading 7 becomes
    * 8, giving "89123456789", and then the home-code check runs. Fewer than 10 or more than 12
    * digits return an empty string; aPhoneNum must not be null.
    */
   public static String normalizePhoneNumber(String aPhoneNum , int aCorrectLength ) {
        String result = "";
        String phoneEnter = aPhoneNum.trim();// убираем пробелы
        String phoneCorrect = "";
       
        //убираем все символы кроме цифр
       for (int i = 0; i <= phoneEnter.length()-1 ; i++) {
           if (String.valueOf(phoneEnter.charAt(i)).matches("\\d{1}")) {
               phoneCorrect = phoneCorrect + phoneEnter.charAt(i);
           }
       }
       
       // пустая строка или строка короче 10 или длиннее 12 символов - возвращается результат
        if (phoneCorrect.length()==0  || phoneCorrect.length() < 10  || phoneCorrect.length() > 12  ) {
           return result;
        }

        // убираем + у маросных номеров
        if(phoneCorrect.charAt(0)== '+'){  
            phoneCorrect = phoneCorrect.substring(1,phoneCorrect.length());  // убирается +  
        }
        
        // Only an 11-digit target changes 10-digit input, by prefixing an 8.
        if (phoneCorrect.length() == 10)
            if(aCorrectLength == 11) phoneCorrect = "8"+phoneCorrect;

        if (phoneCorrect.length() == 11)
            if(phoneCorrect.charAt(0)== '7') phoneCorrect=phoneCorrect.replaceFirst("7","8");

        // убираем городские номера
        if (isHomePhone(phoneCorrect))
            phoneCorrect = "";
        result = phoneCorrect;
        return  result;
   }

    /**
     * The three-digit code is taken from the start of a 10-digit number and after the first digit
     * otherwise, so callers must pass at least four characters.
     */
    public static boolean isHomePhone(String aPhone)
    {
      String code = "";
      if (aPhone.length() == 10)
        code = String.copyValueOf(aPhone.toCharArray(), 0, 3);
      else
        code = String.copyValueOf(aPhone.toCharArray(), 1, 3);
      return Arrays.asList(ResoPhoneConsts.HOME_PHONE_CODES). contains(code);
    }


}
