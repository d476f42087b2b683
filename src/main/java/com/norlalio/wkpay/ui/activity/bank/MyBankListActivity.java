/*
 * Shows the user's saved bank cards in a list and switches between a list panel and an empty-state
 * panel. Each time the screen resumes it asks the presenter to reload. Results arrive through the
 * IMyBankView callbacks: setdata or noBankCar. setdata refills the list that the adapter is bound
 * to. Tapping a row opens the card's detail screen, and both "add" controls choose a destination
 * from the login check result.
 */
package com.norlalio.wkpay.ui.activity.bank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.MyBankInfo;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.bank.presenter.MyBankPresenter;
import com.norlalio.wkpay.ui.activity.bank.view.IMyBankView;
import com.norlalio.wkpay.utill.LoginUtil;
import com.norlalio.wkpay.utill.ToastShow;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyBankListActivity extends BaseActivity<IMyBankView,MyBankPresenter>
        implements View.OnClickListener, IMyBankView {

    GreenTitle title;
    Button btn_add_newbankcar;
    RecyclerView rcy_bank_list;
    RelativeLayout rl_havaData;
    LinearLayout ll_nodate;
    TextView tv_add_bank;
    /**
     * This is the same list instance given to the adapter below, so it must be changed in place
     * (clear/addAll). Assigning a new list would leave the adapter showing the old one.
     */
    List<MyBankInfo> mDatas = new ArrayList<>();
    CommonAdapter<MyBankInfo> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_list);
        title = (GreenTitle) findViewById(R.id.title);
        rl_havaData=(RelativeLayout)findViewById(R.id.rl_havaData);
        ll_nodate=(LinearLayout)findViewById(R.id.ll_nodate);

        tv_add_bank = (TextView) findViewById(R.id.tv_add_bank);
        btn_add_newbankcar = (Button) findViewById(R.id.btn_add_newbankcar);
        rcy_bank_list = (RecyclerView) findViewById(R.id.rcy_bank_list);
        rcy_bank_list.setLayoutManager(new LinearLayoutManager(this));
        rcy_bank_list.addItemDecoration(new RecycleViewDivider(MyBankListActivity.this, LinearLayoutManager.VERTICAL));

        // convert binds one MyBankInfo to a recycled row view: the icon, the account name, the
        // default-card label and the masked card number.
        adapter = new CommonAdapter<MyBankInfo>(this, R.layout.item_bank_list_layout, mDatas) {

            @Override
            protected void convert(ViewHolder holder, MyBankInfo mybankinfo, int position) {
                ImageView im_bank_icon = (ImageView) holder.getView(R.id.im_bank_icon);
                TextView tv_bank_name = (TextView) holder.getView(R.id.tv_bank_name);
                TextView tv_bank_no = (TextView) holder.getView(R.id.tv_bank_no);
                TextView tv_bank_type = (TextView) holder.getView(R.id.item_tv_bank_type);

                // The icon URL is a fixed base path with getImg() appended.
                Glide.with(MyBankListActivity.this).load("http://cards.example/FastPay/" + mybankinfo.getImg()).into(im_bank_icon);
                tv_bank_name.setText(mybankinfo.getB_account());
                // A b_type of 1 shows the default settlement card label. Other values set an empty
                // string so a recycled row does not keep the label from an earlier card.
                if (mybankinfo.getB_type() == 1) {
                    tv_bank_type.setText("(默认结算卡)");
                } else {
                    tv_bank_type.setText("");
                }
                String car_number = mybankinfo.getB_card();
                // The first six and last four digits are kept and the middle is starred. For
                // example, 6222021234567890123 (19 digits) becomes 622202***********0123. A
                // 16-digit 6222021234567890 uses the second pattern and becomes
                // 622202********7890. A 17- or 18-digit number has no 19-digit run, so it is shown
                // unchanged.
                if (car_number.length() > 16) {
                    car_number = car_number.replaceAll("(\\d{6})\\d{9}(\\d{4})", "$1***********$2");
                } else {
                    car_number = car_number.replaceAll("(\\d{6})\\d{6}(\\d{4})", "$1********$2");
                }
                tv_bank_no.setText(car_number);
            }
        };
        rcy_bank_list.setAdapter(adapter);

        title.setViewsOnClickListener(this);
        btn_add_newbankcar.setOnClickListener(this);
        tv_add_bank.setOnClickListener(this);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                Intent intent =new Intent(MyBankListActivity.this,MyBankDetailsActivity.class);
                // o is the data item of the tapped row, passed under the key "mybankinfo" for the
                // detail screen to read.
                intent.putExtra("mybankinfo",(MyBankInfo)o);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                // Returning false leaves the long press unconsumed, so it has no effect here.
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means a card added on another screen appears when the user
        // comes back.
        presenter.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id belongs to the title bar's views, which send their clicks here through
            // title.setViewsOnClickListener(this).
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.btn_add_newbankcar:
            case R.id.tv_add_bank:
                // Results 0 and 3 open the add-card screen and 2 opens authentication. Result 1
                // shows a toast and returns early, so no transition animation runs. Any other
                // value starts nothing but still applies the animation.
                switch (LoginUtil.checkLogin(context)) {
                    case 0:
                        startActivity(new Intent(this, AddNewBankCarActivity.class));
                        break;
                    case 1:
                        ToastShow.showCustomDialog("正在等待审核,请稍后", context);
                        return;
                    case 2:
                        startActivity(new Intent(this, AuthenticationOptionActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(this, AddNewBankCarActivity.class));
                        break;
                }
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }
    }


    @Override
    public MyBankPresenter initPresenter() {
        return new MyBankPresenter();
    }

    @Override
    public void setdata(List<MyBankInfo> list) {
        // Shows the list panel and hides the empty panel, then swaps the whole data set.
        ll_nodate.setVisibility(View.GONE);
        rl_havaData.setVisibility(View.VISIBLE);
        mDatas.clear();
        mDatas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noBankCar() {
        // Only the panels are switched; mDatas keeps any earlier cards, but they are hidden with
        // rl_havaData.
        ll_nodate.setVisibility(View.VISIBLE);
        rl_havaData.setVisibility(View.GONE);
    }
}
