/*
 * Keeps the six wheels of a date-time picker with its allowed date range and display settings, and
 * turns their current positions into text. The month listener calls the static updateDayRange,
 * which rebinds the day wheel to a range capped by the month's length and pulls the selection back
 * if it now lies past the end. getFormattedDate either converts a lunar choice to a solar date
 * through the b_2 tables or adds the range offsets directly. The wheel fields are used without
 * null checks, so they must be set before either method runs.
 */
package ui.datepicker;

import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.daldatia.base.WheelBinder;

import e5.a_2;
import e5.b_2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class WheelDatePicker {
	public static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public int dividerColor;
	public int itemsVisibleCount;
	public int labelOffset;

	public View rootView;
	public boolean[] fieldFlags;
	public int gravity;

	public WheelView yearWheel;
	public WheelView monthWheel;
	public WheelView dayWheel;
	public WheelView hourWheel;
	public WheelView minuteWheel;
	public WheelView secondWheel;
	public WheelView.b_2 itemSelectedListener;

	public int currentYear;
	/**
	 * The defaults allow 1900-01-01 to 2100-12-31, and the year wheel's position is added to
	 * minYear to get the year.
	 */
	public int minYear = 1900;
	public int maxYear = 2100;
	public int minMonth = 1;
	public int maxMonth = 12;
	public int minDay = 1;
	public int maxDay = 31;

	public int textSize = 18;
	public float lineSpacingMultiplier = 1.6f;

	public boolean isLunar = false;

	public WheelDatePicker(View view, boolean[] fieldFlags, int gravity, int textSize) {
		this.rootView = view;
		this.fieldFlags = fieldFlags;
		this.gravity = gravity;
		this.textSize = textSize;
		this.rootView = view;
	}

	/**
	 * 更新日部分
	 */
	public static void updateDayRange(WheelDatePicker picker, int year, int month, int minDay, int maxDay, List longMonths, List shortMonths) {
		// The position is read before rebinding because the new adapter may end earlier; it is
		// checked against the new adapter below.
		int currentDay = picker.dayWheel.getCurrentItem();
		// The month is matched by its decimal string. The last day is capped at 31 or 30, or at 29
		// or 28 for a month in neither list, so maxDay 31 for such a month in 2024 binds minDay to
		// 29.
		if (longMonths.contains(String.valueOf(month))) {
			WheelBinder.bindAdapter(minDay, maxDay > 31 ? 31 : maxDay, picker.dayWheel);
		} else if (shortMonths.contains(String.valueOf(month))) {
			WheelBinder.bindAdapter(minDay, maxDay > 30 ? 30 : maxDay, picker.dayWheel);
		} else {
			// This is the Gregorian rule used by isSolarLeapYear: 2000 and 2024 are leap years,
			// while 1900 and 2100 are not.
			if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
				WheelBinder.bindAdapter(minDay, maxDay > 29 ? 29 : maxDay, picker.dayWheel);
			else
				WheelBinder.bindAdapter(minDay, maxDay > 28 ? 28 : maxDay, picker.dayWheel);
		}
		// A position past a() - 1 of the new adapter is moved to a() - 1. A smaller position is
		// kept, even if it now shows a different day.
		if (currentDay > picker.dayWheel.getAdapter().a() - 1)
			picker.dayWheel.setCurrentItem(picker.dayWheel.getAdapter().a() - 1);
	}

	public String getFormattedDate() {
		StringBuffer sb = new StringBuffer();
		if (isLunar) {
			int year, month, day;
			boolean isLeap = false;

			int yearNum = yearWheel.getCurrentItem() + minYear;
			int monthNum;
			int dayNum;
			// When a_2.d(yearNum) is 0 the month is position + 1. Otherwise positions past that
			// value move down one, and the first of them sets isLeap. A value of 4 maps positions
			// 3, 4 and 5 to months 4, 4 (leap) and 5.
			if (a_2.d(yearNum) == 0) {
				monthNum = monthWheel.getCurrentItem() + 1;
			} else {
				if (monthWheel.getCurrentItem() + 1 - a_2.d(yearNum) > 0) {
					if (monthWheel.getCurrentItem() + 1 - a_2.d(yearNum) == 1) {
						monthNum = monthWheel.getCurrentItem();
						isLeap = true;
					} else {
						monthNum = monthWheel.getCurrentItem();
					}
				} else {
					monthNum = monthWheel.getCurrentItem() + 1;
				}
			}
			dayNum = dayWheel.getCurrentItem() + 1;
			year = yearNum;
			month = monthNum;
			day = dayNum;

			// 截至某月的阳历累计天数
			int monthMaxDay = 29;
			// 阳历年内的天数序号
			int calculDays = 0;
			int flag = 0;

			// The year check also keeps year - 1900 between 0 and 199 for the b_2.d0 lookups
			// below.
			if (year < 1900 || year > 2099 || month < 1 || month > 12 || day < 1 || day > 30)
				throw new IllegalArgumentException(
						"Illegal lunar date, must be like that:\n\tyear : 1900~2099\n\tmonth : 1~12\n\tday : 1~30");
			else {

				// 正月初一距阳历元旦的天数
				calculDays = (b_2.d0[year - 1900] & 0x1f) - 1;

				// 正月初一在二月时加上一月的天数
				if ((b_2.d0[year - 1900] & 0x60) >> 5 == 2)
					calculDays += 31;

				//计算月
				for (int i = 1; i < month; i++) {
					// Each month before the chosen one adds 29 or 30 days. The choice comes from
					// testing the year's b_2.d0 entry with a mask shifted one bit right per month.
					calculDays = calculDays + ((b_2.d0[year - 1900] & (0x80000 >> (i - 1))) == 0 ? 29 : 30);
				}
				calculDays += day;
				// 闰月在所选月之前或所选即为闰月时加上闰月的天数
				if ((((b_2.d0[year - 1900] & 0xf00000) >> 20) != 0)
						&& (month > ((b_2.d0[year - 1900] & 0xf00000) >> 20)
						|| (month == ((b_2.d0[year - 1900] & 0xf00000) >> 20) && isLeap)))
					calculDays += (b_2.d0[year - 1900] & (0x80000 >> (month - 1))) == 0 ? 29 : 30;

			}
			// A day count past the solar year's length rolls into the next year, so 370 in a
			// non-leap year gives year + 1 and day 5.
			if (calculDays > 366 || !isSolarLeapYear(year) && calculDays > 365) {
				++year;
				if (isSolarLeapYear(year - 1))
					calculDays = calculDays - 366;
				else
					calculDays = calculDays - 365;
			}
			// Walks months 1 to 12, comparing calculDays with b_2.c0[tempMonth], which gains a day
			// after February in a leap year. The first month whose value reaches calculDays
			// becomes result[1].
			int tempMonth = 1;
			int[] result = new int[3];
			while (tempMonth < 13) {

				monthMaxDay = b_2.c0[tempMonth];
				flag = isSolarLeapYear(year) ? 0 : 1;
				if (flag == 0 && tempMonth > 2)
					monthMaxDay++;
				if (flag == 0 && tempMonth == 2 && (monthMaxDay + 1) == calculDays) {
					// 选中当前月
					result[1] = tempMonth;
					calculDays = calculDays - 31;
					result[2] = calculDays;
					break;
				}
				if (monthMaxDay < calculDays) {
					tempMonth++;
				} else {
					// 表示当前月
					result[1] = tempMonth;
					monthMaxDay = b_2.c0[tempMonth - 1];
					// 加一天
					if (flag == 0 && tempMonth > 2)
						monthMaxDay++;

					if (calculDays > monthMaxDay)
						result[2] = calculDays - monthMaxDay;
					else if (calculDays == monthMaxDay) {
						if (flag == 0 && tempMonth == 2)
							result[2] = b_2.c0[tempMonth] - b_2.c0[tempMonth - 1] + 1;
						else
							result[2] = b_2.c0[tempMonth] - b_2.c0[tempMonth - 1];
					} else
						result[2] = calculDays;
					break;
				}
			}
			result[0] = year;

			// Numbers are appended without zero padding, for example 2024-3-5 9:7:0.
			sb.append(result[0]).append("-").append(result[1]).append("-")
					.append(result[2]).append(" ").append(hourWheel.getCurrentItem()).append(":")
					.append(minuteWheel.getCurrentItem()).append(":").append(secondWheel.getCurrentItem());
			return sb.toString();
		}
		// For solar dates in the first allowed year the month wheel starts at minMonth. When its
		// first position is selected the day wheel starts at minDay, so minDay 10 and day position
		// 0 give day 10.
		if (currentYear == minYear) {
			if (monthWheel.getCurrentItem() + minMonth == minMonth) {
				sb.append(yearWheel.getCurrentItem() + minYear);
				sb.append("-");
				sb.append((monthWheel.getCurrentItem() + minMonth));
				sb.append("-");
				sb.append((dayWheel.getCurrentItem() + minDay));
				sb.append(" ");
				sb.append(hourWheel.getCurrentItem());
				sb.append(":");
				sb.append(minuteWheel.getCurrentItem());
				sb.append(":");
				sb.append(secondWheel.getCurrentItem());

			} else {
				sb.append(yearWheel.getCurrentItem() + minYear);
				sb.append("-");
				sb.append((monthWheel.getCurrentItem() + minMonth));
				sb.append("-");
				sb.append((dayWheel.getCurrentItem() + 1));
				sb.append(" ");
				sb.append(hourWheel.getCurrentItem());
				sb.append(":");
				sb.append(minuteWheel.getCurrentItem());
				sb.append(":");
				sb.append(secondWheel.getCurrentItem());
			}
		} else {
			// In other years months and days are listed from 1, so each is position + 1.
			sb.append(yearWheel.getCurrentItem() + minYear);
			sb.append("-");
			sb.append(monthWheel.getCurrentItem() + 1);
			sb.append("-");
			sb.append(dayWheel.getCurrentItem() + 1);
			sb.append(" ");
			sb.append(hourWheel.getCurrentItem());
			sb.append(":");
			sb.append(minuteWheel.getCurrentItem());
			sb.append(":");
			sb.append(secondWheel.getCurrentItem());
		}
		return sb.toString();
	}

	public final void applyTextSize() {
		dayWheel.setTextSize(textSize);
		monthWheel.setTextSize(textSize);
		yearWheel.setTextSize(textSize);
		hourWheel.setTextSize(textSize);
		minuteWheel.setTextSize(textSize);
		secondWheel.setTextSize(textSize);
	}

	private static boolean isSolarLeapYear(int y) {
		return (y % 4 == 0 && y % 100 != 0) || (y % 400 == 0);
	}

}
