/*
 * Base for the app's screens that ties each activity to its presenter. onCreate locks portrait,
 * creates the presenter through initPresenter, attaches it and registers the activity with
 * AppManager, and onDestroy undoes both before the framework teardown. checkAccount turns
 * LoginUtil's login state into a redirect or a status code, and geturi maps a file image URI to a
 * media store content URI.
 */
package com.norlalio.wkpay.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.trello.rxlifecycle.components.support.RxFragmentActivity;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.presenter.BasePresenter;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.authentication.CertificationStatusActivity;
import com.norlalio.wkpay.ui.fragment.BackHandlerHelper;
import com.norlalio.wkpay.utill.AppManager;
import com.norlalio.wkpay.utill.LoginUtil;
import com.norlalio.wkpay.utill.ToastShow;

public abstract class BaseActivity<V, T extends BasePresenter<V>> extends RxFragmentActivity {
    protected T presenter;
    protected Context context;

    /**
     * Called once from onCreate, which dereferences the result straight away, so it must return a
     * non-null presenter.
     */
    public abstract T initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The presenter must exist before attach and the context assignment; the (V) cast is
        // unchecked under erasure, so nothing here verifies that the activity implements V.
        presenter = initPresenter();
        AppManager.getAppManager().addActivity(this);
        presenter.attach((V) this);
        presenter.context = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * @return 1024 正常，1 正在等待审核，-1 已跳转到其他页面
     */

    public int checkAccount() {
        // Starts at -1 so each redirecting branch returns -1 without setting it; only the waiting
        // branch and the default change it.
        int isCant =-1;
        switch (LoginUtil.checkLogin(context)) {
            case -2:
                startActivity(new Intent(context, AuthenticationOptionActivity.class)); //未认证，跳转到认证
                this.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                break;
            case 0:
                startActivity(new Intent(context, LoginActivity.class)); //跳转到登陆页面
                this.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                break;
            case 1:
                ToastShow.showCustomDialog("正在等待审核,请稍后....",context);
                isCant=1;
                break;

            case 2:
                startActivity(new Intent(context, CertificationStatusActivity.class)); //跳转到认证状态页面
                this.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                break;

            // Any state not listed, for example 3, falls here and returns 1024.
            default:
                isCant=1024;
                break;
        }
        return isCant;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity leaves AppManager and before super.onDestroy
        // runs.
        presenter.dettach();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A false return means no handler took the press, so the activity goes back normally and
        // plays slide_right_out on exit.
        if (!BackHandlerHelper.handleBackPress(this))
        {   super.onBackPressed();
            overridePendingTransition(0,R.anim.slide_right_out);
        }
    }

    //把图片的file类型URI转换成媒体库的content类型URI，查不到时返回原URI
    public Uri geturi(Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        // Only file-scheme URIs whose MIME type contains "image/" are looked up; any other URI is
        // returned unchanged.
        if (uri.getScheme().equals("file") && type.contains("image/")) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // With several matching rows the last _ID wins; with none, index stays 0.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                if (index == 0) {
                } else {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    if (u != null) {
                        uri = u;
                    }
                }
            }
        }

        return uri;
    }
}
