package ru.alsano.wp.common.datetime.consts;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Константы для работы с датами
 */
public interface ResoDateConsts {

    /**
     * Формат даты дд.мм.гггг
     */
    DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Формат даты и времени дд.мм.гггг чч:мм:сс
     */
    DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    /**
     * Формат даты и времени без секунд дд.мм.гггг чч:мм (второй вариант разбора в getDateTime)
     */
    DateFormat DATE_TIME_FORMAT2 = new SimpleDateFormat("dd.MM.yyyy HH:mm");

    /**
     * Названия месяцев, с января
     */
    String[] MONTHS_RUS = {"январь", "февраль", "март", "апрель", "май", "июнь",
            "июль", "август", "сентябрь", "октябрь", "ноябрь", "декабрь"};

    /**
     * Названия месяцев в родительном падеже, с января
     */
    String[] MONTHS_GENITIVE_RUS = {"января", "февраля", "марта", "апреля", "мая", "июня",
            "июля", "августа", "сентября", "октября", "ноября", "декабря"};

    /**
     * Часовой пояс (Москва)
     */
    TimeZone TIMEZONE_EUROPE = TimeZone.getTimeZone("Europe/Moscow");
}
