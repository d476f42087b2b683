/*
 * Shows a merchant's desk payment code and lets the merchant save it. onCreate asks
 * LoginUtil.checkLogin for a status code. For 0 and 1 it draws a locally generated QR bitmap
 * through noLoginView, and 1 also shows a waiting-for-review dialog. For 2 it opens the
 * authentication options screen, and for any other value it asks the presenter for the code, which
 * arrives through showQR_Code. The save button repeats the status check. For other values it
 * requests write-storage permission with code 100, and onRequestPermissionsResult hands the answer
 * to PermissionGen, which then calls getSuccess or doFailSomething.
 */
package com.norlalio.wkpay.ui.activity.gathering;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import com.bumptech.glide.Glide;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.gathering.presenter.PaymentCodePresenter;
import com.norlalio.wkpay.ui.activity.gathering.view.IPaymentCodeView;
import com.norlalio.wkpay.utill.LoginUtil;
import com.norlalio.wkpay.utill.ScreenShot;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.utill.ToastShow;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.QRCode;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

@Deprecated
public class PaymentCodeActivity extends BaseActivity<IPaymentCodeView,PaymentCodePresenter> implements View.OnClickListener,IPaymentCodeView {

    GreenTitle title;
    ImageView im_desk_code;
    TextView btn_save_to_album;

    TextView tv_hit_t,tv_pay_hit1;
    ImageView im_pay_hit;

    Bitmap bitmap;
    TextView tv_shop_name;

    LinearLayout rootview;

    /**
     * Any message, whatever its what value, saves the bitmap field through saveImageToGallery and
     * then shows a short toast. Built with no Looper argument, it runs on the looper of the thread
     * that creates the activity.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            saveImageToGallery(PaymentCodeActivity.this,bitmap);
            T.showShort(PaymentCodeActivity.this, "保存成功" );
        }
    };
    /**
     * Last code address passed to showQR_Code; null until that callback runs.
     */
    String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_code);
        // Views must be bound before the status switch, because noLoginView writes into
        // im_desk_code.
        initView();

        switch (LoginUtil.checkLogin(context)){
           case 0:
           noLoginView(QRCode.createQRCode("http://shop.example/FastPay/xzf/goIndex"));
           break;
           case 1:
               noLoginView(QRCode.createQRCode("http://shop.example/FastPay/xzf/goIndex"));
           ToastShow.showCustomDialog("正在等待审核,请稍后....", context);
           break;
            case 2:
                    // Status 2 leaves this screen open behind the authentication options screen,
                    // with no code drawn.
                    Intent intent = new Intent(context, AuthenticationOptionActivity.class);
                    context.startActivity(intent);
                    break;
           default:
               // Only this branch asks the presenter for the desk code.
               presenter.getDeskCode();
           break;
        }

    }

    private void initView() {
        title = (GreenTitle)findViewById(R.id.title);
        im_desk_code = (ImageView)findViewById(R.id.im_desk_code);
        btn_save_to_album = (TextView)findViewById(R.id.btn_save_to_album);
        tv_hit_t = (TextView)findViewById(R.id.tv_hit_t);
        im_pay_hit = (ImageView)findViewById(R.id.im_pay_hit);
        tv_pay_hit1 = (TextView)findViewById(R.id.tv_pay_hit1);
        tv_shop_name = (TextView)findViewById(R.id.tv_shop_name);
        rootview = (LinearLayout)findViewById(R.id.rootView);
        // The title's views report clicks here; onClick acts only on im_left_menu among them.
        title.setViewsOnClickListener(this);
        btn_save_to_album.setOnClickListener(this);

    }

    /**
     *  创建presenter
     */
    @Override
    public PaymentCodePresenter initPresenter() {
        return new PaymentCodePresenter();
    }

    /**
     *  显示桌牌码
     */
    @Override
    public void showQR_Code(String url) {
        // Glide.with(this) ties the load to this activity's lifecycle; the address is also kept in
        // the url field.
        this.url =url;
        Glide.with(PaymentCodeActivity.this).load(url).into(im_desk_code);
        // Config.USERINFO must be non-null here, or this line throws a NullPointerException.
        tv_shop_name.setText("商户名:" + Config.USERINFO.getU_merchant());

        // The three hint views are made visible only once a real code is shown; noLoginView leaves
        // them as the layout sets them.
        tv_hit_t.setVisibility(View.VISIBLE);
        tv_pay_hit1.setVisibility(View.VISIBLE);
        im_pay_hit.setVisibility(View.VISIBLE);
    }

    /**
     *  未登录的视图
     */
    @Override
    public void noLoginView(Bitmap bitmap) {
       im_desk_code.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.im_left_menu:
                    onBackPressed();
                break;
            case R.id.btn_save_to_album:

                // The status is read again at tap time, so a change since onCreate decides the
                // outcome.
                switch (LoginUtil.checkLogin(context)){
                    case 0:
                        startActivity(new Intent(this, LoginActivity.class));
                        break;
                    case 1:
                        ToastShow.showCustomDialog("正在等待审核,请稍后", context);

                        break;
                    case 2:
                        ToastShow.showCustomDialog("您还没有实名认证，请前往个人中心->我是商家进行认证", context);
                        break;
                    default:
                        // Request code 100 must match the @PermissionSuccess and @PermissionFail
                        // annotations below, because PermissionGen picks the handler by that code.
                        PermissionGen.needPermission(this, 100, "android.permission.WRITE_EXTERNAL_STORAGE");
                        break;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Downloads and decodes an image on the calling thread. The content length becomes the buffer
     * size. When the server sends no length, getContentLength gives -1 and the BufferedInputStream
     * constructor throws. That exception, a ClassCastException for a non-HTTP URL, or any other is
     * printed, and null is returned.
     */
    public Bitmap getBitmap(String imageUri) {
        Bitmap bitmap = null;
        try {
            //调用url.openConnection（）方法，取得URLConnection类对象
            URLConnection conn = new URL(imageUri).openConnection();
            int length = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            //获取资源的返回流，利用此输入流读取图片
            InputStream inputStream = conn.getInputStream();

            BufferedInputStream bis = new BufferedInputStream(inputStream, length);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @PermissionSuccess(requestCode = 100)
    public void getSuccess(){
        // Passes the whole root layout, not just the code image, plus a file-name suffix to
        // ScreenShot.shoot.
        ScreenShot.shoot(PaymentCodeActivity.this,rootview,"_desk_code.jpg");
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Runs when write-storage permission for request 100 is denied.
        Toast.makeText(this, "桌牌码不可保存，改权限没有打开", Toast.LENGTH_SHORT).show();
    }


    /**
     * Writes the bitmap as a quality-100 JPEG into a folder named after the app at the external
     * storage root. It then adds the file to MediaStore and broadcasts a scan request for the same
     * path. With merchant "M01" the file is <storage>/<app name>/M01_desk_code.jpg, so saving
     * again for that merchant overwrites it.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
            // 图片文件路径
            File appDir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
            if (!appDir.exists()) {
                // mkdir creates only the last folder level; the storage root must already exist.
                appDir.mkdir();
            }

            String fileName = Config.USERINFO.getU_merchant() + "_desk_code.jpg";
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 其次把文件插入到系统图库
            try {
                // Adds the saved file to the system image store with fileName as its title. A
                // missing file is printed and the broadcast still follows.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // 最后通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + appDir +"/"+fileName)));

        }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this forwarding, PermissionGen never calls getSuccess or doFailSomething.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
