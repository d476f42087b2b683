/*
 * Agent screen with a hotline label, an invite button and a call button. Invite opens the share
 * screen. Call opens a confirm dialog; confirming asks for the call permission under request code
 * 100. The annotated success method then places the call, and the fail method shows a toast.
 * onRequestPermissionsResult forwards the system result to PermissionGen, which links the request
 * to those methods.
 */
package com.norlalio.wkpay.ui.activity.popularize;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.popularize.presenter.AgentPresenter;
import com.norlalio.wkpay.ui.activity.popularize.view.IAgentView;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.ServiceCallDilog;

public class AgentActivity extends BaseActivity<IAgentView, AgentPresenter> implements View.OnClickListener {

    GreenTitle title;
    TextView tv_invite;
    TextView tv_call_phone;
    TextView tv_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent);
        title = (GreenTitle) findViewById(R.id.title);
        tv_invite = (TextView) findViewById(R.id.tv_invite);
        tv_call_phone = (TextView) findViewById(R.id.tv_call_phone);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_call_phone.setOnClickListener(this);
        tv_invite.setOnClickListener(this);
        // GreenTitle routes its own views, including the im_left_menu back icon, to onClick.
        title.setViewsOnClickListener(this);
        tv_phone.setText("热线电话:4000000000");
    }

    @Override
    public AgentPresenter initPresenter() {
        return new AgentPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.tv_invite:
                Intent intent = new Intent(this, PopularizeShareActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_call_phone:
                // The dialog is created before the callback is set. The callback captures the
                // final dialog so that both buttons can dismiss it.
                ServiceCallDilog.Builder builder = new ServiceCallDilog.Builder(this);
                final Dialog dialog = builder.creat();
                builder.setCallBack(new ServiceCallDilog.ConfrimCallBack() {
                    @Override
                    public void affirm() {
                        // Request code 100 must match the PermissionSuccess and PermissionFail
                        // annotations below, or neither method runs. The dialog closes right after
                        // the request is made.
                        PermissionGen.needPermission(AgentActivity.this, 100, "android.permission.CALL_PHONE");
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Runs only after the call permission is granted. It starts ACTION_CALL to the hotline number,
     * then plays the slide transition.
     */
    @PermissionSuccess(requestCode = 100)
    public void getSuccess() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:4000000000"));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Runs when the call permission is refused. It only shows a toast, and no call is placed.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        Toast.makeText(context, "获取该权限失败，不要灰心我们再试一次", Toast.LENGTH_SHORT).show();
    }

    /**
     * Without this forwarding, PermissionGen never learns the result, so neither annotated method
     * runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
