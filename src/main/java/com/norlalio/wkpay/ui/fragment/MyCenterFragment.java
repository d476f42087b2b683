/*
 * Shows the signed-in user's account page inside HomeActivity and routes taps to the account's
 * other screens. onViewCreated binds the views and fills them once from the shared
 * Config.USERINFO. upInfomation refills them when the host calls it through the callback
 * registered in onCreate. onStart also asks the presenter for user info each time the fragment
 * starts. While Config.USERINFO is null, onClick sends every tap to the login screen; otherwise it
 * opens the matching screen and then closes the host's left drawer. The camera and phone entries
 * go through PermissionGen, whose results return through onRequestPermissionsResult to the method
 * tagged with the same request code.
 */
package com.norlalio.wkpay.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.presenter.MyCenterPresenter;
import com.norlalio.wkpay.ui.activity.FeedBackActivity;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.PayCodeActivateActivity;
import com.norlalio.wkpay.ui.activity.UpdateUserHeadActivity;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.authentication.CertificationStatusActivity;
import com.norlalio.wkpay.ui.activity.bank.NewBankMangerActivity;
import com.norlalio.wkpay.ui.activity.moneyrecord.MoneyRecordActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.SecurityCenterActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.util.LockUtil;
import com.norlalio.wkpay.ui.view.IMyCenterView;
import com.norlalio.wkpay.utill.DensityUtils;
import com.norlalio.wkpay.utill.SPUtils;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.utill.Textutill;
import com.norlalio.wkpay.widget.GlideCircleTransform;
import com.norlalio.wkpay.widget.ServiceCallDilog;

/**
 * 我的中心
 */
public class MyCenterFragment extends BaseFragment<IMyCenterView, MyCenterPresenter> implements View.OnClickListener, HomeActivity.UpdateInformationCallBack {
    /**
     * The host activity, cast in onCreate. The fragment must be attached to a HomeActivity or that
     * cast throws ClassCastException; onClick uses its drawerlayout.
     */
    HomeActivity activity;
    TextView tv_version, tv_shop_name;
    ImageView im_user_head, im_idea_callback, im_service_tell, im_safety_center_icon, im_record_icon, im_bank_account_icon, im_paycode_jihuo;

    ImageView im_mymerchant_icon;
    RelativeLayout rl_mymerchant, rl_mybankaccount, rl_moneyrecord, rl_securitycenter, rl_jihuo,rl_mytg, rl_callservice, rl_feedback;
    Button btn_login_out;
    TextView tv_phone;
    TextView tv_rz, tv_name, tv_tellphone, tv_total_money, tv_role;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the host's update callback so the host can push refreshed
        // user info through upInfomation.
        activity = (HomeActivity) getActivity();
        activity.setUpdateInformationCallBack(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_my_center, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        im_user_head = (ImageView) view.findViewById(R.id.im_user_head);
        tv_rz = (TextView) view.findViewById(R.id.tv_rz);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_tellphone = (TextView) view.findViewById(R.id.tv_tellphone);
        tv_role = (TextView) view.findViewById(R.id.tv_role);
        tv_total_money = (TextView) view.findViewById(R.id.tv_total_money);
        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        rl_mymerchant = (RelativeLayout) view.findViewById(R.id.rl_mymerchant);
        rl_mybankaccount = (RelativeLayout) view.findViewById(R.id.rl_mybankaccount);
        im_mymerchant_icon = (ImageView) view.findViewById(R.id.im_mymerchant_icon);
        tv_version = (TextView) view.findViewById(R.id.tv_version);
        im_idea_callback = (ImageView) view.findViewById(R.id.im_idea_callback);
        im_service_tell = (ImageView) view.findViewById(R.id.im_service_tell);
        im_safety_center_icon = (ImageView) view.findViewById(R.id.im_safety_center_icon);
        im_record_icon = (ImageView) view.findViewById(R.id.im_record_icon);

        im_bank_account_icon = (ImageView) view.findViewById(R.id.im_bank_account_icon);
        im_paycode_jihuo = (ImageView) view.findViewById(R.id.im_paycode_jihuo);

        rl_moneyrecord = (RelativeLayout) view.findViewById(R.id.rl_moneyrecord);
        rl_securitycenter = (RelativeLayout) view.findViewById(R.id.rl_securitycenter);
        rl_jihuo = (RelativeLayout) view.findViewById(R.id.rl_jihuo);
        rl_callservice = (RelativeLayout) view.findViewById(R.id.rl_callservice);
        rl_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        btn_login_out = (Button) view.findViewById(R.id.btn_login_out);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_rz.setOnClickListener(this);
        im_user_head.setOnClickListener(this);
        rl_mymerchant.setOnClickListener(this);
        rl_mybankaccount.setOnClickListener(this);
        rl_moneyrecord.setOnClickListener(this);
        rl_securitycenter.setOnClickListener(this);
        rl_jihuo.setOnClickListener(this);
        rl_callservice.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        btn_login_out.setOnClickListener(this);
        // This number is the same one dialled in getSuccess; change both together.
        tv_phone.setText("4000000000");
        // With no logged-in user the views keep their layout defaults, and any tap in onClick
        // redirects to login.
        if (Config.USERINFO != null) {
            tv_name.setText(Config.USERINFO.getU_name() != null ? Config.USERINFO.getU_name() : "");

            tv_tellphone.setText(Config.USERINFO.getU_phone());
            // The style span runs from 1 to the position after the last '.' of the raw wallet
            // string, not the formatted one. For example, with wallet "12.50" the end is 3, which
            // in "￥12.50" covers "12." after the ￥ at index 0, provided formatting leaves the
            // digits unchanged.
            String formartmoney = Textutill.formartMoney(Config.USERINFO.getU_wallet());
            Textutill.setTextStyle(tv_total_money, "￥" + formartmoney, 1, Config.USERINFO.getU_wallet().lastIndexOf(".") + 1, (int) DensityUtils.px2sp(getContext(), 200), R.color.white);
            // Maps the authentication code to a label. A code outside 0–4 leaves the label's
            // layout text in place.
            switch (Config.USERINFO.getU_authentication()) {
                case 4:
                    tv_rz.setText("商户认证");
                    break;
                case 3:
                    tv_rz.setText("实名认证");
                    break;
                case 2:
                    tv_rz.setText("审核未通过");
                    break;
                case 1:
                    tv_rz.setText("待审核");
                    break;
                case 0:
                    tv_rz.setText("未认证");
                    break;
            }
            // Role and shop name are filled only for codes 3 and 4. A rank other than "1" to "4"
            // leaves tv_role unchanged.
            if (Config.USERINFO.getU_authentication() == 3 || Config.USERINFO.getU_authentication() == 4) {
                switch (Config.USERINFO.getU_rank()) {
                    case "1":
                        tv_role.setText("店员(ID:" + Config.USERINFO.getId() + ")");
                        break;
                    case "2":
                        tv_role.setText("店长(ID:" + Config.USERINFO.getId() + ")");
                        break;
                    case "3":
                        tv_role.setText("老板(ID:" + Config.USERINFO.getId() + ")");
                        break;
                    case "4":
                        tv_role.setText("代理商(ID:" + Config.USERINFO.getId() + ")");
                        break;
                }
                tv_shop_name.setText(Config.USERINFO.getU_merchant());
            }
        }

        setColorFilter();
        tv_version.setText("版本号:" + getAppVersionName(getContext()));
    }

    /**
     * Reads versionName from the package manager for this app's own package. It returns "" when
     * the name is null or empty, and also when the lookup throws, because the catch swallows every
     * exception.
     */
    public static String getAppVersionName(Context context) {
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

    /**
     * Tints all seven menu icons with the same red resource.
     */
    private void setColorFilter() {
        im_mymerchant_icon.setColorFilter(getContext().getResources().getColor(R.color.red));
        im_idea_callback.setColorFilter(getContext().getResources().getColor(R.color.red));
        im_service_tell.setColorFilter(getContext().getResources().getColor(R.color.red));
        im_safety_center_icon.setColorFilter(getContext().getResources().getColor(R.color.red));
        im_record_icon.setColorFilter(getContext().getResources().getColor(R.color.red));
        im_bank_account_icon.setColorFilter(getContext().getResources().getColor(R.color.red));
        im_paycode_jihuo.setColorFilter(getContext().getResources().getColor(R.color.red));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including each return from a screen opened in onClick.
        presenter.getUserInFo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Any tap while logged out shows a toast, opens login and finishes the host, so nothing in
        // the else branch runs.
        if (Config.USERINFO == null) {
            T.showShort(getContext(), "未登录");
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else {
            switch (v.getId()) {
                case R.id.im_user_head:
                    startActivity(new Intent(getActivity(), UpdateUserHeadActivity.class));
                    break;
                case R.id.rl_mymerchant:
                // The merchant row and the certification label share one target: users with code 0
                // choose an authentication option, and every other code goes to the status screen.
                case R.id.tv_rz:
                    if (Config.USERINFO.getU_authentication() == 0) {
                        startActivity(new Intent(getActivity(), AuthenticationOptionActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), CertificationStatusActivity.class));
                    }
                    break;
                case R.id.rl_mybankaccount:
                    startActivity(new Intent(getActivity(), NewBankMangerActivity.class));
                    break;
                case R.id.rl_moneyrecord:
                    startActivity(new Intent(getActivity(), MoneyRecordActivity.class));
                    break;
                case R.id.rl_securitycenter:
                    startActivity(new Intent(getActivity(), SecurityCenterActivity.class));
                    break;
                // This 200 must match the requestCode value on doCamear and doFailCamear; change
                // them together.
                case R.id.rl_jihuo:
                              //适配6.0
                              PermissionGen.needPermission(this, 200, Manifest.permission.CAMERA);
                    break;
                // This 100 must match the requestCode value on getSuccess and doFailSomething.
                case R.id.rl_callservice:
                              //适配6.0
                              PermissionGen.needPermission(this, 100, Manifest.permission.CALL_PHONE);

                    // Returns instead of breaking, so the transition and drawer close below are
                    // skipped here. The dialog opened after permission applies its own transition
                    // when it dials.
                    return;
                case R.id.rl_feedback:
                    startActivity(new Intent(getActivity(), FeedBackActivity.class));
                    break;
                case R.id.btn_login_out:
                    // The push alias is built from the user id before Config.USERINFO is cleared,
                    // because getId is unreachable once it is null. The stored name and password
                    // are then blanked, the lock password status is switched off, and the host is
                    // finished so back does not return here.
                    PushManager.getInstance().unBindAlias(getContext(), "alias" + Config.USERINFO.getId() + "_7", true);
                    Config.USERINFO = null;
                    LockUtil.setPwdStatus(getContext(), false);
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    SPUtils.put(getContext(), "uname", "");
                    SPUtils.put(getContext(), "upass", "");
                    startActivity(intent);
                    getActivity().finish();
                    break;
            }
            // Runs after every handled id and also after ids with no case, so the slide transition
            // is set even when no activity was started.
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            if (activity.drawerlayout.isDrawerOpen(Gravity.LEFT)) {
                activity.drawerlayout.closeDrawer(Gravity.LEFT);
            }
        }
    }

    @Override
    public MyCenterPresenter initPresenter() {
        return new MyCenterPresenter();
    }

    @Override
    public void upInfomation() {
        // Refills the page from Config.USERINFO, which must be non-null when the host calls this.
        // Unlike onViewCreated, it uses size 190 for the balance, saves the head URL under
        // "headurl" and loads it as a round avatar with a placeholder. It also writes the name
        // only for codes 1–4, so code 0 keeps the name already shown.
        Textutill.setTextStyle(tv_total_money, "￥" + Textutill.formartMoney(Config.USERINFO.getU_wallet()), 1, Config.USERINFO.getU_wallet().lastIndexOf(".") + 1, (int) DensityUtils.px2sp(getContext(), 190), R.color.white);
        SPUtils.put(getContext(), "headurl", Config.USERINFO.getU_head());
        Glide.with(getContext()).load(Config.USERINFO.getU_head()).transform(new GlideCircleTransform(getContext())).placeholder(R.mipmap.imuserdefaicon).into(im_user_head);
        tv_tellphone.setText(Config.USERINFO.getU_phone());
        switch (Config.USERINFO.getU_authentication()) {
            case 4:
                tv_rz.setText("商户认证");
                tv_name.setText(Config.USERINFO.getU_name() != null ? Config.USERINFO.getU_name() : "");
                break;
            case 3:
                tv_rz.setText("实名认证");
                tv_name.setText(Config.USERINFO.getU_name() != null ? Config.USERINFO.getU_name() : "");
                break;
            case 2:
                tv_rz.setText("审核未通过");
                tv_name.setText(Config.USERINFO.getU_name() != null ? Config.USERINFO.getU_name() : "");
                break;
            case 1:
                tv_rz.setText("待审核");
                tv_name.setText(Config.USERINFO.getU_name() != null ? Config.USERINFO.getU_name() : "");
                break;
            case 0:
                tv_rz.setText("未认证");
                break;
        }
        if (Config.USERINFO.getU_authentication() == 3 || Config.USERINFO.getU_authentication() == 4) {
            switch (Config.USERINFO.getU_rank()) {
                case "1":
                    tv_role.setText("店员(ID:" + Config.USERINFO.getId() + ")");
                    break;
                case "2":
                    tv_role.setText("店长(ID:" + Config.USERINFO.getId() + ")");
                    break;
                case "3":
                    tv_role.setText("老板(ID:" + Config.USERINFO.getId() + ")");
                    break;
                case "4":
                    tv_role.setText("代理商(ID:" + Config.USERINFO.getId() + ")");
                    break;
            }
            tv_shop_name.setText(Config.USERINFO.getU_merchant());
        }
    }

    @PermissionSuccess(requestCode = 100)
    public void getSuccess() {
        // Called by PermissionGen once CALL_PHONE is granted for request 100. The dialog is
        // created before the callback is set, so both buttons can dismiss that same final
        // instance. affirm dials the number with ACTION_CALL, which needs the permission just
        // granted.
        ServiceCallDilog.Builder builder = new ServiceCallDilog.Builder(getContext());
        final Dialog dialog = builder.creat();
        builder.setCallBack(new ServiceCallDilog.ConfrimCallBack() {
            @Override
            public void affirm() {
                //拨打电话
                Intent intent_call = new Intent(Intent.ACTION_CALL);
                intent_call.setData(Uri.parse("tel:" + "4000000000"));
                startActivity(intent_call);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Only shows a toast; the permission is not requested again here.
        Toast.makeText(getContext(), "获取该权限失败，不要灰心我们再试一次", Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取相机权限后跳转到收款码激活页面
     */
    @PermissionSuccess(requestCode = 200)
    public void doCamear() {
        startActivity(new Intent(getContext(), PayCodeActivateActivity.class));
    }

    /**
     * A denied camera request leaves the page unchanged.
     */
    @PermissionFail(requestCode = 200)
    public void doFailCamear() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen needs the raw result to find the @PermissionSuccess or @PermissionFail
        // method whose requestCode matches.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
