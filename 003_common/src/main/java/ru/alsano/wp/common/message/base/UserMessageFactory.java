package ru.alsano.wp.common.message.base;

import ru.alsano.wp.common.message.common.UserMessageError;
import ru.alsano.wp.common.message.common.UserMessageFatal;
import ru.alsano.wp.common.message.common.UserMessageInfo;
import ru.alsano.wp.common.message.common.UserMessageUnderwr;
import ru.alsano.wp.common.message.common.UserMessageWarn;
import ru.alsano.wp.common.message.consts.UserMessageConsts;

/**
 * Базовый класс фабрики пользовательских сообщений
 */
public abstract class UserMessageFactory {

    /**
     * Создать хранилище пользовательских сообщений
     * @return хранилище пользовательских сообщений
     */
    public abstract UserMessageData createMessageData();

    /**
     * Создать обработчик списка пользовательских сообщений
     * @return обработчик списка пользовательских сообщений
     */
    public abstract UserMessageHandler createMessageHandler();

    /**
     * Создать сообщение
     * @param aType - тип сообщения
     * @param aCode - код сообщения
     * @param aHeader - заголовок сообщения
     * @param aContent - содержимое сообщения
     * @param aLabel - важность сообщения
     * @return созданное сообщение
     */
    public UserMessage createMessage(UserMessageConsts.TUserMessageType aType
            , int aCode
            , String aHeader
            , String aContent
            , UserMessageConsts.TUserMessageLabel aLabel) {
        UserMessage message = null;
        // Switching on a null aType throws NullPointerException. Each type maps to its own
        // subclass so that handlers can select messages by class.
        switch (aType) {
            case Info:
                message = new UserMessageInfo(aCode, aHeader, aContent, aLabel);
                break;
            case Warn:
                message = new UserMessageWarn(aCode, aHeader, aContent, aLabel);
                break;
            case Error:
                message = new UserMessageError(aCode, aHeader, aContent, aLabel);
                break;
            case Fatal:
                message = new UserMessageFatal(aCode, aHeader, aContent, aLabel);
                break;
            case Underwr:
                message = new UserMessageUnderwr(aCode, aHeader, aContent, aLabel);
                break;
            // Unreachable for the current five constants; a type added later falls back to an Info
            // message.
            default:
                message = new UserMessageInfo(aCode, aHeader, aContent, aLabel);
                break;
        }

        return message;
    }
}
