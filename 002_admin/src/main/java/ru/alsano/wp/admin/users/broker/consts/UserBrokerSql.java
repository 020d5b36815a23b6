/*
 * Declares an empty interface with no broker SQL constants or methods.
 */
package ru.alsano.wp.admin.users.broker.consts;

public interface UserBrokerSql {

}
