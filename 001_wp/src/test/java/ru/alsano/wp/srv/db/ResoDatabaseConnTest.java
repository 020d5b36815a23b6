/*
 * Checks ResoDatabaseConn. The object for RESOLIFE gives connections to its primary base, to
 * MOBILE on request and to a secondary base, while a base with no configured datasource, or a
 * primary set to NONE, gives null. The static getConnection with a user and password returns null
 * on a wrong password instead of throwing.
 */
package ru.alsano.wp.srv.db;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TDataBase;
import stubs.weblogic.WebLogicStandIn;

class ResoDatabaseConnTest {

	@BeforeAll
	static void deploy() throws Exception {
		WebLogicStandIn.start();
	}

	private static String database(Connection aConn) throws Exception {
		// try-with-resources closes each connection handed in, so every helper call releases its
		// connection.
		try (Connection conn = aConn) {
			ResultSet rs = conn.createStatement().executeQuery("select database() from dual");
			rs.next();
			return rs.getString(1);
		}
	}

	@Test
	void dataSourcesByRoleAndConnectionsWithCredentials() throws Exception {
		ResoDatabaseConn connections = new ResoDatabaseConn(TDataBase.RESOLIFE);
		assertTrue(database(connections.getConnectionPrimary()).contains("RESOLIFE"));
		assertTrue(database(connections.getConnectionInit(TDataBase.MOBILE)).contains("MOBILE"));
		assertEquals("POSTGRES", database(connections.getConnectionSecondary()));
		assertNull(connections.getConnectionInit(TDataBase.INTRANET));

		connections.setPrimaryDataBase(TDataBase.NONE);
		connections.initConnection();
		assertNull(connections.getConnectionPrimary());

		assertTrue(database(ResoDatabaseConn.getConnection(TDataBase.RESOM, "WEBUSER", "webuser")).contains("RESOM"));
		assertNull(ResoDatabaseConn.getConnection(TDataBase.RESOM, "WEBUSER", "wrong"));
	}
}
