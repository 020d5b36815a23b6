/*
 * Static helpers over a plain contact list: a lookup scans in list order for the first main
 * contact of a given type, and thin shortcuts cover cell phone and e-mail.
 */
package ru.alsano.wp.common.models;

import java.util.List;

import ru.alsano.wp.common.consts.ResoTypeConsts;
import ru.alsano.wp.common.models.common.Contact;

/**
 * Класс для работы с контактами агента, партнера и тд.
 */
public class ContactsHandler {

    /**
     * Returns null when no contact is both main and of aType; with several matches the earliest in
     * the list wins.
     */
    public static Contact getMainContact(List<Contact> aList, ResoTypeConsts.TContactType aType){
        Contact result = null;
        
        for (Contact contact:aList){
            if (contact.isMain() && contact.getType() ==aType){
                result = contact;
                break;
            }
        }

        return result;
    }

    /**
     * Appends without checking for duplicates or for an existing main contact of the same type.
     */
    public static void addContact(List<Contact> aList, Contact aContact){
        aList.add(aContact);
    }

    public static Contact getMainCellPhone(List<Contact> aList){
        return getMainContact(aList, ResoTypeConsts.TContactType.PhoneCell);
    }

    public static Contact getMainEMail(List<Contact> aList){
        return getMainContact(aList, ResoTypeConsts.TContactType.EMail);
    }

}
