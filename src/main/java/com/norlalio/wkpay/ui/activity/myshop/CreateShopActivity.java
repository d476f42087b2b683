/*
 * Collects a shop's name, address and phone plus two photos, a head image and a view image, and
 * submits them through CreateShopPresenter. Tapping either image asks for external storage write
 * permission, with request code 100 for the head image or 200 for the view image. On a grant,
 * mlistener opens the gallery with that same code, and onActivityResult uses it to choose which
 * path field and ImageView to fill. Each picked image is compressed with Tiny and shown with
 * Glide. On success the presenter calls createSuccess, which leaves the screen.
 */
package com.norlalio.wkpay.ui.activity.myshop;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.model.ShopInfo;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.myshop.presenter.CreateShopPresenter;
import com.norlalio.wkpay.ui.activity.myshop.view.ICreateShopView;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zxy.tiny.callback.FileWithBitmapCallback;
import com.zxy.tiny.Tiny;

import java.util.List;

/**
 * 已废弃
 */
@Deprecated
public class CreateShopActivity extends BaseActivity<ICreateShopView, CreateShopPresenter> implements View.OnClickListener, ICreateShopView {

    GreenTitle title;
    ImageView im_shop_head;
    ImageView im_shop_view;
    EditText edt_shop_name;
    EditText edt_shop_address;
    EditText edt_shop_phone;
    TextView btn_sub;
    /**
     * Paths of the picked images. They stay null until an image is picked and are passed to
     * createShop as they stand.
     */
    String shop_head_path;
    String shop_view_path;
    /**
     * One compression options object shared by both images. onActivityResult resets its settings
     * and output file before each use.
     */
    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_shop);
        title = (GreenTitle) findViewById(R.id.title);
        im_shop_head = (ImageView) findViewById(R.id.im_shop_head);
        im_shop_view = (ImageView) findViewById(R.id.im_shop_view);
        edt_shop_name = (EditText) findViewById(R.id.edt_shop_name);
        edt_shop_address = (EditText) findViewById(R.id.edt_shop_address);
        edt_shop_phone = (EditText) findViewById(R.id.edt_shop_phone);
        btn_sub = (TextView) findViewById(R.id.btn_sub);
        title.setViewsOnClickListener(this);
        im_shop_head.setOnClickListener(this);
        im_shop_view.setOnClickListener(this);
        edt_shop_phone.setOnClickListener(this);
        btn_sub.setOnClickListener(this);

    }

    @Override
    public CreateShopPresenter initPresenter() {
        return new CreateShopPresenter();
    }

    @Override
    public void createSuccess() {
        T.showShort(context, "店铺创建成功");
        onBackPressed();
    }

    @Override
    public void shopInfo(ShopInfo shopInfo) {

    }

    @Override
    public void onClick(View v) {
        // Each permission request code is reused as the gallery request code, so it must stay 100
        // for the head image and 200 for the view image along the whole path.
        switch (v.getId()) {
            case R.id.im_shop_head:
                AndPermission.with(CreateShopActivity.this).requestCode(100).permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(CreateShopActivity.this, rationale).show();
                    }
                }).callback(mlistener).send();


                break;
            case R.id.im_shop_view:
                AndPermission.with(CreateShopActivity.this).requestCode(200).permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(CreateShopActivity.this, rationale).show();
                    }
                }).callback(mlistener).send();


                break;
            case R.id.btn_sub:
                // Submits the current field texts and paths with no check here. A photo that was
                // never picked is sent as null.
                presenter.createShop(shop_head_path, shop_view_path, edt_shop_name.getText().toString(), edt_shop_address.getText().toString(), edt_shop_phone.getText().toString());
                break;
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compression settings of ARGB_8888 at quality 50 apply to whichever image result arrives.
        options.config = Bitmap.Config.ARGB_8888;
        options.quality = 50;
        // Only gallery results with RESULT_OK are handled. A cancelled pick leaves the earlier
        // path and image unchanged.
        if ((requestCode == 200 || requestCode == 100) && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            uri = geturi(data);
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Resolves the picked content Uri to a file path through the MediaStore DATA column. A
            // null cursor skips the whole update.
            Cursor cursor = getContentResolver().query(uri,
                    filePathColumn, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (requestCode == 100) {
                    shop_head_path = cursor.getString(columnIndex);
                    // The compressed output is written to the source path. On success, the
                    // callback's outfile replaces the stored path.
                    options.outfile = shop_head_path;
                    Tiny.getInstance().source(shop_head_path).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
                        @Override
                        public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                            if (isSuccess) {
                                shop_head_path = outfile;
                            }
                        }
                    });
                    // Glide loads the path as it stands when this line runs, which can be before
                    // the compression callback fires.
                    Glide.with(CreateShopActivity.this).load(shop_head_path).placeholder(R.mipmap.add_icon).into(im_shop_head);
                } else if (requestCode == 200) {
                    shop_view_path = cursor.getString(columnIndex);
                    options.outfile = shop_view_path;

                    Tiny.getInstance().source(shop_view_path).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
                        @Override
                        public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                            if (isSuccess) {
                                shop_view_path = outfile;
                            }
                        }
                    });
                    Glide.with(CreateShopActivity.this).load(shop_view_path).placeholder(R.mipmap.add_icon).into(im_shop_view);
                }
                // Closed only on the path where the cursor was non-null.
                cursor.close();
            }
        }
    }


    /**
     * Receives the permission outcome for both image requests. A grant opens the image picker with
     * the same request code. A denial marked as always denied shows AndPermission's default
     * settings dialog under request code 300, which onActivityResult does not handle.
     */
    private PermissionListener mlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            Intent intent;
            switch (requestCode) {
                case 100:
                case 200:
                    intent = new Intent(Intent.ACTION_PICK, null);

                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, requestCode);
                    // Plays a slide transition as the picker opens.
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    break;

            }

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {

            if (AndPermission.hasAlwaysDeniedPermission(CreateShopActivity.this, deniedPermissions)) {

                AndPermission.defaultSettingDialog(CreateShopActivity.this, 300).show();

            }

        }
    };

    /**
     * Permission results reach mlistener through the request's callback, not through here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
