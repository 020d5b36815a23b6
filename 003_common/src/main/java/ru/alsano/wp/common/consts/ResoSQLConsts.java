package ru.alsano.wp.common.consts;

/**
 * Шаблоны запросов к базе
 */
public interface ResoSQLConsts {

    /**
     * Шаблон sql- запроса in
     */
    String TEMPLATE_SQL_IN = "in ( %1$s ) ";

    /**
     * Шаблон sql- запроса =
     */
    String TEMPLATE_SQL_EQUAL = "= %1$s ";

    /**
     * Шаблон sql- запроса =
     */
    String TEMPLATE_SQL_EQUAL_WITH_QUOTAS = "= '%1$s' ";

    /**
     * Шаблон sql- запроса в ковычках
     */
    String TEMPLATE_SQL_QUOTAS = "'%1$s' ";

    /**
     * Шаблон sql- запроса to_date
     */
    String TEMPLATE_SQL_TO_DATE = "to_date('%1$s','dd.mm.yyyy')";

}
