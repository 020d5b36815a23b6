/*
 * Holds the user-kind-specific side of the admin module: the constructor builds one UserManager
 * per user type, and the getters return the one for the chosen type. Only the WP application name
 * fills the map, with employee and broker managers. Each of these is made by its own factory
 * around the shared message system.
 */
package ru.alsano.wp.admin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import ru.alsano.wp.admin.base.User;
import ru.alsano.wp.admin.base.UserManager;
import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.admin.models.UserAccessReso;
import ru.alsano.wp.admin.users.broker.BrokerFactory;
import ru.alsano.wp.admin.users.employee.EmployeeFactory;
import ru.alsano.wp.common.message.UserMessageSystem;
import ru.alsano.wp.srv.ResoRemoteObject;
import ru.alsano.wp.srv.config.ConfigManager;

public class UserSystem extends ResoRemoteObject implements Serializable {
    private UserMessageSystem messages;
    /**
     * EMPLOYEE is only the initializer; the constructor always overwrites it with aUserType, even
     * a null one.
     */
    private AdminTypeConsts.TUserType userType = AdminTypeConsts.TUserType.EMPLOYEE; //default
    private Map<AdminTypeConsts.TUserType, UserManager> managers;

    public UserSystem(AdminTypeConsts.TUserType aUserType, UserMessageSystem aMessages) {
        userType = aUserType;
        messages = aMessages;
        managers = new HashMap<>();
        // For any other application name no case matches, the map stays empty and getUserManager
        // returns null.
        switch (ConfigManager.getAppName()) {
            case WP:
                EmployeeFactory employeeFactory = new EmployeeFactory();
                UserManager employeeManager = employeeFactory.createManager(messages);
                managers.put(AdminTypeConsts.TUserType.EMPLOYEE, employeeManager);
                BrokerFactory brokerFactory = new BrokerFactory();
                UserManager brokerManager = brokerFactory.createManager(messages);
                managers.put(AdminTypeConsts.TUserType.BROKER, brokerManager);
                break;
        }
    }

    public UserManager getUserManager() {
        return managers.get(userType);
    }

    public User getUser() {
        // Dereferences the manager directly, so the map must hold one for userType.
        return managers.get(userType).getUser();
    }

    public UserAccessReso getAccess() {
        return managers.get(userType).getAccess();
    }
}
