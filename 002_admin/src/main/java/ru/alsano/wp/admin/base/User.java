/*
 * Base record for a person or organisation using the admin module: identity, login names for
 * several systems, status flags, and lists of documents, addresses and contacts, a per-type
 * profile map and an optional linked Partner. The constructor takes the collections and the
 * partner. Scalar fields start at defaults and are filled through setters. UserManager reads the
 * profile map and the login name from it.
 */
package ru.alsano.wp.admin.base;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.common.consts.ResoTypeConsts;
import ru.alsano.wp.common.models.common.Address;
import ru.alsano.wp.common.models.common.Contact;
import ru.alsano.wp.common.models.common.Document;
import ru.alsano.wp.common.models.partner.Partner;

/* Пользователь */
public abstract class User implements Serializable {
    /**
     * The constructor stores the caller's list as-is, so edits made through either reference are
     * shared.
     */
    protected List<Document> documents; // Список документов пользователя
    protected List<Address> addresses; // Список адресов пользователя
    protected List<Contact> contacts; // Список контактных данных для связи, E-mail
    /**
     * Keyed by profile type; UserManager.getProfile looks entries up here, so this map must not be
     * null once profiles are read.
     */
    protected Map<AdminTypeConsts.TUserProfileType, UserProfile> profiles;
    /**
     * Stays null unless a partner is passed to the constructor.
     */
    protected Partner partner = null;
    protected String id;
    /**
     * Defaults to RUS, with partner type PHYSICAL_FACE below; callers change both through the
     * setters.
     */
    protected ResoTypeConsts.TCountryCode country = ResoTypeConsts.TCountryCode.RUS;
    protected String name; // Наименование пользователя
    private String inn;
    protected ResoTypeConsts.TPartnerType type = ResoTypeConsts.TPartnerType.PHYSICAL_FACE;// Физическое лицо по умолчанию
    /**
     * loginUser and loginAnotherUser start null and the other three start empty; protected, so
     * subclasses and same-package classes such as UserManager read them directly.
     */
    protected String loginUser, loginAnotherUser, loginDataBase = "", loginDomain = "", loginMail = "";
    protected boolean agreeProcPersonalData = false;
    private boolean admin;
    /**
     * Starts UNDEFINED until a caller sets the real status.
     */
    private AdminTypeConsts.TUserStatus status = AdminTypeConsts.TUserStatus.UNDEFINED; // Статус пользователя(новый, активный, удалённый и т.д.).
    private boolean locked = false; // Учетная запись пользователя блокирована.
    /**
     * Stays MANUAL unless a caller records another creation method.
     */
    private AdminTypeConsts.TCreateUserMethod createMethod = AdminTypeConsts.TCreateUserMethod.MANUAL; //Способ создания учетной записи(manual,registration,рекомендация и т.д.).

    /**
     * Called by subclass constructors; all five arguments are kept by reference without checks, so
     * null collections stay null.
     */
    public User(List<Document> documents, List<Address> addresses, List<Contact> contacts, Map<AdminTypeConsts.TUserProfileType, UserProfile> profile, Partner partner) {
        this.documents = documents;
        this.addresses = addresses;
        this.contacts = contacts;
        this.profiles = profile;
        this.partner = partner;
    }

    public void setLoginUser(String loginUser) {
        // Trims surrounding whitespace, so " abc " is stored as "abc"; a null argument throws
        // NullPointerException, so callers must pass a string.
        this.loginUser = loginUser.trim();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAgreeProcPersonalData() {
        return agreeProcPersonalData;
    }

    public void setAgreeProcPersonalData(boolean agreeProcPersonalData) {
        this.agreeProcPersonalData = agreeProcPersonalData;
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public AdminTypeConsts.TUserStatus getStatus() {
        return status;
    }

    public void setStatus(AdminTypeConsts.TUserStatus status) {
        this.status = status;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public AdminTypeConsts.TCreateUserMethod getCreateMethod() {
        return createMethod;
    }

    public void setCreateMethod(AdminTypeConsts.TCreateUserMethod createMethod) {
        this.createMethod = createMethod;
    }

    public ResoTypeConsts.TPartnerType getType() {
        return type;
    }

    public void setType(ResoTypeConsts.TPartnerType type) {
        this.type = type;
    }

    public ResoTypeConsts.TCountryCode getCountry() {
        return country;
    }

    public void setCountry(ResoTypeConsts.TCountryCode country) {
        this.country = country;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public Partner getPartner() {
        return partner;
    }

    public Map<AdminTypeConsts.TUserProfileType, UserProfile> getProfiles() {
        return profiles;
    }

    public String getLoginDataBase() {
        return loginDataBase;
    }

    public String getLoginMail() {
        return loginMail;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginDataBase(String loginDataBase) {
        this.loginDataBase = loginDataBase;
    }

    public void setLoginDomain(String loginDomain) {
        this.loginDomain = loginDomain;
    }

    public String getLoginDomain() {
        return loginDomain;
    }

    /**
     * admin has no initializer, so it is false until setAdmin(true).
     */
    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
