/*
 * Marks a message as an error: the factory builds it for type Error, and the handler finds or
 * clears errors by testing for this class.
 */
package ru.alsano.wp.common.message.common;

import ru.alsano.wp.common.message.base.UserMessage;
import ru.alsano.wp.common.message.consts.UserMessageConsts;

/**
 * Класс пользовательских сообщений: Ошибка
 */
public class UserMessageError extends UserMessage {

    public UserMessageError(int aCode, String aHeader, String aContent, UserMessageConsts.TUserMessageLabel aLabel) {
        super(aCode, aHeader, aContent, aLabel);
    }
}
