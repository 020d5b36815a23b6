/*
 * Declares an empty interface with no customer SQL constants or methods.
 */
package ru.alsano.wp.admin.users.customer.consts;

public interface UserCustomerSql {

}
