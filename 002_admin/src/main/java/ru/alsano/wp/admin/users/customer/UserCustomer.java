/*
 * Declares an empty customer user class with no fields or methods.
 */
package ru.alsano.wp.admin.users.customer;

public class UserCustomer{

}
