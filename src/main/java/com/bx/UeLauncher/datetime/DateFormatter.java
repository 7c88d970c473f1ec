/*
 * Formats dates and times for display. The instance methods read a Calendar captured when the
 * formatter is built and a Chinese-locale flag set in the constructor. The static formatDate turns
 * a date into a time of day for today, a label for the two previous days, or a month-day form.
 * isDaytime checks the current hour on its own.
 */
package com.bx.UeLauncher.datetime;

import android.content.Context;

import com.bx.UeLauncher.UeLauncherApplication;
import com.example.uephone.launcher.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter
{
  private DateFormat dateFormat;
  private Context context;
  /**
   * Captured once when the formatter is built, so formatCurrentDate and formatWeekday report that
   * moment rather than the time of each call.
   */
  private Calendar calendar = Calendar.getInstance();
  /**
   * Set in the constructor only; a locale change after construction is not seen by formatWeekday.
   */
  private boolean chineseLocale = false;
  /**
   * Sunday first, matching Calendar.DAY_OF_WEEK values 1 to 7 after subtracting one.
   */
  private int[] weekdayNameIds = { R.string.str_lockscreen_sun, R.string.str_lockscreen_mon, R.string.str_lockscreen_tues, R.string.str_lockscreen_wed, R.string.str_lockscreen_thu, R.string.str_lockscreen_fri, R.string.str_lockscreen_sat };

  public DateFormatter(Context context)
  {
    this.context = context;
    this.chineseLocale = isChineseLocale();
  }

  public final String formatCurrentDate()
  {
    String monthLabel = this.context.getResources().getString(R.string.str_calllog_detail_month);
    String dayLabel = this.context.getResources().getString(R.string.str_calllog_detail_day);
    // Uses the default locale and time zone; the result is year, month and day, zero-padded and
    // joined by slashes.
    this.dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    String formatted = this.dateFormat.format(this.calendar.getTime());
    return formatted;
  }

  public final String formatWeekday(boolean withoutPrefix)
  {
    // Example: Wednesday is 4, giving index 3, which is
    // str_lockscreen_wed.
    String dayName = this.context.getResources().getString(this.weekdayNameIds[(-1 + this.calendar.get(Calendar.DAY_OF_WEEK))]);
    String result;
    // The Chinese week prefix is added only for a Chinese locale and only when the caller did not
    // ask to leave it out.
    if ((this.chineseLocale) && (!withoutPrefix))
      result = "星期" + dayName;
    else
      result = dayName;
    return result;
  }

  /**
   * Returns true only for zh with country CN or TW; country is lowercased first, so "CN" and "cn"
   * both match. Every other language, Portuguese included, returns false.
   */
  public final boolean isChineseLocale()
  {
    boolean bool = true;
    Locale locale = Locale.getDefault();
    String language = locale.getLanguage();
    String country = locale.getCountry().toLowerCase();
    if ("zh".equals(language))
    {
      if ("cn".equals(country))
        language = "zh-CN";
      else if ("tw".equals(country))
        language = "zh-TW";
    }
    else if ("pt".equals(language))
      if ("br".equals(country))
        language = "pt-BR";
      else if ("pt".equals(country))
        language = "pt-PT";
    if (!((language != null) && ((language.trim().equals("zh-CN")) || (language.trim().equals("zh-TW")))))
      bool = false;
    return bool;
  }

  // Today gives a time of day, the two previous days a label, anything else MM-dd.
  public static String formatDate(Date date1, boolean describePeriodWords ) {
      Date date2 = Calendar.getInstance().getTime();
      Context context = UeLauncherApplication.getInstance().appContext;
      boolean is24HourMode = android.text.format.DateFormat.is24HourFormat(context);
      // date2 comes from the current time, so in practice only a null date1 gives null.
      if (date1 == null || date2 == null) {
          return null;
      }
      SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      dataFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
      Date date3 = date1;
      // Milliseconds from date1 to now; negative when date1 is in the future.
      long value = date2.getTime() - date1.getTime();
      Calendar nowDay = Calendar.getInstance();
      Calendar dateDay = Calendar.getInstance();
      dateDay.setTime(date3);
      nowDay.setTime(date2);
      // Both days are taken from midnight.
      nowDay.set(Calendar.HOUR_OF_DAY, 0);
      nowDay.set(Calendar.MINUTE, 0);
      nowDay.set(Calendar.SECOND, 0);
      dateDay.set(Calendar.HOUR_OF_DAY, 0);
      dateDay.set(Calendar.MINUTE, 0);
      dateDay.set(Calendar.SECOND, 0);
      // Rounded, so the milliseconds left and a day of 23 or 25 hours (daylight saving) still
      // count as whole days.
      int tempValue = (int) Math.round((dateDay.getTimeInMillis() - nowDay.getTimeInMillis()) / 86400000.0);
      // A matching year, month and day forces the difference to 0, so the date counts as today
      // regardless of rounding.
      int yearValue = date1.getYear() - date2.getYear();
      int monthValue = date1.getMonth() - date2.getMonth();

      int dayValue = date1.getDate() - date2.getDate();
      if ((yearValue == 0) && (monthValue == 0) && (dayValue == 0)) {
          tempValue = 0;
      }
      if (tempValue != 0) {
          // Example: date1 yesterday at 23:00 with now at 08:00 gives midnights one day apart, so
          // tempValue is -1 and the "yesterday" string is returned.
          if ((tempValue >= -2) && (tempValue < 0)) {
              if (tempValue == -1) {
                  return context.getResources().getString(R.string.yesterday);
              } else if (tempValue == -2) {
                  return context.getResources().getString(R.string.beforeyesterday);
              }
              SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
              String strDate = formatter.format(date3);
              return strDate;
          }
          // A date1 ahead of now by more than this many milliseconds is formatted in the default
          // time zone; every other date outside today and the two previous days is formatted in
          // GMT+08:00.
          if (value < -1875767296L) {
              SimpleDateFormat simpleFormatter  = new SimpleDateFormat("MM-dd");
              String theDate = simpleFormatter.format(date3);
              return theDate;
          }
          SimpleDateFormat format = new SimpleDateFormat("MM-dd");
          format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
          return format.format(date3);
      }
      // For today, the device's 24-hour setting wins over locale; for example 14:05 shows as
      // "14:05".
      if (is24HourMode) {
          SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
          return sdf.format(date3);
      }
      if (UeLauncherApplication.getInstance().isChineseLocale()) {
          int hour = date3.getHours();
          SimpleDateFormat formatter = new SimpleDateFormat("ah:mm");
          if (describePeriodWords) {
              // Hour 0 fits none of these ranges, so midnight to 00:59 falls through to the
              // "ah:mm" time form even when period words are requested.
              if ((hour > 0) && (hour < 6)) {
                  return context.getResources().getString(R.string.star_weehours);
              }
              if ((hour >= 6) && (hour < 12)) {
                  return context.getResources().getString(R.string.star_morning);
              }
              if ((hour >= 12) && (hour < 18)) {
                  return context.getResources().getString(R.string.star_afternoon);
              }
              if ((hour >= 18) && (hour < 24)) {
                  return context.getResources().getString(R.string.star_night);
              }
          }
          String strDateInChinese = formatter.format(date3);
          return strDateInChinese;
      }
      // Other locales show today's time with no space before the marker, for example "2:05PM".
      SimpleDateFormat formatterInEnglish = new SimpleDateFormat("h:mma");
      return formatterInEnglish.format(date3);
  }

  /**
   * True for hours 7 through 18 only; 06:59 gives false because hour 6 is not above 6, while 18:59
   * gives true.
   */
  public static boolean isDaytime()
  {
    int hour = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.HOUR_OF_DAY);
    boolean bool = false;
    if ((hour > 6) && (hour < 19))
      bool = true;
    return bool;
  }


}
