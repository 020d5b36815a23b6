/*
 * Base class that ties one User to its access channels, profile handlers, factory and message
 * system, all supplied at construction. Subclasses implement login, logout, registration, recovery
 * and the naming methods. The base offers typed lookups into the access and profile maps and masks
 * the login name. It also sends a temporary password by SMS after authentication. initProfiles
 * hands the manager to every registered profile handler.
 */
package ru.alsano.wp.admin.base;

import java.sql.SQLException;
import java.util.Map;

import javax.naming.NamingException;

import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.admin.models.UserAccessEsia;
import ru.alsano.wp.admin.models.UserAccessReso;
import ru.alsano.wp.admin.models.UserProfileReso;
import ru.alsano.wp.admin.models.UserProfileResoHandler;
import ru.alsano.wp.common.message.UserMessageSystem;
import ru.alsano.wp.common.models.ContactsHandler;
import ru.alsano.wp.common.utils.ResoStrUtils;
import ru.alsano.wp.common.utils.ResoUtils;
import ru.alsano.wp.srv.ResoRemoteObject;

/* Менеджер пользователей */
public abstract class UserManager extends ResoRemoteObject {
    private UserFactory factory;
    private UserMessageSystem messages;
    private User user; // Пользователь
    private Map<AdminTypeConsts.TUserAccesType, UserAccess> access;
    private Map<AdminTypeConsts.TUserProfileType, UserProfileHandler> profileHandlers;
    /**
     * Both flags start false and are protected so subclasses can change them; only authenticated
     * also has a public setter.
     */
    protected boolean authenticated = false;
    protected boolean authorized = false;

    public UserManager(UserFactory aFactory, UserMessageSystem aMessages,
                       Map<AdminTypeConsts.TUserAccesType, UserAccess> aAccess,
                       Map<AdminTypeConsts.TUserProfileType, UserProfileHandler> aProfileHandlers,
                       User aUser) {
        factory = aFactory;
        messages = aMessages;
        access = aAccess;
        profileHandlers = aProfileHandlers;
        user = aUser;
    }

    public abstract boolean login();

    /**
     * The default confirmation step always succeeds; subclasses may override it.
     */
    public boolean confirm() {
        return true;
    }

    public abstract boolean logout();

    protected abstract boolean authenticate();

    protected abstract boolean authorization();

    public abstract boolean registration();

    public abstract boolean recovery();

    public abstract boolean changePassword();

    public abstract String getUserNameFull();

    public abstract String getUserNameDisplay();

    public abstract String getUserNameLog();

    protected UserAccess getAccess(AdminTypeConsts.TUserAccesType aType) {
        UserAccess result = null;
        // Returns the map entry only when ResoUtils.isEmpty does not report it empty, otherwise
        // null; the map itself must be non-null.
        if (!ResoUtils.isEmpty(access.get(aType))) result = access.get(aType);
        return result;
    }

    public UserAccessReso getAccess() {
        // Casts the RESO entry, so another UserAccess subclass stored under that key throws
        // ClassCastException; a missing entry gives null.
        return (UserAccessReso) getAccess(AdminTypeConsts.TUserAccesType.RESO);
    }

    protected UserAccessEsia getAccessEsia() {
        return (UserAccessEsia) getAccess(AdminTypeConsts.TUserAccesType.ESIA);
    }

    protected UserProfileHandler getProfileHandler(AdminTypeConsts.TUserProfileType aType) {
        UserProfileHandler result = null;
        if (!ResoUtils.isEmpty(profileHandlers.get(aType))) result = profileHandlers.get(aType);
        return result;
    }

    public UserProfile getProfile(AdminTypeConsts.TUserProfileType aType) {
        UserProfile result = null;
        // Reads the profile from the User's own map, not from the handlers, so a profile exists
        // only once something has put it there.
        if (!ResoUtils.isEmpty(user.getProfiles().get(aType))) result = user.getProfiles().get(aType);
        return result;
    }

    protected UserProfileReso getProfileReso() {
        return (UserProfileReso) getProfile(AdminTypeConsts.TUserProfileType.RESO_USER);
    }

    protected UserProfileResoHandler getProfileResoHandler() {
        return (UserProfileResoHandler) getProfileHandler(AdminTypeConsts.TUserProfileType.RESO_USER);
    }

    public String getLoginUserHidden() {
        // Reads the protected field directly, so the trimmed login stored by setLoginUser is what
        // ResoStrUtils.replaceStr masks with '*' using the bounds 4 and 7.
        return ResoStrUtils.replaceStr(user.loginUser, '*', 4, 7);
    }

    public void sendTempPassword() throws NamingException {
        // Authentication runs first; a failure only adds an error message and sends nothing.
        if (authenticate()) {
            try {
                if (!ResoUtils.isEmpty(getAccess())) {
                    UserAccessReso access = getAccess();
                    // Sends the code to the value of the main cell phone found among the user's
                    // contacts. An SQLException becomes a user message, while NamingException
                    // propagates to the caller.
                    access.sendTempPasswordSMS(ContactsHandler.getMainCellPhone(getUser().getContacts()).getValue());
                }
            } catch (SQLException e) {
                messages.addMessageError("В момент отправки кода возникла ошибка.");
            }
        } else {
            messages.addMessageError("Вы не прошли аутентификацию. Проверьте правильность ввода имени пользователя и пароля.");
        }
    }

    public User getUser() {
        return user;
    }

    public UserFactory getFactory() {
        return factory;
    }

    public boolean isAgent() {
        return false;
    }

    /*Возвращает систему сообщений*/
    public UserMessageSystem getMessages() {
        return messages;
    }

    /*Инициализация профилей*/
    public void initProfiles() throws Exception {
        // Calls initProfile on each handler in the map's iteration order. The first exception
        // stops the loop and propagates, leaving later handlers uninitialised.
        for (Map.Entry<AdminTypeConsts.TUserProfileType, UserProfileHandler> handler : profileHandlers.entrySet()) {
            handler.getValue().initProfile(this);
        }
    }

    /*Метод проверки аутентификации*/
    public boolean isAuthenticated() {
        return authenticated;
    }

    /*Метод проверки авторизации*/
    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }
}
