/*
 * Builds tree-shaped dictionaries. fill runs the dictionary's own query and turns each row into an
 * item, putting level-1 items in the dictionary's map and each deeper item under the latest item
 * one level up. Parent links come from row order and the level column, not from the parentid
 * column.
 */
package ru.alsano.wp.common.dictionaries.complex;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import ru.alsano.wp.common.dictionaries.base.Dictionary;
import ru.alsano.wp.common.dictionaries.base.DictionaryFactory;
import ru.alsano.wp.common.dictionaries.base.DictionaryItem;
import ru.alsano.wp.common.dictionaries.consts.ResoDictionaryConsts;
import ru.alsano.wp.common.utils.ResoUtils;
import ru.alsano.wp.srv.db.ResoDatabaseInvoke;
import ru.alsano.wp.srv.db.models.StmtParamList;
import ru.alsano.wp.srv.ejb.DatabaseInteractionRemote;

public class ComplexDictionaryFactory extends DictionaryFactory
{
  //-----------------
  public ComplexDictionaryFactory(DatabaseInteractionRemote aEjbDataBaseRemote)
  {
    super(aEjbDataBaseRemote);
  }

  //-----------------
  @Override
  public Dictionary createDictionary(Map<String, DictionaryItem> data)
  {
    return new ComplexDictionary(data);
  }

  //-----------------
  @Override
  public DictionaryItem createDictionaryItem(
          Map<String, String> properties,
          Map<String, DictionaryItem> subItems)
  {
    return new ComplexDictionaryItem(properties, subItems);
  }

  //-----------------
  @Override
  public void fill(Dictionary aDictionary, StmtParamList aStmtParamList)
          throws SQLException
  {
    // Clearing first makes a repeated fill replace the items instead of adding to them; with an
    // empty query text the dictionary ends up empty.
    aDictionary.getData().clear();

    if (!ResoUtils.isEmpty(aDictionary.getSqlText()))
    {
      String rsStr = this.getEjbDataBaseRemote().prepareStatementExecuteQuery(aDictionary.getSqlText(), aStmtParamList);

      ResultSet rs = ResoDatabaseInvoke.decodeWebRowSet(rsStr);
      // Maps each level to the last item seen at that level, so rows must arrive depth-first, with
      // each level-n row preceded by its parent at level n-1 after the latest level-1 row. For
      // rows A(1), B(2), C(3), D(2): B goes under A, C under B, and D under A.
      final Map<Integer, DictionaryItem> parentMap = new HashMap<Integer, DictionaryItem>();
      while(rs.next())
      {
        final String id = rs.getString(ResoDictionaryConsts.TDictStdFields.id.name());
        final String value = rs.getString(ResoDictionaryConsts.TDictStdFields.value.name());
        final String code = !ResoUtils.isEmpty(rs.getString(ResoDictionaryConsts.TDictStdFields.code.name()))
                ? rs.getString(ResoDictionaryConsts.TDictStdFields.code.name())
                : "";
        final int level = rs.getInt(ResoDictionaryConsts.TDictStdFields.level.name());
        final String parentid = rs.getString(ResoDictionaryConsts.TDictStdFields.parentid.name());

        // Each item gets all columns of its row as properties and its own empty child map.
        final DictionaryItem item = createDictionaryItem(createProperties(rs), createData());
        item.init(id, code, value, level, parentid);

        parentMap.put(level, item);
        if (level == 1) {
          aDictionary.getData().put(id, item);
          parentMap.clear();
          // the new top-level item stays the parent for the following rows
          parentMap.put(level, item);
        } else
          fillSubItems(parentMap.get(level - 1), item);
      }
    }
  }

  //--------------------
  private void fillSubItems(DictionaryItem aParentItem, DictionaryItem aItem) {
    aParentItem.getSubItems().put(aItem.getIdStr(), aItem);
  }

}
