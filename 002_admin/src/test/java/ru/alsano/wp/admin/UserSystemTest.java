/*
 * Checks that UserSystem, built through the test host for each user type, hands out the manager
 * class of that type and shares its user and access objects with that manager. Two systems built
 * one after the other get separate user objects.
 */
package ru.alsano.wp.admin;

import static org.junit.jupiter.api.Assertions.*;
import static ru.alsano.wp.admin.AdminTestSupport.userSystem;

import org.junit.jupiter.api.Test;

import ru.alsano.wp.admin.consts.AdminTypeConsts.TUserType;
import ru.alsano.wp.admin.users.broker.BrokerManager;
import ru.alsano.wp.admin.users.employee.EmployeeManager;

class UserSystemTest {

	@Test
	void givesTheManagerOfItsUserTypeForTheWpApp() throws Exception {
		UserSystem employees = userSystem(TUserType.EMPLOYEE);
		assertInstanceOf(EmployeeManager.class, employees.getUserManager());
		// assertSame, not assertEquals: the manager must work on the very objects the system
		// exposes, or values set through the system would not reach it.
		assertSame(employees.getUserManager().getUser(), employees.getUser());
		assertSame(employees.getUserManager().getAccess(), employees.getAccess());
		assertNotNull(employees.getAccess());

		UserSystem brokers = userSystem(TUserType.BROKER);
		assertInstanceOf(BrokerManager.class, brokers.getUserManager());
		assertEquals("WEB_BROKER", brokers.getUser().getLoginDataBase());
		assertNotSame(employees.getUser(), brokers.getUser());
	}
}
