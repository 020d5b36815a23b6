/*
 * Builds a partner's dependent objects. preparePartner installs fresh empty collections for
 * addresses, documents, contacts and banks, and the other methods create single items to put into
 * them. All methods are instance methods called through this, so a subclass can override any
 * creator to change what preparePartner installs.
 */
package ru.alsano.wp.common.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.alsano.wp.common.consts.ResoTypeConsts;
import ru.alsano.wp.common.models.common.Address;
import ru.alsano.wp.common.models.common.AddressKladr;
import ru.alsano.wp.common.models.common.Bank;
import ru.alsano.wp.common.models.common.Contact;
import ru.alsano.wp.common.models.common.Document;
import ru.alsano.wp.common.models.partner.Partner;

/**
 * Фабрика для создания и предобработки партнеров агентов аккантов и тд.
 */
public class PartnerFactory {

    /**
     * Replaces rather than merges: any addresses, documents, contacts or banks already set on
     * aPartner are dropped in favour of new empty collections.
     */
    public void preparePartner(Partner aPartner){
        aPartner.setAddresses(createAddresses());
        aPartner.setDocuments(createDocuments());
        aPartner.setContacts(createContacts());
        aPartner.setBanks(createBanks());
    }

    /**
     * Documents and addresses are keyed by String while contacts and banks are plain lists,
     * matching the setters preparePartner calls.
     */
    public Map<String, Document> createDocuments(){
        return new HashMap();
    }

    public  Map<String, Address> createAddresses(){
        return new HashMap();
    }

    public  List<Contact> createContacts(){
        return new ArrayList();
    }

    public List<Bank> createBanks(){
        return new ArrayList();
    }

    public Document createDocument(ResoTypeConsts.TDocumentType aType){
        return new Document(aType);
    }

    public Document createDocument(ResoTypeConsts.TDocumentType aType, boolean aMain){
        return new Document(aType, aMain);
    }


    /**
     * Each address gets its own new AddressKladr from createAddressKladr, so overriding that
     * method changes every address built here.
     */
    public Address createAddress(ResoTypeConsts.TAddressType aType){
        return new Address(aType, createAddressKladr());
    }

    public  AddressKladr createAddressKladr(){
        return new AddressKladr();
    }

    public Contact createContact(ResoTypeConsts.TContactType aType){
        return new Contact(aType);
    }

    public Contact createContact(ResoTypeConsts.TContactType aType, String aValue){
        return new Contact(aType, aValue);
    }

    public Bank createBank(){
        return new Bank();
    }
}
