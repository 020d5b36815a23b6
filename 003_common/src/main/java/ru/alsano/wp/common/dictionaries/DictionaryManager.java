/*
 * Loads the enabled dictionary definitions from the database into a map keyed by dictionary id,
 * and serves dictionaries by UI field name. When the container creates the manager, postConstruct
 * calls reloadDictionaries. That runs the metadata query, picks a complex or simple factory for
 * each row by its type, then builds and fills each dictionary. getDictionary first asks isRefresh
 * whether the map is empty or stale, reloads if so, and then searches the map.
 */
package ru.alsano.wp.common.dictionaries;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.naming.NamingException;

import ru.alsano.wp.common.consts.ResoTypeConsts;
import ru.alsano.wp.common.dictionaries.base.Dictionary;
import ru.alsano.wp.common.dictionaries.base.DictionaryFactory;
import ru.alsano.wp.common.dictionaries.base.DictionaryItem;
import ru.alsano.wp.common.dictionaries.complex.ComplexDictionaryFactory;
import ru.alsano.wp.common.dictionaries.consts.ResoDictionaryConsts;
import ru.alsano.wp.common.dictionaries.consts.ResoDictionarySQL;
import ru.alsano.wp.common.dictionaries.simple.SimpleDictionaryFactory;
import ru.alsano.wp.common.utils.ResoUtils;
import ru.alsano.wp.srv.ResoRemoteObject;
import ru.alsano.wp.srv.db.ResoDatabaseInvoke;
import ru.alsano.wp.srv.db.models.StmtParamList;

public class DictionaryManager extends ResoRemoteObject implements Serializable {

    /**
     * Starts at Long.MIN_VALUE, so before the first successful load MIN_VALUE plus
     * REFRESH_MAX_TIME stays far below the current time and isRefresh reports true.
     */
    private long lastUpdateTime = Long.MIN_VALUE;
    /**
     * Keyed by the dictionary id as text, which is the int id from column 1 passed through
     * String.valueOf; the map is emptied and rebuilt on each load.
     */
    private Map<String, Dictionary> dictionaries = new HashMap<>();


    public DictionaryManager() throws NamingException {

    }

    /**
     * Loads the dictionaries when the container creates the manager, after the base has loaded
     * the database settings.
     */
    @PostConstruct
    @Override
    protected void postConstruct() {
        super.postConstruct();
        reloadDictionaries();
    }

    /**
     * Loads the dictionaries and marks the time; a failed load keeps the old time, so the next
     * isRefresh check asks for a load again.
     */
    private void reloadDictionaries() {
        try {
            loadDictionaries();
            lastUpdateTime = System.currentTimeMillis();
        } catch (SQLException e) {
        }
    }

    protected void loadDictionaries()
            throws SQLException {

        DictionaryFactory factory = null;
        // The map is cleared before the query runs, so if the query or a fill throws, it holds
        // only the dictionaries built before the failure until the next reload.
        dictionaries.clear();

        String rsStr = getResobj_EjbDatabaseInteraction().prepareStatementExecuteQuery(ResoDictionarySQL.sqlSimpleDictionariesInfo, new StmtParamList());
        ResultSet rs = ResoDatabaseInvoke.decodeWebRowSet(rsStr);
        while (rs.next()) {
            // Columns are read by position and must follow the select list of
            // sqlSimpleDictionariesInfo: id, sname, scomment, squery, sfield, ntype.
            String id = String.valueOf(rs.getInt(1));
            String name = rs.getString(2);
            String description = rs.getString(3);
            // The dictionary's query text comes back as bytes and is decoded with the platform
            // default charset.
            String sqlText = new String(rs.getBytes(4));
            String uiFieldName = rs.getString(5);
            int type = rs.getInt(6);

            // Only the complex type id selects the complex factory; any other ntype value,
            // including an unknown one, gets the simple factory.
            if (type == ResoTypeConsts.TDictionaryType.COMPLEX_DICTIONARY.getId()) {
                factory = new ComplexDictionaryFactory(getResobj_EjbDatabaseInteraction());
            } else {
                factory = new SimpleDictionaryFactory(getResobj_EjbDatabaseInteraction());
            }

            if (!ResoUtils.isEmpty(factory)) {
                // The factory supplies the empty item map that the dictionary holds, and the same
                // factory then fills that map.
                final Dictionary dict = factory.createDictionary(factory.createData());
                dict.init(id, name, description, sqlText, uiFieldName, type);

                // Every dictionary is filled on load: the query has no load_on_start column.
                factory.fill(dict, new StmtParamList());

                // A later row with the same id replaces the earlier dictionary.
                dictionaries.put(id, dict);
            }
        }
    }

    /**
     * Метод проверки необходимости обновления списка справочников (без принудительного обновления)
     */
    public boolean isRefresh() {
        // Without force, only an empty map or an age above REFRESH_MAX_TIME triggers a reload.
        return isRefresh(dictionaries, lastUpdateTime, false);
    }

    /**
     * Метод проверки необходимости обновления справочников
     */
    public boolean isRefresh(Map<String, Dictionary> aDictionaries, long aLastUpdateTime, boolean aForce) {
        boolean result = false;
        long now = System.currentTimeMillis();

        // True when the map is empty, when the last load is older than REFRESH_MAX_TIME, or, with
        // aForce set, older than REFRESH_MIN_TIME. For example, with aForce true a load 30000 ms
        // ago gives false and one 120000 ms ago gives true, while without aForce both give false.
        if (ResoUtils.isEmpty(aDictionaries) || aDictionaries.isEmpty() || now > aLastUpdateTime + ResoDictionaryConsts.REFRESH_MAX_TIME ||
                (aForce && now > aLastUpdateTime + ResoDictionaryConsts.REFRESH_MIN_TIME)) {
            result = true;
        }

        return result;
    }

    /**
     * Applies the same emptiness and age rule as the map overload, but to a list of items.
     */
    public boolean isRefresh(List<DictionaryItem> aData, long aLastUpdateTime, boolean aForce) {
        boolean result = false;
        long now = System.currentTimeMillis();

        if (ResoUtils.isEmpty(aData) || aData.isEmpty() || now > aLastUpdateTime + ResoDictionaryConsts.REFRESH_MAX_TIME ||
                (aForce && now > aLastUpdateTime + ResoDictionaryConsts.REFRESH_MIN_TIME)) {
            result = true;
        }

        return result;
    }

    public Dictionary getDictionary(String aFieldName) {
        // The reload happens inside the lookup, so the first call after REFRESH_MAX_TIME pays for
        // reloading and refilling every dictionary.
        if (isRefresh())
            reloadDictionaries();
        Dictionary result = null;
        for (Map.Entry<String, Dictionary> item : dictionaries.entrySet()) {
            // Matches the UI field name ignoring case. Because the map is a HashMap, it is
            // unspecified which dictionary is returned when two share a field name, and null is
            // returned when none matches.
            if (item.getValue().getUiFieldName().equalsIgnoreCase(aFieldName)) {
                result = item.getValue();
                break;
            }
        }
        return result;
    }
}
