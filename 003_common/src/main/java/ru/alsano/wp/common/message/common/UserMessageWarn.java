/*
 * Marks a message as a warning: the factory builds it for type Warn, and the handler finds or
 * clears warnings by testing for this class.
 */
package ru.alsano.wp.common.message.common;

import ru.alsano.wp.common.message.base.UserMessage;
import ru.alsano.wp.common.message.consts.UserMessageConsts;

/**
 * Класс пользовательских сообщений: Предупреждение
 */
public class UserMessageWarn extends UserMessage {

    public UserMessageWarn(int aCode, String aHeader, String aContent, UserMessageConsts.TUserMessageLabel aLabel) {
        super(aCode, aHeader, aContent, aLabel);
    }
}
