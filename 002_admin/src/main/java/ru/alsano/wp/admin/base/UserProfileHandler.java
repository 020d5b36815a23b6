/*
 * UserManager.initProfiles calls initProfile on each registered handler, passing the manager
 * itself.
 */
package ru.alsano.wp.admin.base;

import ru.alsano.wp.srv.ResoRemoteObject;

/*Обработчик пользовательских профилей*/
public abstract class UserProfileHandler extends ResoRemoteObject {
    public abstract void initProfile(UserManager manager) throws Exception;
}
