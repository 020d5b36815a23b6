/*
 * Base for a user's access channel; it keeps only the message system given at construction, which
 * subclasses reach through getMessages.
 */
package ru.alsano.wp.admin.base;

import java.io.Serializable;

import ru.alsano.wp.common.message.UserMessageSystem;

/* Доступ пользователя */
public abstract class UserAccess implements Serializable {
    private UserMessageSystem messages;

    public UserAccess(UserMessageSystem messages) {
        this.messages = messages;
    }

    public UserMessageSystem getMessages() {
        return messages;
    }
}
