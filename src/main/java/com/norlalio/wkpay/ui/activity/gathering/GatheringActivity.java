/*
 * Calculator-style screen for keying in an amount to collect and choosing how it is paid. Each key
 * press sends the key's label, the input text and the result text to the presenter. setInpuRes and
 * setTvResVal write the new texts back, so the two TextViews hold the only copy of the expression.
 * The payment index curtype (0 Alipay, 1 WeChat, 2 UnionPay) changes through arrow taps, label
 * taps or horizontal swipes, each routed through presenter.changType. Collecting checks the login
 * state, then the amount, then the camera and vibrate permissions. Only a granted permission opens
 * PaymentMethodsActivity, with the saved amount and a one-based type.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.norlalio.wkpay.ui.activity.gathering.presenter.GatheringPresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IGatheringView;
import com.norlalio.wkpay.ui.activity.popularize.RateStoreActivity;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.utill.LoginUtil;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.utill.ToastShow;
import com.norlalio.wkpay.widget.GreenTitle;

/**
 * @Description: 收款金额计算页面
 */
@Deprecated
public class GatheringActivity extends BaseActivity<IGatheringView, GatheringPresenter> implements View.OnClickListener, IGatheringView {

    GreenTitle gathering_title;//收款页顶部Bar
    TextView tv_drop;//水滴按钮
    TextView tv_input_val;//显示输入的值
    TextView tv_result;//显示计算结果
    Button one;//1
    Button two;//2
    Button three;//3
    Button four;//4
    Button five;//5
    Button six;//6
    Button seven;//7
    Button eight;//8
    Button nine;//9
    Button zero;//0
    Button ride;//*
    Button add;//+
    Button eq;//=
    Button dot;//.
    ImageButton im_del;//删除
    ImageView im_left;//左切换
    ImageView im_paytype_icon;//付款方式图标
    TextView tv_paytype_name;//显示付款方式
    ImageView im_right;//右切换
    Button btn_clear;//清除
    Button btn_gathering;//收款界面跳转
    LinearLayout ll_pay_type;//收款切换布局
    /**
     * Amount saved by goTogathering before it asks for permissions; getSuccess reads it after the
     * permissions are granted, so the two must run in that order.
     */
    String money;

    /**
     * Touch-down (x1, y1) and touch-up (x2, y2) points of the last gesture on ll_pay_type,
     * compared to tell a horizontal swipe from a vertical one.
     */
    float x1 = 0;
    float x2 = 0;

    float y1 = 0;
    float y2 = 0;
    int curtype = 0;//当前选择收款类型的标示,"0"支付宝收款,"1"微信收款,"2"银联收款; 默认显示支付宝, 并决定跳转的界面


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gathering);
        gathering_title = (GreenTitle) findViewById(R.id.gathering_title);
        tv_drop = (TextView) findViewById(R.id.tv_drop);
        tv_input_val = (TextView) findViewById(R.id.tv_input_val);
        tv_result = (TextView) findViewById(R.id.tv_result);
        one = (Button) findViewById(R.id.one);
        two = (Button) findViewById(R.id.two);
        three = (Button) findViewById(R.id.three);
        four = (Button) findViewById(R.id.four);
        five = (Button) findViewById(R.id.five);
        six = (Button) findViewById(R.id.six);
        seven = (Button) findViewById(R.id.seven);
        eight = (Button) findViewById(R.id.eight);
        nine = (Button) findViewById(R.id.nine);
        zero = (Button) findViewById(R.id.zero);
        ride = (Button) findViewById(R.id.ride);
        add = (Button) findViewById(R.id.add);
        eq = (Button) findViewById(R.id.eq);
        dot = (Button) findViewById(R.id.dot);
        im_del = (ImageButton) findViewById(R.id.im_del);
        im_left = (ImageView) findViewById(R.id.im_left);
        im_right = (ImageView) findViewById(R.id.im_right);
        im_paytype_icon = (ImageView) findViewById(R.id.im_paytype_icon);
        tv_paytype_name = (TextView) findViewById(R.id.tv_paytype_name);
        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_gathering = (Button) findViewById(R.id.btn_gathering);
        ll_pay_type = (LinearLayout) findViewById(R.id.ll_pay_type);
        im_paytype_icon.setOnClickListener(this);
        tv_paytype_name.setOnClickListener(this);
        gathering_title.setViewsOnClickListener(this);
        tv_drop.setOnClickListener(this);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        nine.setOnClickListener(this);
        zero.setOnClickListener(this);
        ride.setOnClickListener(this);
        add.setOnClickListener(this);
        eq.setOnClickListener(this);
        dot.setOnClickListener(this);
        im_del.setOnClickListener(this);
        im_left.setOnClickListener(this);
        im_right.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        btn_gathering.setOnClickListener(this);

        // A vertical move of more than 50 px in either direction cancels the switch. Otherwise, a
        // move of more than 50 px to the left asks for the previous index and one to the right
        // asks for the next. Example: down at (200, 40) and up at (100, 60) is 20 px vertical and
        // 100 px to the left, so curtype-1 is requested.
        ll_pay_type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                    y1 = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    x2 = event.getX();
                    y2 = event.getY();
                    if (y1 - y2 > 50 || y2 - y1 > 50 ) {
                        //上下滑动时不切换
                    }else if (x1 - x2 > 50) {
                        //向左切换
                        presenter.changType(curtype-1);
                    } else if (x2 - x1 > 50) {
                        //向右切换
                        presenter.changType(curtype+1);
                    }
                }
                // Returning true for every event, ACTION_DOWN included, is what lets this listener
                // receive the matching ACTION_UP.
                return true;
            }
        });
    }

    @Override
    public GatheringPresenter initPresenter() {
        return new GatheringPresenter();
    }

    @Override
    public void setInpuRes(String res) {
        tv_input_val.setText(res);
    }

    @Override
    public void setTvResVal(String val) {
        tv_result.setText(val);
    }

    @Override
    public void clear() {

    }

    @Override
    public void goTogathering(String money) {
        //判断当前登录状态,决定是否跳转界面
        switch (LoginUtil.checkLogin(this)) {
            case 0:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case 1:
                ToastShow.showCustomDialog("正在等待审核,请稍后....", context);
                return;
            case 2:
                Intent intent = new Intent(context, AuthenticationOptionActivity.class);
                context.startActivity(intent);
                break;
            case 3:
                //跳转到收款界面,先申请相机权限
                this.money = money;
                // Double.parseDouble throws on text that is not a number, so money must be numeric
                // text here; amounts below 0.01 stop with a toast.
                if (Double.parseDouble(this.money) < 0.01) {
                    T.showShort(GatheringActivity.this, "收款金额须大于0.1元");
                    return;
                }
                // Returns before the slide animation below. The animation is applied instead in
                // getSuccess, which PermissionGen calls when request code 100 is granted.
                PermissionGen.needPermission(this, 100, new String[]{Manifest.permission.CAMERA, Manifest.permission.VIBRATE});
                return;
        }
        // Reached only after cases 0 and 2, or a result the switch does not list; case 1 returns
        // without it.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @PermissionSuccess(requestCode = 100)
    public void getSuccess() {
        Intent intent = new Intent(GatheringActivity.this, PaymentMethodsActivity.class);
        intent.putExtra("money", money);
        // curtype is zero-based, so it is shifted by one here: index 0 is sent as 1, and index 2
        // as 3.
        intent.putExtra("curtype", curtype + 1);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        Toast.makeText(GatheringActivity.this, "获取相机权限失败,此功能不可用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void changType(int type) {
        // curtype is stored even when type is outside 0 to 2, but such values leave the icon and
        // label as they were.
        curtype = type;
        L.e("" + this.curtype);
        switch (type) {
            case 0:
                im_paytype_icon.setImageResource(R.mipmap.alipay_icon);
                tv_paytype_name.setText("支付宝支付");//显示在下方Text
                break;
            case 2:
                im_paytype_icon.setImageResource(R.mipmap.unionpay);
                tv_paytype_name.setText("银联支付");//显示在下方Text
                break;
            case 1:
                im_paytype_icon.setImageResource(R.mipmap.wx_pay_icon);
                tv_paytype_name.setText("微信支付");//显示在下方Text
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the presenter to clear the input each time the page comes back to the foreground,
        // not only on first display.
        presenter.clear();
    }

    @Override
    public void showError(String msg) {
        T.showShort(this, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one:
            case R.id.two:
            case R.id.three:
            case R.id.four:
            case R.id.five:
            case R.id.six:
            case R.id.seven:
            case R.id.eight:
            case R.id.nine:
            case R.id.zero:
            case R.id.add:
            case R.id.ride:
            case R.id.dot:
            case R.id.eq:
                Button button = (Button) v;
                // The key sent is the button's own displayed text, so the label on each key in the
                // layout decides what gets entered.
                presenter.calculate(button.getText().toString(), tv_input_val.getText().toString(), tv_result.getText().toString());
                break;
            //执行清除所有输入值操作
            case R.id.btn_clear:
                presenter.clear();
                break;
            //跳转收款界面
            case R.id.btn_gathering:
                // Both the raw input and the computed result are handed over; goTogathering below
                // then needs an amount that parses as a number.
                presenter.goTogathering(tv_input_val.getText().toString(), tv_result.getText().toString());
                break;
            case R.id.im_del:
                //进行删除操作
                presenter.delInputval(tv_input_val.getText().toString());
                break;
            case R.id.tv_paytype_name:
            case R.id.im_paytype_icon:
            case R.id.im_right:
                //切换收款方式
                presenter.changType(curtype + 1);
                break;
            case R.id.im_left:
                //切换收款方式
                presenter.changType(curtype - 1);
                break;
            case R.id.tv_drop:
                //跳转到收款费率界面
                //判断当前登录状态,决定是否跳转界面
                switch (LoginUtil.checkLogin(this)) {
                    case 0:
                        startActivity(new Intent(this, LoginActivity.class));
                        break;
                    case 1:
                        ToastShow.showCustomDialog("正在等待审核,请稍后....", context);
                        return;
                    case 2:
                        Intent intent = new Intent(context, AuthenticationOptionActivity.class);
                        context.startActivity(intent);
                        break;
                    default:
                        startActivity(new Intent(this, RateStoreActivity.class));
                        break;
                }
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            //顶部左侧返回按钮的操作逻辑
            case R.id.im_left_menu:
                // The title bar reports its back button through this listener, registered with
                // setViewsOnClickListener.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results so PermissionGen can call the @PermissionSuccess or
        // @PermissionFail method for request code 100; without this, neither would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
