/*
 * Collects user feedback. The commit button hands the EditText content to
 * FeedBackPresenter.submitFeedBack, and the presenter answers through the IFeedBackView callbacks:
 * success leaves the screen, error shows the message.
 */
package com.norlalio.wkpay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.presenter.FeedBackPresenter;
import com.norlalio.wkpay.ui.view.IFeedBackView;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;

public class FeedBackActivity extends BaseActivity<IFeedBackView, FeedBackPresenter> implements View.OnClickListener, IFeedBackView {
    GreenTitle title;
    EditText edt_input_content;
    TextView btn_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        title = (GreenTitle) findViewById(R.id.title);
        edt_input_content = (EditText) findViewById(R.id.edt_input_content);
        btn_commit = (TextView) findViewById(R.id.btn_commit);
        title.setViewsOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public FeedBackPresenter initPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu://返回键
                onBackPressed();
                break;
            case R.id.btn_commit:
                // The text is passed exactly as typed, including an empty string; this activity
                // does no length or blank check.
                presenter.submitFeedBack(edt_input_content.getText().toString());
                break;
        }
    }

    @Override
    public void success() {
            // Goes through BaseActivity.onBackPressed, so BackHandlerHelper is consulted first,
            // just as for the title's back control.
            onBackPressed();
    }

    @Override
    public void error(String msg) {
        // Shows the presenter's message as a short toast and leaves the typed text in place for
        // another attempt.
        T.showShort(this, msg);
    }
}
