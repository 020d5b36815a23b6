/*
 * Query texts for dictionary loading: the metadata query reads enabled dictionaries, and two fixed
 * queries return an id, a value and an empty description.
 */
package ru.alsano.wp.common.dictionaries.consts;

public interface ResoDictionarySQL
{
  public static final String sqlSimpleDictionariesInfo = "" +
          "select id, sname, scomment, squery, sfield, ntype \n" +
          "  from i3.ws_dictionaries \n" +
          "  where nenable = 1";

  public static final String sqlDctCarSearhSystems = "" +
          "select iss.answer as id, iss.system as value, '' as description " +
          " from i3.DMN$IT_SEARCHING_SYSTEMS iss, " +
          "      auto.searching_system_rating ssr " +
          " where ssr.answer (+)= iss.answer " +
          "   and sysdate between from_date and to_date " +
          " order by ssr.rate_number, iss.system";

  public static final String sqlDctCarBodyColor = "" +
          "select answer as id, note as value, '' as description " +
          " from i3.dmn$it_colorbasic order by note";

}
