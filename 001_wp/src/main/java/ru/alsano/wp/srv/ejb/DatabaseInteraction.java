/*
 * Runs SQL statements and stored-procedure calls for remote and local clients through
 * ResoDatabaseInvoke, returning an out-parameter list, an update count, a success flag or an
 * encoded row set. Each operation comes in forms that differ only in where the connection comes
 * from: the primary connection, an init connection for a named database, a new connection built
 * from that database's configured driver and URL with the caller's credentials, or a connection
 * kept open under a UUID. The UUID forms make client-driven transactions possible:
 * userTransactionBegin opens one with autocommit off, the UUID calls reuse it without closing it,
 * and userTransactionCommit or userTransactionRollback ends it and drops it from the shared map.
 */
package ru.alsano.wp.srv.ejb;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.interceptor.ExcludeDefaultInterceptors;
import javax.interceptor.Interceptors;

import ru.alsano.wp.srv.ResoObject;
import ru.alsano.wp.srv.config.ConfigManager;
import ru.alsano.wp.srv.config.xml.models.ConfigDataBase;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts;
import ru.alsano.wp.srv.db.InteractionInterceptor;
import ru.alsano.wp.srv.db.ResoDatabaseInvoke;
import ru.alsano.wp.srv.db.models.StmtParamList;
import ru.alsano.wp.srv.ejb.utils.FileLog;
import ru.alsano.wp.srv.utils.ResoSrvUtils;

/**
 * NOT_SUPPORTED keeps the container from wrapping these calls in a JTA transaction, so committing
 * is left to each JDBC connection. Default interceptors are excluded, and only methods annotated
 * with InteractionInterceptor get that one.
 */
@Stateless(name = "databaseInteraction", mappedName = "ejb/stateless/DatabaseInteraction")
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@ExcludeDefaultInterceptors
public class DatabaseInteraction extends ResoObject implements DatabaseInteractionRemote, DatabaseInteractionLocal {
	// Shared by every pooled instance: a transaction's calls may reach any of them.
	private static final Map<UUID, Connection> userTransactions = Collections.synchronizedMap(new HashMap<UUID, Connection>());

	@Override
	@PostConstruct
	public void postConstruct() {
	}

	/**
	 * Runs parameterless SQL on the primary connection and returns the row set as encoded by
	 * encodeWebRowSet. Encoding happens inside the try, before the finally block closes the
	 * connection the ResultSet is read through.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public String prepareStatementExecuteQueryWOParametrs(String aSQL)
			throws SQLException {
		String result = "";
		Connection conn = getResobj_ResoDBConnection().getConnectionPrimary();
		try {
			ResultSet rs = ResoDatabaseInvoke
					.prepareStatementExecuteQueryWOParametrs(conn, aSQL);
			result = ResoDatabaseInvoke.encodeWebRowSet(rs);
                        java.util.logging.Logger.getGlobal().log(java.util.logging.Level.INFO, "SQL without Parametrs - Done", "ITS OK");
		} catch (Exception ex)
                {
                    // Any failure is logged with its stack trace to the global logger and rethrown
                    // as is, so the caller still sees it and the finally block still closes the
                    // connection.
                    java.util.logging.Logger.getGlobal().log(java.util.logging.Level.SEVERE, ex.toString(), ex);
                    throw ex;
                }
		finally {
			// Close is called only when isClosedConn reports the connection as still open, so an
			// already closed connection is not closed twice.
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	@Override
	public void Testt() {
	}

	/**
	 * Both names go through enum valueOf, so a string that does not match a TWorkMode or TDataBase
	 * constant exactly, case included, throws IllegalArgumentException, and null throws
	 * NullPointerException, before the inherited reInit runs.
	 */
	@Override
	public void reInit(final String aWorkMode, final String aPrimary) {
		super.reInit(ResoSrvTypeConsts.TWorkMode.valueOf(aWorkMode),
				ResoSrvTypeConsts.TDataBase.valueOf(aPrimary));
	}

	/**
	 * Executes a callable statement on the primary connection and returns the StmtParamList that
	 * ResoDatabaseInvoke gives back. An exception skips the assignment and propagates after the
	 * connection is closed.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public StmtParamList callableStatementExecute(String aSQL,
			StmtParamList aStmtParamList) throws SQLException {

		StmtParamList result = null;
		Connection conn = getResobj_ResoDBConnection().getConnectionPrimary();
		try {
			result = ResoDatabaseInvoke.callableStatementExecute(conn, aSQL,
					aStmtParamList);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}

		return result;
	}

	/**
	 * Reads the driver and URL for the named database from ConfigManager and opens a new
	 * connection with the caller's user name and password, so nothing of this connection outlives
	 * the call.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public StmtParamList callableStatementExecute(String aDataBase,
			String aUserName, String aPassword, String aSQL,
			StmtParamList aStmtParamList) throws SQLException,
			ClassNotFoundException {
		StmtParamList result = null;
		ConfigDataBase config = ConfigManager
				.getConfigDataBase(ResoSrvTypeConsts.TDataBase.valueOf(aDataBase));

		Connection conn = getResobj_ResoDBConnection()._getConnection(
				config.getDriver(), config.getUrl(), aUserName, aPassword);
		try {
			result = ResoDatabaseInvoke.callableStatementExecute(conn, aSQL,
					aStmtParamList);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	/**
	 * Takes the connection from getConnectionInit for the named database instead of the primary
	 * one. The name is converted before any connection is requested, so an unknown name opens
	 * nothing.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public StmtParamList callableStatementExecute(String aDataBase,
			String aSQL, StmtParamList aStmtParamList) throws SQLException {
		StmtParamList result = null;

		Connection conn = getResobj_ResoDBConnection().getConnectionInit(
				ResoSrvTypeConsts.TDataBase.valueOf(aDataBase));
		try {
			result = ResoDatabaseInvoke.callableStatementExecute(conn, aSQL,
					aStmtParamList);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	/**
	 * Runs on the connection stored by userTransactionBegin and leaves it open and uncommitted, so
	 * later UUID calls and the final commit or rollback form one unit of work. An unknown or
	 * already ended UUID gives null from the map, which is passed on unchanged.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public StmtParamList callableStatementExecute(UUID connUID, String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		Connection conn = userTransactions.get(connUID);
		return ResoDatabaseInvoke.callableStatementExecute(conn, aSQL,
				aStmtParamList);
	}

	/**
	 * Callable-statement counterpart of the query methods: the returned ResultSet is turned into a
	 * String by encodeWebRowSet while the primary connection is still open.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public String callableStatementExecuteQuery(String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		String result = "";
		Connection conn = getResobj_ResoDBConnection().getConnectionPrimary();
		try {
			ResultSet rs = ResoDatabaseInvoke.callableStatementExecuteQuery(
					conn, aSQL, aStmtParamList);
			result = ResoDatabaseInvoke.encodeWebRowSet(rs);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	@Override
	@Interceptors(InteractionInterceptor.class)
	public String callableStatementExecuteQuery(String aDataBase, String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		String result = "";
		Connection conn = getResobj_ResoDBConnection().getConnectionInit(
				ResoSrvTypeConsts.TDataBase.valueOf(aDataBase));
		try {
			ResultSet rs = ResoDatabaseInvoke.callableStatementExecuteQuery(
					conn, aSQL, aStmtParamList);
			result = ResoDatabaseInvoke.encodeWebRowSet(rs);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	/**
	 * Credential-based query: the row set is encoded before the new connection is closed in the
	 * finally block.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public String callableStatementExecuteQuery(String aDataBase,
			String aUserName, String aPassword, String aSQL,
			StmtParamList aStmtParamList) throws SQLException,
			ClassNotFoundException {
		String result = "";
		ConfigDataBase config = ConfigManager
				.getConfigDataBase(ResoSrvTypeConsts.TDataBase.valueOf(aDataBase));
		Connection conn = getResobj_ResoDBConnection()._getConnection(
				config.getDriver(), config.getUrl(), aUserName, aPassword);
		try {
			ResultSet rs = ResoDatabaseInvoke.callableStatementExecuteQuery(
					conn, aSQL, aStmtParamList);
			result = ResoDatabaseInvoke.encodeWebRowSet(rs);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	/**
	 * The text is encoded before returning; the transaction's connection is neither closed nor
	 * committed here.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public String callableStatementExecuteQuery(UUID connUID, String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		Connection conn = userTransactions.get(connUID);
		ResultSet rs = ResoDatabaseInvoke.callableStatementExecuteQuery(conn,
				aSQL, aStmtParamList);
		return ResoDatabaseInvoke.encodeWebRowSet(rs);
	}

	/**
	 * Returns the boolean reported by ResoDatabaseInvoke.prepareStatementExecute; false is only
	 * the starting value.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public boolean prepareStatementExecute(String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		boolean result = false;
		Connection conn = getResobj_ResoDBConnection().getConnectionPrimary();
		try {
			result = ResoDatabaseInvoke.prepareStatementExecute(conn, aSQL,
					aStmtParamList);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	@Override
	@Interceptors(InteractionInterceptor.class)
	public boolean prepareStatementExecute(String aDataBase, String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		boolean result = false;
		Connection conn = getResobj_ResoDBConnection().getConnectionInit(
				ResoSrvTypeConsts.TDataBase.valueOf(aDataBase));
		try {
			result = ResoDatabaseInvoke.prepareStatementExecute(conn, aSQL,
					aStmtParamList);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	@Override
	@Interceptors(InteractionInterceptor.class)
	public boolean prepareStatementExecute(String aDataBase, String aUserName,
			String aPassword, String aSQL, StmtParamList aStmtParamList)
			throws SQLException, ClassNotFoundException {
		boolean result = false;
		ConfigDataBase config = ConfigManager
				.getConfigDataBase(ResoSrvTypeConsts.TDataBase.valueOf(aDataBase));
		Connection conn = getResobj_ResoDBConnection()._getConnection(
				config.getDriver(), config.getUrl(), aUserName, aPassword);
		try {
			result = ResoDatabaseInvoke.prepareStatementExecute(conn, aSQL,
					aStmtParamList);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	@Override
	@Interceptors(InteractionInterceptor.class)
	public boolean prepareStatementExecute(UUID connUID, String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
                // Appends the SQL text through FileLog before running it. No other method in this
                // class writes to that log.
                FileLog fileLog = new FileLog();
                fileLog.appendLogEntry(aSQL);

		Connection conn = userTransactions.get(connUID);
		return ResoDatabaseInvoke.prepareStatementExecute(conn, aSQL,
				aStmtParamList);
	}

	@Override
	@Interceptors(InteractionInterceptor.class)
	public String prepareStatementExecuteQuery(String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		String result = "";
                Connection conn = getResobj_ResoDBConnection().getConnectionPrimary();
                try
                {
                    ResultSet rs = ResoDatabaseInvoke.prepareStatementExecuteQuery(conn, aSQL,
                                            aStmtParamList);
                    // These INFO entries mark that execution and then encoding succeeded, so the
                    // last one in the log shows which stage a failure reached.
                    java.util.logging.Logger.getGlobal().log(java.util.logging.Level.INFO, "prepareStatementExecuteQuery - OK", "ITS OK");
                    result = ResoDatabaseInvoke.encodeWebRowSet(rs);
                    java.util.logging.Logger.getGlobal().log(java.util.logging.Level.INFO, "encodeWebRowSet - OK", "ITS OK");
                } catch (Exception ex)
                {
                    java.util.logging.Logger.getGlobal().log(java.util.logging.Level.SEVERE, ex.toString(), ex);
                    throw ex;
                }
                finally {
                    if (!ResoDatabaseInvoke.isClosedConn(conn))
                            conn.close();
                }
                return result;
	}

	/**
	 * Same as the primary-connection query, but with the init connection of the named database.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public String prepareStatementExecuteQuery(String aDataBase, String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		String result = "";
		Connection conn = getResobj_ResoDBConnection().getConnectionInit(
				ResoSrvTypeConsts.TDataBase.valueOf(aDataBase));

		try {
			ResultSet rs = ResoDatabaseInvoke.prepareStatementExecuteQuery(
					conn, aSQL, aStmtParamList);
			result = ResoDatabaseInvoke.encodeWebRowSet(rs);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	/**
	 * A new connection is built from the configured driver and URL for each call and is closed
	 * after encoding.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public String prepareStatementExecuteQuery(String aDataBase,
			String aUserName, String aPassword, String aSQL,
			StmtParamList aStmtParamList) throws SQLException,
			ClassNotFoundException {
		String result = "";
		ConfigDataBase config = ConfigManager
				.getConfigDataBase(ResoSrvTypeConsts.TDataBase.valueOf(aDataBase));
		Connection conn = getResobj_ResoDBConnection()._getConnection(
				config.getDriver(), config.getUrl(), aUserName, aPassword);
		try {
			ResultSet rs = ResoDatabaseInvoke.prepareStatementExecuteQuery(
					conn, aSQL, aStmtParamList);
			result = ResoDatabaseInvoke.encodeWebRowSet(rs);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	/**
	 * Reuses the open transaction connection. Rows it reads include that transaction's own
	 * uncommitted changes, since they are on the same connection.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public String prepareStatementExecuteQuery(UUID connUID, String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		Connection conn = userTransactions.get(connUID);
		ResultSet rs = ResoDatabaseInvoke.prepareStatementExecuteQuery(conn,
				aSQL, aStmtParamList);
		return ResoDatabaseInvoke.encodeWebRowSet(rs);
	}

	/**
	 * Checks credentials by opening a new connection with them and closing it right away. True
	 * means a non-empty connection came back; a connection failure from _getConnection propagates
	 * as an exception rather than giving false.
	 */
	@Override
	public boolean isConnection(String aDataBase, String aUserName,
			String aPassword) throws SQLException, ClassNotFoundException {
		boolean result = false;
		Connection conn = null;
		ConfigDataBase config = ConfigManager
				.getConfigDataBase(ResoSrvTypeConsts.TDataBase.valueOf(aDataBase));
		try {
			conn = getResobj_ResoDBConnection()._getConnection(
					config.getDriver(), config.getUrl(), aUserName, aPassword);
			if (!ResoSrvUtils.isEmpty(conn))
				result = true;
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	/**
	 * Starts a client transaction by taking a primary connection and registering it under a random
	 * UUID. The caller must pass that UUID to every UUID method and finally to commit or rollback,
	 * because the connection stays open until one of those ends it.
	 */
	@Override
	public UUID userTransactionBegin() throws SQLException {
		UUID result = UUID.randomUUID();
		Connection conn = getResobj_ResoDBConnection().getConnectionPrimary();
		conn.setAutoCommit(false);
		// Autocommit is switched off before the put, so no call that finds this UUID can run in
		// autocommit mode.
		userTransactions.put(result, conn);
		return result;
	}

	/**
	 * An unknown UUID returns false and changes nothing. If commit throws, the connection is
	 * neither closed nor removed, so a rollback with the same UUID can still reach it.
	 */
	@Override
	public boolean userTransactionCommit(UUID uid) throws SQLException {
		boolean result = false;
		Connection conn = userTransactions.get(uid);
		if (!ResoSrvUtils.isEmpty(conn)) {
			conn.commit();
			result = true;
			conn.close();
			userTransactions.remove(uid);
		}
		return result;
	}

	/**
	 * Never throws. A rollback failure is logged and leaves the result false, a close failure is
	 * ignored, and a found UUID is removed in every case, so it cannot be used again afterwards.
	 */
	@Override
	public boolean userTransactionRollback(UUID uid) {
		boolean result = false;
		Connection conn = userTransactions.get(uid);
		if (!ResoSrvUtils.isEmpty(conn)) {
			try {
				conn.rollback();
				result = true;
			} catch (SQLException e) {
				java.util.logging.Logger.getGlobal().log(java.util.logging.Level.SEVERE, e.toString(), e);
			}
			try {
				conn.close();
			} catch (SQLException e) {
			}
			userTransactions.remove(uid);
		}
		return result;
	}

	/**
	 * Returns the count given back by the helper; 0 is only the starting value, replaced whenever
	 * the helper returns normally.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public int callableStatementExecuteUpdate(String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		int result = 0;
		Connection conn = getResobj_ResoDBConnection().getConnectionPrimary();
		try {
			result = ResoDatabaseInvoke.callableStatementExecuteUpdate(conn,
					aSQL, aStmtParamList);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	@Override
	@Interceptors(InteractionInterceptor.class)
	public int callableStatementExecuteUpdate(String aDataBase,
			String aUserName, String aPassword, String aSQL,
			StmtParamList aStmtParamList) throws SQLException,
			ClassNotFoundException {
		int result = 0;
		ConfigDataBase config = ConfigManager
				.getConfigDataBase(ResoSrvTypeConsts.TDataBase.valueOf(aDataBase));
		Connection conn = getResobj_ResoDBConnection()._getConnection(
				config.getDriver(), config.getUrl(), aUserName, aPassword);
		try {
			result = ResoDatabaseInvoke.callableStatementExecuteUpdate(conn,
					aSQL, aStmtParamList);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	/**
	 * Update count from a callable statement on the init connection of the named database, closed
	 * afterwards.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public int callableStatementExecuteUpdate(String aDataBase, String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		int result = 0;
		Connection conn = getResobj_ResoDBConnection().getConnectionInit(
				ResoSrvTypeConsts.TDataBase.valueOf(aDataBase));
		try {
			result = ResoDatabaseInvoke.callableStatementExecuteUpdate(conn,
					aSQL, aStmtParamList);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	/**
	 * Changes made here stay uncommitted until userTransactionCommit with the same UUID;
	 * userTransactionRollback undoes them.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public int callableStatementExecuteUpdate(UUID connUID, String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		Connection conn = userTransactions.get(connUID);
		return ResoDatabaseInvoke.callableStatementExecuteUpdate(conn, aSQL,
				aStmtParamList);
	}

	/**
	 * Prepared-statement counterpart of callableStatementExecuteUpdate, with the same connection
	 * sources and closing rules.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public int prepareStatementExecuteUpdate(String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		int result = 0;
		Connection conn = getResobj_ResoDBConnection().getConnectionPrimary();
		try {
			result = ResoDatabaseInvoke.prepareStatementExecuteUpdate(conn,
					aSQL, aStmtParamList);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	@Override
	@Interceptors(InteractionInterceptor.class)
	public int prepareStatementExecuteUpdate(String aDataBase, String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		int result = 0;
		Connection conn = getResobj_ResoDBConnection().getConnectionInit(
				ResoSrvTypeConsts.TDataBase.valueOf(aDataBase));
		try {
			result = ResoDatabaseInvoke.prepareStatementExecuteUpdate(conn,
					aSQL, aStmtParamList);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	@Override
	@Interceptors(InteractionInterceptor.class)
	public int prepareStatementExecuteUpdate(String aDataBase,
			String aUserName, String aPassword, String aSQL,
			StmtParamList aStmtParamList) throws SQLException,
			ClassNotFoundException {
		int result = 0;
		ConfigDataBase config = ConfigManager
				.getConfigDataBase(ResoSrvTypeConsts.TDataBase.valueOf(aDataBase));
		Connection conn = getResobj_ResoDBConnection()._getConnection(
				config.getDriver(), config.getUrl(), aUserName, aPassword);
		try {
			result = ResoDatabaseInvoke.prepareStatementExecuteUpdate(conn,
					aSQL, aStmtParamList);
		} finally {
			if (!ResoDatabaseInvoke.isClosedConn(conn))
				conn.close();
		}
		return result;
	}

	/**
	 * Like the other UUID methods, it leaves the connection open for the rest of the transaction.
	 */
	@Override
	@Interceptors(InteractionInterceptor.class)
	public int prepareStatementExecuteUpdate(UUID connUID, String aSQL,
			StmtParamList aStmtParamList) throws SQLException {
		Connection conn = userTransactions.get(connUID);
		return ResoDatabaseInvoke.prepareStatementExecuteUpdate(conn, aSQL,
				aStmtParamList);
	}
}
