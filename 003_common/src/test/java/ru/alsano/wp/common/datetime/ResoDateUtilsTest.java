/*
 * Checks ResoDateUtils against fixed inputs: parsing and formatting in the day-first forms, whole
 * and fractional counts of years, months and days, adding periods across month ends and leap days,
 * and the XML calendar strings. Each test calls the static helpers directly, so no setup or shared
 * state is needed.
 */
package ru.alsano.wp.common.datetime;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

import ru.alsano.wp.common.datetime.consts.ResoDateConsts;

class ResoDateUtilsTest {

	private static Calendar cal(String aDate) {
		return ResoDateUtils.getCalendar(aDate);
	}

	@Test
	void parsesFormatsAndCountsDates() throws Exception {
		Date date = ResoDateUtils.getDateTime("05.03.2016 09:05:07");
		assertEquals("05.03.2016", ResoDateUtils.getDateStr(date));
		// getCalendarTimeStr writes hours, minutes and seconds without leading zeros, so 09:05:07
		// comes back as 9:5:7.
		assertEquals("05.03.2016 9:5:7", ResoDateUtils.getCalendarTimeStr(ResoDateUtils.getCalendar(new java.sql.Date(date.getTime()))));
		assertEquals(3, ResoDateUtils.getNumberOfYears(cal("10.05.2000"), cal("10.05.2003")));
		assertEquals("03.04.2016", ResoDateUtils.getDateStr(ResoDateUtils.addDays(ResoDateUtils.getDate("31.03.2016"), 3)));
		assertEquals("2016-03-05", ResoDateUtils.toXMLGregorianCalendarShortString(date));
		ResoDate resoDate = new ResoDate();
		resoDate.setTime(date.getTime());
		// ResoDate keeps the zero padding that getCalendarTimeStr drops.
		assertEquals("05.03.2016 09:05:07", resoDate.dateTimeToStr());
	}

	@Test
	void parsingRules() throws Exception {
		// A time without seconds still parses, with seconds set to zero, but a bare date is not a
		// date-time and gives null.
		assertEquals("15.03.2020 10:30:00", ResoDateConsts.DATE_TIME_FORMAT.format(ResoDateUtils.getDateTime("15.03.2020 10:30")));
		assertNull(ResoDateUtils.getDateTime("15.03.2020"));
		// getDate accepts only the day-first form; the ISO form and free text give null rather
		// than throwing.
		assertNull(ResoDateUtils.getDate("2020-03-15"));
		assertNull(cal("вчера"));
		assertNull(ResoDateUtils.parseString(""));
		assertEquals("15.03.2020", ResoDateUtils.parseDate(ResoDateUtils.parseString("15.03.2020")));
		assertEquals(10, cal("15.03.2020 10:30:00").get(Calendar.HOUR_OF_DAY));
		// The numeric getDate takes a zero-based month, as Calendar does, so 2 means March.
		assertEquals(ResoDateUtils.getDate("15.03.2020"), ResoDateUtils.getDate(2020, 2, 15));
	}

	@Test
	void countingRules() throws Exception {
		// Years count only completed anniversaries: one day short of the third gives 2, a start on
		// 29 February is not a full year by 28 February of the next year, and an end before the
		// start gives -1.
		assertEquals(2, ResoDateUtils.getNumberOfYears(cal("10.05.2000"), cal("09.05.2003")));
		assertEquals(0, ResoDateUtils.getNumberOfYears(cal("29.02.2000"), cal("28.02.2001")));
		assertEquals(-1, ResoDateUtils.getNumberOfYears(cal("02.01.2001"), cal("01.01.2001")));
		assertEquals(3, ResoDateUtils.getNumberOfYearsRound(cal("10.05.2000"), cal("10.05.2003")));
		assertEquals(3, ResoDateUtils.getNumberOfMonthsRound(cal("31.01.2021"), cal("30.04.2021")));
		// The two whole months are counted first and the five leftover days are divided by 31 to
		// form the fraction.
		assertEquals(2 + 5 / 31.0, ResoDateUtils.getNumberOfMonths(cal("15.01.2021"), cal("20.03.2021")), 1e-9);
		// Month end to month end counts as whole months even when the end month is shorter.
		assertEquals(1, ResoDateUtils.getNumberOfMonths(cal("31.08.2021"), cal("30.09.2021")), 1e-9);
		assertEquals(3, ResoDateUtils.getNumberOfMonths(cal("31.03.2021"), cal("30.06.2021")), 1e-9);
		// An end before the start throws here, while getNumberOfYears returns a negative count
		// instead.
		assertThrows(Exception.class, () -> ResoDateUtils.getNumberOfMonths(cal("20.03.2021"), cal("15.01.2021")));
		// Day rounding keeps the sign, so going back two days gives -2.
		assertEquals(-2, ResoDateUtils.getNumberOfDaysRound(cal("03.01.2021"), cal("01.01.2021")));
		// Adding a year to a leap day clamps to 28 February, and adding a month to 31 January
		// clamps to the last day of February.
		assertEquals("28.02.2017", ResoDateUtils.getDateStr(ResoDateUtils.addYears(ResoDateUtils.getDate("29.02.2016"), 1)));
		assertEquals("29.02.2016", ResoDateUtils.getDateStr(ResoDateUtils.addMonths(ResoDateUtils.getDate("31.01.2016"), 1)));
		// getNameMonthGenitive takes a one-based month number.
		assertEquals("марта", ResoDateUtils.getNameMonthGenitive(3));
	}

	@Test
	void timeOfDayRules() throws Exception {
		Date noon = ResoDateUtils.getDateTime("15.03.2020 12:00:00");
		Date midnight = ResoDateUtils.resetTime(noon);
		// getDateTimeStr is an instance method; at midnight it prints the date alone, otherwise
		// the full date and time.
		assertEquals("15.03.2020", new ResoDateUtils().getDateTimeStr(midnight));
		assertEquals("15.03.2020 12:00:00", new ResoDateUtils().getDateTimeStr(noon));
		assertEquals("2020-03-15T12:00:00", ResoDateUtils.toXMLGregorianCalendarMiddleString(noon));
		// The short XML calendar zeroes the hour, unlike the middle string form just above.
		assertEquals(0, ResoDateUtils.toXMLGregorianCalendarShort(noon).getHour());
	}
}
