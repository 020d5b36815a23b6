/*
 * Builds the employee variant of the user objects on top of UserFactory. createUser wires a new
 * Employee from the base lists, a profile map and a PartnerPhysical, and createManager gives an
 * EmployeeManager the access map, the profile handlers and a freshly created user. The profile map
 * and the handler map both gain RESO_USER and RESO_SHOP entries, so each profile added here has a
 * handler, and the access map gains RESO. Every map method starts from the superclass map and puts
 * its entries on top, replacing any base entry with the same key.
 */
package ru.alsano.wp.admin.users.employee;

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

public class EmployeeFactory extends UserFactory {


    public User createUser() {
        return new Employee(createUserDocuments(), createUserAddresses(), createUserContacts(), createProfiles(), createPartner());
    }

    public UserManager createManager(UserMessageSystem aMessages) {
        return new EmployeeManager(this, aMessages, createAccess(aMessages), createProfileHandlers(aMessages), createUser());
    }

    public Map<AdminTypeConsts.TUserProfileType, UserProfile> createProfiles() {
        Map<AdminTypeConsts.TUserProfileType, UserProfile> profiles = super.createProfiles();
        // Each call builds new profile objects; the RESO_USER one starts from the lists that
        // createAgents and createModules return.
        profiles.put(AdminTypeConsts.TUserProfileType.RESO_USER, new EmployeeProfile(createAgents(), createModules()));
        profiles.put(AdminTypeConsts.TUserProfileType.RESO_SHOP, new EmployeeProfileShop());
        return profiles;
    }

    public Partner createPartner() {
        // preparePartner fills the new physical partner before it is returned.
        PartnerPhysical partner = new PartnerPhysical();
        preparePartner(partner);
        return partner;
    }

    public Map<AdminTypeConsts.TUserAccesType, UserAccess> createAccess(UserMessageSystem aMessages) {
        Map<AdminTypeConsts.TUserAccesType, UserAccess> access = super.createAccess(aMessages);
        access.put(AdminTypeConsts.TUserAccesType.RESO, new UserAccessReso(aMessages));
        return access;
    }

    public Map<AdminTypeConsts.TUserProfileType, UserProfileHandler> createProfileHandlers(UserMessageSystem aMessages) {
        Map<AdminTypeConsts.TUserProfileType, UserProfileHandler> profileHandlers = super.createProfileHandlers(aMessages);
        profileHandlers.put(AdminTypeConsts.TUserProfileType.RESO_USER, new EmployeeProfileHandler());
        profileHandlers.put(AdminTypeConsts.TUserProfileType.RESO_SHOP, new EmployeeProfileShopHandler());
        return profileHandlers;
    }

}
