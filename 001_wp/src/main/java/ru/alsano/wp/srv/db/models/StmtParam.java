package ru.alsano.wp.srv.db.models;

import java.io.Serializable;

/**
 * Параметр SQL-запроса: тип из java.sql.Types и значение (входной параметр)
 * или признак выходного параметра, значение которого заполняется после выполнения.
 */
public class StmtParam implements Serializable {

	private int type;
	private Object value;
	private boolean out;

	/**
	 * Входной параметр.
	 *
	 * @param aType тип из java.sql.Types
	 * @param aValue значение
	 */
	public StmtParam(int aType, Object aValue) {
		type = aType;
		value = aValue;
	}

	/**
	 * Выходной параметр.
	 *
	 * @param aType тип из java.sql.Types
	 * @param aOut признак выходного параметра
	 */
	public StmtParam(int aType, boolean aOut) {
		type = aType;
		out = aOut;
	}

	public int getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object aValue) {
		value = aValue;
	}

	public boolean isOut() {
		return out;
	}

	/**
	 * @return значение как текст, null для null
	 */
	public String getString() {
		return value == null ? null : value.toString();
	}

	/**
	 * @return значение как целое, null для null
	 */
	public Integer getInteger() {
		if (value == null) {
			return null;
		}
		return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
	}
}
