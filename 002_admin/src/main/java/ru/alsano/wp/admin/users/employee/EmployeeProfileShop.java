/*
 * Employee's RESO_SHOP profile, taking all its state and behaviour from UserProfileShop.
 */
package ru.alsano.wp.admin.users.employee;

import ru.alsano.wp.admin.models.UserProfileShop;

public class EmployeeProfileShop extends UserProfileShop {
}
