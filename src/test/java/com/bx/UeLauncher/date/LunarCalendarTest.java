/*
 * Checks the Gregorian-to-lunar conversion against fixed dates, including new-year boundaries,
 * dates at the far ends of the tested span and leap months. Each result is read as the lunar year
 * name followed by the calendar's own string of month and day.
 */
package com.bx.UeLauncher.date;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {

	private static String lunar(int year, int month, int day) {
		// Months are passed 1-based and shifted to Calendar's 0-based field, so lunar(2014, 5, 6)
		// builds 6 May 2014 at 9:30.
		LunarCalendar lunar = new LunarCalendar(new GregorianCalendar(year, month - 1, day, 9, 30));
		return lunar.getYear() + " " + lunar;
	}

	@Test
	public void knownDatesGiveTheirLunarYearMonthAndDay() {
		assertEquals("甲午 四月初八", lunar(2014, 5, 6));
		assertEquals("己亥 八月十五", lunar(2019, 9, 13));
		assertEquals("甲辰 正月初一", lunar(2024, 2, 10));
		// the eve of a new year still counts in the old year
		assertEquals("乙巳 腊月廿九", lunar(2026, 2, 16));
		// One day after the eve above, both the year name and the month change together.
		assertEquals("丙午 正月初一", lunar(2026, 2, 17));
		// The 1900 and 2101 dates sit at the two ends of the span these cases cover.
		assertEquals("庚子 正月初一", lunar(1900, 1, 31));
		assertEquals("庚申 腊月廿九", lunar(2101, 1, 28));
	}

	@Test
	public void leapMonthsAreMarkedAndFollowTheirMonth() {
		assertEquals("庚子 四月廿九", lunar(2020, 5, 21));
		assertEquals("庚子 闰四月初一", lunar(2020, 5, 23));
		assertEquals("庚子 五月初一", lunar(2020, 6, 21));
		assertEquals("癸卯 闰二月初一", lunar(2023, 3, 22));
		assertEquals("乙巳 闰六月初十", lunar(2025, 8, 3));
	}

	@Test
	public void theDateIsTakenInTheCalendarsOwnTimeZone() {
		Calendar late = Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
		// clear() drops the current time and milliseconds so only the set fields count. 23:59 in
		// Shanghai on 9 February 2024 is the last minute before the new year checked above, so it
		// must still read as the thirtieth of the twelfth month.
		late.clear();
		late.set(2024, Calendar.FEBRUARY, 9, 23, 59);
		assertEquals("腊月三十", new LunarCalendar(late).toString());
	}
}
