package ru.alsano.wp.common.message.base;

import ru.alsano.wp.common.message.consts.UserMessageConsts;

/**
 * Базовый класс для пользовательских сообщений
 */
public abstract class UserMessage {

    // код сообщения
    private int code;
    // заголовок сообщения
    private String header;
    // содержимое сообщения
    private String content;
    // важность сообщения
    private UserMessageConsts.TUserMessageLabel label = UserMessageConsts.TUserMessageLabel.Simple;

    /**
     * Every field is set here, so the Simple default on label is always replaced and a null aLabel
     * leaves it null. There are no setters, so a message is fixed once built.
     */
    public UserMessage(int aCode, String aHeader, String aContent, UserMessageConsts.TUserMessageLabel aLabel) {
        code = aCode;
        header = aHeader;
        content = aContent;
        label = aLabel;
    }

    /**
     * Вернуть код сообщения
     * @return код сообщения
     */
    public int getCode() {
        return code;
    }

    /**
     * Вернуть заголовок сообщения
     * @return заголовок сообщения
     */
    public String getHeader() {
        return header;
    }

    /**
     * Вернуть содержимое сообщения
     * @return содержимое сообщения
     */
    public String getContent() {
        return content;
    }

    /**
     * Вернуть важность сообщения
     * @return важность сообщения
     */
    public UserMessageConsts.TUserMessageLabel getLabel() {
        return label;
    }
}
