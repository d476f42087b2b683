/*
 * Lets the user choose between personal and merchant verification. On creation the presenter
 * fetches the current authentication record into shared config. Tapping either option opens the
 * matching form with a pType of 1 for personal or 2 for merchant, closes this screen and plays a
 * slide transition.
 */
package com.norlalio.wkpay.ui.activity.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.authentication.merchant.IdentityAuthenticationActivity;
import com.norlalio.wkpay.ui.activity.authentication.person.AuthenticationActivity;
import com.norlalio.wkpay.widget.GreenTitle;

/**
 * 认证方式
 */
public class AuthenticationOptionActivity extends BaseActivity<IAuthenticationOptionView,AuthenticationOptionPresenter> implements View.OnClickListener, IAuthenticationOptionView {
    GreenTitle title;
    TextView tv_personalcertificate;
    TextView tv_certifiedmerchants;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_option);
        title =(GreenTitle) findViewById(R.id.title);
        tv_personalcertificate = (TextView)findViewById(R.id.tv_personalcertificate);
        tv_certifiedmerchants =(TextView)findViewById(R.id.tv_certifiedmerchants);
        title.setViewsOnClickListener(this);
        tv_certifiedmerchants.setOnClickListener(this);
        tv_personalcertificate.setOnClickListener(this);
        // The fetch runs once, on creation, and its result goes to Config.authenticationInfo
        // rather than to this view.
        presenter.getAuthentication();

    }

    @Override
    public AuthenticationOptionPresenter initPresenter() {
        return new AuthenticationOptionPresenter();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.im_left_menu:
                onBackPressed();
                // Back returns early so it skips the slide animation that runs after the switch.
                return;
            case R.id.tv_personalcertificate:
                intent = new Intent(AuthenticationOptionActivity.this, AuthenticationActivity.class);
                intent.putExtra("pType",1);
                startActivity(intent);
                // Calling finish after startActivity removes this chooser from the back stack, so
                // backing out of the form does not return here.
                finish();
                break;
            case R.id.tv_certifiedmerchants:
            intent = new Intent(AuthenticationOptionActivity.this, IdentityAuthenticationActivity.class);
                intent.putExtra("pType",2);
                startActivity(intent);
                finish();
                break;

        }
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

}
