/*
 * Shows six guide pages in a swipeable pager, with a row of dot indicators that tracks the
 * selected page. Page views are inflated once in onCreate and reused by the adapter, which
 * attaches and detaches them as the pager asks. The last page wires two buttons: one asks for the
 * phone-call permission through PermissionGen and, once granted, shows a confirm dialog that
 * dials; the other routes by the result of LoginUtil.checkLogin. Permission results come back
 * through onRequestPermissionsResult, which PermissionGen turns into calls to the methods tagged
 * with request code 100.
 */
package com.norlalio.wkpay.ui.gude;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.popularize.PopularizeShareActivity;
import com.norlalio.wkpay.utill.LoginUtil;
import com.norlalio.wkpay.utill.ToastShow;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.ServiceCallDilog;

import java.util.ArrayList;
import java.util.List;

public class PromotionGuideActivity extends BaseActivity<IPromtionGuideView, PromtionGuidePresenter> implements View.OnClickListener,IPromtionGuideView {

    ViewPager vp_guide;
    GreenTitle title;
    List<View> views;
    /**
     * Page layouts in display order; the length of this array also sets how many dots initDots
     * reads from the layout.
     */
    int[] gudevies = {R.layout.gude1_layout,R.layout.gude2_layout,R.layout.gude3_layout,
                            R.layout.gude4_layout,R.layout.gude5_layout,R.layout.gude6_layout};
    /**
     * One dot per page, taken from the children of the ll layout; dots[i] stands for page i.
     */
    private ImageView[] dots;
    /**
     * Index of the dot that is currently enabled; setCurDot compares against it to move the
     * highlight.
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_guide);
        title = (GreenTitle) findViewById(R.id.title);
        vp_guide = (ViewPager)findViewById(R.id.vp_guide);
        views = new ArrayList<>();
        for (int i = 0; i <gudevies.length ; i++) {
            // Inflated with no parent; the pager attaches each view in instantiateItem and
            // detaches it in destroyItem.
            View view = LayoutInflater.from(context).inflate(gudevies[i],null);
            views.add(view);
        }
        PromotionGuideAdapter adapter = new PromotionGuideAdapter();
        vp_guide.setAdapter(adapter);
        title.setViewsOnClickListener(this);
        vp_guide.addOnPageChangeListener(new PageChangeListener());
        // Must run after setContentView, since it reads the dot views from the inflated layout.
        initDots();
    }
    /**   * 页面切换监听   */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        // 当滑动状态改变时调用
        @Override
        public void onPageScrollStateChanged(int state) { }

        // 当前页面被滑动时调用
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) { }

        // 当新的页面被选中时调用
            @Override
            public void onPageSelected(int position) {
            // 设置底部小点选中状态
                setCurDot(position);
            }
    }
    /**
     * 设置当前页面的小圆点
     */
    private void setCurDot(int positon) {
        // Skips a repeat selection of the current page; otherwise enables the new dot before
        // disabling the old one, so moving from page 0 to page 2 leaves only dots[2] enabled.
        if (positon < 0 || positon > gudevies.length || currentIndex == positon) {
            return;
        }
        dots[positon].setEnabled(true);
        dots[currentIndex].setEnabled(false);
        currentIndex = positon;
    }


    /**
     * 初始化小圆点
     */
    private void initDots() {
        // The ll layout needs at least as many ImageView children as there are pages, since its
        // first gudevies.length children are cast and used as dots.
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        dots = new ImageView[gudevies.length];
        // 循环取得小点图片
        for (int i = 0; i < gudevies.length; i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(false);
            dots[i].setOnClickListener(this);
            // Each dot carries its page index as a tag and sends its clicks to onClick.
            dots[i].setTag(i);
        }
        // Starts with page 0 highlighted, matching the page the pager shows first.
        currentIndex = 0;
        dots[currentIndex].setEnabled(true);
    }

    @Override
    public PromtionGuidePresenter initPresenter() {
        return new PromtionGuidePresenter();
    }

    @Override
    public void onClick(View v) {
        // Only the im_left_menu view is handled, by going back; clicks from views with other ids
        // do nothing here.
        switch (v.getId()){
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }

    class PromotionGuideAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // Equals the number of page layouts, since onCreate adds one view per layout.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Works because instantiateItem returns the page view itself as the key object.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page reuses one View instance, and adding a view that still has a parent
            // throws, so this relies on destroyItem having removed it first.
            container.addView(views.get(position),0);
            View view = views.get(position);
            // Index 5 is the sixth and last layout, which holds the two action buttons; their
            // listeners are set again each time the page is instantiated, replacing the earlier
            // ones.
            if (position == 5){
                TextView higher_yields = (TextView)view.findViewById(R.id.tv_higher_yields);
                higher_yields.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keep this request code 100 equal to the requestCode = 100 on getSuccess
                        // and doFailSomething.
                        PermissionGen.needPermission(PromotionGuideActivity.this, 100, Manifest.permission.CALL_PHONE);
                    }
                });
                TextView invite = (TextView) view.findViewById(R.id.tv_invite);
               invite.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Branches on the code from LoginUtil.checkLogin: 0 opens the login screen,
                       // 1 shows a waiting-for-review dialog, 2 opens the authentication options,
                       // and any other value opens the share screen.
                       switch (LoginUtil.checkLogin(PromotionGuideActivity.this)) {
                           case 0:
                               Intent intent = new Intent(context, LoginActivity.class);
                               startActivity(intent);
                               break;
                           case 1:
                               ToastShow.showCustomDialog("正在等待审核,请稍后....",context);
                               break;
                           case 2:
                               Intent intent1 = new Intent(context, AuthenticationOptionActivity.class);
                               context.startActivity(intent1);
                               break;
                           default:
                               Intent intent2 = new Intent(PromotionGuideActivity.this, PopularizeShareActivity.class);
                               startActivity(intent2);
                       }
                   }
               });
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in views, so the page can be added back later without
            // inflating it again.
            container.removeView(views.get(position));
        }
    }
    /**
     * PermissionGen calls this once CALL_PHONE is granted for request code 100.
     */
    @PermissionSuccess(requestCode = 100)
    public void getSuccess(){
       final ServiceCallDilog.Builder builder = new ServiceCallDilog.Builder(this);
      // The dialog is created before the callback is set, because both callback methods capture it
      // in order to dismiss it.
      final Dialog diloog =  builder.creat();
        builder.setCallBack(new ServiceCallDilog.ConfrimCallBack() {
            @Override
            public void affirm() {
                // ACTION_CALL places the call directly, which is why CALL_PHONE is requested
                // before this dialog can be shown.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
                // Applies the slide transition to the switch into the call screen; the dialog is
                // then dismissed, as it also is on cancel.
                overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                diloog.dismiss();
            }
            @Override
            public void cancel() {
                diloog.dismiss();
            }
        });
        diloog.show();
    }
    /**
     * PermissionGen calls this when CALL_PHONE is denied; it only shows a short toast.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething(){
        Toast.makeText(this, "获取该权限失败，不要灰心我们再试一次", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is passed to PermissionGen.onRequestPermissionsResult. This class issues
        // only requestCode 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
