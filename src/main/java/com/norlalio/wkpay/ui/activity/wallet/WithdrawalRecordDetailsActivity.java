/*
 * Shows one withdrawal record, looked up by the cashId extra: payee, bank, masked card number,
 * amount breakdown and a timeline of progress steps. onCreate binds the views, attaches MyAdapter
 * to the empty mdatas list and only then asks the presenter for the record. setData, the view
 * callback, refills that same list in place and notifies the adapter, so the list object is never
 * replaced. MyAdapter draws each schedule step with a state icon and hides the connector on the
 * last row.
 */
package com.norlalio.wkpay.ui.activity.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.Schedule;
import com.norlalio.wkpay.model.WithdrawalDetails;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.wallet.presenter.WithdrawalDetailPresenter;
import com.norlalio.wkpay.ui.activity.wallet.view.IWithdrawalDetailView;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.widget.GreenTitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WithdrawalRecordDetailsActivity extends BaseActivity<IWithdrawalDetailView, WithdrawalDetailPresenter>
        implements View.OnClickListener, IWithdrawalDetailView {


    TextView tv_name;
    TextView tv_bank_name;
    TextView tv_bankcar_num;
    TextView tv_money;
    ListView lv_schedule;
    TextView tv_NO;
    GreenTitle title;
    /**
     * Backing list shared with MyAdapter; it is created once in onCreate and changed in place by
     * setData.
     */
    List<Schedule> mdatas;
    MyAdapter adapter;
    /**
     * Record id from the launching intent; it is -1 when the extra is missing and is passed to the
     * presenter as is.
     */
    int cashId;
    TextView tv_no_title;
    TextView tv_payee_amount;
    TextView tv_p_earnings;
    TextView tv_up_money;
    TextView tv_handling_charge;
    TextView tv_actual_appropriation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cashId = getIntent().getIntExtra("cashId", -1);
        setContentView(R.layout.activity_withdrawal_record_details);
        title = (GreenTitle) findViewById(R.id.title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bankcar_num = (TextView) findViewById(R.id.tv_bankcar_num);
        tv_money = (TextView) findViewById(R.id.tv_money);
        lv_schedule = (ListView) findViewById(R.id.lv_schedule);
        tv_no_title = (TextView) findViewById(R.id.tv_no_title);
        tv_NO = (TextView) findViewById(R.id.tv_NO);
        title.setViewsOnClickListener(this);
        tv_payee_amount = (TextView) findViewById(R.id.tv_payee_amount);
        tv_p_earnings = (TextView) findViewById(R.id.tv_p_earnings);
        tv_up_money = (TextView) findViewById(R.id.tv_up_money);
        tv_handling_charge = (TextView) findViewById(R.id.tv_handling_charge);
        tv_actual_appropriation = (TextView) findViewById(R.id.tv_actual_appropriation);
        mdatas = new ArrayList<>();
        adapter = new MyAdapter(this, mdatas);
        // The list and adapter must exist before the request, since setData writes into them.
        lv_schedule.setAdapter(adapter);
        presenter.getWithdrawalDetail(cashId);

    }

    @Override
    public WithdrawalDetailPresenter initPresenter() {
        return new WithdrawalDetailPresenter();
    }

    @Override
    public void onClick(View v) {
        // The title bar reports its clicks through this listener; only its left menu icon is
        // handled, as a back press.
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setData(WithdrawalDetails withdrawalDetails) {

        // Replaces the steps and reverses their order, so the last step received is drawn at
        // position 0 with the first-row icon.
        mdatas.clear();
        mdatas.addAll(withdrawalDetails.getSchedule());
        Collections.reverse(mdatas);
        tv_name.setText(withdrawalDetails.getB_name());
        tv_bank_name.setText(withdrawalDetails.getB_account());

        // Mask the middle digits of the card number
        String bankno = withdrawalDetails.getB_card();
        // Over 16 characters the pattern expects 19 digits (6 kept, 9 hidden, 4 kept); otherwise
        // it expects 16 digits (6, 6, 4). Both put eleven asterisks in place of the hidden run, so
        // a 16-digit number shows its first six digits, eleven asterisks and its last four. A
        // string without such a run of digits is shown unchanged.
        if (bankno.length() > 16) {
            String backup = bankno.replaceAll("(\\d{6})\\d{9}(\\d{4})", "$1***********$2");
            tv_bankcar_num.setText(backup);
        } else {
            String backup = bankno.replaceAll("(\\d{6})\\d{6}(\\d{4})", "$1***********$2");
            tv_bankcar_num.setText(backup);

        }
        tv_money.setText("￥" + Textutill.formartStr(withdrawalDetails.getC_money()));
        // The three income lines get a plus sign and the fee line a minus sign, while the two
        // totals have none.
        tv_payee_amount.setText("+￥" + Textutill.formartStr(withdrawalDetails.getMoney_deal()));
        tv_p_earnings.setText("+￥" + Textutill.formartStr(withdrawalDetails.getMoney_profit()));
        tv_up_money.setText("+￥" + Textutill.formartStr(withdrawalDetails.getMoney_rate()));
        tv_handling_charge.setText("-￥" + Textutill.formartStr(withdrawalDetails.getC_money_fee()));
        tv_actual_appropriation.setText("￥" + Textutill.formartStr(withdrawalDetails.getC_money_actual()));

        tv_NO.setText(withdrawalDetails.getC_ordernum());
        // Safe to notify here because the list was refilled at the top of this method.
        adapter.notifyDataSetChanged();
        // Both totals are restyled from index 1, just past the currency sign, up to the decimal
        // point, with sizes converted from 180 and 240 pixels to sp. The actual amount uses the
        // last dot and the requested amount the first.
        Textutill.setTextStyle(tv_actual_appropriation, tv_actual_appropriation.getText().toString(), 1, tv_actual_appropriation.getText().toString().lastIndexOf("."), (int) DensityUtils.px2sp(this, 180), R.color.black_tv);
        Textutill.setTextStyle(tv_money, tv_money.getText().toString(), 1, tv_money.getText().toString().indexOf("."), (int) DensityUtils.px2sp(this, 240), R.color.black_tv);

    }

    /**
     * Count and items are read from the activity's mdatas field.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Schedule> mDatas;
        private Context context;

        public MyAdapter (Context context, List<Schedule> mData) {
            this.mDatas = mData;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mdatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mdatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHoder viewHoder;
            // Rows are recycled: a row is inflated and its views cached in a ViewHoder tag only
            // when convertView is null.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_schedule_layout, parent, false);
                viewHoder = new ViewHoder();
                viewHoder.im_state_icon = (ImageView) convertView.findViewById(R.id.im_state_icon);
                viewHoder.item_lin = convertView.findViewById(R.id.item_lin);
                viewHoder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                viewHoder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(viewHoder);

            } else {
                viewHoder = (ViewHoder) convertView.getTag();
            }


            // Recycled rows keep their old visibility, so the connector is set every time: hidden
            // on the last row, shown on all others.
            if (position == getCount() - 1) {
                viewHoder.item_lin.setVisibility(View.GONE);
            } else {
                viewHoder.item_lin.setVisibility(View.VISIBLE);
            }

            // Row 0 gets the schedule1 image and every other row gets schedule2.
            if (position == 0) {
                viewHoder.im_state_icon.setImageResource(R.mipmap.schedule1);
            } else {
                viewHoder.im_state_icon.setImageResource(R.mipmap.schedule2);
            }


            Schedule s = (Schedule) getItem(position);
            viewHoder.tv_content.setText(s.getProcess());
            viewHoder.tv_time.setText(s.getTime());
            return convertView;
        }


        class ViewHoder {
            ImageView im_state_icon;
            View item_lin;
            TextView tv_content;
            TextView tv_time;

        }
    }
}
