/*
 * One dictionary entry: the id, code and value held by the base class, plus the row's column
 * values and a map of child items for tree-shaped dictionaries.
 */
package ru.alsano.wp.common.dictionaries.base;

import java.util.Map;

import ru.alsano.wp.common.models.base.DataItem;

public abstract class DictionaryItem extends DataItem
{
  /**
   * Stays 1 when the three-argument init is used, and parentid then stays null.
   */
  private int level = 1;
  private String parentid;
  private Map<String, String> properties;
  private Map<String, DictionaryItem> subItems;

  //-----------------
  public DictionaryItem(Map<String, String> properties, Map<String, DictionaryItem> subItems)
  {
    // Both maps are stored as given; the complex factory adds children to subItems in place.
    this.properties = properties;
    this.subItems = subItems;
  }

  //-----------------
  public void init(String id, String code, String value)
  {
    setId(id);
    setCode(code);
    setValue(value);
  }

  //-----------------
  public void init(String id, String code, String value, int level, String parentid)
  {
    setId(id);
    setCode(code);
    setValue(value);
    this.level = level;
    this.parentid = parentid;
  }

  //-----------------
  public int getLevel()
  {
    return level;
  }

  //-----------------
  public String getParentid()
  {
    return parentid;
  }

  //-----------------
  public Map<String, DictionaryItem> getSubItems()
  {
    return subItems;
  }
}
