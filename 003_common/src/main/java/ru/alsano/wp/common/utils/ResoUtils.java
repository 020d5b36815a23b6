/*
 * Static general helpers: exception text for logs, string splitting and padding, emptiness checks,
 * gzip compression of byte arrays, whole-file reading and writing, decimal rounding and a host
 * check. getExceptionFullMessage builds on getExceptionMessage; the others stand alone and share
 * no state. The gzip and file helpers catch their I/O failures instead of throwing: gZipCompress
 * then returns null, gZipDecompress returns what it decoded so far, and the file helpers print the
 * stack trace.
 */
package ru.alsano.wp.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ResoUtils {

    /**
     * Only the stack frames, each followed by a newline; the message and any cause are not
     * included.
     */
    public static String getExceptionMessage(Exception e) {
        String l_ret = "";
        for (short i = 0; i < e.getStackTrace().length; i++)
            l_ret += e.getStackTrace()[i].toString() + "\n";
        return l_ret;
    }

    public static String getExceptionFullMessage(String aLocation, Exception e){

        String l_ret = "";
        String fmt = "%1$s \n\nТекст ошибки:\n%2$s \nСтек:\n%3$s";
        // A null message prints as the text "null"; the result is the location, a blank line, the
        // labelled message, then the labelled stack.
        l_ret = String.format(fmt, aLocation, e.getMessage(), getExceptionMessage(e));

        return l_ret;
    }

    public static List<String> convertToList(String aSource, String aDelim){
        ArrayList<String> l_ret = new ArrayList<>();
        if (aSource != null && aSource.length() > 0) {
            // Each character of aDelim is a separate delimiter and empty tokens are skipped, so
            // ("a, b,,c", ",") gives [a, b, c]; null or empty input gives an empty list.
            StringTokenizer st = new StringTokenizer(aSource, aDelim);
            while (st.hasMoreTokens()) {
                String temp = st.nextToken();
                l_ret.add(temp.trim());
            }
        }
        return l_ret;
    }

    public static String getLeftPad(String aStr, String aChart, int aCount)
    {
        String l_ret = aStr;
        // aChart is prepended aCount minus length times, so ("7", "0", 3) gives "007"; a string
        // already aCount long is unchanged, and a multi-character aChart overshoots aCount.
        int l_padCount = aCount - aStr.length();
        for(int i=1;i<=l_padCount;i++)
            l_ret = aChart.concat(l_ret);

        return l_ret;
    }

    /**
     * HasTrue - проверяет есть ли в проверяемом массиве какие-то имеющие значение true
     * @param aMap - массив, содержащий boolean TRUE|FALSE
     * @return - boolean
     */
    public static boolean hasTrue(HashMap<Integer, Boolean> aMap){
        boolean l_ret = false;
        Iterator i = aMap.keySet().iterator();
        while (i.hasNext()) {
            Integer key = (Integer) i.next();
            // A null value fails on unboxing with NullPointerException.
            boolean b = aMap.get(key);
            if(b) {
                l_ret = true;
                break;
            }
        }
        return l_ret;
    }

    public static boolean isEmpty(Object aObj){

        // Only null, an empty string or the text "null" in any case count as empty; any other
        // object, even an empty collection, does not.
        boolean l_ret = (aObj == null);

        if(!l_ret){
            if(aObj instanceof String){
                //Если объект строковый
                String l_Str = (String) aObj;
                //Если объект пустой строкой
                l_ret = l_Str.isEmpty();
                //Если объект "null"
                if(!l_ret)
                    l_ret = l_Str.equalsIgnoreCase("null");
            }
        }
        return l_ret;
    }

    public static String getPathDelimiter(){
        return System.getProperty("file.separator");
    }

    public static byte[] gZipCompress(byte[] aDataToCompress) {
         byte[] l_ret = null;

        try {
            ByteArrayOutputStream byteStream =
                    new ByteArrayOutputStream(aDataToCompress.length);
            try {
                GZIPOutputStream zipStream =
                        new GZIPOutputStream(byteStream);
                try {
                    zipStream.write(aDataToCompress);
                } finally {
                    zipStream.close();
                }
            } finally {
                byteStream.close();
            }

            // The bytes are taken only after the gzip stream is closed, because closing writes the
            // remaining compressed data and the trailer; reading earlier would give a truncated
            // archive.
            l_ret = byteStream.toByteArray();
        }catch(Exception e){}
        return l_ret;
    }
    
    
    public static byte[] gZipDecompress(byte[] aDataCompress) {
    	
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();																	        
        ByteArrayInputStream bais = new ByteArrayInputStream(aDataCompress);
        
        try { 
            GZIPInputStream zis = new GZIPInputStream(bais);              
            
            byte[] tmpBuffer = new byte[256];

            int n;
            while ((n = zis.read(tmpBuffer)) >= 0) {
                baos.write(tmpBuffer, 0, n);
            }
            zis.close();
        } catch(IOException e) {
        }																	        
        return baos.toByteArray();
   };
    
   public static byte[] getBytesFromFile(String aFilePath){
	   	
		File file = new File(aFilePath);
		
		// The buffer is sized from file.length(), which is 0 for a missing file, so a failed open
		// returns an empty array after the stack trace is printed.
		byte[] bFile = new byte[(int) file.length()];
		
		try (FileInputStream fileInputStream = new FileInputStream(file)) {
			//convert file into array of bytes
			fileInputStream.read(bFile);
			}catch(Exception e){
			e.printStackTrace();
		}
		
		return bFile;
   };

 public static void createFile(String aFilePath, byte[] aByteArray){
		
		// An existing file is overwritten; failures are printed, not thrown.
		try (FileOutputStream fileOuputStream = 
					new FileOutputStream(aFilePath)) {
			//convert array of bytes into file
			fileOuputStream.write(aByteArray);
			}catch(Exception e){
			e.printStackTrace();
		}
	};
	
    public static double roundDouble(double value, String precision){
        int scale = 0;
        // The scale is the count of characters after the first point, so "0.01" gives 2 and "1"
        // gives 0.
        int pos = precision.indexOf('.');
        if(pos!=-1)
          scale = precision.substring(pos+1).length();
        // Going through Double.toString rounds the printed decimal, not the binary value: 2.675
        // becomes BigDecimal 2.675 and rounds half up to 2.68.
        String sValue = Double.toString(value);
        return new BigDecimal(sValue).setScale(scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    };

    public static boolean isProductionComputer(){
        boolean l_ret = true;
        // Returns false only on Windows, detected by windir and ProgramFiles being set, when
        // COMPUTERNAME is one of the two names below; every other host counts as production.
        if(System.getenv("windir") != null && System.getenv("ProgramFiles") != null){
            String compName = System.getenv("COMPUTERNAME");
            if("PC-7561".equals(compName) || "PC-7587".equals(compName))
                l_ret = false;
        }
        return l_ret;
    }

}
