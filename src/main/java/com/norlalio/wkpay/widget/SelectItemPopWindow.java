/*
 * Full-screen popup that lets the user pick one string from a wheel and hands it to
 * SelecteItemCallBack on confirm. The constructor loads the entries into the wheel in list order.
 * Cancel only closes the popup; confirm closes it and then passes on the wheel's centre item.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.widget.wheel.WheelView;

import java.util.List;

public class SelectItemPopWindow extends PopupWindow {

    private View contentview;
    private TextView tv_cancel;
    private TextView tv_confrm;
    private String strnew;
    private WheelView wv_item_sel;
    private SelecteItemCallBack selecteItemCallBack;

    public SelectItemPopWindow(Context context, List<String> data) {
        super(context);
        contentview = LayoutInflater.from(context).inflate(R.layout.pop_selectitem_layout, null);
        tv_cancel = (TextView) contentview.findViewById(R.id.tv_cancel);
        tv_confrm = (TextView) contentview.findViewById(R.id.tv_confrm);
        wv_item_sel = (WheelView) contentview.findViewById(R.id.wv_item_sel);
        // Entries keep list order, so an item's wheel index matches its index in data; a null list
        // throws here.
        for (int i = 0; i < data.size(); i++) {
            wv_item_sel.addData(data.get(i));
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed even when no callback is registered, and the choice is
                // then discarded.
                dismiss();
                if (selecteItemCallBack != null) {
                    // The cast to String holds because only strings from data were added to the
                    // wheel.
                    selecteItemCallBack.selectItemRes((String) wv_item_sel.getCenterItem());
                }
            }
        });
        setContentView(contentview);
        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.PopupAnimation);
        setOutsideTouchable(true);
        setFocusable(false);
    }

    public interface SelecteItemCallBack {
        void selectItemRes(String strnew);
    }

    public void setSelecteItemCallBack(SelecteItemCallBack selecteItemCallBack) {
        this.selecteItemCallBack = selecteItemCallBack;
    }
}
