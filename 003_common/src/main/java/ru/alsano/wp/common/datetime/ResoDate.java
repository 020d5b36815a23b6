package ru.alsano.wp.common.datetime;

import java.util.Date;

import ru.alsano.wp.common.datetime.consts.ResoDateConsts;

/**
 * Кастомный класс- переопределение Date
 */
public class ResoDate extends Date {

    /**
     * Функция представления даты в строковом виде
     *
     * @return - дата
     */
    public final String dateTimeToStr() {
        // When the time is exactly 00:00:00, only the first 10 characters are kept, so the result
        // shows the date alone.
        String result = ResoDateConsts.DATE_TIME_FORMAT.format(this);
        if (result.indexOf("00:00:00") != -1) {
            result = result.substring(0, 10);
        }
        return result;
    }

    /**
     * Преобразовать дату в строку по формату дд.мм.гггг
     *
     * @return - форматированная дата
     */
    public final String dateToStr() {
        return ResoDateConsts.DATE_FORMAT.format(this);
    }

}
