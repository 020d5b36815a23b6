// Stand-in for the Oracle database (not the real thing): a JDBC driver over an in-memory H2
// database in Oracle mode. URL jdbc:oracle-standin:<NAME>; each name is its own database, created
// on its first connection from stubs/oracle/schema.sql (schemas, tables, routines, users, data).
package stubs.oracle;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

public class OracleStandInDriver implements Driver {

	public static final String URL_PREFIX = "jdbc:oracle-standin:";
	public static final String ADMIN_USER = "WEBUSER";
	public static final String ADMIN_PASSWORD = "webuser";

	private static final org.h2.Driver h2 = new org.h2.Driver();
	private static final Set<String> created = new HashSet<>();

	static {
		try {
			DriverManager.registerDriver(new OracleStandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** The H2 URL of a named database; settings go only on the first (admin) connection. */
	static String h2Url(String aName) {
		return "jdbc:h2:mem:oracle_" + aName.trim().toLowerCase();
	}

	@Override
	public Connection connect(String aUrl, Properties aInfo) throws SQLException {
		if (!acceptsURL(aUrl)) {
			return null;
		}
		String url = h2Url(aUrl.substring(URL_PREFIX.length()));
		create(url);
		return OracleStandInConnection.wrap(h2.connect(url, aInfo), url);
	}

	private static synchronized void create(String aUrl) throws SQLException {
		if (created.contains(aUrl)) {
			return;
		}
		Properties admin = new Properties();
		admin.setProperty("user", ADMIN_USER);
		admin.setProperty("password", ADMIN_PASSWORD);
		try (Connection conn = h2.connect(aUrl + ";MODE=Oracle;IGNORE_CATALOGS=TRUE;DB_CLOSE_DELAY=-1", admin);
				Statement stmt = conn.createStatement()) {
			try {
				stmt.execute("RUNSCRIPT FROM 'classpath:/stubs/oracle/schema.sql' CHARSET 'UTF-8'");
			} catch (SQLException e) {
				// drop the half-built database, so that the next connection starts afresh
				stmt.execute("SHUTDOWN");
				throw e;
			}
		}
		created.add(aUrl);
	}

	@Override
	public boolean acceptsURL(String aUrl) {
		return aUrl != null && aUrl.startsWith(URL_PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String aUrl, Properties aInfo) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
