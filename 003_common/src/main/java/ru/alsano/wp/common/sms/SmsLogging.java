/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package ru.alsano.wp.common.sms;

public class SmsLogging {

}
