/*
 * Reacts to a month choice on a WheelDatePicker by resetting the days the day wheel may show. The
 * method a turns the given position into a calendar month using the picker's year and month
 * bounds. It then picks a first and last day: the picker's minDay in the first allowed month,
 * maxDay in the last, and 1 to 31 otherwise. These go to WheelDatePicker.updateDayRange, which
 * trims the last day to that month's length.
 */
package ui.datepicker;

import c5.a_2;

import java.util.List;

/**
 * 线轮改变日监听
 */
public class DayRangeListener implements a_2 {

    public final WheelDatePicker picker;
    /**
     * Month numbers held as strings, since updateDayRange matches String.valueOf(month). Days are
     * capped at 31 for months found here and at 30 for months in shortMonths.
     */
    public final List longMonths;
    public final List shortMonths;

    public DayRangeListener(WheelDatePicker picker, List longMonths, List shortMonths) {
        this.picker = picker;
        this.longMonths = longMonths;
        this.shortMonths = shortMonths;
    }

    @Override
    public void a(int index) {
        // The position becomes a 1-based month. Where the month list begins at minMonth, minMonth
        // - 1 is added, so minMonth 3 and index 0 give month 3.
        int month = index + 1;
        if (picker.minYear == picker.maxYear) {//开始年等于终止年
            month = month + picker.minMonth - 1;
            if (picker.minMonth == picker.maxMonth) {//开始月等于终止月
                // With a single allowed month both bounds apply, so minDay 5 and maxDay 20 give
                // days 5 to 20.
                WheelDatePicker.updateDayRange(picker, picker.currentYear, month, picker.minDay, picker.maxDay, longMonths, shortMonths);
            } else if (picker.minMonth == month) {//起始日期的月份
                WheelDatePicker.updateDayRange(picker, picker.currentYear, month, picker.minDay, 31, longMonths, shortMonths);
            } else if (picker.maxMonth == month) {//终止日期的月份
                WheelDatePicker.updateDayRange(picker, picker.currentYear, month, 1, picker.maxDay, longMonths, shortMonths);
            } else {//中间月份
                WheelDatePicker.updateDayRange(picker, picker.currentYear, month, 1, 31, longMonths, shortMonths);
            }
        } else {
            if (picker.currentYear == picker.minYear) {//等于开始的年
                // Only the first year's month list begins at minMonth, so the offset is added here
                // but not in the last or middle years.
                int newMonth = month + picker.minMonth - 1;
                if (newMonth == picker.minMonth) {//等于开始的月
                    WheelDatePicker.updateDayRange(picker, picker.currentYear, newMonth, picker.minDay, 31, longMonths, shortMonths);
                } else {//大于开始的月
                    WheelDatePicker.updateDayRange(picker, picker.currentYear, newMonth, 1, 31, longMonths, shortMonths);
                }
            } else if (picker.currentYear == picker.maxYear) {//等于终止的年
                if (month == picker.maxMonth) {//等于终止的月
                    // Here the month passed on is read from monthWheel.getCurrentItem() + 1, not
                    // from index, so it follows the wheel's current position.
                    WheelDatePicker.updateDayRange(picker, picker.currentYear, picker.monthWheel.getCurrentItem() + 1, 1, picker.maxDay, longMonths, shortMonths);
                } else {
                    WheelDatePicker.updateDayRange(picker, picker.currentYear, picker.monthWheel.getCurrentItem() + 1, 1, 31, longMonths, shortMonths);
                }
            } else {//中间年
                WheelDatePicker.updateDayRange(picker, picker.currentYear, month, 1, 31, longMonths, shortMonths);
            }
        }
    }
}
