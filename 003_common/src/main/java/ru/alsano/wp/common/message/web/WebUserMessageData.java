/*
 * Message-data type for web output that only forwards its message list to UserMessageData.
 */
package ru.alsano.wp.common.message.web;

import java.util.List;

import ru.alsano.wp.common.message.base.UserMessageData;

public class WebUserMessageData extends  UserMessageData {

    public  WebUserMessageData(List aMessages){
        super(aMessages);
    }

}
