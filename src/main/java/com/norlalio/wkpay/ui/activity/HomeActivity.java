/*
 * Hosts the main screen: a FragmentTabHost with four tabs built from parallel arrays of fragments,
 * labels and state icons, a title bar whose right-hand action changes with the tab, and a left
 * drawer that opens only for a logged-in user. onCreate sets up the push SDK, binds the user's
 * push alias, builds the tabs, shows any pending top messages as dialogs and asks the presenter
 * for app data. The selected tab index is kept in Config.po, so onResume can restore it. Presenter
 * results arrive through appInfo, showAuthenticationDilog and success, and other code registers
 * callbacks for the filter popup and info refresh.
 */
package com.norlalio.wkpay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.au_up.DownloadService;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.AppVerInfo;
import com.norlalio.wkpay.model.TopMsg;
import com.norlalio.wkpay.model.UserState;
import com.norlalio.wkpay.presenter.HomePresenter;
import com.norlalio.wkpay.services.PushIntentService;
import com.norlalio.wkpay.services.PushService;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.popularize.PopularizeRecordActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.GuestLockActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.util.LockUtil;
import com.norlalio.wkpay.ui.fragment.BillFragment;
import com.norlalio.wkpay.ui.fragment.GeneralizeFragment;
import com.norlalio.wkpay.ui.fragment.IndexFragment;
import com.norlalio.wkpay.ui.fragment.RateStoreFragment;
import com.norlalio.wkpay.ui.view.IHomeView;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.utill.SPUtils;
import com.norlalio.wkpay.widget.AutoUpdateAppDilog;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.HitInfoShowDilog;
import com.norlalio.wkpay.widget.ReauthenticationDilog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 主页
 */
public class HomeActivity extends BaseActivity<IHomeView, HomePresenter> implements View.OnClickListener, IHomeView {
    private static final int REQUEST_PERMISSION = 0;
    private LayoutInflater layoutInflater;
    /**
     * Tab table: fragmentArray, mTextviewArray and mImageViewArrays are read by the same index, so
     * each must have at least fragmentArray.length entries in the same order; the tab index is
     * also the value stored in Config.po.
     */
    private Class fragmentArray[] = {IndexFragment.class, BillFragment.class, GeneralizeFragment.class, RateStoreFragment.class};
    private int mImageViewArray[] = {R.drawable.index_home_selecter, R.drawable.bill_selecter, R.drawable.shop_selecter, R.drawable.generalize_selecter};
    public FragmentTabHost mTabHost;
    private String tv_title;
    public GreenTitle title;
    public DrawerLayout drawerlayout;
    /**
     * Registered through setFiltrateCallBack and null until then; every call site checks it for
     * null.
     */
    private FiltrateCallBack filtrateCallBack;
    /**
     * True while the filter popup is open; toggled by the title's right action and cleared by the
     * back key, which closes the popup before any exit handling.
     */
    public boolean isSx = false;
    private UpdateInformationCallBack updateInformationCallBack;
    /**
     * Time of the last back press that showed the exit hint; a second press within 2000 ms of it
     * finishes the activity.
     */
    private long lastBackPress;
    /**
     * The DownloadService intent, set only when the user accepts an update; onDestroy stops the
     * service through it.
     */
    Intent intent;
    /**
     * Guide images, shown in order by GuideClickListener, which advances guideIndex and hides
     * im_gude once guideIndex reaches guideViews.length.
     */
    int[] guideViews = {R.mipmap.guideview1, R.mipmap.guideview2, R.mipmap.guideview3, R.mipmap.guideview4, R.mipmap.guideview5, R.mipmap.guideview6};
    int guideIndex = 0;
    ImageView im_gude;
    StateListDrawable[] mImageViewArrays;
    private MyLowerRate myLowerRate;

    //tab数据
    private String mTextviewArray[] = {"首页", "账单", "收益", "推广"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        PackageManager pkgManager = getPackageManager();
        StateListDrawable indexDrawable = stateDraw(R.mipmap.index_sel, R.mipmap.index);
        StateListDrawable billDrawable = stateDraw(R.mipmap.bill_selecter, R.mipmap.bill);
        StateListDrawable profitDrawable = stateDraw(R.mipmap.profit_sel, R.mipmap.profit_defa);
        StateListDrawable tgDrawable = stateDraw(R.mipmap.tg_sel, R.mipmap.tg_no);
        // Must be filled before the tab loop below, since getTabItemView reads these drawables by
        // tab index.
        mImageViewArrays = new StateListDrawable[]{indexDrawable, billDrawable, profitDrawable, tgDrawable};


        boolean sdCardWritePermission =
                pkgManager.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        boolean phoneSatePermission =
                pkgManager.checkPermission(android.Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        /**
         * 初始化个推
         */
        PushManager.getInstance().initialize(getApplicationContext(), PushService.class);

        // 注册接收推送数据的 IntentService
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushIntentService.class);
        if (Config.USERINFO != null) {//登录状态给个推绑定别名
            // The alias format "alias" + user id + "_7" is repeated in onStart and in the unbind
            // in onBackPressed; all three must stay identical.
            boolean state = PushManager.getInstance().bindAlias(getApplicationContext(), "alias" + Config.USERINFO.getId() + "_7");
            L.e(state + ">>>>>>>>>>>");
        }
        boolean isfrist = (Boolean) SPUtils.get(this, "isfristgu", true);
        layoutInflater = LayoutInflater.from(this);
        im_gude = (ImageView) findViewById(R.id.im_gude);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        title = (GreenTitle) findViewById(R.id.title);
        // setup must run before any addTab; tab fragments are placed in the R.id.realtabcontent
        // container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            // The tab label doubles as the tab id, which onTabChanged matches against
            // mTextviewArray and onClick compares through tv_title.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
            //设置Tab按钮的背景
            mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        mTabHost.getTabWidget().setDividerDrawable(null);//去除tab之间的分割线
        title.setViewsOnClickListener(this);
        title.setVisibility(View.GONE);
        // Tabs are matched by label: index 0 hides the title bar, 1 shows the filter action, 3
        // shows the record action, and the remaining tab (index 2) shows no right action; tabs 2
        // and 3 also call checkAccount. Each branch stores its index in Config.po for onResume.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Remembered so onClick can tell which tab's right-hand action was pressed.
                tv_title = tabId;
                if (tabId.contains(mTextviewArray[0])) {
                    title.setVisibility(View.GONE);
                    Config.po = 0;
                } else if (tabId.contains(mTextviewArray[1])) {
                    title.setVisibility(View.VISIBLE);
                    title.setTitle_tv(tabId);
                    title.setleftImshow(false);
                    title.setrigthImshow(false);
                    title.setRight_tvshow(true);
                    title.setRightTv("筛选");
                    Config.po = 1;
                } else if (tabId.contains(mTextviewArray[3])) {
                    title.setVisibility(View.VISIBLE);
                    title.setTitle_tv(tabId);
                    title.setleftImshow(false);
                    title.setrigthImshow(false);
                    title.setRight_tvshow(true);
                    title.setRightTv("推广记录");
                    Config.po = 3;
                    checkAccount();
                } else {
                    title.setVisibility(View.VISIBLE);
                    title.setTitle_tv(tabId);
                    title.setleftImshow(false);
                    title.setrigthImshow(false);
                    title.setRight_tvshow(false);
                    Config.po = 2;
                    checkAccount();
                }
            }
        });
        // The drawer starts locked closed so it cannot be swiped open; open_mycenter unlocks it
        // for a logged-in user and the back key locks it again.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        drawerlayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Refreshes user data each time the drawer finishes opening.
                presenter.getUserInFo();
            }
        });
        if (Config.TOPMSGLIST != null && Config.TOPMSGLIST.size() > 0) {
            // The last dialog shown sits on top, so reversing makes the list's original first
            // message appear topmost. A copy is reversed, so Config.TOPMSGLIST keeps its order.
            List<TopMsg> topMsgs = new ArrayList<>(Config.TOPMSGLIST);
            Collections.reverse(topMsgs);
            for (TopMsg topMsg : topMsgs) {
                mshowDialog(topMsg);
            }
        }
        presenter.getAppinfo();
        L.e("clictid" + PushManager.getInstance().getClientid(this));
    }

    /**
     * Builds a two-state tab icon: on_r is drawn while the tab is selected, un_r otherwise. Each
     * call creates a new StateListDrawable with its own drawables.
     */
    private StateListDrawable stateDraw(int on_r, int un_r) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable draw_on = context.getResources().getDrawable(on_r);
        Drawable draw_off = context.getResources().getDrawable(un_r);
        draw_on.setColorFilter(context.getResources().getColor(R.color.red), PorterDuff.Mode.DST);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, draw_on);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, draw_off);
        return stateListDrawable;
    }

    /**
     * Inflates one bottom-bar tab view with no parent and fills its icon and label; index must be
     * valid for both mImageViewArrays and mTextviewArray.
     */
    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(R.layout.bottom_menu_item_layout, null);
        ImageView img = (ImageView) view.findViewById(R.id.imageview);
        img.setImageDrawable(mImageViewArrays[index]);
        TextView text = (TextView) view.findViewById(R.id.textview);
        text.setText(mTextviewArray[index]);
        return view;
    }

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so user info, the recertification check and the push alias are
        // refreshed each time the activity comes back to the foreground.
        presenter.getUserInFo();
        presenter.checkCertificationAgain();
        if (Config.USERINFO != null) {//登录状态给个推绑定别名
            boolean state = PushManager.getInstance().bindAlias(context, "alias" + Config.USERINFO.getId() + "_7");
        }
    }

    @Override
    public void onBackPressed() {
        // Back key order: close the drawer first, then the filter popup, and only then the
        // two-press exit. Locking the drawer closed also closes it.
        if (drawerlayout.isDrawerOpen(Gravity.LEFT)) {
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        } else {
            if (isSx) {
                isSx = false;
                if (filtrateCallBack != null)
                    filtrateCallBack.closePop();
            } else {
                // Example: presses at t=0 and t=1500 ms exit; at t=0 and t=2500 ms the second
                // press only shows the hint again and restarts the 2000 ms window.
                if (System.currentTimeMillis() - lastBackPress > 2000) {
                    lastBackPress = System.currentTimeMillis();
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                } else {

                    // Unbinds the same alias bound in onCreate and onStart before the activity
                    // finishes.
                    if (Config.USERINFO != null) {//登录状态给个推解绑别名
                        PushManager.getInstance().unBindAlias(context, "alias" + Config.USERINFO.getId() + "_7", false);
                    }
                    finish();
                }
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs each time fragments resume, so for a logged-in user with the lock status off the
        // check repeats on every return until a pattern of 4 or more points is saved.
        if (Config.USERINFO != null) {
            boolean isShow = LockUtil.getPwdStatus(this);
            //false 不显示手势密码
            if (!isShow) {
                //验证当前设置的手势是否至少4位，如果不是则转去设置手势界面
                int[] chars = LockUtil.getPwd(this);
                if (chars.length < 4) {
                    Intent intent = new Intent(this, GuestLockActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                } else {
                    //状态设置为显示
                    LockUtil.setPwdStatus(this, true);
                }
            }
        }
    }

    /**
     * Without a logged-in user this goes to LoginActivity; otherwise it opens the drawer and
     * unlocks it so it can also be swiped closed and open.
     */
    public void open_mycenter() {
        if (Config.USERINFO == null) {
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
        } else {
            drawerlayout.openDrawer(Gravity.LEFT);
            drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // For a logged-in user this click has no effect here.
            case R.id.im_left_menu://我的按钮
                if (Config.USERINFO == null) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tv_title_rigth:
                // tv_title comes from onTabChanged; on the bill tab the right action toggles the
                // filter popup and swaps the label between the filter and collapse texts, keeping
                // isSx in step.
                if (tv_title.equalsIgnoreCase("账单")) {
                    if (Config.USERINFO == null) {
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                    } else {
                        if (isSx) {
                            if (filtrateCallBack != null)
                                filtrateCallBack.closePop();
                            isSx = false;
                            title.setRightTv("筛选");
                        } else {
                            if (filtrateCallBack != null)
                                filtrateCallBack.openPop(title);
                            isSx = true;
                            title.setRightTv("收起");
                        }
                    }
                }
                // On the promotion tab the right action opens the promotion record list with a
                // right-in, left-out slide.
                if (tv_title.equalsIgnoreCase("推广")) {
                    startActivity(new Intent(context, PopularizeRecordActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);//右进左出
                }
                break;
        }
    }

    /**
     * Filter popup hooks; openPop is given the title bar view.
     */
    public interface FiltrateCallBack {
        public void openPop(View v);

        public void closePop();
    }

    /**
     * Invoked from success() when one is registered.
     */
    public interface UpdateInformationCallBack {
        public void upInfomation();
    }

    public interface MyLowerRate {
        public void openIntent();
    }

    public void setFiltrateCallBack(FiltrateCallBack filtrateCallBack) {
        this.filtrateCallBack = filtrateCallBack;

    }

    public void setUpdateInformationCallBack(UpdateInformationCallBack updateInformationCallBack) {
        this.updateInformationCallBack = updateInformationCallBack;
    }

    @Override
    public void success() {
        if (updateInformationCallBack != null)
            updateInformationCallBack.upInfomation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // intent is non-null only after an update download was started, so the service is stopped
        // only in that case.
        if (intent != null)
            stopService(intent);
    }

    @Override
    public void appInfo(AppVerInfo info) {
        // currVersionName is "" when the package info cannot be read. The update dialog is offered
        // only when the server version differs from the current one and is newer, compared part by
        // part as numbers.
        String currVersionName = getAppVersionName(context);
        // Example: current 1.9 and server 1.10 differ and isNewer returns true, so the dialog
        // shows; server 1.8 differs but is older, so nothing is shown.
        if (!currVersionName.equalsIgnoreCase(info.getA_num())) {
            if (isNewer(info.getA_num(), currVersionName)) {//比较版本号，如果服务器的版本大于当前版本则更新
                AutoUpdateAppDilog.Builder builder = new AutoUpdateAppDilog.Builder(context);
                builder.setVerSionName(info.getA_num());
                builder.setAppzie(info.getA_size() + "");
                builder.setAppUpInfo(info.getA_msg());
                builder.setDowondURl(info.getA_url());
                builder.setUpaffirmListener(new AutoUpdateAppDilog.AffirmUpdateApkCallBack() {
                    @Override
                    public void download(String downloadurl) {
                        // The URL is handed over through a static field before the service starts;
                        // the intent is kept so onDestroy can stop the service.
                        DownloadService.DOWNLOAD_URL = downloadurl;
                        intent = new Intent(context, DownloadService.class);
                        startService(intent);
                    }
                });
                builder.create().show();
            }
        }

    }

    /**
     * Shows one dialog with a single acknowledge button per message; no state is kept, so repeated
     * calls stack dialogs.
     */
    public void mshowDialog(TopMsg info) {
        HitInfoShowDilog.Builder builder = new HitInfoShowDilog.Builder(context);
        builder.setTitle(info.getP_titile());
        builder.setContent(info.getP_content());
        builder.setBtn_str("知道了");
        builder.create().show();
    }

    @Override
    public void showAuthenticationDilog(UserState state) {
        // Shows the prompt only when the state asks for re-authentication; its confirm callback
        // opens AuthenticationOptionActivity.
        if (state.isAgainAuth()) {
            ReauthenticationDilog.Builder builder = new ReauthenticationDilog.Builder(context);
            builder.setHitStr(state.getMsg());
            builder.setAuthentication(new ReauthenticationDilog.OnAuthentiCationCallBack() {
                @Override
                public void authentication() {
                    Intent intent = new Intent(context, AuthenticationOptionActivity.class);
                    startActivity(intent);
                }
            });
            builder.create().show();
        }
    }

    public void setMyLowerRate(MyLowerRate myLowerRate) {
        this.myLowerRate = myLowerRate;

    }

    /**
     * [获取应用程序版本名称信息]
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Returns "" when the package info cannot be read or its versionName is null or empty, so
        // callers never get null.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            int versioncode = pi.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    // 逐段按数字比较版本号, 如 1.10 比 1.9 新
    static boolean isNewer(String server, String current) {
        // Splits on dots and compares part by part as numbers; a missing part or one that is not
        // all digits counts as 0. Examples: 1.10 vs 1.9 is true at the second part; 2.0 vs 2 is
        // false; 1.2-beta vs 1.1 is false since 2-beta counts as 0. Equal versions return false.
        String[] s = server.split("\\."), c = current.split("\\.");
        for (int i = 0; i < Math.max(s.length, c.length); i++) {
            long a = i < s.length && s[i].matches("\\d+") ? Long.parseLong(s[i]) : 0;
            long b = i < c.length && c[i].matches("\\d+") ? Long.parseLong(c[i]) : 0;
            if (a != b) return a > b;
        }
        return false;
    }

    // 获取版本号
    public static int getAppVersionCode(Context context) {
        // Returns 0 if the package info cannot be read.
        int versioncode = 0;
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            String versionname = packageinfo.versionName;
            versioncode = packageinfo.versionCode;
        } catch (Exception e) {
        }
        return versioncode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Config.po is written by onTabChanged, so the screen reopens on the last selected tab.
        mTabHost.setCurrentTab(Config.po);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The push SDK is initialized whatever the outcome of this request; other request codes go
        // to the superclass.
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //初始化个推
                PushManager.getInstance().initialize(getApplicationContext(), PushService.class);
            } else {
                //初始化个推
                PushManager.getInstance().initialize(getApplicationContext(), PushService.class);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
