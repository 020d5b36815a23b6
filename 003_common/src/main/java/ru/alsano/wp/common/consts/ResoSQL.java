package ru.alsano.wp.common.consts;

/**
 * JDBC call escape: the first ? is the result, the second is the argument.
 */
public interface ResoSQL {
    /**
     * Вызов запроса к базе для получения пароля по политике
     */
    String sqlTempPasswordDB = "{? = call i3.pkg_wp_utils.get_pass_by_policy(?)}";
}
