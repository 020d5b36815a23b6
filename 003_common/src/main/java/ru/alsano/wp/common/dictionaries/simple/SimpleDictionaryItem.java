package ru.alsano.wp.common.dictionaries.simple;

import java.util.Map;

import ru.alsano.wp.common.dictionaries.base.DictionaryItem;

/**
 * Item type for simple dictionaries; adds nothing to the base, and its sub-items stay empty.
 */
public class SimpleDictionaryItem extends DictionaryItem
{
  //-----------------
  public SimpleDictionaryItem(Map<String, String> properties, Map<String, DictionaryItem> subItems)
  {
    super(properties, subItems);
  }
}
