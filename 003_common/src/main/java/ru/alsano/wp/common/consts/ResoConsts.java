package ru.alsano.wp.common.consts;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Константы общего назначения
 */
public interface ResoConsts {

    /**
     * Заголовок http-запроса X-FORWARDED-FOR
     */
    String X_FORWARDED_FOR = "X-FORWARDED-FOR";

    /**
     * Имя поля http-запроса в котором передается host-имя
     */
    String REMOTE_HOST_NAME = "REMOTE_HOST";

    /**
     * Заголовок http-запроса в котором передается host-имя сервера
     */
    String HOST_NAME = "host";

    /**
     * DOMAIN_MAIN and DOMAIN_CTX below lie under this domain, each adding one more label on the
     * left.
     */
    String DOMAIN_RESO = "corp.example";

    String DOMAIN_MAIN = "main.corp.example";
    String DOMAIN_CTX = "ctx.main.corp.example";

    /**
     * Статус ошибки "LOCKED"
     */
    String STATE_LOCKED = "LOCKED";

    /**
     * Параметр обрабатываемого файла
     */
    String CONTENT_TYPE_PARAM = "Content-Type";

    /**
     * Параметр кодировки содержимого
     */
    String CONTENT_TRANSFER_ENCODING_PARAM = "Content-Transfer-Encoding";

    /**
     * Новая строка в логе
     */
    String P = "\n";

    /**
     * Кусок кода html
     */
    String BR = "<BR/>";

    /**
     * Пробел
     */
    String SPACE = " ";

    /**
     * Возврат каретки и перевод строки
     */
    String CR = new String(new byte[]{(byte) 0x0D});
    /**
     * CR and LF are each built from one byte through the platform default charset. Both bytes are
     * ASCII control codes, so in any ASCII-compatible charset each string is a single carriage
     * return or line feed.
     */
    String LF = new String(new byte[]{(byte) 0x0A});

    /**
     * Шаблон для формирования сообщения об ошибке
     */
    String TEMPLATE_SEND_ERROR = "%1$s \n\n"
            + "Текст ошибки:\n%2$s \n"
            + "Стек:\n%3$s";

    /**
     * Символы форматирования чисел (французская локаль)
     */
    DecimalFormatSymbols FS = new DecimalFormatSymbols(Locale.FRANCE);


    /**
     * Формат округлений
     */
    DecimalFormat DECIMAL_FORMAT_ROUND = new DecimalFormat("###,###,###,##0", FS);

    /**
     * Формат с двумя знаками после запятой
     */
    DecimalFormat DECIMAL_FORMAT = new DecimalFormat("###,###,###,##0.00", FS);

}
