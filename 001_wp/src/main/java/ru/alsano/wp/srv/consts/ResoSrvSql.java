/*
 * SQL fragments for String.format, where %1$s takes the first argument, and fixed queries that
 * read whole tables.
 */
package ru.alsano.wp.srv.consts;

public interface ResoSrvSql {

    /**
     * Formatting this with "1, 2" gives "in ( 1, 2 ) ", whose trailing space separates it from the
     * next clause.
     */
    public static final String TEMPLATE_SQL_IN = "in ( %1$s ) ";
    public static final String TEMPLATE_SQL_EQUAL = "= %1$s ";
    public static final String TEMPLATE_SQL_EQUAL_WITH_QUOTAS = "= '%1$s' ";
    public static final String TEMPLATE_SQL_QUOTAS = "'%1$s' ";
    public static final String TEMPLATE_SQL_TO_DATE = "to_date('%1$s','dd.mm.yyyy')";

    public static final String sqlWpConfig = "select * from webuser.wp_config";
    public static final String sqlWpClientConfig = "select * from webuser.wp_client_config";

    public static final String sqlSelectSMSSMTPParams = "select * from I3.SMS_PARAMS";
}
