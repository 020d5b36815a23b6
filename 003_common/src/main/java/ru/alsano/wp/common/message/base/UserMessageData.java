package ru.alsano.wp.common.message.base;

import java.util.List;

/**
 * Базовый класс хранилища пользовательских сообщений
 */
public abstract class UserMessageData {

    private List messages = null;

    /**
     * Keeps the given list itself; anything added through getMessages lands in that same list.
     */
    public UserMessageData(List aMessages) {
        messages = aMessages;
    }

    /**
     * Вернуть список пользовательских сообщений
     * @return список пользовательских сообщений
     */
    public List getMessages() {
        return messages;
    }
}
