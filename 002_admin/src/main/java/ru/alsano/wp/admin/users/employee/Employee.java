/*
 * Models an employee as a physical user: the constructor takes documents, addresses, contacts, the
 * profile map keyed by profile type and the partner, and passes them as they are to UserPhysical;
 * EmployeeFactory.createUser is what builds it.
 */
package ru.alsano.wp.admin.users.employee;

import java.util.List;
import java.util.Map;

import ru.alsano.wp.admin.base.UserPhysical;
import ru.alsano.wp.admin.base.UserProfile;
import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.common.models.common.Address;
import ru.alsano.wp.common.models.common.Contact;
import ru.alsano.wp.common.models.common.Document;
import ru.alsano.wp.common.models.partner.Partner;

public class Employee extends UserPhysical {

    public Employee(List<Document> documents,
                    List<Address> addresses,
                    List<Contact> contacts,
                    Map<AdminTypeConsts.TUserProfileType, UserProfile> profiles,
                    Partner partner) {
        super(documents, addresses, contacts, profiles, partner);
    }

}
