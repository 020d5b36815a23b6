/*
 * Represents a broker as a physical-person user. It takes the documents, addresses, contacts,
 * profile map keyed by profile type and partner that BrokerFactory builds, and hands them
 * unchanged to UserPhysical without adding any state or behaviour.
 */
package ru.alsano.wp.admin.users.broker;

import java.util.List;
import java.util.Map;

import ru.alsano.wp.admin.base.UserPhysical;
import ru.alsano.wp.admin.base.UserProfile;
import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.common.models.common.Address;
import ru.alsano.wp.common.models.common.Contact;
import ru.alsano.wp.common.models.common.Document;
import ru.alsano.wp.common.models.partner.Partner;

public class Broker extends UserPhysical {

  /**
   * Конструктор
   */
  public Broker(List<Document> aDocuments,
                List<Address> aAddresses,
                List<Contact> aContacts,
                Map<AdminTypeConsts.TUserProfileType, UserProfile> aProfileMap,
                Partner aPartner) {
    super(aDocuments, aAddresses, aContacts, aProfileMap, aPartner);
  }

}
