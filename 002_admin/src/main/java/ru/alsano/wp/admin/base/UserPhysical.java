/*
 * Natural-person variant of User adding surname, patronymic, sex and birth date. Surname and
 * patronymic start empty and sex starts MALE, while birthDate stays null until set. The
 * collections and partner are handed unchanged to User.
 */
package ru.alsano.wp.admin.base;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.common.consts.ResoTypeConsts;
import ru.alsano.wp.common.models.common.Address;
import ru.alsano.wp.common.models.common.Contact;
import ru.alsano.wp.common.models.common.Document;
import ru.alsano.wp.common.models.partner.Partner;

/* Пользователь - Физ лицо */
public abstract class UserPhysical extends User {
    protected String surname = "", patronymic = ""; // Фамилия, Отчество.
    protected ResoTypeConsts.TSex sex = ResoTypeConsts.TSex.MALE; // Мужчина по умолчанию
    protected Date birthDate; // Дата рождения

    public UserPhysical(List<Document> documents, List<Address> addresses, List<Contact> contacts, Map<AdminTypeConsts.TUserProfileType, UserProfile> profile, Partner partner) {
        super(documents, addresses, contacts, profile, partner);
    }
}
