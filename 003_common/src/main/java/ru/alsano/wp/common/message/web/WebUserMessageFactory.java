/*
 * Web variant of UserMessageFactory: it pairs a WebUserMessageData over a new empty list with a
 * WebUserMessageHandler, and each call builds a fresh instance.
 */
package ru.alsano.wp.common.message.web;

import java.util.ArrayList;

import ru.alsano.wp.common.message.base.UserMessageData;
import ru.alsano.wp.common.message.base.UserMessageFactory;
import ru.alsano.wp.common.message.base.UserMessageHandler;

public class WebUserMessageFactory extends UserMessageFactory {

    @Override
    public UserMessageData createMessageData() {
        return  new WebUserMessageData(new ArrayList());
    }

    @Override
    public UserMessageHandler createMessageHandler() {
        return new WebUserMessageHandler();
    }

}
