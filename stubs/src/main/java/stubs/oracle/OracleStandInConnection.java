// Stand-in for the Oracle database (not the real thing): wraps an H2 connection and its statements
// so that the project's Oracle SQL reaches H2 unchanged, except for what OracleStandInSql rewrites.
// PL/SQL calls with OUT parameters become a CALL of the stand-in routine with the IN values; the
// routine's one row fills the OUT parameters in order (the return value first).
package stubs.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class OracleStandInConnection {

	public static Connection wrap(Connection aConn, String aH2Url) {
		return (Connection) proxy(Connection.class, (p, m, a) -> {
			String name = m.getName();
			if ((name.equals("prepareStatement") || name.equals("prepareCall")) && a[0] instanceof String) {
				String sql = OracleStandInSql.rewrite((String) a[0], aConn, aH2Url);
				OracleStandInSql.Call call = OracleStandInSql.parseCall(sql);
				if (call != null) {
					return proxy(CallableStatement.class, new CallHandler(aConn, call));
				}
				a[0] = sql;
				return invoke(aConn, m, a);
			}
			if (name.equals("createStatement")) {
				Statement stmt = (Statement) invoke(aConn, m, a);
				return proxy(Statement.class, (p2, m2, a2) -> {
					if (a2 != null && a2.length > 0 && a2[0] instanceof String
							&& (m2.getName().startsWith("execute") || m2.getName().equals("addBatch"))) {
						a2[0] = OracleStandInSql.rewrite((String) a2[0], aConn, aH2Url);
					}
					return invoke(stmt, m2, a2);
				});
			}
			if (name.equals("nativeSQL")) {
				return OracleStandInSql.rewrite((String) a[0], aConn, aH2Url);
			}
			return invoke(aConn, m, a);
		});
	}

	private static Object proxy(Class<?> aType, InvocationHandler aHandler) {
		return Proxy.newProxyInstance(OracleStandInConnection.class.getClassLoader(), new Class<?>[] {aType}, aHandler);
	}

	private static Object invoke(Object aTarget, Method aMethod, Object[] aArgs) throws Throwable {
		try {
			return aMethod.invoke(aTarget, aArgs);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** A CallableStatement for a PL/SQL call: keeps the IN values and answers the OUT ones. */
	private static class CallHandler implements InvocationHandler {
		private final Connection conn;
		private final OracleStandInSql.Call call;
		private final Map<Integer, Object[]> setters = new HashMap<>();
		private final Map<Integer, Method> setterMethods = new HashMap<>();
		private final TreeSet<Integer> outs = new TreeSet<>();
		private PreparedStatement stmt;
		private ResultSet rs;
		private boolean hasRow;

		CallHandler(Connection aConn, OracleStandInSql.Call aCall) {
			conn = aConn;
			call = aCall;
		}

		@Override
		public Object invoke(Object aProxy, Method aMethod, Object[] aArgs) throws Throwable {
			String name = aMethod.getName();
			if (aMethod.getDeclaringClass() == Object.class) {
				return aMethod.invoke(this, aArgs);
			}
			boolean byIndex = aArgs != null && aArgs.length > 0 && aArgs[0] instanceof Integer;
			if (name.equals("registerOutParameter") && byIndex) {
				// The SQL type given here is ignored, so an OUT value keeps the type of the
				// routine's result column, where the Oracle driver converts it to the registered
				// type.
				outs.add((Integer) aArgs[0]);
				return null;
			}
			if (name.startsWith("set") && byIndex && aArgs.length >= 2) {
				setters.put((Integer) aArgs[0], aArgs.clone());
				setterMethods.put((Integer) aArgs[0], aMethod);
				return null;
			}
			if (name.equals("clearParameters")) {
				setters.clear();
				return null;
			}
			if ((name.equals("execute") || name.equals("executeQuery") || name.equals("executeUpdate")) && aArgs == null) {
				run();
				// Here execute always reports true and executeUpdate always 0, while an Oracle
				// CallableStatement for a PL/SQL call gives false from execute, as the call yields
				// no result set.
				return name.equals("execute") ? Boolean.TRUE : name.equals("executeUpdate") ? (Object) 0 : rs;
			}
			if (name.startsWith("get") && byIndex && outs.contains(aArgs[0])) {
				if (!hasRow) {
					return defaultValue(aMethod.getReturnType());
				}
				Object[] args = aArgs.clone();
				args[0] = outs.headSet((Integer) aArgs[0]).size() + 1;
				return OracleStandInConnection.invoke(rs, rs.getClass().getMethod(name, aMethod.getParameterTypes()), args);
			}
			if (name.equals("wasNull")) {
				return hasRow ? rs.wasNull() : true;
			}
			if (name.equals("close")) {
				if (stmt != null) {
					stmt.close();
				}
				return null;
			}
			// Before the first execute stmt is null, so isClosed stays false even after close,
			// where a JDBC statement reports true once closed.
			if (name.equals("isClosed")) {
				return stmt != null && stmt.isClosed();
			}
			if (name.equals("getConnection")) {
				return conn;
			}
			if (name.equals("getResultSet")) {
				return rs;
			}
			// Any other method throws here, setters and getters by parameter name included, while
			// the Oracle driver supports them.
			throw new SQLFeatureNotSupportedException("Oracle stand-in call statement: " + name);
		}

		private void run() throws Throwable {
			// IN placeholders keep their order; OUT ones are dropped from the call
			List<Integer> ins = new ArrayList<>();
			StringBuilder sql = new StringBuilder("CALL ").append(call.routine).append("(");
			int index = call.hasReturn ? 1 : 0;
			String sep = "";
			for (String arg : call.args) {
				if (arg.equals("?")) {
					index++;
					if (outs.contains(index)) {
						continue;
					}
					ins.add(index);
				}
				sql.append(sep).append(arg);
				sep = ", ";
			}
			sql.append(")");
			if (stmt != null) {
				stmt.close();
			}
			stmt = conn.prepareStatement(sql.toString());
			for (int i = 0; i < ins.size(); i++) {
				Object[] args = setters.get(ins.get(i));
				if (args == null) {
					throw new SQLException("Parameter " + ins.get(i) + " is not set: " + call.text);
				}
				Method m = setterMethods.get(ins.get(i));
				args = args.clone();
				args[0] = i + 1;
				OracleStandInConnection.invoke(stmt, PreparedStatement.class.getMethod(m.getName(), m.getParameterTypes()), args);
			}
			rs = stmt.executeQuery();
			hasRow = rs.next();
		}

		private static Object defaultValue(Class<?> aType) {
			if (aType == boolean.class) {
				return false;
			}
			if (aType.isPrimitive()) {
				return aType == float.class ? (Object) 0f : aType == double.class ? (Object) 0d
						: aType == long.class ? (Object) 0L : aType == short.class ? (Object) (short) 0
						: aType == byte.class ? (Object) (byte) 0 : (Object) 0;
			}
			return null;
		}
	}
}
