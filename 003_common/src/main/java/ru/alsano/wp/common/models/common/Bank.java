package ru.alsano.wp.common.models.common;

import ru.alsano.wp.common.models.base.DataItem;

/**
 * Модель банка партнера; all fields come from DataItem.
 */
public class Bank extends DataItem {

}
