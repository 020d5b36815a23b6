/*
 * Abstract factory that creates a dictionary with an empty item map, creates items, and fills a
 * dictionary through the remote database interface given at construction. Subclasses decide the
 * dictionary and item types and how result rows become items. createProperties turns the current
 * row into a map from column name to value.
 */
package ru.alsano.wp.common.dictionaries.base;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import ru.alsano.wp.srv.db.models.StmtParamList;
import ru.alsano.wp.srv.ejb.DatabaseInteractionRemote;

public abstract class DictionaryFactory
{
  //class variables
  private DatabaseInteractionRemote ejbDataBaseRemote;

  //--------------------
  public DictionaryFactory(DatabaseInteractionRemote aEjbDataBaseRemote)
  {
    ejbDataBaseRemote = aEjbDataBaseRemote;
  }

  //--------------------
  public DatabaseInteractionRemote getEjbDataBaseRemote()
  {
    return ejbDataBaseRemote;
  }

  //--------------------
  public abstract Dictionary createDictionary(Map<String, DictionaryItem> data);

  //--------------------
  public abstract DictionaryItem createDictionaryItem(
          Map<String, String> properties,
          Map<String, DictionaryItem> subItems);

  //--------------------
  public Map<String, DictionaryItem> createData()
  {
    return new HashMap<String, DictionaryItem>();
  }

  //--------------------
  public Map<String, String> createProperties(ResultSet aRs) throws SQLException
  {
    // Keys compare case-insensitively, so get("ID") and get("id") find the same column; if two
    // columns differ only in case, the later one overwrites the earlier.
    final Map<String, String> result = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    for (int i = 1; i <= aRs.getMetaData().getColumnCount(); i++) {
      final String name = aRs.getMetaData().getColumnName(i);
      final String value = aRs.getString(i);
      result.put(name, value);
    }

    return result;
  }

  //--------------------
  public abstract void fill(Dictionary aDictionary, StmtParamList aStmtParamList) throws SQLException;
}
