/*
 * Item type for complex dictionaries; the base class supplies its properties and child items.
 */
package ru.alsano.wp.common.dictionaries.complex;

import java.util.Map;

import ru.alsano.wp.common.dictionaries.base.DictionaryItem;

public class ComplexDictionaryItem extends DictionaryItem
{
  //-----------------
  public ComplexDictionaryItem(Map<String, String> properties, Map<String, DictionaryItem> subItems)
  {
    super(properties, subItems);
  }
}
