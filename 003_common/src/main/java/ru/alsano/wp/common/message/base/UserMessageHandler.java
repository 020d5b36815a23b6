package ru.alsano.wp.common.message.base;

import java.util.Iterator;
import java.util.List;

import ru.alsano.wp.common.message.common.UserMessageError;
import ru.alsano.wp.common.message.common.UserMessageFatal;
import ru.alsano.wp.common.message.common.UserMessageInfo;
import ru.alsano.wp.common.message.common.UserMessageUnderwr;
import ru.alsano.wp.common.message.common.UserMessageWarn;

/**
 * Базовый обработчик списка пользовательских сообщений
 */
public abstract class UserMessageHandler {

    /**
     * Удалить все сообщения из списка aMessages
     * @param aMessages - список пользовательских сообщений
     */
    public void clearMessages(List<UserMessage> aMessages) {
        // Works on the caller's list in place; an unmodifiable list throws
        // UnsupportedOperationException here.
        aMessages.clear();
    }

    /**
     * Удалить все сообщения типа aClass из списка aMessages
     * @param aMessages - список пользовательских сообщений
     */
    public void clearTypeMessages(List<UserMessage> aMessages, Class aClass) {

        // Removal goes through the iterator, because aMessages.remove inside a for-each loop would
        // throw ConcurrentModificationException. isInstance also matches subclasses, and null
        // elements never match, so they stay.
        Iterator<UserMessage> it = aMessages.iterator();
        while (it.hasNext()) {
            UserMessage msg = it.next();
            if (aClass.isInstance(msg))
                it.remove();
        }
    }

    /**
     * Вернуть список сообщений типа aClass
     * @param aMessages - список пользовательских сообщений
     * @return список пользовательских сообщений
     */
    protected List<UserMessage> getTypeMessages(List<UserMessage> aMessages, Class aClass) {
        List<UserMessage> result = null;
        try {
            // The result has the same list class as the input and is created through its
            // no-argument constructor, so that class needs an accessible one. Matches keep their
            // original order and are the same objects, not copies.
            result = (List) aMessages.getClass().newInstance();
            for (UserMessage obj : aMessages) {
                if (aClass.isInstance(obj))
                    result.add(obj);
            }
        } catch (InstantiationException e) {
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Вернуть текст всех сообщений типа aClass
     * @param aMessages - список пользовательских сообщений
     * @return текст сообщений
     */
    protected String getText(List<UserMessage> aMessages, Class aClass, String aLF) {
        String result = "";

        for(UserMessage obj : aMessages) {
            if (aClass.isInstance(obj)) {
                // Each matching content is followed by aLF, the last one included: contents A and
                // B give "A\nB\n". No match gives an empty string, and a null content shows as the
                // text null.
                result = result + obj.getContent() + aLF;
            }
        }

        return result;
    }

    /**
     * Вернуть текст всех сообщений типа aClass с конца
     * @param aMessages - список пользовательских сообщений
     * @return текст сообщений
     */
    protected String getReverseText(List<UserMessage> aMessages, Class aClass, String aLF) {
        String result = "";

        // Walks from the last index to the first, so the newest messages, which addMessage appends
        // at the end, come first.
        for(int i = aMessages.size()-1; i >= 0; i--) {
            if (aClass.isInstance(aMessages.get(i))) {
                result = result + aMessages.get(i).getContent() + aLF;
            }
        }

        return result;
    }

    /**
     * Вернуть текст всех сообщений типа aClass
     * @param aMessages - список пользовательских сообщений
     * @return текст сообщений
     */
    public String getText(List<UserMessage> aMessages, Class aClass) {
        return getText(aMessages, aClass, "\n");
    }

    /**
     * Вернуть текст всех сообщений типа aClass с конца
     * @param aMessages - список пользовательских сообщений
     * @return текст сообщений
     */
    public String getReverseText(List<UserMessage> aMessages, Class aClass) {
        return getReverseText(aMessages, aClass, "\n");
    }

    /**
     * Вернуть текст всех сообщений
     * @param aMessages - список пользовательских сообщений
     * @return текст сообщений
     */
    public String getFullText(List<UserMessage> aMessages) {
        // UserMessage.class matches every non-null message, so this joins all contents in list
        // order.
        return getText(aMessages, UserMessage.class, "\n");
    }

    /**
     * Вернуть текст всех сообщений с конца
     * @param aMessages - список пользовательских сообщений
     * @return текст сообщений
     */
    public String getReverseFullText(List<UserMessage> aMessages) {
        return getReverseText(aMessages, UserMessage.class, "\n");
    }

    /**
     * Удалить все информационные сообщения из списка aMessages
     * @param aMessages - список пользовательских сообщений
     */
    public void clearInfoMessages(List<UserMessage> aMessages) {
        // Also removes instances of any subclass of UserMessageInfo.
        clearTypeMessages(aMessages, UserMessageInfo.class);
    }

    /**
     * Удалить все сообщения об ошибках из списка aMessages
     * @param aMessages - список пользовательских сообщений
     */
    public void clearErrorMessages(List<UserMessage> aMessages) {
        clearTypeMessages(aMessages, UserMessageError.class);
    }

    /**
     * Удалить все предупреждения из списка aMessages
     * @param aMessages - список пользовательских сообщений
     */
    public void clearWarnMessages(List<UserMessage> aMessages) {
        clearTypeMessages(aMessages, UserMessageWarn.class);
    }

    /**
     * Удалить все критические сообщения из списка aMessages
     * @param aMessages - список пользовательских сообщений
     */
    public void clearFatalMessages(List<UserMessage> aMessages) {
        clearTypeMessages(aMessages, UserMessageFatal.class);
    }

    /**
     * Удалить все служебные сообщения из списка aMessages
     * @param aMessages - список пользовательских сообщений
     */
    public void clearUnderwrMessages(List<UserMessage> aMessages) {
        clearTypeMessages(aMessages, UserMessageUnderwr.class);
    }

    /**
     * Вернуть список сообщений об ошибках, хранящихся в списке aMessages
     * @param aMessages - список пользовательских сообщений
     * @return список пользовательских сообщений
     */
    public List<UserMessage> getErrorMessages(List<UserMessage> aMessages) {
        // The returned list is separate, so removing from it leaves aMessages unchanged.
        return getTypeMessages(aMessages, UserMessageError.class);
    }

    /**
     * Вернуть список информационных сообщений, хранящихся в списке aMessages
     * @param aMessages - список пользовательских сообщений
     * @return список пользовательских сообщений
     */
    public List<UserMessage> getInfoMessages(List<UserMessage> aMessages) {
        return getTypeMessages(aMessages, UserMessageInfo.class);
    }

    /**
     * Вернуть список предупреждений, хранящихся в списке aMessages
     * @param aMessages - список пользовательских сообщений
     * @return список пользовательских сообщений
     */
    public List<UserMessage> getWarnMessages(List<UserMessage> aMessages) {
        return getTypeMessages(aMessages, UserMessageWarn.class);
    }

    /**
     * Вернуть список критических сообщений, хранящихся в списке aMessages
     * @param aMessages - список пользовательских сообщений
     * @return список пользовательских сообщений
     */
    public List<UserMessage> getFatalMessages(List<UserMessage> aMessages) {
        return getTypeMessages(aMessages, UserMessageFatal.class);
    }

    /**
     * Вернуть список служебных сообщений, хранящихся в списке aMessages
     * @param aMessages - список пользовательских сообщений
     * @return список пользовательских сообщений
     */
    public List<UserMessage> getUnderwrMessages(List<UserMessage> aMessages) {
        return getTypeMessages(aMessages, UserMessageUnderwr.class);
    }

}
