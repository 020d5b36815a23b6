/*
 * Marks a message as informational: the factory builds it for type Info and as its default case,
 * and the handler selects or clears it by class.
 */
package ru.alsano.wp.common.message.common;

import ru.alsano.wp.common.message.base.UserMessage;
import ru.alsano.wp.common.message.consts.UserMessageConsts;

/**
 * Класс пользовательских сообщений: Информационное сообщение
 */
public class UserMessageInfo extends UserMessage {

    public UserMessageInfo(int aCode, String aHeader, String aContent, UserMessageConsts.TUserMessageLabel aLabel) {
        super(aCode, aHeader, aContent, aLabel);
    }
}
