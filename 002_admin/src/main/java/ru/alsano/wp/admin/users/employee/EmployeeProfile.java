/*
 * Employee's RESO_USER profile: a UserProfileReso built from agent and module lists, adding no
 * behaviour of its own.
 */
package ru.alsano.wp.admin.users.employee;

import java.util.List;

import ru.alsano.wp.admin.models.UserModule;
import ru.alsano.wp.admin.models.UserProfileReso;
import ru.alsano.wp.common.models.partner.Agent;

public class EmployeeProfile extends UserProfileReso {

    public EmployeeProfile(List<Agent> agents, List<UserModule> modules) {
        super(agents, modules);
    }

}
