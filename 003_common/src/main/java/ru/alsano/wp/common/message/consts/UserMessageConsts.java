package ru.alsano.wp.common.message.consts;

/**
 * Интерфейс с константами пользовательских сообщений
 */
public interface UserMessageConsts {

    /**
     * Тип пользовательского сообщения
     */
    public static enum TUserMessageType
    {
        /**
         * The factory maps each constant to its own message subclass; a value it does not handle
         * becomes Info.
         */
        Info,    // Информация
        Warn,    // Предупреждение
        Error,   // Ошибка
        Fatal,   // Критическое
        Underwr  // Служебное
    }


    /**
     * Важность пользовательского сообщения
     */
    public static enum TUserMessageLabel
    {
        Simple,     // Простое
        Important,  // Важное
        Critical    // Критическое
    }

}
