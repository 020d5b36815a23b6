package ru.alsano.wp.common.datetime;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import ru.alsano.wp.common.datetime.consts.ResoDateConsts;
import ru.alsano.wp.common.utils.ResoUtils;

/**
 * Хэлпер для работы с датами
 */
public class ResoDateUtils {

    /**
     * Получить строчное представление даты из Calendar
     *
     * @param aDate - дата
     * @return - дата в виде строки
     */
    public static String getCalendarStr(final Calendar aDate) {
        String result = "";
        if (aDate != null) {
            // Calendar.MONTH is zero-based, hence the +1: March is stored as 2. A null calendar
            // gives "".
            result = String.format("%s.%s.%s",
                    ResoUtils.getLeftPad(aDate.get(Calendar.DAY_OF_MONTH)
                            + "", "0", 2), ResoUtils.getLeftPad((aDate
                            .get(Calendar.MONTH) + 1) + "", "0", 2), aDate
                    .get(Calendar.YEAR));
        }
        return result;
    }

    /**
     * Получить строку даты в формате dd.MM.yyyy из Calendar
     *
     * @param aDate - дата
     * @return - дата в виде строки
     */
    private static final String getCalendarStr2(final Calendar aDate) {
        // This is padded by hand, e.g. 5 March 2016 gives "05.03.2016". There is no null check, so
        // a null calendar throws NullPointerException.
        String s = "" + (aDate.get(Calendar.MONTH) + 1);
        if (s.length() == 1) {
            s = "0" + s;
        }
        String s1 = "" + aDate.get(Calendar.DAY_OF_MONTH);
        if (s1.length() == 1) {
            s1 = "0" + s1;
        }
        return s1 + "." + s + "." + aDate.get(Calendar.YEAR);
    }

    /**
     * Получить строчное представление даты и времени из Calendar
     *
     * @param aDate - дата
     * @return - дата в виде строки
     */
    public static String getCalendarTimeStr(final Calendar aDate) {
        String result = "";
        if (aDate != null) {
            // Hour, minute and second are printed without padding, so 9 h 5 min 7 s comes out as
            // "9:5:7".
            result = String
                    .format("%s.%s.%s %s:%s:%s",
                            ResoUtils.getLeftPad(
                                    aDate.get(Calendar.DAY_OF_MONTH) + "", "0",
                                    2),
                            ResoUtils.getLeftPad(
                                    (aDate.get(Calendar.MONTH) + 1) + "", "0",
                                    2), aDate.get(Calendar.YEAR), aDate
                                    .get(Calendar.HOUR_OF_DAY), aDate
                                    .get(Calendar.MINUTE), aDate
                                    .get(Calendar.SECOND));
        }
        return result;
    }

    /**
     * Преобразовать дату в строку по формату дд.мм.гггг
     *
     * @param aDate - дата
     * @return - дата в виде строки
     */
    public static String getDateStr(final Date aDate) {
        String result = "";
        if (aDate != null) {
            result = ResoDateConsts.DATE_FORMAT.format(aDate);
        }
        return result;
    }

    /**
     * Получить дату из строки в формате dd.MM.yyyy
     *
     * @param aDate - дата
     * @return - дата
     */
    public static Date getDate(final String aDate) {
        Date result = null;
        try {
            // DateFormat.parse(String) need not consume the whole string, so trailing text after a
            // match is ignored. A ParseException gives null.
            result = ResoDateConsts.DATE_FORMAT.parse(aDate);
        } catch (ParseException ignored) {
        }
        return result;
    }

    /**
     * Преобразует дату из строки в формате dd.MM.yyyy HH:mm:ss
     *
     * @param aDate - дата времени
     * @return - дата
     */
    public static Date getDateTime(final String aDate) {
        Date result = null;
        try {
            // DATE_TIME_FORMAT2 is tried only after DATE_TIME_FORMAT fails. The result is null
            // when both fail.
            result = ResoDateConsts.DATE_TIME_FORMAT.parse(aDate);
        } catch (ParseException ignored) {
            try {
                result = ResoDateConsts.DATE_TIME_FORMAT2.parse(aDate);
            } catch (ParseException ignored2) {
            }
        }
        return result;
    }

    /**
     * Получить объект календарь со строки в формате dd.MM.yyyy HH:mm:ss или dd.MM.yyyy
     *
     * @param aDate - дата/время
     * @return - календарь
     */
    public static Calendar getCalendar(final String aDate) {
        Calendar result = null;
        // getDateTime is tried first, because getDate also accepts the date at the start of a
        // date-time string and would drop its time. Each successful format is parsed twice. The
        // result is null when neither format matches.
        if (getDateTime(aDate) != null) {
            result = Calendar.getInstance();
            result.setTime(getDateTime(aDate));
        } else if (getDate(aDate) != null) {
            result = Calendar.getInstance();
            result.setTime(getDate(aDate));
        }
        return result;
    }

    /**
     * Получить список месяцев (ноябрь, декабрь, январь и т.д.)
     *
     * @return - список месяцев
     */
    public static List<String> getNameOfMonths() {
        List<String> result = new ArrayList<>();
        // The entries are copied into a new list in array order, so callers can change the list
        // without touching MONTHS_RUS.
        for (String month : ResoDateConsts.MONTHS_RUS) {
            result.add(month);
        }
        return result;
    }

    /**
     * Получить название месяца в родительном падеже
     *
     * @param monthNum - номер месяца (с 1)
     * @return - название месяца
     */
    public static final String getNameMonthGenitive(int monthNum) {
        // monthNum 1 maps to index 0. A value outside the array bounds throws
        // ArrayIndexOutOfBoundsException.
        return ResoDateConsts.MONTHS_GENITIVE_RUS[monthNum - 1];
    }

    /**
     * Получить календарь из даты и времени
     *
     * @param aDate - дата
     * @param aTime - время
     * @return - календарь
     */
    public static Calendar getCalendar(final java.sql.Date aDate, final Time aTime) {
        Calendar result = Calendar.getInstance();
        Calendar temp = Calendar.getInstance();
        temp.setTime(aTime);

        // The date fields come from aDate and the hour, minute and second from aTime. Milliseconds
        // stay those of aDate.
        result.setTime(aDate);
        result.set(Calendar.HOUR_OF_DAY, temp.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, temp.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, temp.get(Calendar.SECOND));

        return result;
    }

    /**
     * Получить календарь из java.sql.Date
     *
     * @param aDate - дата
     * @return - календарь
     */
    public static Calendar getCalendar(final java.sql.Date aDate) {
        Calendar result = Calendar.getInstance();
        result.setTime(aDate);
        return result;
    }

    /**
     * Получить календарь из даты aDate и времени aCalendar
     *
     * @param aDate     - дата
     * @param aCalendar - время
     * @return - календарь
     */
    public static Calendar getCalendar(final java.sql.Date aDate, final Calendar aCalendar) {
        Calendar result = Calendar.getInstance();

        result.setTime(aDate);
        // aCalendar's fields are read in its own time zone and written into a calendar in the
        // default zone.
        result.set(Calendar.HOUR_OF_DAY, aCalendar.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, aCalendar.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, aCalendar.get(Calendar.SECOND));

        return result;
    }

    /**
     * Вычисление количества лет между двумя датами (aFromDate изменяется)
     *
     * @param aFromDate - начальная дата
     * @param aToDate   - конечная дата
     * @return Возвращает количество полных лет
     */
    public static int getNumberOfYearsRound(Calendar aFromDate, final Calendar aToDate) {
        int result = 0;
        // This adds one year before the first test, so only completed years count; reaching
        // aToDate exactly counts. Example: 10.05.2000 to 10.05.2003 gives 3, and to 09.05.2003
        // gives 2. If aFromDate is after aToDate the result is 0. aFromDate is left one year past
        // the last counted anniversary.
        aFromDate.add(Calendar.YEAR, 1);
        while (aFromDate.compareTo(aToDate) <= 0) {
            result++;
            aFromDate.add(Calendar.YEAR, 1);
        }

        return result;
    }

    /**
     * Вычисление количества месяцев между двумя датами (aFromDate изменяется)
     *
     * @param aFromDate - начальная дата
     * @param aToDate   - конечная дата
     * @return Возвращает количество полных месяцев
     */
    public static int getNumberOfMonthsRound(Calendar aFromDate, final Calendar aToDate) {
        int result = 0;
        // Calendar.add clamps the day, and the clamped day carries forward. Example: 31.01 to
        // 30.04 steps 28.02, 28.03, 28.04 and gives 3.
        aFromDate.add(Calendar.MONTH, 1);
        while (aFromDate.compareTo(aToDate) <= 0) {
            result++;
            aFromDate.add(Calendar.MONTH, 1);
        }

        return result;
    }

    /**
     * Вычисление количества дней между двумя датами
     *
     * @param aFromDate - начальная дата
     * @param aToDate   - конечная дата
     * @return Возвращает количество полных суток между датами
     */
    public static int getNumberOfDaysRound(final Calendar aFromDate, final Calendar aToDate) {
        int result;

        // The millisecond difference is divided by 86,400,000 and truncated toward zero, so 36
        // hours gives 1. The result is negative when the dates are reversed. A 23-hour DST day
        // does not count as a full day.
        long l_DiffTimeInMillis = aToDate.getTimeInMillis() - aFromDate.getTimeInMillis();
        result = (int) (l_DiffTimeInMillis / (24 * 60 * 60 * 1000));

        return result;
    }

    /**
     * Вычисление количества месяцев между двумя датами
     *
     * @param aFromDate - начальная дата
     * @param aToDate   - конечная дата
     * @return Возвращает количество полных месяцев плюс остаток дней, деленный на 31
     * @throws Exception - если первая дата больше второй
     */
    public static double getNumberOfMonths(final Calendar aFromDate, final Calendar aToDate) throws Exception {
        // These are clones, because getNumberOfMonthsRound mutates its first argument and
        // fromDate1 is moved below. The caller's calendars stay unchanged.
        Calendar fromDate1 = (Calendar) aFromDate.clone();
        Calendar fromDate2 = (Calendar) fromDate1.clone();
        Calendar toDate = (Calendar) aToDate.clone();

        // Equal dates pass this check and give 0.
        if (toDate.before(fromDate1)) {
            throw new Exception("Первая дата должна быть меньше или равна второй дате");
        }

        int numberOfMonths = 0;
        double numberOfDays = 0;

        numberOfMonths = getNumberOfMonthsRound(fromDate2, toDate);

        // This steps the start over the full months as getNumberOfMonthsRound does, so the days
        // left count from where they end. They are divided by 31. Example: 15.01 to 20.03 gives
        // 2 + 5/31 ≈ 2.16.
        for (int i = 0; i < numberOfMonths; i++) {
            fromDate1.add(Calendar.MONTH, 1);
        }

        numberOfDays = getNumberOfDaysRound(fromDate1, toDate);

        return numberOfMonths + numberOfDays / 31;
    }

    /**
     * Определяем количество полных лет между двумя датами
     *
     * @param aFromDate - начальная дата
     * @param aToDate   - конечная дата
     * @return - количество полных лет или -1, если первая дата больше второй
     */
    public static int getNumberOfYears(final Calendar aFromDate, final Calendar aToDate) {
        int numberOfYears = -1;

        // Instants are compared here, so the same date with an earlier time in aToDate returns -1.
        if (aFromDate.after(aToDate)) {
            return numberOfYears;
        }

        // Only year, month and day count. Example: a start of 29.02.2000 gives 0 on 28.02.2001 and
        // 1 on 01.03.2001.
        numberOfYears = aToDate.get(Calendar.YEAR) - aFromDate.get(Calendar.YEAR);
        int toDateMonth = aToDate.get(Calendar.MONTH);
        int fromDateMonth = aFromDate.get(Calendar.MONTH);
        if (toDateMonth < fromDateMonth) {
            numberOfYears--;
        } else if (toDateMonth == fromDateMonth) {
            if (aToDate.get(Calendar.DAY_OF_MONTH) < aFromDate.get(Calendar.DAY_OF_MONTH)) {
                numberOfYears--;
            }
        }

        return numberOfYears;
    }

    /**
     * Количество полных лет на сегодняшний день относительно входной даты
     *
     * @param aDate - начальная дата
     * @return - количество полных лет
     */
    public static int getNumberOfYears(final Calendar aDate) {
        // "Today" is the current moment in the default time zone.
        return getNumberOfYears(aDate, Calendar.getInstance());
    }

    /**
     * Функция представления даты в строковом виде
     *
     * @param aDate - дата
     * @return - преобразованная строка
     */
    public final String getDateTimeStr(Date aDate) {
        // This trims the same way as ResoDate.dateTimeToStr. Because it is an instance method, it
        // needs a ResoDateUtils object.
        String result = ResoDateConsts.DATE_TIME_FORMAT.format(aDate);
        if (result.indexOf("00:00:00") != -1) {
            result = result.substring(0, 10);
        }
        return result;
    }

    /**
     * Получить текущую дату
     *
     * @return - сегодняшняя дата
     */
    public static final Date getNowDate() {
        return Calendar.getInstance().getTime();
    }

    /**
     * Получить текущую дату в виде строки
     *
     * @return - сегодняшняя дата
     */
    public static final String getNowDateStr() {
        GregorianCalendar cd = new GregorianCalendar();
        cd.set(Calendar.DAY_OF_MONTH, cd.get(Calendar.DAY_OF_MONTH));
        // This formats in the default time zone, unlike parseDate, which uses TIMEZONE_EUROPE.
        return getCalendarStr2(cd);
    }

    /**
     * Получить текущию дату и времяю
     *
     * @return дата и время в виде строки
     */
    public static final String getNowDateTimeStr() {
        return ResoDateConsts.DATE_TIME_FORMAT.format(new Date());
    }

    /**
     * Метод возвращает текущий год (пример: 2015)
     *
     * @return - текущий год
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Получить текущий часовой пояс
     *
     * @return - часовой пояс
     */
    public static TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    /**
     * Метод получения смещения даты. Например, 31.03.2016 + 3 дня это 03.04.2016
     *
     * @param aDate - указанная дата
     * @param aDays - дней
     * @return - дата + aDays дней
     */
    public static Date addDays(Date aDate, int aDays) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(aDate);
        // Overflow rolls into the next month: 31.03.2016 plus 3 gives 03.04.2016. Negative values
        // subtract.
        cal.add(Calendar.DAY_OF_MONTH, aDays);

        return cal.getTime();
    }

    /**
     * Добавление count лет к дате
     *
     * @param aDate  - дата
     * @param aYears - количество
     * @return - дата
     */
    public static Date addYears(Date aDate, int aYears) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(aDate);
        // Calendar.add clamps the day, so 29.02.2016 plus one year gives 28.02.2017.
        cal.add(Calendar.YEAR, aYears);

        return cal.getTime();
    }

    /**
     * Добавление count месяцов к дате
     *
     * @param aDate   - дата
     * @param aMonths - количество
     * @return - дата
     */
    public static Date addMonths(Date aDate, int aMonths) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(aDate);
        // The day is clamped to the target month's length, so 31.01 plus one month gives the last
        // day of February.
        cal.add(Calendar.MONTH, aMonths);

        return cal.getTime();
    }

    /**
     * Добавление count часов к дате
     *
     * @param aDate   - дата
     * @param aHours - количество
     * @return - дата
     */
    public static Date addHours(Date aDate, int aHours) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(aDate);
        cal.add(Calendar.HOUR, aHours);

        return cal.getTime();
    }

    /**
     * Добавление count минут к дате
     *
     * @param aDate    - дата
     * @param aMinutes - количество
     * @return - дата
     */
    public static Date addMinutes(Date aDate, int aMinutes) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(aDate);
        cal.add(Calendar.MINUTE, aMinutes);

        return cal.getTime();
    }

    /**
     * Добавление count секунд к дате
     *
     * @param aDate     - дата
     * @param aSeconds - количество
     * @return - дата
     */
    public static Date addSeconds(Date aDate, int aSeconds) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(aDate);
        cal.add(Calendar.SECOND, aSeconds);

        return cal.getTime();
    }

    /**
     * Сбросить часы, минуты и секунды
     *
     * @param aDate - дата
     * @return - дата
     */
    public static Date resetTime(Date aDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(aDate);

        // This gives midnight in the default time zone as a new Date. aDate itself is not changed.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        return calendar.getTime();
    }

    /**
     * Парсинг даты со строки
     *
     * @param aDate - дата
     * @return - дата
     * @throws ParseException - при неверном формате строки
     */
    public static Date parseString(String aDate) throws ParseException {
        // Only the empty string gives null. A null argument throws NullPointerException here, and
        // blank text reaches parse and throws ParseException.
        if (aDate.equals("")) {
            return null;
        }

        // A new formatter is built for each call and parses in TIMEZONE_EUROPE, so the result is
        // midnight in that zone, not in the default one.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        dateFormat.setTimeZone(ResoDateConsts.TIMEZONE_EUROPE);

        return dateFormat.parse(aDate);
    }

    /**
     * Конвертировать дату в формат dd.MM.yyyy
     *
     * @param aDate - дата
     * @return - дата в виде строки
     * @throws ParseException
     */
    public static String parseDate(Date aDate) throws ParseException {
        if (aDate == null) {
            return "";
        }

        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        // The day shown is the one in TIMEZONE_EUROPE, which can differ from the default zone near
        // midnight.
        dateFormat.setTimeZone(ResoDateConsts.TIMEZONE_EUROPE);

        return dateFormat.format(aDate);
    }

    /**
     * Преобразование даты в XMLGregorianDate
     *
     * @param aDate - дата
     * @return - xml дата
     * @throws ParseException
     * @throws DatatypeConfigurationException
     */
    public static XMLGregorianCalendar toXMLGregorianCalendar(Date aDate) throws ParseException, DatatypeConfigurationException {
        XMLGregorianCalendar xmlCalendar = null;
        if (aDate != null) {
            GregorianCalendar calendar1 = new GregorianCalendar();
            calendar1.setTime(aDate);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            String dateStr = dateFormat.format(calendar1.getTime());
            // The format-then-parse round trip drops milliseconds: 10:15:30.250 becomes 10:15:30.
            // Both steps use the default time zone.
            Date date = dateFormat.parse(dateStr);
            GregorianCalendar calendar2 = new GregorianCalendar();
            calendar2.setTime(date);
            // DatatypeFactory.newInstance() looks up a factory on every call. The result carries
            // the default zone offset.
            xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar2);
        }
        return xmlCalendar;
    }

    /**
     * Преобразование даты в XMLGregorianDate - формат yyyy-MM-dd
     *
     * @param aDate - дата
     * @return - формат даты
     * @throws ParseException
     * @throws DatatypeConfigurationException
     */
    public static XMLGregorianCalendar toXMLGregorianCalendarShort(Date aDate) throws ParseException,
            DatatypeConfigurationException {
        XMLGregorianCalendar xmlCalendar = null;
        if (aDate != null) {
            GregorianCalendar calendar1 = new GregorianCalendar();
            calendar1.setTime(aDate);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String dateStr = dateFormat.format(calendar1.getTime());
            // The round trip zeroes the time, but the time fields stay set, so the XML value is
            // still a full dateTime at 00:00:00, not a bare date.
            Date date = dateFormat.parse(dateStr);
            GregorianCalendar calendar2 = new GregorianCalendar();
            calendar2.setTime(date);
            xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar2);
        }
        return xmlCalendar;
    }

    /**
     * Преобразование даты в строку формата yyyy-MM-dd
     *
     * @param aDate - дата
     * @return - формат даты
     * @throws ParseException
     * @throws DatatypeConfigurationException
     */
    public static String toXMLGregorianCalendarShortString(Date aDate) throws ParseException,
            DatatypeConfigurationException {
        String xmlCalendar = null;
        if (aDate != null) {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(aDate);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // No round trip is needed here: the formatted text is returned directly, in the
            // default time zone.
            xmlCalendar = dateFormat.format(calendar.getTime());
        }
        return xmlCalendar;
    }

    /**
     * Преобразование даты в строку формата yyyy-MM-ddTHH:mm:ss
     *
     * @param aDate - дата
     * @return - формат даты yyyy-MM-ddTHH:mm:ss
     * @throws ParseException
     * @throws DatatypeConfigurationException
     */
    public static String toXMLGregorianCalendarMiddleString(Date aDate) throws ParseException,
            DatatypeConfigurationException {
        String xmlCalendar = null;
        if (aDate != null) {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(aDate);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            xmlCalendar = dateFormat.format(calendar.getTime());
        }
        return xmlCalendar;
    }

    /**
     * Получить дату
     * @param aYear - год
     * @param aMonth - месяц (с 0)
     * @param aDay - день
     * @return - дата
     */
    public static Date getDate(int aYear, int aMonth, int aDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, aYear);
        // aMonth is zero-based, so getDate(2020, 0, 15) is 15 January 2020. Days overflow forward:
        // getDate(2020, 1, 30) gives 1 March 2020.
        calendar.set(Calendar.MONTH, aMonth);
        calendar.set(Calendar.DAY_OF_MONTH, aDay);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return new Date(calendar.getTimeInMillis());
    }
}
