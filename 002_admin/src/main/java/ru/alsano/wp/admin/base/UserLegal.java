/*
 * Legal-entity variant of User that adds ogrn and opf, starting as an empty string and 0 so they
 * are non-null. The collections and partner pass straight to User.
 */
package ru.alsano.wp.admin.base;

import java.util.List;
import java.util.Map;

import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.common.models.common.Address;
import ru.alsano.wp.common.models.common.Contact;
import ru.alsano.wp.common.models.common.Document;
import ru.alsano.wp.common.models.partner.Partner;

/* Пользователь - Юр лицо */
public abstract class UserLegal extends User {
    private String ogrn = "";
    private int opf = 0;

    public UserLegal(List<Document> documents, List<Address> addresses, List<Contact> contacts, Map<AdminTypeConsts.TUserProfileType, UserProfile> profile, Partner partner) {
        super(documents, addresses, contacts, profile, partner);
    }
}
