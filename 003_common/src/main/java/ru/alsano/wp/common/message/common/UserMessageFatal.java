/*
 * Marks a message as fatal: the factory builds it for type Fatal, and the handler finds or clears
 * such messages by testing for this class.
 */
package ru.alsano.wp.common.message.common;

import ru.alsano.wp.common.message.base.UserMessage;
import ru.alsano.wp.common.message.consts.UserMessageConsts;

/**
 * Класс пользовательских сообщений: Критическая ошибка
 */
public class UserMessageFatal extends UserMessage {

    public UserMessageFatal(int aCode, String aHeader, String aContent, UserMessageConsts.TUserMessageLabel aLabel) {
        super(aCode, aHeader, aContent, aLabel);
    }
}
