/*
 * Static string helpers: character class tests by Unicode code ranges, byte-to-hex text, character
 * repetition, null-tolerant concatenation, two substring replacement strategies, comma-tolerant
 * number parsing, comma splitting and per-character mapping. The private ReplaceAll edits a
 * StringBuilder in place and backs the public replaceAll, which strToDoubleG uses to turn decimal
 * commas into points before strToDoubleS parses the text. The methods keep no state between calls.
 */
package ru.alsano.wp.common.utils;

import java.util.ArrayList;

public class ResoStrUtils {

    private static String russianLetters = "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя";
    private static String englishLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private static char[] digits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

    private static char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
            'D', 'E', 'F' };

    private static char[] testSymbols = {'!','@','#','$','%','^','&',')','(','*','&'};

    public static boolean isRussianLetter(char c) {
        int code = (int) c;
        // 1040..1103 is U+0410..U+044F, the 32 basic capital and 32 small Cyrillic letters; Ё and
        // ё sit outside that block and are tested separately.
        if (code >= 1040 && code <= 1103)
            return true;
        else if (code == 1025 || code == 1105) // ё Ё
            return true;
        else
            return false;
    }

    public static boolean isEnglishLetter(char c) {
        int code = (int) c;
        if (code >= 65 && code <= 90)
            return true;
        else if (code >= 97 && code <= 122)
            return true;
        else
            return false;
    }

    public static boolean isASCIIDigit(char c) {
        int code = (int) c;
        return code >= 48 && code <= 57;
    }

    public static String toHexStr(byte[] aByteArray) {
        StringBuilder l_ret_str = new StringBuilder(aByteArray.length * 2);
        for (int i = 0; i < aByteArray.length; i++) {
            // Masking before the shift matters because the byte is sign-extended to int: for byte
            // -1, (0xFFFFFFFF & 0xF0) >> 4 gives 15, so the pair becomes "FF"; output is
            // uppercase, two characters per byte.
            int ix = (aByteArray[i] & 0xF0) >> 4;
            l_ret_str.append(hexDigits[ix]);
            ix = (aByteArray[i] & 0x0F);
            l_ret_str.append(hexDigits[ix]);
        }
        return l_ret_str.toString();
    }

    public static String replicateChar(char c, int replicateSize) {
        StringBuilder sb = new StringBuilder(replicateSize);
        for (int k = 0; k < replicateSize; k++)
            sb.append(c);
        return sb.toString();
    }

    public static final String Null2String(String Value) {
        if(Value == null)
            return "";
        else
            return Value;
    }

    /**
     * Null and empty count alike: if Str2 is empty, Str1 comes back unchanged, even when null;
     * otherwise, if Str1 is empty, Str2 comes back; a null delimiter joins with nothing, and ("a",
     * "b", ", ") gives "a, b".
     */
    public static final String smartConcat(String Str1, String Str2, String Delemit) {
        if(Null2String(Str2).equals(""))
            return Str1;
        else if(Null2String(Str1).equals(""))
            return Str2;
        else
            return Str1 + Null2String(Delemit) + Str2;
    }

	private static void ReplaceAll(StringBuilder sb, String OldPattern, String NewPattern){
		int i = sb.length();
		if(NewPattern == null) NewPattern = "";
		// Searching from the end and restarting one pattern length before the last hit keeps
		// matches non-overlapping and leaves inserted text unscanned: "aaa" with "aa" to "b" hits
		// index 1, becomes "ab", then the search from -1 returns -1.
		while((i = sb.lastIndexOf(OldPattern, i - OldPattern.length())) > -1)
		  sb.replace(i,i+OldPattern.length(),NewPattern);
	}


	/**
	 * Each new search starts after the text just put in, so that text is never matched again.
	 */
	public static final String strReplace(String str, String oldPattern, String newPattern) {
		StringBuffer buff = null;
		int index=0;
		int oldIndex = 0;
		buff = new StringBuffer(str);
		index = str.indexOf(oldPattern, oldIndex);
		while(index != -1){
		    // newPattern must not be null since its length is read; "aaa" with "a" to "aa" gives
		    // "aaaaaa", with hits at 0, 2 and 4.
		    oldIndex = index+newPattern.length();
		    buff = buff.replace(index,index+oldPattern.length(),newPattern);
		    str=buff.toString();
		    index = str.indexOf(oldPattern, oldIndex);
	    }
	   return str;
	}


	public static String replaceAll(String aSrc,String aSearch,String aReplace)
	{
		StringBuilder s = new StringBuilder(aSrc);
		ResoStrUtils.ReplaceAll(s, aSearch, aReplace);
		return s.toString();
	}
	
	private static final double strToDoubleS(String str){
		double dblRet;
		if (str.length() <= 0) {
			dblRet = 0D;
		}
		else {
			dblRet = Double.parseDouble(str);
		}

		return dblRet;
	}


	public static final double strToDoubleG(String str){

		return strToDoubleS(replaceAll(str,",","."));
	}

    public static final ArrayList<String> commaTextToList(String a_comma_text)
    {
      ArrayList<String> l_ret =  new ArrayList<String>();
      int p1, p2;
      p1=0;
      // Every comma splits and empty pieces are kept, so the result always has at least one
      // element: "a,,b," gives [a, , b, ] and "" gives one empty string.
      while((p2 = a_comma_text.indexOf(",", p1))!=-1){
          l_ret.add(a_comma_text.substring(p1,p2));
          p1=p2+1;
       }
      l_ret.add(a_comma_text.substring(p1,a_comma_text.length()));
      return l_ret;
    }
	
	public static final String doubleToStr(double avalue)
	{
		return Double.toString(avalue);
	}

	public static final String intToStr(int avalue)
	{
		return Integer.toString(avalue);
	}

	public static final String longToStr(long avalue)
	{
		return Long.toString(avalue);
	}
	
	public static String replaceStr(String aSrc, char aReplaceChar, int aStart, int aEnd)
	{
		StringBuilder l_ret = new StringBuilder (aSrc);
		// aStart is 1-based and must be at least 1, and aEnd is inclusive, so ("123456", '*', 2,
		// 4) gives "1***56"; a string shorter than aEnd comes back unchanged.
		if(l_ret.length() >= aEnd)
		{
			for(int i=aStart-1;i<aEnd; i++)
				l_ret.setCharAt(i, aReplaceChar);
		}
		return l_ret.toString();
	}
	
	public static String translate(String aExpr, String aFromStr, String aToStr)
	{
		String l_ret = "";
		for(int i=0;i<aExpr.length();i++)
		{
			char l_char = aExpr.charAt(i);
			// indexOf takes the first occurrence, so a character repeated in aFromStr uses its
			// first position; one whose position has no counterpart in aToStr is dropped, so
			// ("abc", "ab", "x") gives "xc".
			int l_idx = aFromStr.indexOf(l_char);
			String l_char_str = String.valueOf(l_char);
			if(l_idx >= 0)
			{
				// each character of aExpr is mapped once, so an earlier result is never mapped again
				if((aToStr.length()>0)&&(l_idx<aToStr.length()))
					l_char_str = String.valueOf(aToStr.charAt(l_idx));
				else 
					l_char_str = "";
			}
			l_ret += l_char_str;
			
				
				
		}
		return l_ret;
	}
	
	
}
