/*
 * Names the configuration folders and file, plus the XML element and attribute names the
 * configuration file is read by, with an enum of its sections. All values are compile-time
 * constants, so any code that implements or refers to this interface sees these exact strings, and
 * a changed value must also be changed in the XML file.
 */
package ru.alsano.wp.srv.consts;

/**
 * Здесь собираются определения имен опций из разделов конфигурационного файла.
 */
public interface ResoConfigConsts {
    /**
     * Lists the configuration sections: application settings, mail, and the lists of databases,
     * data sources, EJB JNDI entries, remote application servers and web services.
     */
    public static enum TConfigDataTypes {
        CONFIG_APPLICATION,
        CONFIG_DATABASE_LIST,
        CONFIG_DATASOURCE_LIST,
        CONFIG_EJB_JNDI_LIST,
        CONFIG_MAIL,
        CONFIG_REMOTE_APPSERVER_LIST,
        CONFIG_WEBSERVICE_LIST
    }

    /**
     * Folder and file names are bare strings with no separators, so a caller must join them into a
     * path itself.
     */
    public static final String CONFIG_FOLDER = "config";
    public static final String CONF_FOLDER = "conf";
    public static final String CONFIG_FILE = "reso-config.xml";

    /**
     * XML element names; XML names are case-sensitive, so each value must match the file exactly,
     * hyphens included.
     */
    public static final String TAG_APPTYPE = "app-type";
    public static final String TAG_APPWORKMODE = "app-workmode";
    public static final String TAG_APPINSCOMPANY = "app-ins-company";
    public static final String TAG_PRIMARYDBNAME = "app-primary-db-name";
    public static final String TAG_SECONDARYDBNAME = "app-secondary-db-name";
    public static final String TAG_APP_RSAINSURERID = "app-rsa-insurerid";
    public static final String TAG_APP_RSAPASSWORD = "app-rsa-password";
    public static final String TAG_DATABASE = "database";
    public static final String TAG_DATASOURCE = "datasource";
    public static final String TAG_APPSERVER = "appserver";
    public static final String TAG_EJB_JNDI = "ejb-jndi";
    public static final String TAG_WEBSERVICE = "webservice";

    /**
     * Attribute names mix hyphens (ejb-url) and underscores (use_default,
     * initial_context_factory), and each must keep the form the file uses.
     */
    public static final String ATTR_TYPE = "type";
    public static final String ATTR_ID = "id";
    public static final String ATTR_CODE = "code";
    public static final String ATTR_VALUE = "value";
    public static final String ATTR_MODE = "mode";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_ACCESS = "access";
    public static final String ATTR_DESCRIPTION = "description";
    public static final String ATTR_APPSERVER = "appserver";
    public static final String ATTR_DRIVER = "driver";
    public static final String ATTR_URL = "url";
    public static final String ATTR_PROTOCOL = "protocol";
    public static final String ATTR_IP = "ip";
    public static final String ATTR_PORT = "port";
    public static final String ATTR_LOGIN = "login";
    public static final String ATTR_PASSWORD = "password";
    public static final String ATTR_JNDI = "jndi";
    public static final String ATTR_USE_DEFAULT = "use_default";
    public static final String ATTR_INITIAL_CONTEXT_FACTORY = "initial_context_factory";
    public static final String ATTR_EJB_URL = "ejb-url";
    public static final String ATTR_EJB_IP = "ejb-ip";
    public static final String ATTR_EJB_PORT = "ejb-port";
    public static final String ATTR_EJB_LOGIN = "ejb-login";
    public static final String ATTR_EJB_PASSWORD = "ejb-password";

}
