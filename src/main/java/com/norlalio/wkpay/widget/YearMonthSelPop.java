/*
 * A popup with a year wheel and a month wheel. The constructor fills both wheels and selects the
 * current year and month. Cancel only dismisses the popup. Confirm dismisses it and passes the two
 * centred texts, joined by a dash, to the callback registered with setSelCallBack.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.widget.wheel.WheelView;

import java.util.Calendar;

/**
 * 年月选择：年、月两个滚轮，初始为当前年月。确定后回调 yyyy-MM（如 2017-08）。
 */
public class YearMonthSelPop extends PopupWindow {

    private View contentview;
    private TextView tv_cancel;
    private TextView tv_confrm;
    private WheelView wv_year;
    private WheelView wv_month;
    private SelDateCallBack selCallBack;

    public YearMonthSelPop(Context context) {
        super(context);
        contentview = LayoutInflater.from(context).inflate(R.layout.pop_year_month_layout, null);
        tv_cancel = (TextView) contentview.findViewById(R.id.tv_cancel);
        tv_confrm = (TextView) contentview.findViewById(R.id.tv_confrm);
        wv_year = (WheelView) contentview.findViewById(R.id.wv_year);
        wv_month = (WheelView) contentview.findViewById(R.id.wv_month);

        // 近十年，当前年在最后
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Running from ten years ago to this year inclusive gives 11 entries, so index 10 is the
        // current year.
        for (int i = year - 10; i <= year; i++) {
            wv_year.addData(String.valueOf(i));
        }
        for (int i = 1; i <= 12; i++) {
            // Months are padded to two digits, so the joined result always has the form yyyy-MM.
            wv_month.addData(i < 10 ? "0" + i : String.valueOf(i));
        }
        wv_year.setCurrentItem(10);
        // Calendar.MONTH counts from 0, which matches the list index: in August it is 7, which
        // selects "08".
        wv_month.setCurrentItem(calendar.get(Calendar.MONTH));

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, and the callback runs only if one was set; with no
                // callback, confirm simply closes the popup.
                dismiss();
                if (selCallBack != null) {
                    // Each wheel is filled above, so getCenterItem returns a string here and not
                    // null.
                    selCallBack.call(wv_year.getCenterItem() + "-" + wv_month.getCenterItem());
                }
            }
        });

        setContentView(contentview);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Semi-transparent black behind the wheels.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.PopupAnimation1);
        setOutsideTouchable(true);
        // Outside touches are enabled while the popup stays unfocusable, so it takes no key input
        // from the window beneath it.
        setFocusable(false);
    }

    public void setSelCallBack(SelDateCallBack selCallBack) {
        this.selCallBack = selCallBack;
    }

    public interface SelDateCallBack {
        void call(String date);
    }
}
