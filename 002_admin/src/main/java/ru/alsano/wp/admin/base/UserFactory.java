/*
 * Abstract factory for the user model: subclasses supply the user, the partner and the manager.
 * The base methods hand out new empty collections and blank items for documents, addresses,
 * contacts, profiles, agents, modules and rules. Each call builds a new instance, so separate
 * calls never return the same container.
 */
package ru.alsano.wp.admin.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.admin.models.UserModule;
import ru.alsano.wp.admin.models.UserModuleRule;
import ru.alsano.wp.common.message.UserMessageSystem;
import ru.alsano.wp.common.models.PartnerFactory;
import ru.alsano.wp.common.models.common.Address;
import ru.alsano.wp.common.models.common.Contact;
import ru.alsano.wp.common.models.common.Document;
import ru.alsano.wp.common.models.partner.Agent;
import ru.alsano.wp.common.models.partner.Partner;

/* Cоздатель пользователей */
public abstract class UserFactory extends PartnerFactory implements Serializable {

    public abstract User createUser();

    public List<Address> createUserAddresses() {
        return new ArrayList<Address>();
    }

    public List<Document> createUserDocuments() {
        return new ArrayList<Document>();
    }

    public List<Contact> createUserContacts() {
        return new ArrayList<Contact>();
    }

    public Map<AdminTypeConsts.TUserProfileType, UserProfile> createProfiles() {
        return new HashMap<AdminTypeConsts.TUserProfileType, UserProfile>();
    }

    public List<Agent> createAgents() {
        return new ArrayList<Agent>();
    }

    public Agent createAgent() {
        Agent agent = new Agent();
        // Runs the inherited preparePartner on the new Agent, so the agent is returned already
        // prepared by PartnerFactory logic.
        preparePartner(agent);
        return agent;
    }

    public List<UserModule> createModules() {
        return new ArrayList<UserModule>();
    }

    public UserModule createModule() {
        // Builds the module around a list from createModuleRules, so a subclass overriding that
        // method changes the rules container of every module made here.
        return new UserModule(createModuleRules());
    }

    public List<UserModuleRule> createModuleRules() {
        return new ArrayList<UserModuleRule>();
    }

    public UserModuleRule createModuleRule() {
        return new UserModuleRule();
    }

    public abstract Partner createPartner();

    // Создание доступов
    public Map<AdminTypeConsts.TUserAccesType, UserAccess> createAccess(UserMessageSystem aMessages) {
        // The default is an empty map; a UserManager given it finds nothing, so its getAccess
        // calls return null.
        return new HashMap<AdminTypeConsts.TUserAccesType, UserAccess>();
    }

    // Создание обработчиков пользовательских профилей
    public Map<AdminTypeConsts.TUserProfileType, UserProfileHandler> createProfileHandlers(UserMessageSystem aMessages) {
        // The default is empty, which makes UserManager.initProfiles do nothing for a manager
        // built with it.
        return new HashMap<AdminTypeConsts.TUserProfileType, UserProfileHandler>();
    }

    // Создание менеджеров пользователей
    public abstract UserManager createManager(UserMessageSystem aMessages);
}
