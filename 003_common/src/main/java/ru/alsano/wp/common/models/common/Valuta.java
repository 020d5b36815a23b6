/*
 * Serializable DataItem whose only constructor passes id, code, name and description straight to
 * the DataItem constructor.
 */
package ru.alsano.wp.common.models.common;

import java.io.Serializable;

import ru.alsano.wp.common.models.base.DataItem;

public class Valuta extends DataItem implements Serializable {

    public Valuta(int id, String code, String name, String description){
        super(id, code, name, description);
    }

}
