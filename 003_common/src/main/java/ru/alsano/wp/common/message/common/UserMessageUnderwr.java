/*
 * Marks a message of type Underwr: the factory builds it for that type, and the handler finds or
 * clears such messages by testing for this class.
 */
package ru.alsano.wp.common.message.common;

import ru.alsano.wp.common.message.base.UserMessage;
import ru.alsano.wp.common.message.consts.UserMessageConsts;

/**
 * Класс пользовательских сообщений: Служебное сообщение
 */
public class UserMessageUnderwr extends UserMessage {

    public UserMessageUnderwr(int aCode, String aHeader, String aContent, UserMessageConsts.TUserMessageLabel aLabel) {
        super(aCode, aHeader, aContent, aLabel);
    }
}
