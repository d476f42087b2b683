/*
 * Shows a full-screen, dimmed popup whose wheel lists the bank name of each NewBank and, on
 * confirm, passes the first bank whose name equals the wheel's centre item to a registered
 * callback. The constructor fills the wheel once and wires both buttons. The callback may be set
 * at any time before confirm is tapped; without one, confirm only closes the popup.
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
import com.norlalio.wkpay.model.NewBank;
import com.norlalio.wkpay.widget.wheel.WheelView;

import java.util.List;

@Deprecated
public class MySelectItemPopWindow extends PopupWindow {

    private TextView tv_cancel, tv_confrm;
    private WheelView wv_item_sel;

    private View contentview;

    private List<NewBank> datas;

    public MySelectItemPopWindow(Context context, List<NewBank> datas) {
        super(context);
        // Kept by reference: confirm searches this same list, so if the caller changes it after
        // construction, the wheel labels and the searched items can differ.
        this.datas = datas;
        contentview = LayoutInflater.from(context).inflate(R.layout.pop_selectitem_layout, null);
        tv_cancel = (TextView) contentview.findViewById(R.id.tv_cancel);
        tv_confrm = (TextView) contentview.findViewById(R.id.tv_confrm);
        wv_item_sel = (WheelView) contentview.findViewById(R.id.wv_item_sel);

        // Labels are added in list order; an empty list adds none.
        for (int i = 0; i < datas.size(); i++) {
            wv_item_sel.addData(datas.get(i).getBankName());
        }

        //注册监听事件
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, whether or not a callback is set or a bank matches.
                dismiss();

                if (selecteItemCallBack != null) {
                    String str = (String) wv_item_sel.getCenterItem();
                    // Linear search: i stops at the first bank whose name equals the centre label,
                    // or reaches datas.size() if none does; with two banks both named "ABC", the
                    // earlier one is returned.
                    int i = 0;
                    for (; i < MySelectItemPopWindow.this.datas.size(); i++) {
                        if (MySelectItemPopWindow.this.datas.get(i).getBankName().equals(str)) {
                            break;
                        }
                    }
                    // i equals the size only when nothing matched, and then no callback is made.
                    if (i < MySelectItemPopWindow.this.datas.size()) {
                        selecteItemCallBack.selectItemRes(MySelectItemPopWindow.this.datas.get(i));
                    }
                }

            }
        });

        //设置视图
        setContentView(contentview);
        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB 0xb0000000 is black at alpha 176 of 255, which dims whatever lies under the
        // full-screen popup.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //设置动画
        setAnimationStyle(R.style.PopupAnimation);
        setOutsideTouchable(true);
        setFocusable(false);

    }

    public void setSelecteItemCallBack(SelecteItemCallBack selecteItemCallBack) {
        this.selecteItemCallBack = selecteItemCallBack;
    }

    /**
     * Null until setSelecteItemCallBack is called; confirm checks for null before the lookup.
     */
    private SelecteItemCallBack selecteItemCallBack;

    public interface SelecteItemCallBack {
        void selectItemRes(NewBank bjBankBean);
    }
}
