/*
 * Web handler that joins messages with the HTML line break "<BR/>" by delegating every override to
 * the inherited three-argument text methods.
 */
package ru.alsano.wp.common.message.web;

import java.util.List;

import ru.alsano.wp.common.message.base.UserMessage;
import ru.alsano.wp.common.message.base.UserMessageHandler;

public class WebUserMessageHandler  extends UserMessageHandler {

    @Override
    public String getText(List<UserMessage> aMessages, Class aClass) {
        return super.getText(aMessages, aClass, "<BR/>");
    }

    @Override
    public String getReverseText(List<UserMessage> aMessages, Class aClass) {
        return super.getReverseText(aMessages, aClass, "<BR/>");
    }

    /**
     * The full-text variants call the inherited separator-taking methods with UserMessage.class as
     * the class argument, so they do not route back through the two-argument overrides above.
     */
    @Override
    public String getFullText(List<UserMessage> aMessages) {
        return getText(aMessages, UserMessage.class, "<BR/>");
    }

    @Override
    public String getReverseFullText(List<UserMessage> aMessages) {
        return getReverseText(aMessages, UserMessage.class, "<BR/>");
    }

}
