/*
 * Row set whose byte columns hold Base64 text. Reading bytes decodes that text back to raw bytes.
 * A read by column name first finds the column index by a case-insensitive match.
 */
package ru.alsano.wp.srv.db.models;

import com.sun.rowset.WebRowSetImpl;

import java.sql.SQLException;

import javax.xml.bind.DatatypeConverter;

public class ResoWebRowSet extends WebRowSetImpl {

    public ResoWebRowSet() throws SQLException {
        super();
    }

    @Override
    public byte[] getBytes(String columnName) throws SQLException {

        int index = -1;

        for (int i = 1; i <= getMetaData().getColumnCount(); i++) {
            if(getMetaData().getColumnName(i).equalsIgnoreCase(columnName)) {
                index = i;
                break;
            }
        }
        // If no column name matches, index stays -1 and is passed on to getBytes(int) unchanged.
        return getBytes(index);
    }

    @Override
    public byte[] getBytes(int columnIndex) throws SQLException {
        byte[] bytes = super.getBytes(columnIndex);
        if (bytes == null) return null;
        String value = new String(bytes);
        return DatatypeConverter.parseBase64Binary(value);
    }
}
