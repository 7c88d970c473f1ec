/*
 * Checks how DateFormatter.formatDate labels a moment relative to now: a clock time for today,
 * words for the two days before, and a month-day date further back. It also checks that the system
 * 12/24-hour setting picks the time pattern. Calendars are built from the current moment, so the
 * expected values are computed with SimpleDateFormat rather than written out.
 */
package com.bx.UeLauncher.datetime;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateFormatterTest {

	@Before
	public void use24HourClock() {
		// Each test starts from the 24-hour setting so the today case compares against HH:mm; the
		// 12-hour test overrides it.
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.TIME_12_24, "24");
	}

	/**
	 * Moves back by whole days and then sets the hour and minute 5. Seconds and milliseconds stay
	 * as they are now.
	 */
	private static Calendar daysAgo(int days, int hour) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -days);
		day.set(Calendar.HOUR_OF_DAY, hour);
		day.set(Calendar.MINUTE, 5);
		return day;
	}

	@Test
	public void todayGivesTheTimeEarlierDaysAWordOrTheDate() {
		Calendar now = Calendar.getInstance();
		assertEquals(new SimpleDateFormat("HH:mm").format(now.getTime()),
				DateFormatter.formatDate(now.getTime(), false));
		assertEquals("Yesterday", DateFormatter.formatDate(daysAgo(1, 9).getTime(), false));
		// Both the morning and the late evening of yesterday give the same word, so the label
		// depends on the day and not on the hours elapsed.
		assertEquals("Yesterday", DateFormatter.formatDate(daysAgo(1, 23).getTime(), false));
		// Hour 0 two days back checks that the very start of that day still counts as the day
		// before yesterday.
		assertEquals("Day before yesterday", DateFormatter.formatDate(daysAgo(2, 0).getTime(), false));
		// a week ago falls on the same weekday: still a date (in GMT+08:00), not a time
		SimpleDateFormat date = new SimpleDateFormat("MM-dd");
		date.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		Calendar weekAgo = daysAgo(7, 23);
		assertEquals(date.format(weekAgo.getTime()), DateFormatter.formatDate(weekAgo.getTime(), false));
		// 400 days back always lies in an earlier year and is checked with the second argument set
		// to true.
		Calendar lastYear = daysAgo(400, 12);
		assertEquals(date.format(lastYear.getTime()), DateFormatter.formatDate(lastYear.getTime(), true));
	}

	@Test
	public void twelveHourClockShowsTheTimeWithItsMarker() {
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.TIME_12_24, "12");
		Calendar now = Calendar.getInstance();
		// With the setting at "12", today's time follows h:mma, an hour without a leading zero
		// followed by the AM/PM marker.
		assertEquals(new SimpleDateFormat("h:mma").format(now.getTime()),
				DateFormatter.formatDate(now.getTime(), true));
	}
}
