/*
 * Static linear searches over DataItem lists, each stopping at the first match in list order and
 * returning null when nothing matches.
 */
package ru.alsano.wp.common.models;

import java.util.List;

import ru.alsano.wp.common.models.base.DataItem;

public class DataHandler {

    public static DataItem searchById(List<DataItem> aList,long aID) {
        DataItem result = null;

        for (DataItem item : aList) {
            if (item.getId() == aID) {
                result = item;
                break;
            }
        }

        return result;    
    }

    /**
     * Matching ignores case, so codes "ab" and "AB" count as equal; each item's code is
     * dereferenced, so items checked before the match need a non-null code.
     */
    public static DataItem searchByCode(List<DataItem> aList, String aCode) {
        DataItem result = null;

        for (DataItem item : aList) {
            if (item.getCode().equalsIgnoreCase(aCode)) {
                result = item;
                break;
            }
        }

        return result;
    }

    /**
     * Same case-insensitive rule as searchByCode, applied to item names.
     */
    public static DataItem searchByName(List<DataItem> aList, String aName) {
        DataItem result = null;

        for (DataItem item : aList) {
            if (item.getName().equalsIgnoreCase(aName)) {
                result = item;
                break;
            }
        }

        return result;
    }

    /**
     * Picks the first item flagged main and ignores any later ones.
     */
    public static DataItem getMainItem(List<DataItem> aList) {
        DataItem result = null;

        for (DataItem item : aList) {
            if (item.isMain()) {
                result = item;
                break;
            }
        }

        return result;
    }

}
