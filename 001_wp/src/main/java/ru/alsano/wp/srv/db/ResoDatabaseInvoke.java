/*
 * Runs SQL through JDBC with positional, typed parameters and turns query results into WebRowSet
 * XML strings and back. Callers pass a Connection, SQL text and a StmtParamList; private binders
 * pick a setter from each parameter's java.sql.Types code, with JDBC index equal to list position
 * plus one. For calls, OUT parameters are registered before execute and their results written back
 * into the same list afterwards, with cursor results serialised to XML. Methods returning a
 * ResultSet leave their statement open for the caller; the others close it in a finally block.
 */
package ru.alsano.wp.srv.db;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.sql.rowset.WebRowSet;
import javax.xml.bind.DatatypeConverter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.jdbc.rowset.OracleWebRowSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ru.alsano.wp.srv.consts.ResoSrvTypeConsts;
import ru.alsano.wp.srv.db.models.ResoDBTypes;
import ru.alsano.wp.srv.db.models.ResoWebRowSet;
import ru.alsano.wp.srv.db.models.StmtParam;
import ru.alsano.wp.srv.db.models.StmtParamList;
import ru.alsano.wp.srv.utils.ResoSrvUtils;

public class ResoDatabaseInvoke {
	
	/**
	 * Returns true for a null connection, a closed one, or one whose isClosed check throws, so
	 * callers can treat any doubtful connection as unusable.
	 */
	public static boolean isClosedConn(Connection aConn) {
		boolean result = true;
		try {
			if (aConn != null && !aConn.isClosed()) {
				result = false;
			}
		} catch (SQLException ex) {
			result = true;
		}
		return result;
	}

	/**
	 * Binds aValues.get(i) at JDBC index i+1 using the setter named by aTypes.get(i); the two
	 * lists are parallel, so aValues needs at least as many entries as aTypes. Each value is cast
	 * and unboxed, so a null or a value of another class for a primitive type throws. A type with
	 * no case here binds nothing at that index.
	 */
	private static PreparedStatement prepareStatement(PreparedStatement aStmt,
			ArrayList<ResoSrvTypeConsts.TSQLTypes> aTypes, ArrayList<Object> aValues) throws SQLException {
		for (int i = 0; i < aTypes.size(); i++) {
			int lSqlIndx = i + 1; 
			switch (aTypes.get(i)) {
				case BooleanType:
					aStmt.setBoolean(lSqlIndx, (Boolean)aValues.get(i));
					break;
				case DateType:
					aStmt.setDate(lSqlIndx, (java.sql.Date)aValues.get(i));
					break;
				case DoubleType:
					aStmt.setDouble(lSqlIndx, (Double)aValues.get(i));
					break;
				case FloatType:
					aStmt.setFloat(lSqlIndx, (Float)aValues.get(i));
					break;
				case IntType:
					aStmt.setInt(lSqlIndx, (Integer)aValues.get(i));
					break;
				case LongType:
					aStmt.setLong(lSqlIndx, (Long)aValues.get(i));
					break;
				case StringType:
					aStmt.setString(lSqlIndx, (String)aValues.get(i));
					break;
				case ArrayType:
					aStmt.setArray(lSqlIndx, (Array)aValues.get(i));
					break;
			}
		}	
		return aStmt;
	}
	
	/**
	 * Binds the parameters into the caller's statement and runs it as a query; the statement stays
	 * owned and open by the caller.
	 */
	public static ResultSet prepareStatementExecuteQuery(PreparedStatement aStmt,
			ArrayList<ResoSrvTypeConsts.TSQLTypes> aTypes, ArrayList<Object> aValues) throws SQLException {
		aStmt = prepareStatement(aStmt, aTypes, aValues);
		return aStmt.executeQuery();
	}
	
	/**
	 * Same binding as the query variant, returning execute's flag: true when the first result is a
	 * ResultSet.
	 */
	public static boolean prepareStatementExecute(PreparedStatement aStmt,
			ArrayList<ResoSrvTypeConsts.TSQLTypes> aTypes, ArrayList<Object> aValues) throws SQLException {
		aStmt = prepareStatement(aStmt, aTypes, aValues);
		return aStmt.execute();
	}

	/**
	 * Prepares, binds and executes, then closes the statement even when binding or execution
	 * throws.
	 */
	public static boolean prepareStatementExecute(Connection aConn, String aSQL, StmtParamList aStmtParamList) throws SQLException {
		PreparedStatement stmt = aConn.prepareStatement(aSQL);
		try {
			stmt = prepareStatement(stmt, aStmtParamList);
			return stmt.execute();
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * Returns the row count from executeUpdate; the statement is closed in finally whether or not
	 * the update succeeds.
	 */
	public static int prepareStatementExecuteUpdate(Connection aConn, String aSQL,	StmtParamList aStmtParamList) throws SQLException {
		PreparedStatement stmt = aConn.prepareStatement(aSQL);
		try {
			stmt = prepareStatement(stmt, aStmtParamList);
			return stmt.executeUpdate();
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * The statement is not closed here because closing a JDBC Statement also closes its ResultSet;
	 * the caller reaches it through ResultSet.getStatement and must close it.
	 */
	public static ResultSet prepareStatementExecuteQuery(Connection aConn, String aSQL,	StmtParamList aStmtParamList) throws SQLException {
		PreparedStatement stmt = aConn.prepareStatement(aSQL);
		stmt = prepareStatement(stmt, aStmtParamList);
		return stmt.executeQuery();
	}
	
	/**
	 * Returns the statement unbound when ResoSrvUtils.isEmpty reports the list empty. Otherwise
	 * the param at list position i is bound at index i+1 by its Types code; codes without a case,
	 * such as BLOB, bind nothing.
	 */
	private static PreparedStatement prepareStatement(PreparedStatement aStmt,	StmtParamList aStmtParamList) throws SQLException {
		if (ResoSrvUtils.isEmpty(aStmtParamList)) {
			return aStmt;
		}
		for (int i = 0; i < aStmtParamList.size(); i++) {
			StmtParam _param = aStmtParamList.get(i);
			int _index = i + 1;
		
			switch (_param.getType()) {
				case Types.BIGINT:
					aStmt.setLong(_index, (Long) _param.getValue());
					break;
				case Types.VARBINARY:
					aStmt.setBytes(_index, (byte[]) _param.getValue());
					break;
				case Types.INTEGER:
					aStmt.setInt(_index, (Integer) _param.getValue());
					break;
				case Types.FLOAT:
					aStmt.setFloat(_index, (Float) _param.getValue());
					break;
				case Types.DOUBLE:
					aStmt.setDouble(_index, (Double) _param.getValue());
					break;
				case Types.VARCHAR:
					aStmt.setString(_index, (String) _param.getValue());
					break;
				case Types.BOOLEAN:
					aStmt.setBoolean(_index, (Boolean) _param.getValue());
					break;
				case Types.DATE:
					aStmt.setDate(_index, (Date) _param.getValue());
					break;
				case Types.ARRAY:
					aStmt.setArray(_index, (Array) _param.getValue());
					break;
				// For Types.NULL the value field carries the SQL type code for setNull, e.g. a
				// value of 12 binds a VARCHAR null; a null value is passed to setObject instead.
				case Types.NULL:
					if (_param.getValue() == null) {
						aStmt.setObject(_index, _param.getValue());
					} else {
						aStmt.setNull(_index, (Integer)_param.getValue());
					}
					break;
			}
		}	
		return aStmt;
	}

	/**
	 * Walks the list once: OUT params are only registered with their Types code and get no value,
	 * IN params are bound as in prepareStatement. BLOB is accepted here as an input stream over
	 * the byte array, which prepareStatement does not handle.
	 */
	private static CallableStatement callableStatement(CallableStatement aStmt,	StmtParamList aStmtParamList) throws SQLException {
		for (int i = 0; i < aStmtParamList.size(); i++) {
			StmtParam _param = aStmtParamList.get(i);
			int _index = i + 1;
			
			if (_param.isOut()) {
					aStmt.registerOutParameter(_index, _param.getType());
			} else {
			
				switch (_param.getType()) {
					case Types.BIGINT:
						aStmt.setLong(_index, (Long) _param.getValue());
						break;
					case Types.VARBINARY:
						aStmt.setBytes(_index, (byte[]) _param.getValue());
						break;
					case Types.INTEGER:
						aStmt.setInt(_index, (Integer) _param.getValue());
						break;
					case Types.FLOAT:
						aStmt.setFloat(_index, (Float) _param.getValue());
						break;
					case Types.DOUBLE:
						aStmt.setDouble(_index, (Double) _param.getValue());
						break;
					case Types.VARCHAR:
						aStmt.setString(_index, (String) _param.getValue());
						break;
					case Types.BOOLEAN:
						aStmt.setBoolean(_index, (Boolean) _param.getValue());
						break;
					case Types.DATE:
						aStmt.setDate(_index, (Date) _param.getValue());
						break;
					case Types.ARRAY:
						aStmt.setArray(_index, (Array) _param.getValue());
						break;
					case Types.NULL:
						if (_param.getValue() == null ) {
							aStmt.setObject(_index, _param.getValue());
						} else {
							aStmt.setNull(_index, (Integer)_param.getValue());
						}
						break;
					case Types.BLOB:
						aStmt.setBlob(_index, new ByteArrayInputStream((byte[])_param.getValue()));
				}
			}
		}	
		return aStmt;
	}

	/**
	 * Must run after execute and before the statement is closed, since it reads each OUT index
	 * from the live statement. Results are stored into the same StmtParam objects, so the returned
	 * list is the caller's list, now holding OUT values; IN params are untouched.
	 */
	private static StmtParamList callableStatementParseAfterExecute(CallableStatement aStmt, StmtParamList aStmtParamList) throws SQLException {
		for (int i = 0; i < aStmtParamList.size(); i++) {
			StmtParam param = aStmtParamList.get(i);
				int lSqlIndx = i + 1;
			if (param.isOut()) {
				switch (param.getType()) {
				case Types.BIGINT:
					param.setValue(aStmt.getLong(lSqlIndx));
					break;
				case Types.VARBINARY:
					param.setValue(aStmt.getBytes(lSqlIndx));
					break;
				case Types.INTEGER:
					param.setValue(aStmt.getInt(lSqlIndx));
					break;
				case Types.FLOAT:
					param.setValue(aStmt.getFloat(lSqlIndx));
					break;
				case Types.DOUBLE:
					param.setValue(aStmt.getDouble(lSqlIndx));
					break;
				case Types.VARCHAR:
					param.setValue(aStmt.getString(lSqlIndx));
					break;
				case Types.BOOLEAN:
					param.setValue(aStmt.getBoolean(lSqlIndx));
					break;
				case Types.DATE:
					param.setValue(aStmt.getDate(lSqlIndx));
					break;
				case Types.ARRAY:
					param.setValue(aStmt.getArray(lSqlIndx));
					break;
				case Types.BLOB:
					// BLOB results are read with getBytes, so the caller receives a byte array
					// rather than a Blob tied to the closed statement.
					param.setValue(aStmt.getBytes(lSqlIndx));
					break;
				case ResoDBTypes.CURSOR: // Oracle cursor: returned as an encoded WebRowSet
					// The cursor is turned into a string while the statement is still open,
					// because the ResultSet it yields becomes unreadable once the statement
					// closes.
					ResultSet _rs = (ResultSet)aStmt.getObject(lSqlIndx);
					param.setValue(encodeWebRowSet(_rs));
				}
			}
		}
		
		return aStmtParamList;
	}
	
	/**
	 * Binding, execution and reading OUT values all happen inside the try so that the statement is
	 * closed only after every OUT value, cursors included, has been copied out.
	 */
	public static StmtParamList callableStatementExecute(Connection aConn, String aSQL,	StmtParamList aStmtParamList) throws SQLException {
		StmtParamList result = null;
		CallableStatement cStmt = aConn.prepareCall(aSQL);
		try {
			cStmt = callableStatement(cStmt, aStmtParamList);
			cStmt.execute();
			result = callableStatementParseAfterExecute(cStmt, aStmtParamList);
		} finally {
			cStmt.close();
		}
		return result;
	}

	/**
	 * Leaves the call statement open because the returned ResultSet depends on it; OUT params are
	 * registered but never read back here.
	 */
	public static ResultSet callableStatementExecuteQuery(Connection aConn, String aSQL, StmtParamList aStmtParamList) throws SQLException {
		CallableStatement cStmt = aConn.prepareCall(aSQL);
		cStmt = callableStatement(cStmt, aStmtParamList);
		return cStmt.executeQuery();
	}
	
	/**
	 * Returns the update count of the call and closes the statement in finally.
	 */
	public static int callableStatementExecuteUpdate(Connection aConn, String aSQL,	StmtParamList aStmtParamList) throws SQLException {
		CallableStatement cStmt = aConn.prepareCall(aSQL);
		try {
			cStmt = callableStatement(cStmt, aStmtParamList);
			return cStmt.executeUpdate();
		} finally {
			cStmt.close();
		}
	}
	
	// Extracts the user text of an "ORA-20101:" error, e.g. "ORA-20101: [error]text[/]" -> "error"
	public static String getRefinedMessage(String aMessage) {
		// A null aMessage throws at the first indexOf. With no "ORA-20101:" the message comes back
		// unchanged, and also when no "[" appears within three characters after the colon.
		String res = aMessage; 

		int Start,iRes; 
		Start = aMessage.indexOf("ORA-20101:")   ;     // searching "ORA-20101" in aMessage
		
		if (Start < 0 ) return res;
		iRes = Start + 3 + 7;                     // 3 - "ORA" length, 7 - "-20101:" length 
		
		int Last = aMessage.indexOf("ORA-",iRes); // searching next "ORA-" in aMessage
		if (Last < 0) Last = aMessage.length();    // in case of last "ORA" 

		
		int Brackets = aMessage.indexOf("[",iRes);  
		if (Brackets>0 && Brackets<=iRes+3) {      // if "[" follows right after "ORA-20101:" or near it
			iRes = Brackets+1;
			Brackets = aMessage.indexOf("]",iRes);
			if (Brackets>0 && Brackets < Last) Last = Brackets;         // exclude additional ORA 
			
			// Without a closing "]" before the next "ORA-", the text runs up to that "ORA-" or to
			// the end of the message.
			res = aMessage.substring(iRes,Last);
		}
		
		return res;
	}
	
	/**
	 * The public entry point for encoding; it uses the ResoWebRowSet path, not the Oracle one.
	 */
	public static String encodeWebRowSet(ResultSet aResultSet) throws SQLException {
		return encodeSunWebRowSet(aResultSet);
	}
	
	/**
	 * Populate copies all rows into the rowset, writeXml serialises them, and correctEncodeWrsXML
	 * then patches LOB columns using the still-open rowset, so the close must come after it. Any
	 * non-SQL failure from XML parsing is wrapped in SQLException.
	 */
	public static String encodeSunWebRowSet(ResultSet aResultSet) throws SQLException {
		String result = "";
		ResoWebRowSet wrs = new ResoWebRowSet();
		StringWriter sw = new StringWriter();
		wrs.populate(aResultSet);
		wrs.writeXml(sw);
		try {
			result = correctEncodeWrsXML(wrs, sw.toString());
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			wrs.close();
		}
		return result;
	}

	/**
	 * OracleWebRowSet writes the XML straight from the given ResultSet, with no LOB
	 * post-processing.
	 */
	public static String encodeOracleWebRowSet(ResultSet aResultSet) throws SQLException {
		String result = "";
		OracleWebRowSet wrs = new OracleWebRowSet();
		StringWriter sw = new StringWriter();
		wrs.writeXml(aResultSet, sw);
		try {
			result = sw.toString();
		} catch (Exception e) {}
		wrs.close();
		return result;
	}

	/**
	 * Serialises the DOM with a default TransformerFactory transformer, which copies the tree as
	 * is.
	 */
	private static String XmlDocumentToString(Document doc) throws Exception {
        // Output the document
        DOMSource domSource = new DOMSource(doc);
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        StringWriter sw = new StringWriter();
        StreamResult sr = new StreamResult(sw);
        transformer.transform(domSource, sr);
		return sw.toString();
    }
	
	/**
	 * Parses the rowset XML into a DOM and records which columns are BLOB, CLOB or LONGVARBINARY.
	 * When there are none, the original XML string is returned untouched. Otherwise the column
	 * metadata and each row's values for those columns are rewritten and the DOM is serialised
	 * again.
	 */
	private static String correctEncodeWrsXML(WebRowSet aWrs, String aXML) throws SQLException, SAXException, IOException, ParserConfigurationException, Exception {
		String result = aXML;
		
		if (ResoSrvUtils.isEmpty(aWrs)) return result;

		HashMap<Integer, Integer> lobCols = new HashMap<Integer, Integer>();

		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		// Parsing the UTF-8 bytes of the string avoids a mismatch between the string's characters
		// and any encoding declared in the XML.
		InputStream inStream = new ByteArrayInputStream(aXML.getBytes("UTF-8")); 
	    Document xmlDoc = dBuilder.parse(inStream);
	    xmlDoc.getDocumentElement().normalize();
			
		ResultSetMetaData rsmd = aWrs.getMetaData();
		for (int i = 1; i <= rsmd.getColumnCount(); i++) {
			int type = rsmd.getColumnType(i);
			switch (type) {
				case java.sql.Types.BLOB:
					lobCols.put(new Integer(i), new Integer(java.sql.Types.BLOB));
					break;
				case java.sql.Types.CLOB:
					lobCols.put(new Integer(i), new Integer(java.sql.Types.CLOB));
					break;
				case java.sql.Types.LONGVARBINARY:
					lobCols.put(new Integer(i), new Integer(java.sql.Types.LONGVARBINARY));
					break;
			}
		}
	    			
	    NodeList nMetaList = xmlDoc.getElementsByTagName("column-definition");
	    
		for (Map.Entry<Integer, Integer> entrySet : lobCols.entrySet()) {
			Integer colIndex = entrySet.getKey();
			Integer colType = entrySet.getValue();
			
			// Pairs JDBC column index n with the n-th column-definition element, relying on the
			// XML listing definitions in column order.
			Node nNode = nMetaList.item(colIndex.intValue()-1);
		    
		    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                Element eElement = (Element) nNode;

		        // Binary LOBs are relabelled as VARBINARY, -3 being Types.VARBINARY, and CLOBs as
		        // VARCHAR2 with code 12, Types.VARCHAR, so a reader sees plain types whose values
		        // are inline text.
		        switch (colType) {
					case java.sql.Types.BLOB:
					case java.sql.Types.LONGVARBINARY:
						eElement.getElementsByTagName("column-type").item(0).setTextContent("-3");
		            	eElement.getElementsByTagName("column-type-name").item(0).setTextContent("VARBINARY");
		            	break;
					case java.sql.Types.CLOB:
						eElement.getElementsByTagName("column-type").item(0).setTextContent("12");
						eElement.getElementsByTagName("column-type-name").item(0).setTextContent("VARCHAR2");
						break;
		        }
            }			
		}
		
		if (lobCols.size() > 0 ) {

		    NodeList nRowList = xmlDoc.getElementsByTagName("currentRow");
			int rowIndex = 0;
		
			// Rewinds the rowset because populate and writeXml may have left the cursor at the
			// end; the n-th row visited is matched to the n-th currentRow element through
			// rowIndex.
			aWrs.beforeFirst();
			while (aWrs.next()) {
				for (Map.Entry<Integer, Integer> entrySet : lobCols.entrySet()) {
					Integer colIndex = entrySet.getKey();
					Integer colType = entrySet.getValue();

					String value = "";
					
					switch (colType) {
						case java.sql.Types.BLOB:
							Blob blob = aWrs.getBlob(colIndex.intValue());
							if (!ResoSrvUtils.isEmpty(blob) && (int)blob.length() > 0) {
								// Binary content becomes base64 text, e.g. the three bytes 1, 2, 3
								// give "AQID"; an empty or null LOB leaves the value as an empty
								// string.
								byte[] bdata = blob.getBytes(1, (int)blob.length());
								value = DatatypeConverter.printBase64Binary(bdata);;
							}
							break;
						case java.sql.Types.CLOB:
							Clob clob = aWrs.getClob(colIndex.intValue());
							if (!ResoSrvUtils.isEmpty(clob) && (int)clob.length() > 0) {
								value = clob.getSubString(1, (int)clob.length());
							}
							break;
						case java.sql.Types.LONGVARBINARY:
							byte[] _data = (byte[])aWrs.getObject(colIndex.intValue());
							if (!ResoSrvUtils.isEmpty(_data) && _data.length > 0) {
								value = DatatypeConverter.printBase64Binary(_data);;
							}
							break;
					}
					
					Node nNode = nRowList.item(rowIndex);
				    
				    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
		                Element eElement = (Element) nNode;
		                // Overwrites the columnValue at position colIndex-1 inside the row, again
		                // relying on values appearing in column order.
		                eElement.getElementsByTagName("columnValue").item(colIndex.intValue()-1).setTextContent(value);
		            }			
				}
				rowIndex++;
			}
			
			result = XmlDocumentToString(xmlDoc);
		}
		
		return result;
	}

	private static void correctDecodeWrsXML(WebRowSet aWrs) throws SQLException {
		while (aWrs.next()) {
			for (int i = 1; i <= aWrs.getMetaData().getColumnCount(); i++) {
				if (aWrs.getMetaData().getColumnType(i) == java.sql.Types.VARBINARY) {
					String value = new String(aWrs.getBytes(i));
					aWrs.setBytes(i, DatatypeConverter.parseBase64Binary(value));
				}
			}
		}
	}
	
	/**
	 * The public entry point for decoding; it uses the ResoWebRowSet reader.
	 */
	public static WebRowSet decodeWebRowSet(String aWebRowSetStr) throws SQLException {
		return decodeSunWebRowSet(aWebRowSetStr);
	}
	
	/**
	 * Synchronized because it sets a JVM-wide system property to choose the SAX parser factory for
	 * readXml; the lock keeps two calls of this method from overlapping between set and clear. The
	 * property is removed in finally so later parser lookups return to the default.
	 */
	public static synchronized WebRowSet decodeOracleWebRowSet(String aWebRowSetStr) throws SQLException {
		OracleWebRowSet result = new OracleWebRowSet();
		System.setProperty("javax.xml.parsers.SAXParserFactory", "weblogic.xml.jaxp.WebLogicSAXParserFactory");
		StringReader sr = new StringReader(aWebRowSetStr);
		try {
			result.readXml(sr);
		} finally {
			System.clearProperty("javax.xml.parsers.SAXParserFactory");
		}
		result.beforeFirst();
		return result;
	}

	/**
	 * Reads the XML into a new rowset and rewinds it, so the caller's first next() lands on the
	 * first row.
	 */
	public static WebRowSet decodeSunWebRowSet(String aWebRowSetStr) throws SQLException {
		ResoWebRowSet result = new ResoWebRowSet();
		StringReader sr = new StringReader(aWebRowSetStr);
		result.readXml(sr);
		result.beforeFirst();
		return result;
	}
	
	/**
	 * Runs unparameterised SQL; the Statement stays open behind the returned ResultSet and is
	 * reached through getStatement for closing.
	 */
	public static ResultSet prepareStatementExecuteQueryWOParametrs(Connection aConn, String aSQL) throws SQLException {
		Statement stmt = aConn.createStatement();
		return stmt.executeQuery(aSQL);
	}
}
