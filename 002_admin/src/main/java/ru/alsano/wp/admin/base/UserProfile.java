package ru.alsano.wp.admin.base;

import java.io.Serializable;

/* Профиль пользователя */
public abstract class UserProfile implements Serializable {
}
