/*
 * Shows one Message taken from the launching intent's extras and lets the user delete it. onCreate
 * reads the Parcelable stored under "message" and the isListin flag, fills the title, time and
 * HTML-rendered content, and marks an unread message (redTag 0) as read in the local store through
 * MessagDbManger. The back arrow and the system back key both start HomeActivity first unless
 * isListin is true, then finish. After the user confirms deletion, the presenter's delSuccess
 * callback leaves through that same back path.
 */
package com.norlalio.wkpay.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.dao.MessagDbManger;
import com.norlalio.wkpay.model.Message;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.message.presenter.MessageDetailParsenter;
import com.norlalio.wkpay.ui.activity.message.view.IMessageDetailView;
import com.norlalio.wkpay.widget.ConfrimDilog;
import com.norlalio.wkpay.widget.GreenTitle;

public class MessageDetailsActivity extends BaseActivity<IMessageDetailView, MessageDetailParsenter> implements View.OnClickListener, IMessageDetailView {
    Message message;
    GreenTitle title;
    TextView tv_message_title;
    TextView tv_message_content;
    TextView tv_time;
    MessagDbManger dm;
    /**
     * True when the message list opened this screen. Left false, leaving the screen starts
     * HomeActivity so the user does not land on an empty back stack.
     */
    boolean isListin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dm = new MessagDbManger();
        Bundle bundle = getIntent().getExtras();
        // Without extras, message stays null and isListin stays false, so back leads to
        // HomeActivity.
        if (bundle != null) {
            message = bundle.getParcelable("message");
            isListin = bundle.getBoolean("isListin");
        }
        setContentView(R.layout.activity_message_details);
        title = (GreenTitle) findViewById(R.id.title);
        tv_message_title = (TextView) findViewById(R.id.tv_message_title);
        tv_message_content = (TextView) findViewById(R.id.tv_message_content);
        tv_time = (TextView) findViewById(R.id.tv_time);

        title.setViewsOnClickListener(this);
        // With no message, the views keep their layout defaults and nothing is written to the
        // database. The title listener is already attached, so back still works.
        if (message == null)
            return;

        if (!TextUtils.isEmpty(message.getP_titile())) {
            tv_message_title.setText(message.getP_titile());
        }
        if (!TextUtils.isEmpty(message.getP_time())) {
            tv_time.setText(message.getP_time());
        }

        if (!TextUtils.isEmpty(message.getP_content())) {
            tv_message_content.setText(Html.fromHtml(message.getP_content()));
        }
        // Only unread messages are written back. The u_id falls back to -1 when no user is logged
        // in, so the update never calls a method on a null USERINFO.
        if (message.getRedTag() == 0) {
            message.setRedTag(1);
            message.setU_id(Config.USERINFO == null ? -1 : Config.USERINFO.getId());
            dm.update(message);
        }
    }

    @Override
    public MessageDetailParsenter initPresenter() {
        return new MessageDetailParsenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                if (!isListin) {
                    startActivity(new Intent(context, HomeActivity.class));
                }
                finish();
                break;
            case R.id.tv_title_rigth:
                new ConfrimDilog.Builder(this).setImgid(R.mipmap.del_icon).setCallBack(callBack).setContent("是否删除该消息").setLeftBtnStr("取消").setRightBtnStr("确认").creat().show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!isListin) {
            startActivity(new Intent(context, HomeActivity.class));
        }
        finish();

    }

    ConfrimDilog.ConfrimCallBack callBack = new ConfrimDilog.ConfrimCallBack() {
        @Override
        public void affirm() {
            // Passes the message field as loaded in onCreate, which may be null if no extras
            // arrived.
            presenter.delMessage(message);
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * Leaving through onBackPressed makes a deletion exit exactly as the back key would, including
     * the HomeActivity hop when isListin is false.
     */
    @Override
    public void delSuccess() {
        onBackPressed();
    }
}
