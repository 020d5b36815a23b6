package ru.alsano.wp.common.models.common;

import ru.alsano.wp.common.consts.ResoTypeConsts;
import ru.alsano.wp.common.models.base.DataItem;

/**
 * Модель адреса: тип адреса и его разбор по КЛАДР
 */
public class Address extends DataItem {

    private ResoTypeConsts.TAddressType type;
    private AddressKladr kladr;

    public Address(ResoTypeConsts.TAddressType type, AddressKladr kladr) {
        this.type = type;
        this.kladr = kladr;
    }
}
