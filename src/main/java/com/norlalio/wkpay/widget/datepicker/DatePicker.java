/*
 * A horizontal row of year, month and day wheels, each followed by a label, built entirely in
 * code. The picker listens to all three wheels: a change of year or month rebuilds the day wheel
 * for that month's length, and every change reports the date to an optional listener. Values are
 * read back from the wheel indices, so year index 0 means START_YEAR. The setters return the
 * picker so calls can be chained.
 */
package com.norlalio.wkpay.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlalio.wkpay.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 年、月、日三个滚轮的日期选择控件。月份和日都从 1 开始。
 */
public class DatePicker extends LinearLayout implements WheelView.OnWheelChangedListener {

    /**
     * The year wheel covers 1970 to 2100 inclusive, which is 131 entries.
     */
    private static final int START_YEAR = 1970;
    private static final int END_YEAR = 2100;

    private WheelView wv_year, wv_month, wv_day;
    private TextView tv_year_flag, tv_month_flag, tv_day_flag;
    private OnDateChangedListener onDateChangedListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        wv_year = new WheelView(context);
        wv_month = new WheelView(context);
        wv_day = new WheelView(context);
        tv_year_flag = flag(context, "年");
        tv_month_flag = flag(context, "月");
        tv_day_flag = flag(context, "日");

        List<String> years = new ArrayList<>();
        for (int i = START_YEAR; i <= END_YEAR; i++) {
            years.add(String.valueOf(i));
        }
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(String.valueOf(i));
        }
        wv_year.setData(years);
        wv_month.setData(months);

        addView(wv_year);
        addView(tv_year_flag);
        addView(wv_month);
        addView(tv_month_flag);
        addView(wv_day);
        addView(tv_day_flag);

        // The picker registers itself with all three wheels; onChanged tells them apart by
        // identity.
        wv_year.setOnWheelChangedListener(this);
        wv_month.setOnWheelChangedListener(this);
        wv_day.setOnWheelChangedListener(this);

        // Starts on today. The day wheel is still empty here, and setDate fills it before
        // selecting the day.
        setDate(new Date());
    }

    private TextView flag(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        // 20 px of right padding separates each label from the next wheel.
        tv.setPadding(0, 0, 20, 0);
        return tv;
    }

    public int getYear() {
        // Index 47 gives 2017; this relies on the year wheel holding the full list in order.
        return START_YEAR + wv_year.getCurrentItem();
    }

    /**
     * 1..12
     */
    public int getMonth() {
        return wv_month.getCurrentItem() + 1;
    }

    public int getDayOfMonth() {
        return wv_day.getCurrentItem() + 1;
    }

    public DatePicker setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A year outside 1970..2100 is clamped by setCurrentItem to the first or last entry.
        wv_year.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        wv_month.setCurrentItem(calendar.get(Calendar.MONTH));
        // The day list must match the new month before the day index is set. Otherwise the index
        // is clamped to the old list's length: day 31 after a 28-day February list would land on
        // 28.
        updateDays();
        // The index is the day minus one. These setCurrentItem calls do not fire the wheels'
        // change listener, so setDate never reaches the OnDateChangedListener.
        wv_day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        return this;
    }

    public DatePicker setTextColor(int color) {
        wv_year.setTextColor(color);
        wv_month.setTextColor(color);
        wv_day.setTextColor(color);
        return this;
    }

    /**
     * 滚轮文字字号，单位 px。
     */
    public DatePicker setTextSize(float size) {
        wv_year.setTextSize(size);
        wv_month.setTextSize(size);
        wv_day.setTextSize(size);
        return this;
    }

    /**
     * “年”“月”“日”文字的颜色。
     */
    public DatePicker setFlagTextColor(int color) {
        tv_year_flag.setTextColor(color);
        tv_month_flag.setTextColor(color);
        tv_day_flag.setTextColor(color);
        return this;
    }

    /**
     * “年”“月”“日”文字的字号，单位 px。
     */
    public DatePicker setFlagTextSize(float size) {
        // TextView.setTextSize(float) alone would read the size as sp, so the px unit is given
        // explicitly.
        tv_year_flag.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tv_month_flag.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tv_day_flag.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public DatePicker setBackground(int color) {
        setBackgroundColor(color);
        return this;
    }

    /**
     * 可见的行数。
     */
    public DatePicker setRowNumber(int rowNumber) {
        wv_year.setRowNumber(rowNumber);
        wv_month.setRowNumber(rowNumber);
        wv_day.setRowNumber(rowNumber);
        return this;
    }

    public DatePicker setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
        return this;
    }

    /**
     * 按选中的年月重排日的滚轮（28~31 天），原来的日超出时落到月末。
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time-of-day fields, so only the year, the month and day 1 are set when
        // the month's length is asked for.
        calendar.clear();
        // Calendar months count from 0, hence getMonth() - 1.
        calendar.set(getYear(), getMonth() - 1, 1);
        // Leap years come from Calendar: February 2016 gives 29 and February 2017 gives 28.
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            days.add(String.valueOf(i));
        }
        // WheelView.setData keeps the selected index where it fits, and an index beyond the new
        // list moves to the last day: with the 31st selected, changing the month to April gives
        // the 30th.
        wv_day.setData(days);
    }

    @Override
    public void onChanged(WheelView wheel, int index) {
        // Only a change of year or month can change the month's length, so the day wheel never
        // rebuilds itself.
        if (wheel != wv_day) {
            updateDays();
        }
        if (onDateChangedListener != null) {
            // The listener gets the month as 1..12, not Calendar's zero-based month.
            onDateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    public interface OnDateChangedListener {
        void onDateChanged(DatePicker picker, int year, int month, int day);
    }
}
