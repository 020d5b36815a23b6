/*
 * Declares an empty DMS user class with no fields or methods.
 */
package ru.alsano.wp.admin.users.dms;

public class UserDMS{

}
