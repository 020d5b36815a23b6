package ru.alsano.wp.common.message;

import ru.alsano.wp.common.message.base.UserMessageData;
import ru.alsano.wp.common.message.base.UserMessageFactory;
import ru.alsano.wp.common.message.base.UserMessageHandler;
import ru.alsano.wp.common.message.consts.UserMessageConsts;
import ru.alsano.wp.common.message.web.WebUserMessageFactory;

/**
 * Система пользовательских сообщений
 */
public class UserMessageSystem {

    private UserMessageData data;
    private UserMessageHandler handler;
    /**
     * Field initializers run before the constructor body, so the factory is already set when data
     * and handler are created from it.
     */
    private UserMessageFactory factory = new WebUserMessageFactory();

    public UserMessageSystem() {
        data = factory.createMessageData();
        handler = factory.createMessageHandler();
    }

    /**
     * Создать сообщение
     * @param aType - тип сообщения
     * @param aCode - код сообщения
     * @param aHeader - заголовок сообщения
     * @param aContent - содержимое сообщения
     * @param aLabel - важность сообщения
     */
    public void addMessage(UserMessageConsts.TUserMessageType aType
            , int aCode
            , String aHeader
            , String aContent
            , UserMessageConsts.TUserMessageLabel aLabel) {
        data.getMessages().add(factory.createMessage(aType, aCode, aHeader, aContent, aLabel));
    }

    /**
     * Создать сообщение об ошибке с сод. aContent, кодом 1000 и критической важностью
     * @param aContent - содержимое сообщения
     */
    public void addMessageError(String aContent) {
        // Shortcut for an Error-type message with code 1000, an empty header and the Critical
        // label; only the content varies.
        data.getMessages().add(factory.createMessage(UserMessageConsts.TUserMessageType.Error, 1000, "", aContent, UserMessageConsts.TUserMessageLabel.Critical));
    }

    /**
     * Вернуть обработчик списка пользовательских сообщений
     * @return обработчик списка пользовательских сообщений
     */
    public UserMessageHandler getHandler() {
        return handler;
    }

    /**
     * Вернуть хранилище пользовательских сообщений
     * @return хранилище пользовательских сообщений
     */
    public UserMessageData getData() {
        return data;
    }

    public void clearMessages() {
        // Empties the store's list in place; the handler itself keeps no messages.
        handler.clearMessages(data.getMessages());
    }
}
