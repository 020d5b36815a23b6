/*
 * Dictionary type produced by the complex factory, whose items form a tree by level; it adds no
 * behaviour beyond the base class.
 */
package ru.alsano.wp.common.dictionaries.complex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import ru.alsano.wp.common.dictionaries.base.Dictionary;
import ru.alsano.wp.common.dictionaries.base.DictionaryItem;

public class ComplexDictionary extends Dictionary implements Serializable
{
  private ArrayList<ComplexDictionaryItem> cacheDictonary = new ArrayList<ComplexDictionaryItem>();

  //----------------
  public ComplexDictionary(Map<String, DictionaryItem> data)
  {
    super(data);
  }

}
