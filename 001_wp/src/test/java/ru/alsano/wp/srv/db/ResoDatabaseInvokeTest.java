/*
 * Exercises ResoDatabaseInvoke on an in-memory H2 database in Oracle mode. It covers the WebRowSet
 * text round trip with binary columns carried as Base64, the closing of statements by each execute
 * and call helper, the Oracle form of the encoding and the trimming of user error messages. The
 * table helper leaves the same single row each time, so the tests do not depend on their order.
 */
package ru.alsano.wp.srv.db;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.rowset.WebRowSet;

import org.junit.jupiter.api.Test;

import ru.alsano.wp.srv.db.models.ResoWebRowSet;
import ru.alsano.wp.srv.db.models.StmtParam;
import ru.alsano.wp.srv.db.models.StmtParamList;

class ResoDatabaseInvokeTest {

	private static Connection table() throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:codec;MODE=Oracle", "sa", "");
		// Creating if absent and then deleting leaves exactly one row after the insert, whether or
		// not the table already existed.
		conn.createStatement().execute("create table if not exists t(id number(10), name varchar2(20), body blob)");
		conn.createStatement().execute("delete from t");
		PreparedStatement stmt = conn.prepareStatement("insert into t values(?, ?, ?)");
		stmt.setInt(1, 7);
		stmt.setString(2, "Иванов");
		stmt.setBytes(3, "select 1 from dual".getBytes(StandardCharsets.UTF_8));
		stmt.execute();
		return conn;
	}

	@Test
	void encodesLobColumnsToBase64AndDecodesThemBack() throws Exception {
		try (Connection conn = table()) {
			String xml = ResoDatabaseInvoke.encodeWebRowSet(conn.createStatement().executeQuery("select * from t"));
			// The blob is typed VARBINARY in the XML and its bytes are written as Base64 text,
			// which the next assertion looks for.
			assertTrue(xml.contains("<column-type-name>VARBINARY</column-type-name>"));
			assertTrue(xml.contains("c2VsZWN0IDEgZnJvbSBkdWFs"));
			WebRowSet rs = ResoDatabaseInvoke.decodeWebRowSet(xml);
			assertTrue(rs.next());
			assertEquals(7, rs.getInt(1));
			assertEquals("Иванов", rs.getString("NAME"));
			assertEquals("select 1 from dual", new String(rs.getBytes(3), StandardCharsets.UTF_8));
			// Lookup by column name ignores letter case: lower-case body finds the BODY column,
			// just as NAME does above.
			assertEquals("select 1 from dual", new String(rs.getBytes("body"), StandardCharsets.UTF_8));
			assertFalse(rs.next());

			ResoWebRowSet wrs = new ResoWebRowSet();
			// A null binary value reads as null from getBytes, both by index and by name.
			wrs.populate(conn.createStatement().executeQuery("select cast(null as varbinary) bin from dual"));
			assertTrue(wrs.next());
			assertNull(wrs.getBytes(1));
			assertNull(wrs.getBytes("BIN"));
		}
	}

	@Test
	void executeAndCallCloseTheirStatements() throws Exception {
		try (Connection conn = table()) {
			List<Statement> statements = new ArrayList<>();
			// A proxy records every Statement the connection creates, so the test can check
			// afterwards that each helper closed the one it made.
			Connection watched = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class},
					(proxy, method, args) -> {
						Object result = method.invoke(conn, args);
						if (result instanceof Statement) statements.add((Statement) result);
						return result;
					});
			StmtParamList params = new StmtParamList();
			params.add(new StmtParam(Types.INTEGER, 7));
			ResoDatabaseInvoke.prepareStatementExecute(watched, "select * from t where id = ?", params);
			assertEquals(1, ResoDatabaseInvoke.prepareStatementExecuteUpdate(watched, "update t set name = name where id = ?", params));
			ResoDatabaseInvoke.callableStatementExecute(watched, "delete from t where id = ?", params);
			ResoDatabaseInvoke.callableStatementExecuteUpdate(watched, "delete from t where id = ?", params);
			// Four helper calls give four statements, so each helper creates exactly one.
			assertEquals(4, statements.size());
			for (Statement statement : statements) {
				assertTrue(statement.isClosed());
			}
		}
	}

	@Test
	void oracleFormsRoundTrip() throws Exception {
		try (Connection conn = table()) {
			String xml = ResoDatabaseInvoke.encodeOracleWebRowSet(conn.createStatement().executeQuery("select id, name from t"));
			WebRowSet rs = ResoDatabaseInvoke.decodeOracleWebRowSet(xml);
			assertTrue(rs.next());
			assertEquals("Иванов", rs.getString(2));
			// Decoding leaves the javax.xml.parsers.SAXParserFactory system property unset, so
			// other XML parsing in the JVM is unaffected.
			assertNull(System.getProperty("javax.xml.parsers.SAXParserFactory"));
		}
	}

	@Test
	void refinedMessageTakesTheUserTextOfOra20101() {
		// For ORA-20101 the text inside the first brackets is returned; without brackets, or for
		// another error code, the message comes back unchanged.
		assertEquals("Нет доступа", ResoDatabaseInvoke.getRefinedMessage("ORA-20101: [Нет доступа] ORA-06512: at line 1"));
		assertEquals("ORA-20101: plain", ResoDatabaseInvoke.getRefinedMessage("ORA-20101: plain"));
		assertEquals("ORA-01017: invalid", ResoDatabaseInvoke.getRefinedMessage("ORA-01017: invalid"));
	}
}
