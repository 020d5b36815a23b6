/*
 * Static helpers used by server code: an emptiness test, a class presence check, the path of
 * reso-config.xml chosen by the running container, and conversion between booleans and Y/N flags
 * in Latin or Cyrillic letters.
 */
package ru.alsano.wp.srv.utils;

import java.util.List;

public class ResoSrvUtils {
            
    // ПРОВЕРКА НА ПУСТОЙ ОБЪЕКТ
    public static boolean isEmpty(Object aObj) {
        
        boolean result = (aObj == null);
        if ( !result ) {
            // The class is compared exactly, so only real String instances get the text checks
            // below.
            if ( aObj.getClass().equals(String.class) ) {
                String _str = (String) aObj;
                result = _str.isEmpty();
                if ( !result ) {
                    // Text "null" in any case, for example "NULL", also counts as empty; any
                    // object that is neither String nor List is empty only when null.
                    result = _str.equalsIgnoreCase("null");
                }
            } else
            if ( aObj instanceof java.util.List ) {
                List _list = (List) aObj;
                result = _list.isEmpty();
            }                
            
        }
        return result;
    }
    
    public static String getPathDelimiter() {
        return  System.getProperty("file.separator");
    }
    
    /**
     * Восвращает true, если такой класс существует
     *
     * @param className - имя классса, для которого проверяется доступность (существование)
     * @return возвращает true, если такой класс существует
     */
    public static boolean isClass(String className){
        try {
            // forName also initializes the class, so its static initializers run, and errors other
            // than ClassNotFoundException propagate.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static String getConfigFilePath() {
        //атрибут для web-логика основная директория отличной от catalina.home
        String catalinaStr = (isEmpty(System.getProperty("weblogic.Name"))) ?  System.getProperty("catalina.home") : System.getProperty("user.dir");
        // The chosen system property must be set, otherwise this throws NullPointerException.
        // Example: catalina.home "/opt/tomcat" gives "/opt/tomcat/conf/reso-config.xml", and
        // user.dir "/srv/dom" gives "/srv/dom/config/reso-config.xml".
        boolean isTomcat = catalinaStr.toUpperCase().contains("TOMCAT");
        String pathDelim = ResoSrvUtils.getPathDelimiter();
        String config_folder = isTomcat ?  "conf" : "config";
        return catalinaStr + pathDelim + config_folder + pathDelim + "reso-config.xml";
    }

    public static boolean isYes(String aRuYN) {
        // The match is case-sensitive, so "y" is false, and null throws NullPointerException.
        return (aRuYN.equals("Д") || aRuYN.equals("Y") );
    }

    public static boolean isNo(String aRuYN) {
        // A value can be neither yes nor no, so !isYes is not the same as isNo.
        return (aRuYN.equals("Н") || aRuYN.equals("N") );
    }

    public static String getBooleanRu(boolean aValue) {
        return aValue ? "Д" : "Н";
    }

    public static String getBooleanEng(boolean aValue) {
        return aValue ? "Y" : "N";
    }

    public static int getBooleanInt(boolean aValue) {
        return aValue ? 1 : 0;
    }
    
}
