/*
 * Shows the same full-screen wheel picker for any item type. Labels come from calling, by
 * reflection, a no-argument method named at construction on each item. The wheel is filled once.
 * The confirm handler stores no labels and recomputes every label, using the method name captured
 * by the listener. Reflection failures are printed and swallowed, so an item whose method cannot
 * be called is left off the wheel. Confirm then closes the popup and gives the first matching item
 * to the callback, if one is set.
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Generic picker. Each label is the named no-argument method's result on an item, converted with
 * String.valueOf.
 */
public class MySelectItemPopWindow1<T> extends PopupWindow {

    private TextView tv_cancel, tv_confrm;
    private WheelView wv_item_sel;

    private View contentview;

    private List<T> datas;

    public MySelectItemPopWindow1(Context context, List<T> datas,String methodName) {
        super(context);
        this.datas = datas;
        contentview = LayoutInflater.from(context).inflate(R.layout.pop_selectitem_layout, null);
        tv_cancel = (TextView) contentview.findViewById(R.id.tv_cancel);
        tv_confrm = (TextView) contentview.findViewById(R.id.tv_confrm);
        wv_item_sel = (WheelView) contentview.findViewById(R.id.wv_item_sel);
        for (int i = 0; i < datas.size(); i++) {
            T t = datas.get(i);
            try {
                // getDeclaredMethod finds only methods declared on the item's own runtime class,
                // not inherited ones, so an inherited getter raises NoSuchMethodException. A
                // private one raises IllegalAccessException on invoke, since setAccessible is not
                // called; either way that item gets no label.
                Method method = t.getClass().getDeclaredMethod(methodName);
                // String.valueOf turns a null result into the label "null" instead of throwing.
                wv_item_sel.addData(String.valueOf(method.invoke(t)));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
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
                // Closing happens first, whatever the lookup below finds.
                dismiss();

                if (selecteItemCallBack != null) {
                    // Confirm calls the getter again on every item and stops at the first whose
                    // label equals the centre item. Items whose call fails are passed
                    // over.
                    int i = 0;
                    for (; i < MySelectItemPopWindow1.this.datas.size(); i++) {
                        T t = MySelectItemPopWindow1.this.datas.get(i);
                        try {
                            Method method = t.getClass().getDeclaredMethod(methodName);
                            // String.equals matches only when the centre item is a String with the
                            // same characters.
                            if (String.valueOf(method.invoke(t)).equals(wv_item_sel.getCenterItem())){
                                break;
                            }
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    // After the loop, i is the matching index or datas.size() when no label
                    // matched; with three items and no match, i ends at 3 and no callback is made.
                    if (i>=0&&i<MySelectItemPopWindow1.this.datas.size()) {
                        selecteItemCallBack.selectItemRes(MySelectItemPopWindow1.this.datas.get(i));
                    }
                }

            }
        });

        //设置视图
        setContentView(contentview);
        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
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
     * Null until the setter is called; confirm then only dismisses.
     */
    private SelecteItemCallBack<T> selecteItemCallBack;

    public interface SelecteItemCallBack<T> {
        void selectItemRes(T t);
    }
}
