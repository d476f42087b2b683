/*
 * Shows the promotion earnings page: withdrawable, historical and yesterday amounts, the user's
 * role label, referral counts, and a list of profit entries per promotion level. The presenter
 * loads the data once the view is built and delivers it through setData, which refills the shared
 * mDatas list behind the CommonAdapter. Tapping a list row opens the profit-record screen for that
 * level, and the header areas open the referral, upgrade-record and wallet screens. The host
 * HomeActivity registers this fragment as its MyLowerRate handler and can call openIntent to show
 * the promotion guide.
 */
package com.norlalio.wkpay.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.GeneraliIndexBean;
import com.norlalio.wkpay.model.ProfitPrice;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.GeneralizePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IGeneralizeView;
import com.norlalio.wkpay.ui.activity.popularize.FenRunRecordActivity;
import com.norlalio.wkpay.ui.activity.popularize.MyExtensionActivity;
import com.norlalio.wkpay.ui.activity.popularize.UpgradeRecordActivity;
import com.norlalio.wkpay.ui.activity.wallet.MyWalletActivity;
import com.norlalio.wkpay.ui.gude.PromotionGuideActivity;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.Textutill;

import java.util.ArrayList;
import java.util.List;

public class GeneralizeFragment extends BaseFragment<IGeneralizeView,GeneralizePresenter> implements View.OnClickListener,HomeActivity.MyLowerRate, IGeneralizeView {

    TextView tv_sy_hit;
    TextView tv_money;
    TextView tv_today_money;
    TextView tv_yesterday_money;
    ListView lv_tj;
    List<ProfitPrice> mDatas;
    //设置提现
    TextView btn_drop;
    //去钱包
    TextView tv_go_wallt;
    //角色说明
    TextView tv_role_leve;
    CommonAdapter<ProfitPrice> adapter;
    //我推广的用户
    RelativeLayout rl_extension_count;
    //累计升级收益记录
    RelativeLayout rl_fenrun_count;
    TextView tv_extension_num;
    TextView tv_money_count; LinearLayout ll_view_state;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host is cast to HomeActivity and this fragment registers itself there, so the
        // fragment only works inside that activity.
        super.onCreate(savedInstanceState);
        ((HomeActivity)getActivity()).setMyLowerRate(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This list is created here and handed to the adapter in onViewCreated; setData later
        // fills it in place.
        mDatas=new ArrayList<ProfitPrice>();//初始化分润的集合
        return inflater.inflate(R.layout.fragment_generalize, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_sy_hit = (TextView) view.findViewById(R.id.tv_sy_hit);//操作提示
        tv_money = (TextView) view.findViewById(R.id.tv_money);//可提现金额
        tv_today_money = (TextView) view.findViewById(R.id.tv_today_money);
        tv_yesterday_money = (TextView) view.findViewById(R.id.tv_yesterday_money);
        lv_tj = (ListView) view.findViewById(R.id.lv_tj);//分润列表
        btn_drop = (TextView) view.findViewById(R.id.btn_drop);//去设置提现
        tv_go_wallt = (TextView) view.findViewById(R.id.tv_go_wallt);
        tv_role_leve = (TextView) view.findViewById(R.id.tv_role_leve);
        //我推广的用户本月/总  ，  累计升级
        rl_extension_count = (RelativeLayout) view.findViewById(R.id.rl_extension_count);
        rl_fenrun_count = (RelativeLayout) view.findViewById(R.id.rl_fenrun_count);
        tv_extension_num = (TextView) view.findViewById(R.id.tv_extension_num);
        tv_money_count = (TextView) view.findViewById(R.id.tv_money_count);//累计升级总额
        ll_view_state = (LinearLayout) view.findViewById(R.id.ll_view_state);
        rl_extension_count.setOnClickListener(this);
        rl_fenrun_count.setOnClickListener(this);
        btn_drop.setOnClickListener(this);
        tv_go_wallt.setOnClickListener(this);
        // Rows are bound by the CommonAdapter's convert, which picks the title and hint from the
        // entry's level code and then fills in the amount and the referral count.
        adapter=new CommonAdapter<ProfitPrice>(getContext(),R.layout.item_popularize_layout,mDatas) {
            @Override
            protected void convert(ViewHolder holder, ProfitPrice profitPrice, int position) {
                ImageView ivBg= (ImageView) holder.getView(R.id.im_item_bg);
                TextView tvLevel = (TextView)holder.getView(R.id.tv_tg_level);
                TextView tvMoney = (TextView) holder.getView(R.id.tv_tg_money);
                TextView tvPeople = (TextView) holder.getView(R.id.tv_tg_people);
                TextView tvHitLevel = (TextView) holder.getView(R.id.tv_hit_level);

                // Codes 1, 2 and 3 set a level title and hint, all with the tg_1 background; any
                // other code leaves those two texts as the row view already had them.
                switch (profitPrice.getU_id_duDta()){
                    case 1:
                        //设置等级
                        tvLevel.setText("我的推广收益");
                        tvHitLevel.setText("好友为我创造的交易分润总额");
                        ivBg.setImageResource(R.mipmap.tg_1);

                        break;
                    case 2:
                        //设置等级
                        tvLevel.setText("二品推广收益");
                        ivBg.setImageResource(R.mipmap.tg_1);
                        tvHitLevel.setText("二品为我创造的收益(元)");
                        break;
                    case 3:
                        //设置等级
                        tvLevel.setText("三品推广收益");
                        ivBg.setImageResource(R.mipmap.tg_1);
                        tvHitLevel.setText("三品为我创造的收益(元)");
                        break;
                }
                // The background image is tinted red for every row, whatever the level.
                ivBg.setColorFilter(getContext().getResources().getColor(R.color.red));
                // For a count of 5 the text is 5人(共推荐). The span from indexOf("(")=2 to
                // lastIndexOf(")")+1=7 styles the whole bracket part in colour c0.
                tvPeople.setText(profitPrice.getNum()+"人(共推荐)");
                tvMoney.setText("+"+Textutill.formartMoney(profitPrice.getPrice()));
                //设置金额的大小
                Textutill.setTextStyle(tvMoney,tvMoney.getText().toString(),1,tvMoney.getText().toString().lastIndexOf("."),(int) DensityUtils.px2sp(getContext(),200),getResources().getColor(R.color.red));
                // Together with the line above, the amount gets a + prefix and the part between
                // index 1 and the last dot is enlarged and coloured red. For example, in +8.00
                // only the 8 is styled.
                Textutill.setTextStyle(tvPeople, tvPeople.getText().toString(),tvPeople.getText().toString().indexOf("("),tvPeople.getText().toString().lastIndexOf(")")+1, getResources().getColor(R.color.c0));

            }


        };
        lv_tj.setAdapter(adapter);
        lv_tj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //分润列表的item被点击后，跳转至分润收益详情页面
                Intent intent=new Intent(getActivity(),FenRunRecordActivity.class);
                // lv_tj has no header view, so the clicked position indexes mDatas directly, and
                // the row's level code is passed as "type".
                intent.putExtra("type",mDatas.get(position).getU_id_duDta());
                startActivity(intent);
            }
        });

        presenter.loadData();
    }


    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()) {
            case R.id.rl_extension_count:
                //跳转到我推广的用户页面
                intent= new Intent(getContext(), MyExtensionActivity.class);
                break;
            case R.id.rl_fenrun_count:
                //跳转到升级收益记录页面
                intent= new Intent(getContext(), UpgradeRecordActivity.class);
                break;
            case R.id.tv_go_wallt:
                intent=new Intent(getContext(), MyWalletActivity.class);

                break;
            // btn_drop also uses this listener but has no case, so it returns here and opens
            // nothing.
            default:
                return;
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    @Override
    public GeneralizePresenter initPresenter() {
        return new GeneralizePresenter();
    }

    @Override
    public void error() {
        //加载失败
    }

    @Override
    public void setData(GeneraliIndexBean temp) {
            //添加数据
        mDatas.clear();
        // The profit list is replaced in place so the adapter, which holds the same list, sees the
        // new rows.
        mDatas.addAll(temp.getProfitPrice());
        adapter.notifyDataSetChanged();
        //设置可提现金额,历史收益和昨日收益
        tv_money.setText(Textutill.formartMoney(temp.getCanCashPrice()).toString());
        tv_today_money.setText(Textutill.formartMoney(temp.getHistoryPrice()).toString());
        tv_yesterday_money.setText(Textutill.formartMoney(temp.getYesterdayPrice()).toString());
        // The role label is read from the global Config.USERINFO and not from the loaded bean.
        tv_role_leve.setText(Config.USERINFO.getLeveName()+"代理专享");
        //设置我推广的用户
        tv_extension_num.setText(temp.getUnterests_users());
        tv_money_count.setText(temp.getUpgradePrice());
        // The indirect-subordinate section is made visible only when u_rank is "4"; nothing in
        // this class hides it again.
        if (Config.USERINFO!=null&&Config.USERINFO.getU_rank().equals("4")){
            //间接下级的视图
            ll_view_state.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Host callback that opens the promotion guide with the same slide transition as the other
     * screens.
     */
    @Override
    public void openIntent() {
        //发展好友跳转至操作指南页面
        startActivity(new Intent(getActivity(), PromotionGuideActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }
}
