/*
 * Shows a three-page text guide in a ViewPager and reveals the start button on the last page. The
 * start button stores "isFrist" as false with SPUtils, opens HomeActivity and finishes this
 * screen, so Back does not return to it. Pages are plain TextViews built on demand from the pages
 * array, so the page count follows that array's length.
 */
package com.norlalio.wkpay.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.presenter.SplashPresenter;
import com.norlalio.wkpay.ui.view.BaseView;
import com.norlalio.wkpay.utill.SPUtils;

/**
 * 首次安装打开时的引导页，最后一页点击进入首页，并记下已经看过（"isFrist" 为 false），以后启动不再显示
 */
public class SplashActivity extends BaseActivity<BaseView, SplashPresenter> implements View.OnClickListener, BaseView {
    ViewPager vp_splash;
    Button btn_start;
    /**
     * Adding or removing a string here changes both the page count and which page shows the
     * button.
     */
    String[] pages = {"扫码收款  方便快捷", "账单明细  随时查看", "收款到账  轻松提现"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        vp_splash = (ViewPager) findViewById(R.id.vp_splash);
        btn_start = (Button) findViewById(R.id.btn_start);
        btn_start.setOnClickListener(this);
        vp_splash.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView textView = new TextView(SplashActivity.this);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(22);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_launcher, 0, 0);
                textView.setText(pages[position]);
                container.addView(textView);
                return textView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page the ViewPager no longer keeps, so off-screen views do not pile up
                // in the container.
                container.removeView((View) object);
            }
        });
        vp_splash.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Fires only on a change of page, so the button's visibility before any swipe comes
            // from the layout.
            @Override
            public void onPageSelected(int position) {
                //最后一页才显示进入按钮
                btn_start.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public SplashPresenter initPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // The key is spelled isFrist, and any code reading it must use the same spelling
                // to see this value.
                SPUtils.put(this, "isFrist", false);
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                // Comes right after startActivity and finish so a slide replaces the default
                // transition.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }
    }
}
