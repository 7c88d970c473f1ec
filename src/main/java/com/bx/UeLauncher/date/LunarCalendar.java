/*
 * Converts a Gregorian date to the Chinese lunar calendar. It counts days from the lunar epoch
 * 1900-01-31, then walks the per-year table LUNAR_INFO year by year and month by month. The
 * constructor does all the work and stores year, month, day and the leap flag. yearDays,
 * monthDays, leapMonth and leapDays read their counts from the table, and getYear and toString
 * only format the stored fields with the name arrays.
 */
package com.bx.UeLauncher.date;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The Chinese lunar date of a day between 1900-01-31 (lunar 1900, 正月初一) and 2100-12-31:
 * getYear() gives the year's stem and branch (e.g. 甲午), toString() the month and day (e.g.
 * 四月初八, 闰四月初一 in a leap month).
 */
public class LunarCalendar {

	/**
	 * One entry a lunar year from 1900 to 2100. Bits 0-3: the leap month (0 = none); bits 4-15:
	 * months 12 down to 1, set for 30 days, clear for 29; bit 16: the leap month has 30 days.
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
			0x0d520 }; // 2100

	private static final String[] STEMS = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] BRANCHES = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
	private static final String[] DAY_UNITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	private int year;
	private int month;
	private int day;
	private boolean leap;

	/**
	 * Takes the calendar's year, month and day as they read in its own time zone.
	 */
	public LunarCalendar(Calendar calendar) {
		// Both dates are set at midnight UTC, which has no daylight saving, so their difference is
		// a whole number of days.
		GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		GregorianCalendar base = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		base.clear();
		base.set(1900, Calendar.JANUARY, 31);
		// 86400000 ms is one day, e.g. 1900-02-01 gives offset 1.
		int offset = (int) ((utc.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);

		int y = 1900;
		int daysOfYear = yearDays(y);
		// Takes whole lunar years off the offset. The year never passes 2100, since LUNAR_INFO has
		// no entry after it.
		while (y < 2100 && offset >= daysOfYear) {
			offset -= daysOfYear;
			y++;
			daysOfYear = yearDays(y);
		}
		year = y;

		int leapMonth = leapMonth(y);
		int m = 1;
		leap = false;
		// Each regular month is tried first. When it is the year's leap month, the leap month of
		// the same number is tried before moving on to the next month.
		while (m <= 12) {
			int daysOfMonth = monthDays(y, m);
			if (offset < daysOfMonth)
				break;
			offset -= daysOfMonth;
			if (m == leapMonth && leapMonth > 0) {
				daysOfMonth = leapDays(y);
				if (offset < daysOfMonth) {
					leap = true;
					break;
				}
				offset -= daysOfMonth;
			}
			m++;
		}
		month = m;
		// offset is 0-based within the month, e.g. offset 0 in the first year gives 1900 正月初一.
		day = offset + 1;
	}

	private static int yearDays(int y) {
		// 348 is 12 months of 29 days. Each set month bit adds one day, and the leap month's days
		// are added at the end.
		int sum = 348;
		int info = LUNAR_INFO[y - 1900];
		// Steps from 0x8000 down to 0x10, the 12 month bits 15 to 4.
		for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
			if ((info & bit) != 0)
				sum++;
		}
		return sum + leapDays(y);
	}

	private static int leapMonth(int y) {
		return LUNAR_INFO[y - 1900] & 0xf;
	}

	private static int leapDays(int y) {
		if (leapMonth(y) == 0)
			return 0;
		return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	private static int monthDays(int y, int m) {
		// Month 1 tests 0x10000 >> 1 = 0x8000 (bit 15) and month 12 tests 0x10 (bit 4), the same
		// bits the yearDays loop counts.
		return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
	}

	/**
	 * The lunar year's stem and branch, e.g. 甲午 for 2014.
	 */
	public String getYear() {
		// n % 10 and n % 12 index the stem and branch arrays. For 2014, n = 2010, 2010 % 10 = 0
		// gives 甲 and 2010 % 12 = 6 gives 午.
		int n = year - 4;
		return STEMS[n % 10] + BRANCHES[n % 12];
	}

	/**
	 * The lunar month and day, e.g. 四月初八; a leap month starts with 闰.
	 */
	@Override
	public String toString() {
		String dayText;
		// Days 10 and 20 need their own text because the general rule would give 十十 and 廿十.
		if (day == 10)
			dayText = "初十";
		else if (day == 20)
			dayText = "二十";
		else if (day == 30)
			dayText = "三十";
		else
			dayText = DAY_TENS[day / 10] + DAY_UNITS[(day - 1) % 10];
		// MONTHS is 0-based, so month 1 gives 正.
		return (leap ? "闰" : "") + MONTHS[month - 1] + "月" + dayText;
	}
}
