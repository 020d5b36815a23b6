/*
 * Column names for dictionary metadata and items, and the minimum and maximum ages in milliseconds
 * that trigger a reload.
 */
package ru.alsano.wp.common.dictionaries.consts;

public interface ResoDictionaryConsts
{
  public enum TDictStdMetaFields {id, sname, scomment, squery, sfield, ntype, load_on_start}

  public enum TDictStdFields {id, value, code, level, parentid}

  public static final int REFRESH_MIN_TIME = 60000 ; //60 сек
  public static final int REFRESH_MAX_TIME = 86400000 ; //1 сутки
}
