/*
 * Checks the DatabaseInteraction bean through its remote interface. It runs statement and call
 * helpers on the default primary base, on a base named by code and with explicit credentials, and
 * user transactions kept under a UUID. deploy prepares a t_service table on PRIMARY and MOBILE
 * plus a service user, and the tests use distinct ids 1 to 5 so they can share the table in any
 * order.
 */
package ru.alsano.wp.srv.ejb;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.sql.Types;
import java.util.UUID;

import javax.sql.rowset.WebRowSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.alsano.wp.srv.ResoRemoteObject;
import ru.alsano.wp.srv.db.ResoDatabaseInvoke;
import ru.alsano.wp.srv.db.models.StmtParam;
import ru.alsano.wp.srv.db.models.StmtParamList;
import ru.alsano.wp.srv.ejb.utils.FileLog;
import stubs.weblogic.WebLogicStandIn;

class DatabaseInteractionTest {

	private static DatabaseInteractionRemote ejb;

	@BeforeAll
	static void deploy() throws Exception {
		WebLogicStandIn.start();
		ejb = new ResoRemoteObject().getResobj_EjbDatabaseInteraction();
		for (String db : new String[] {"PRIMARY", "MOBILE"}) {
			// A null parameter list is passed for statements that have no placeholders.
			ejb.prepareStatementExecute(db, "create table if not exists webuser.t_service(id number(10), name varchar2(20))", null);
			ejb.prepareStatementExecute(db, "delete from webuser.t_service", null);
		}
		// The form without a base code runs on the default base, so the service user exists there
		// for the credential checks.
		ejb.prepareStatementExecute("create user if not exists service_user password 'service_pw' admin", null);
	}

	private static StmtParamList params(Object... aValues) {
		StmtParamList result = new StmtParamList();
		for (Object value : aValues) {
			// Integers become INTEGER parameters and everything else VARCHAR, in argument order.
			result.add(value instanceof Integer ? new StmtParam(Types.INTEGER, value) : new StmtParam(Types.VARCHAR, value));
		}
		return result;
	}

	private static String name(String aXml) throws SQLException {
		WebRowSet rs = ResoDatabaseInvoke.decodeWebRowSet(aXml);
		// Returns null when the query yields no rows.
		return rs.next() ? rs.getString(1) : null;
	}

	@Test
	void queryExecuteUpdateAndCallOnThePrimaryDatabase() throws Exception {
		assertEquals(1, ejb.prepareStatementExecuteUpdate("insert into webuser.t_service values(?, ?)", params(1, "один")));
		// Parameters are bound by position, so the name comes first and the id second here.
		assertEquals(1, ejb.callableStatementExecuteUpdate("update webuser.t_service set name = ? where id = ?", params("первый", 1)));
		assertEquals("первый", name(ejb.prepareStatementExecuteQuery("select name from webuser.t_service where id = ?", params(1))));
		assertEquals("первый", name(ejb.callableStatementExecuteQuery("select name from webuser.t_service where id = ?", params(1))));
		assertEquals("1", name(ejb.prepareStatementExecuteQueryWOParametrs("select count(*) from webuser.t_service where id = 1")));
		StmtParamList call = new StmtParamList();
		// The out parameter for the function result comes first, matching the first placeholder,
		// and the returned list carries it filled in.
		call.add(new StmtParam(Types.VARCHAR, true));
		call.add(new StmtParam(Types.VARCHAR, "abc"));
		assertEquals("ABC", ejb.callableStatementExecute("{? = call upper(?)}", call).get(0).getString());
	}

	@Test
	void aNamedDatabaseAndExplicitCredentials() throws Exception {
		assertEquals(1, ejb.prepareStatementExecuteUpdate("MOBILE", "insert into webuser.t_service values(?, ?)", params(2, "mobile")));
		assertEquals("mobile", name(ejb.prepareStatementExecuteQuery("MOBILE", "select name from webuser.t_service where id = ?", params(2))));
		// Row 2 went to MOBILE only, so the default base does not see it.
		assertNull(name(ejb.prepareStatementExecuteQuery("select name from webuser.t_service where id = ?", params(2))));
		assertTrue(ejb.isConnection("PRIMARY", "service_user", "service_pw"));
		assertFalse(ejb.isConnection("PRIMARY", "service_user", "wrong"));
		// select user shows that the session runs as the given user, whose name the database
		// reports in upper case.
		assertEquals("SERVICE_USER", name(ejb.prepareStatementExecuteQuery("PRIMARY", "service_user", "service_pw", "select user from dual", null)));
	}

	@Test
	void userTransactionCommitsOrRollsBackItsStatementsAndLogsThem() throws Exception {
		UUID tx = ejb.userTransactionBegin();
		ejb.prepareStatementExecute(tx, "insert into webuser.t_service values(3, 'rolled back')", null);
		assertEquals("rolled back", name(ejb.prepareStatementExecuteQuery(tx, "select name from webuser.t_service where id = 3", null)));
		assertTrue(ejb.userTransactionRollback(tx));
		// A second rollback of the same UUID returns false, so an ended transaction is no longer
		// known to the bean; commit behaves the same below.
		assertFalse(ejb.userTransactionRollback(tx));
		assertNull(name(ejb.prepareStatementExecuteQuery("select name from webuser.t_service where id = 3", null)));

		tx = ejb.userTransactionBegin();
		ejb.prepareStatementExecute(tx, "insert into webuser.t_service values(4, 'committed')", null);
		assertTrue(ejb.userTransactionCommit(tx));
		assertFalse(ejb.userTransactionCommit(tx));
		assertEquals("committed", name(ejb.prepareStatementExecuteQuery("select name from webuser.t_service where id = 4", null)));
		// The committed statement is found in database-interaction.log in the working directory.
		assertTrue(Files.readString(Path.of(FileLog.FILE_LOG_NAME)).contains("insert into webuser.t_service values(4, 'committed')"));

		// A second bean instance, set up by reInit, commits a transaction begun by the first, so a
		// transaction is found by its UUID across instances.
		DatabaseInteraction pooled = new DatabaseInteraction();
		pooled.reInit("TEST", "RESOM");
		tx = ejb.userTransactionBegin();
		pooled.prepareStatementExecute(tx, "insert into webuser.t_service values(5, 'pooled')", null);
		assertTrue(pooled.userTransactionCommit(tx));
		assertEquals("pooled", name(ejb.prepareStatementExecuteQuery("select name from webuser.t_service where id = 5", null)));
	}
}
