/*
 * Contact model whose stored value is normalized according to its contact type at the moment the
 * value is set.
 */
package ru.alsano.wp.common.models.common;

import ru.alsano.wp.common.consts.ResoTypeConsts;
import ru.alsano.wp.common.mail.consts.ResoMailConsts;
import ru.alsano.wp.common.models.base.DataItem;
import ru.alsano.wp.common.sms.ResoPhoneUtils;

/**
 * Модель контакта: телефон, емайл и тд
 */
public class Contact extends DataItem {

    /**
     * Drives setValue's normalization; the one-argument constructor sets only this and leaves the
     * value alone.
     */
    private ResoTypeConsts.TContactType type;

    public Contact(ResoTypeConsts.TContactType type){
        setType(type);
    }

    public Contact(ResoTypeConsts.TContactType type, String value){
        // тип нужен setValue для нормализации значения
        setType(type);
        setValue(value);
    }


    public ResoTypeConsts.TContactType getType() {
        return type;
    }

    public void setType(ResoTypeConsts.TContactType type) {
      this.type = type;
    }

    /**
     * Uses the type already set: an e-mail keeps only the first piece after splitting on
     * EMAIL_DIVIDE_PATTERN, a cell phone goes through normalizePhoneNumber10, which yields an
     * empty string for numbers it rejects, and other types are stored as given. Changing the type
     * later does not re-normalize a stored value.
     */
    @Override
    public void setValue(String value) {
        switch (this.type){
            case EMail:
                String[] eMailArray = ResoMailConsts.EMAIL_DIVIDE_PATTERN.split(value);
                if (eMailArray.length > 0) {
                    value = eMailArray[0];
                }
                break;
            case PhoneCell:
                value = ResoPhoneUtils.normalizePhoneNumber10(value);
                break;
        }
        super.setValue(value);
    }


}
