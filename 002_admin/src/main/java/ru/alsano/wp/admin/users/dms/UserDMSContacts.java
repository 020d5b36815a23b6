/*
 * Defines a contact subtype for DMS users that only forwards the contact type to Contact.
 */
package ru.alsano.wp.admin.users.dms;

import ru.alsano.wp.common.consts.ResoTypeConsts;
import ru.alsano.wp.common.models.common.Contact;

public class UserDMSContacts extends Contact {


  public UserDMSContacts(ResoTypeConsts.TContactType aIDType) {
    super(aIDType);

  }

}
