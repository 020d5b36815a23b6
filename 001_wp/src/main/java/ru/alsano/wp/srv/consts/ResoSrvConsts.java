/*
 * Holds fixed values shared by the server code: a web user login and partner id, timer bounds, a
 * path delimiter, JNDI and context-factory names, JDBC driver class names and yes/no flags.
 */
package ru.alsano.wp.srv.consts;

public interface ResoSrvConsts {
    public static final String DATABASE_WEBUSER_LOGIN = "WEB_BROKER";
    public static final long DATABASE_WEBUSER_PARTNERID = 12930220L;
    public static final String TOMCAT_NAME = "TOMCAT";
    // Интервал опроса таймером
    public static final int REFRESH_MIN_TIME = 60000;
    /**
     * Minimum and maximum are both 60000, so the timer range has a single value.
     */
    public static final int REFRESH_MAX_TIME = 60000;
    // Разделитель узлов цепочки
    public static final String PATH_TAG_DELIMITER = ".";
    public static final String JNDI_EJB_DATABASEINTERACTION = "JNDI_EJB_DataBaseInteraction";

    public static final String RESO_OBJECT_PREFIX = "resobj_";
    public final static String appTypeParamName = "resoAppType";
    public final static String appWorkModeParamName = "resoWorkMode";
    public final static String primaryDBParamName = "primaryDBName";

    public static final String FACES_CONTEXT = "javax.faces.context.FacesContext";
    public static final String WLCONTEXTFACTORY = "weblogic.jndi.WLInitialContextFactory";

    /**
     * Fully qualified driver class names, the kind ResoDatabaseConn passes to Class.forName before
     * it connects.
     */
    public static final String jdbcOracleDriverName = "oracle.jdbc.OracleDriver";
    public static final String jdbcPostgreSQLDriverName = "org.postgresql.Driver";
    public static final String jdbcMSSQLDriverName = "weblogic.jdbc.sqlserver.SQLServerDriver";

    /**
     * Yes and no flags in two forms: Cyrillic letters and Latin Y and N.
     */
    public static final String YesRu = "Д";
    public static final String NoRu = "Н";
    public static final String YesEng = "Y";
    public static final String NoEng = "N";
}
