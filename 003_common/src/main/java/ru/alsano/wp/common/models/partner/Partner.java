/*
 * Holds what physical and legal partners share on top of DataItem: a Latin-script name and
 * collections of addresses, documents, contacts and banks. Subclasses supply both full names. Each
 * collection stays null until its setter assigns it, so getContacts gives null on a partner that
 * was never prepared.
 */
package ru.alsano.wp.common.models.partner;

import java.util.List;
import java.util.Map;

import ru.alsano.wp.common.models.base.DataItem;
import ru.alsano.wp.common.models.common.Address;
import ru.alsano.wp.common.models.common.Bank;
import ru.alsano.wp.common.models.common.Contact;
import ru.alsano.wp.common.models.common.Document;

/**
 * Базовая модель партнера (физ. или юр. лица). Коллекции задает PartnerFactory.preparePartner.
 */
public abstract class Partner extends DataItem {

    private String foreignName;
    /**
     * Addresses and documents are keyed by text; a second put under the same key replaces the
     * first entry.
     */
    private Map<String, Address> addresses;
    private Map<String, Document> documents;
    private List<Contact> contacts;
    private List<Bank> banks;

    /**
     * Полное наименование партнера
     */
    public abstract String getFullName();

    /**
     * Полное наименование партнера латиницей
     */
    public abstract String getForeignFullName();

    public String getForeignName() {
        return foreignName;
    }

    public void setForeignName(String foreignName) {
        this.foreignName = foreignName;
    }

    public void setAddresses(Map<String, Address> addresses) {
        this.addresses = addresses;
    }

    public void setDocuments(Map<String, Document> documents) {
        this.documents = documents;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this partner's contacts.
     */
    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public void setBanks(List<Bank> banks) {
        this.banks = banks;
    }
}
