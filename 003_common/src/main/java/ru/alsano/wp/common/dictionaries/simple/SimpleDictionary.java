package ru.alsano.wp.common.dictionaries.simple;

import java.io.Serializable;
import java.util.Map;

import ru.alsano.wp.common.dictionaries.base.Dictionary;
import ru.alsano.wp.common.dictionaries.base.DictionaryItem;

/**
 * Dictionary of ntype 1 (and of any other ntype but 2): a flat list of items keyed by id.
 */
public class SimpleDictionary extends Dictionary implements Serializable
{
  //----------------
  public SimpleDictionary(Map<String, DictionaryItem> data)
  {
    super(data);
  }

}
