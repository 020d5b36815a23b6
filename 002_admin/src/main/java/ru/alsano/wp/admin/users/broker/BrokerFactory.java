/*
 * Assembles the broker variant of the user model: createManager builds the access map, the profile
 * handlers and a fresh Broker, then passes them to BrokerManager. Each create method starts from
 * the map the base factory returns and adds one broker entry. This way the RESO_USER profile
 * created here and the RESO_USER handler sit under the same key and stay paired.
 */
package ru.alsano.wp.admin.users.broker;

import java.util.Map;

import ru.alsano.wp.admin.base.User;
import ru.alsano.wp.admin.base.UserAccess;
import ru.alsano.wp.admin.base.UserFactory;
import ru.alsano.wp.admin.base.UserManager;
import ru.alsano.wp.admin.base.UserProfile;
import ru.alsano.wp.admin.base.UserProfileHandler;
import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.admin.models.UserAccessReso;
import ru.alsano.wp.common.message.UserMessageSystem;
import ru.alsano.wp.common.models.partner.Partner;
import ru.alsano.wp.common.models.partner.PartnerPhysical;

public class BrokerFactory extends UserFactory {

  public BrokerFactory() {
  }

  public UserManager createManager(UserMessageSystem aMessages) {
    // createUser runs on each call, so every manager gets its own Broker instead of sharing one.
    return new BrokerManager(this, aMessages, createAccess(aMessages), createProfileHandlers(aMessages), createUser());
  }

  public User createUser() {
    return new Broker(createUserDocuments(), createUserAddresses(), createUserContacts(), createProfiles(), createPartner());
  }

  public Map<AdminTypeConsts.TUserProfileType, UserProfile> createProfiles() {
    Map<AdminTypeConsts.TUserProfileType, UserProfile> profiles = super.createProfiles();
    // put replaces any RESO_USER entry that the base factory may already have added.
    profiles.put(AdminTypeConsts.TUserProfileType.RESO_USER, new BrokerProfile(createAgents(), createModules()));
    return profiles;
  }

  public Partner createPartner() {
    return new PartnerPhysical();
  }

  @Override
  public Map<AdminTypeConsts.TUserAccesType, UserAccess> createAccess(UserMessageSystem aMessages) {
    Map<AdminTypeConsts.TUserAccesType, UserAccess> access = super.createAccess(aMessages);
    access.put(AdminTypeConsts.TUserAccesType.RESO, new UserAccessReso(aMessages));
    return access;
  }

  @Override
  public Map<AdminTypeConsts.TUserProfileType, UserProfileHandler> createProfileHandlers(UserMessageSystem aMessages) {
    Map<AdminTypeConsts.TUserProfileType, UserProfileHandler> handlers = super.createProfileHandlers(aMessages);
    // Pairs with the BrokerProfile stored under the same key in createProfiles.
    handlers.put(AdminTypeConsts.TUserProfileType.RESO_USER, new BrokerProfileHandler());
    return handlers;
  }
}
