/*
 * Builds flat dictionaries from query rows. createDictionary and createDictionaryItem wrap data in
 * the simple types, and fill runs the dictionary's SQL text through the database EJB, decodes the
 * result, and stores one item under each row's id. The parameter list goes to the query unchanged,
 * so its order must match the query's binds.
 */
package ru.alsano.wp.common.dictionaries.simple;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import ru.alsano.wp.common.dictionaries.base.Dictionary;
import ru.alsano.wp.common.dictionaries.base.DictionaryFactory;
import ru.alsano.wp.common.dictionaries.base.DictionaryItem;
import ru.alsano.wp.common.dictionaries.consts.ResoDictionaryConsts;
import ru.alsano.wp.common.utils.ResoUtils;
import ru.alsano.wp.srv.db.ResoDatabaseInvoke;
import ru.alsano.wp.srv.db.models.StmtParamList;
import ru.alsano.wp.srv.ejb.DatabaseInteractionRemote;

public class SimpleDictionaryFactory extends DictionaryFactory
{
  //-----------------
  public SimpleDictionaryFactory(DatabaseInteractionRemote aEjbDataBaseRemote)
  {
    super(aEjbDataBaseRemote);
  }

  //-----------------
  @Override
  public Dictionary createDictionary(Map<String, DictionaryItem> data)
  {
    return new SimpleDictionary(data);
  }

  //-----------------
  @Override
  public DictionaryItem createDictionaryItem(
          Map<String, String> properties,
          Map<String, DictionaryItem> subItems)
  {
    return new SimpleDictionaryItem(properties, subItems);
  }

  //-----------------
  @Override
  public void fill(Dictionary aDictionary, StmtParamList aStmtParamList)
          throws SQLException
  {
    // Cleared first, as in the complex factory: an empty sqlText leaves the dictionary without
    // items.
    aDictionary.getData().clear();

    if (!ResoUtils.isEmpty(aDictionary.getSqlText()))
    {
      // The query runs remotely and comes back as WebRowSet text, which decodeWebRowSet turns back
      // into a ResultSet.
      String rsStr = this.getEjbDataBaseRemote().prepareStatementExecuteQuery(aDictionary.getSqlText(), aStmtParamList);

      ResultSet rs = ResoDatabaseInvoke.decodeWebRowSet(rsStr);
      // One item per row, all on one level; the query must select the id, value and code columns.
      while(rs.next())
      {
        final String id = rs.getString(ResoDictionaryConsts.TDictStdFields.id.name());
        final String value = rs.getString(ResoDictionaryConsts.TDictStdFields.value.name());
        // A code that ResoUtils.isEmpty counts as empty is stored as "", so item codes are never
        // null.
        final String code = !ResoUtils.isEmpty(rs.getString(ResoDictionaryConsts.TDictStdFields.code.name()))
                ? rs.getString(ResoDictionaryConsts.TDictStdFields.code.name())
                : "";

        // createProperties is given the cursor on the current row, so the item is built before the
        // loop advances.
        final DictionaryItem item = createDictionaryItem(createProperties(rs), createData());
        item.init(id, code, value);

        // A repeated id replaces the earlier item.
        aDictionary.getData().put(id, item);
      }
    }
  }

}
