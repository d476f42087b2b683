/*
 * Shows the user's bank cards in a full-screen popup list, with a footer row for adding a card,
 * and reports the choice through SelItemCallBackListener. The constructor inflates the layout and
 * binds each MyBankInfo to a row showing its icon, account name and last six card digits. It then
 * attaches the footer and installs the dismiss, row and footer handlers. The listener is read at
 * click time, so it can be set after construction.
 */
package com.norlalio.wkpay.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.MyBankInfo;

import java.util.List;

public class SelBankPopWind extends PopupWindow implements View.OnClickListener {
    View contentview;
    CommonAdapter<MyBankInfo> adapter;
    ListView lv_back;

    public void setSelItemCallBackListener(SelItemCallBackListener selItemCallBackListener) {
        this.selItemCallBackListener = selItemCallBackListener;
    }

    private SelItemCallBackListener selItemCallBackListener;


    public SelBankPopWind(final Context context, final List<MyBankInfo> mdatas) {
        super(context);
        contentview = LayoutInflater.from(context).inflate(R.layout.sel_bank_pop_layout, null);
        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        setContentView(contentview);
        lv_back = (ListView) contentview.findViewById(R.id.lv_back);
        adapter = new CommonAdapter<MyBankInfo>(context, R.layout.item_bank_pop_layout, mdatas) {
            @Override
            protected void convert(ViewHolder holder, MyBankInfo item, int position) {
                ImageView item_bank_icon = (ImageView) holder.getView(R.id.item_bank_icon);
                TextView item_tv_bank_name = (TextView) holder.getView(R.id.item_tv_bank_name);
                TextView item_tv_bank_no = (TextView) holder.getView(R.id.item_tv_bank_no);
                // The icon address is a fixed base address with the item's image name appended,
                // and Glide loads it asynchronously into the recycled row.
                Glide.with(context).load("http://pay.example/FastPay/" + item.getImg()).into(item_bank_icon);
                item_tv_bank_name.setText(item.getB_account());
                // Shows the last six characters of the card number after a label; for example,
                // 6222021234567890 gives 567890. A card string shorter than six characters makes
                // substring throw.
                item_tv_bank_no.setText("尾号 : " + item.getB_card().substring(item.getB_card().length() - 6, item.getB_card().length()));
            }
        };
        View addfoot = LayoutInflater.from(context).inflate(R.layout.add_bank_pop_footview, null);
        RelativeLayout add_bank_foot = (RelativeLayout) addfoot.findViewById(R.id.add_bank_foot);
        // A view keeps only one click listener, so the listener set on this same view further down
        // replaces this one.
        add_bank_foot.setOnClickListener(this);
        lv_back.addFooterView(addfoot);
        lv_back.setAdapter(adapter);
        // Dims the screen behind the list with black at alpha 0xb0 out of 0xff.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.PopupAnimation);
        setOutsideTouchable(true);
        setFocusable(false);

        // A touch that reaches the content view and is not consumed by the list dismisses the
        // popup and is consumed. If the popup is already gone, the touch is passed on.
        contentview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean isdismiss = false;
                if (isShowing()) {
                    dismiss();
                    isdismiss = true;
                }
                return isdismiss;
            }
        });
        lv_back.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback runs before dismiss. With no listener set, a tap on a row does
                // nothing and the popup stays open.
                if (mdatas.get(position) != null && selItemCallBackListener != null) {
                    selItemCallBackListener.onItemClick(mdatas.get(position));
                    dismiss();
                }
            }
        });
        add_bank_foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selItemCallBackListener != null) {
                    selItemCallBackListener.addNewBankCar();
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public interface SelItemCallBackListener {
        void onItemClick(MyBankInfo item);

        void addNewBankCar();
    }
}
