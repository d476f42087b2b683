/*
 * Hosts two card-list pages, credit cards first and deposit cards second, in a BanViewPager tied
 * to a TabLayout. The tab listener stores which tab was chosen in isCreditSelect. The add button
 * uses that flag to pick the binding screen, and onResume uses it to reselect the remembered tab
 * when the screen returns.
 */
package com.norlalio.wkpay.ui.activity.bank;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.bank.fragment.CreditCardListFragment;
import com.norlalio.wkpay.ui.activity.bank.fragment.DepositCardListFragment;
import com.norlalio.wkpay.ui.activity.bank.presenter.NewBankMangerPresenter;
import com.norlalio.wkpay.ui.activity.bank.view.INewBankMangerView;
import com.norlalio.wkpay.ui.activity.unionpay.BindNewCarActivity;
import com.norlalio.wkpay.widget.BanViewPager;
import com.norlalio.wkpay.widget.GreenTitle;

import java.util.ArrayList;

public class NewBankMangerActivity extends BaseActivity<INewBankMangerView, NewBankMangerPresenter> implements View.OnClickListener, INewBankMangerView {
    TabLayout tlMain;
    BanViewPager vpMain;
    private MyAdapter adapter;
    /**
     * The fragments are created once with the activity. Index order must match titleList: 0 is
     * credit, 1 is deposit.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>() {{
        add(new CreditCardListFragment());
        add(new DepositCardListFragment());
    }};
    /**
     * Because this starts false, the first onResume selects tab 1, so the deposit page is shown
     * first. Selecting tab 0 later sets it true.
     */
    boolean isCreditSelect = false;
    private ArrayList<String> titleList = new ArrayList<String>() {{
        add("信用卡管理");
        add("储蓄卡管理");
    }};
    GreenTitle title;
    Button btn_add_newbankcar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bank_manger);
        title = (GreenTitle) findViewById(R.id.title);
        tlMain = (TabLayout) findViewById(R.id.tlMain);
        vpMain = (BanViewPager) findViewById(R.id.vpMain);
        btn_add_newbankcar = (Button) findViewById(R.id.btn_add_newbankcar);

        adapter = new MyAdapter(getSupportFragmentManager());
        vpMain.setAdapter(adapter);
        // Tab labels come from MyAdapter.getPageTitle.
        tlMain.setupWithViewPager(vpMain, true);
        tlMain.setTabsFromPagerAdapter(adapter);

        title.setViewsOnClickListener(this);
        tlMain.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Positions other than 0 and 1 leave the flag as it is; the adapter only has these
                // two pages.
                switch (position) {
                    case 0:
                        isCreditSelect = true;
                        break;
                    case 1:
                        isCreditSelect = false;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabe) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tabe) {

            }
        });
        btn_add_newbankcar.setOnClickListener(this);
    }

    @Override
    public NewBankMangerPresenter initPresenter() {
        return new NewBankMangerPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.btn_add_newbankcar:
                // The credit tab leads to BindNewCarActivity, and the deposit tab leads to
                // AddNewBankCarActivity.
                if (isCreditSelect) {
                    startActivity(new Intent(this, BindNewCarActivity.class));
                } else {
                    startActivity(new Intent(this, AddNewBankCarActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reselecting here restores the last chosen tab whenever the screen comes back to the
        // front.
        if (isCreditSelect) {
            tlMain.getTabAt(0).select();
        } else {
            tlMain.getTabAt(1).select();
        }
    }

    /**
     * Serves the prebuilt fragments and titles by index. getCount follows fragmentList, so the two
     * lists must stay the same length.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            //重写这个方法，将设置每个Tab的标题
            return titleList.get(position);
        }
    }
}
