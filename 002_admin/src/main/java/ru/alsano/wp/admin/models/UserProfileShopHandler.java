/*
 * Makes subclasses implement initProfile, redeclared without the checked Exception so callers of
 * this type need not catch it.
 */
package ru.alsano.wp.admin.models;

import ru.alsano.wp.admin.base.UserManager;
import ru.alsano.wp.admin.base.UserProfileHandler;

public abstract class UserProfileShopHandler extends UserProfileHandler {

	@Override
	public abstract void initProfile(UserManager aManager);

}
