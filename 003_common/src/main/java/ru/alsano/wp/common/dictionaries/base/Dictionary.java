/*
 * Base holder for one dictionary: its metadata, the query that yields its items, the UI field it
 * serves, and the item map passed in by a factory and later filled. A dictionary is constructed
 * with its map and then initialised with init before fill reads getSqlText.
 */
package ru.alsano.wp.common.dictionaries.base;

import java.io.Serializable;
import java.util.Map;

import ru.alsano.wp.common.consts.ResoTypeConsts;
import ru.alsano.wp.common.models.base.DataItem;

public abstract class Dictionary extends DataItem implements Serializable
{
  private ResoTypeConsts.TDictionaryType type = ResoTypeConsts.TDictionaryType.SIMPLE_DICTIONARY;
  private String sqlText = "";
  private String uiFieldName = "";
  private Map<String, DictionaryItem> data;

  private long lastUpdateTime = Long.MIN_VALUE;


  //--------------------
  public void init(String id, String name, String description, String sqlText, String uiFieldName, int type)
  {
    // A type id matching neither known type leaves the current type unchanged, and that type
    // starts as the simple type.
    if (type == ResoTypeConsts.TDictionaryType.SIMPLE_DICTIONARY.getId())
      this.type = ResoTypeConsts.TDictionaryType.SIMPLE_DICTIONARY;
    else if (type == ResoTypeConsts.TDictionaryType.COMPLEX_DICTIONARY.getId())
      this.type = ResoTypeConsts.TDictionaryType.COMPLEX_DICTIONARY;

    setId(id);
    setName(name);
    setDescription(description);
    this.sqlText = sqlText;
    this.uiFieldName = uiFieldName;
  }

  //-l-------------------
  public Dictionary(Map<String, DictionaryItem> data)
  {
    // The map is stored as given, and factories fill it in place through getData.
    this.data = data;
  }

  //--------------------
  public long getLastUpdateTime()
  {
    return lastUpdateTime;
  }

  //--------------------
  public void setLastUpdateTime(long lastUpdateTime)
  {
    this.lastUpdateTime = lastUpdateTime;
  }

  //--------------------
  public String getSqlText()
  {
    return sqlText;
  }

  //--------------------
  public String getUiFieldName()
  {
    return uiFieldName;
  }

  //--------------------
  public Map<String, DictionaryItem> getData()
  {
    return data;
  }

}
