/*
 * Runs ResoRemoteObject against the container started in deploy. Creation finds the
 * DatabaseInteraction bean, turns on test mode, loads the database settings and points the bean at
 * the RESOM base, and the two-argument constructor points it at another base. A bean that cannot
 * be looked up makes the constructor throw IllegalStateException.
 */
package ru.alsano.wp.srv;

import static org.junit.jupiter.api.Assertions.*;

import javax.naming.InitialContext;
import javax.sql.rowset.WebRowSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.alsano.wp.srv.config.ConfigManager;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TDataBase;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TWorkMode;
import ru.alsano.wp.srv.db.ResoDatabaseInvoke;
import stubs.weblogic.WebLogicStandIn;

class ResoRemoteObjectTest {

	@BeforeAll
	static void deploy() throws Exception {
		WebLogicStandIn.start();
	}

	/**
	 * Asks the bean which database answers, by decoding the returned WebRowSet text and reading
	 * its first column.
	 */
	private static String primary(ResoRemoteObject aObject) throws Exception {
		WebRowSet rs = ResoDatabaseInvoke.decodeWebRowSet(aObject.getResobj_EjbDatabaseInteraction().prepareStatementExecuteQueryWOParametrs("select database() from dual"));
		rs.next();
		return rs.getString(1);
	}

	@Test
	void findsAndReInitsTheEjbLoadsSettingsAndClosesItsContext() throws Exception {
		ResoRemoteObject object = WebLogicStandIn.postConstruct(new ResoRemoteObject());
		assertSame(WebLogicStandIn.start(), object.getResobj_EjbDatabaseInteraction());
		assertTrue(object.isTestMode());
		// SMS_PRIORITY being present shows the database settings were loaded while the object was
		// created.
		assertNotNull(ConfigManager.getDataBaseConfig().getDataItem("SMS_PRIORITY"));
		assertTrue(primary(object).contains("RESOM"));

		ResoRemoteObject life = new ResoRemoteObject(TWorkMode.TEST, TDataBase.RESOLIFE);
		try {
			assertTrue(primary(life).contains("RESOLIFE"));
		} finally {
			// Restores TEST and RESOM on the bean so that tests which follow do not run against
			// RESOLIFE.
			life.getResobj_EjbDatabaseInteraction().reInit("TEST", "RESOM");
		}
		object.preDestroy();
		assertNotNull(new ResoRemoteObject().getResobj_EjbDatabaseInteraction());
	}

	@Test
	void anEjbThatCannotBeFoundFailsTheCreation() throws Exception {
		InitialContext context = new InitialContext();
		Object ejb = context.lookup("ejb/stateless/DatabaseInteraction");
		// The name is unbound and then rebound in finally, so the lookup fails only for this one
		// assertion.
		context.unbind("ejb/stateless/DatabaseInteraction");
		try {
			assertThrows(IllegalStateException.class, ResoRemoteObject::new);
		} finally {
			context.rebind("ejb/stateless/DatabaseInteraction", ejb);
		}
	}
}
