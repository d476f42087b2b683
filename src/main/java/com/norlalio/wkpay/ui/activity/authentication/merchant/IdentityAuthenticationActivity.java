/*
 * Collects a merchant's identity details: real name, ID number and three photos (ID front, ID
 * back, holding the ID). The photos sit in slots 0, 1 and 2 of u_qualifications. Tapping a photo
 * stores its slot in type and opens a dialog, whose listener asks AndPermission for storage (100)
 * or camera (200). mlistener then launches the gallery (result code 2) or the camera (result code
 * 1), saving to a file from createImageFile. onActivityResult turns the result into a path, shows
 * it in the slot's view and writes an ImageInfo at index type. btn_next passes name, number,
 * photos and pType to presenter.verificationIDNo, and success moves on to
 * BankCardAuthenticationActivity.
 */
package com.norlalio.wkpay.ui.activity.authentication.merchant;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import com.bumptech.glide.Glide;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.ImageInfo;
import com.norlalio.wkpay.model.ImgData;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.authentication.merchant.presenter.MerchantAuthenticationPresenter;
import com.norlalio.wkpay.ui.activity.authentication.person.view.IAuthenticationView;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.OpenAlbumOrOpenCameraListener;
import com.norlalio.wkpay.widget.UploadingCredentialsDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 类描述：身份认证
 */
public class IdentityAuthenticationActivity extends BaseActivity<IAuthenticationView, MerchantAuthenticationPresenter> implements View.OnClickListener, IAuthenticationView {

    GreenTitle title;
    EditText edt_realname;
    EditText edt_id_number;
    ImageView im_identitycard_front;
    ImageView im_identitycard_back;
    ImageView im_hand_identitycard;
    TextView btn_next;
    //照片地址
    String mCurrentPhotoPath;
    /**
     * Not read by this activity's camera path, which uses mCurrentPhotoPath.
     */
    String phoneName;
    /**
     * Photo slots in position order: 0 front, 1 back, 2 held ID. Entries not filled yet may be
     * null.
     */
    List<ImageInfo> u_qualifications;
    private UploadingCredentialsDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_authentication);
        // Taken from the launching intent with a default of 1, and passed unchanged to
        // verificationIDNo.
        pType = getIntent().getIntExtra("pType", 1);
        title = (GreenTitle) findViewById(R.id.title);
        edt_realname = (EditText) findViewById(R.id.edt_realname);
        edt_id_number = (EditText) findViewById(R.id.edt_id_number);
        im_identitycard_front = (ImageView) findViewById(R.id.im_identitycard_front);
        im_identitycard_back = (ImageView) findViewById(R.id.im_identitycard_back);
        im_hand_identitycard = (ImageView) findViewById(R.id.im_hand_identitycard);
        btn_next = (TextView) findViewById(R.id.btn_next);

        title.setViewsOnClickListener(this);
        im_identitycard_front.setOnClickListener(this);
        im_identitycard_back.setOnClickListener(this);
        im_hand_identitycard.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        u_qualifications = new LinkedList<ImageInfo>();

        if (null != Config.authenticationInfo) {
            if (!TextUtils.isEmpty(Config.authenticationInfo.getB_name())) {
                edt_realname.setText(Config.authenticationInfo.getB_name());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getB_cardnum())) {
                edt_id_number.setText(Config.authenticationInfo.getB_cardnum() + "");
            }
            // The whole stored list is copied, so entries past index 2 are kept and sent along
            // with the three identity photos.
            if (Config.authenticationInfo.getU_qualifications() != null && Config.authenticationInfo.getU_qualifications().size() > 0) {
                u_qualifications.clear();
                u_qualifications.addAll(Config.authenticationInfo.getU_qualifications());
                for (int i = 0; i < u_qualifications.size(); i++) {
                    ImageInfo imageInfo = u_qualifications.get(i);
                    // A null stored entry is skipped, leaving that view as laid out.
                    if (null == imageInfo) continue;
                    switch (i) {
                        case 0:
                            // Each image is loaded at 100 by 100 pixels, and the sample image
                            // shows until the load completes.
                            Glide.with(this).load("http://images.example/upload/" + imageInfo.getImg()).override(100, 100).placeholder(R.mipmap.eg_identitycard_front).into(im_identitycard_front);
                            break;
                        case 1:
                            Glide.with(this).load("http://images.example/upload/" + imageInfo.getImg()).override(100, 100).placeholder(R.mipmap.eg_identitycard_back).into(im_identitycard_back);
                            break;
                        case 2:
                            Glide.with(this).load("http://images.example/upload/" + imageInfo.getImg()).override(100, 100).placeholder(R.mipmap.eg_hand_identitycard).into(im_hand_identitycard);
                            break;
                    }
                }
            }
        }

    }

    @Override
    public MerchantAuthenticationPresenter initPresenter() {
        return new MerchantAuthenticationPresenter();
    }

    /**
     * 创建相机的照片名称
     *
     * @return
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 调用系统照相或相册的回调
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String imgPath = null;
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // createImageFile set mCurrentPhotoPath just before the camera started, and the
                // camera wrote the photo to that file.
                imgPath = mCurrentPhotoPath;
            }

        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The picked item's URI is taken from geturi, replacing the one from getData, and
                // is queried for the MediaStore DATA column, of which only the first row is read.
                Uri uri = intent.getData();
                Uri geuri = geturi(intent);
                uri = geuri;
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imgPath = cursor.getString(columnIndex);
                    cursor.close();
                }
            }

        }
        // The ImageInfo is built every time, but it is stored only when the check below passes.
        ImageInfo imgp = new ImageInfo();
        imgp.setImg(imgPath);
        // type -1 means no photo slot has been tapped yet. A cancelled pick leaves imgPath null,
        // so the slot keeps its earlier image.
        if (null != imgPath && !TextUtils.isEmpty(imgPath) && type != -1) {
            switch (type) {
                case 0:
                    Glide.with(this).load(imgPath).override(100, 100).placeholder(R.mipmap.eg_identitycard_front).into(im_identitycard_front);
                    break;
                case 1:
                    Glide.with(this).load(imgPath).override(100, 100).placeholder(R.mipmap.eg_identitycard_back).into(im_identitycard_back);
                    break;
                case 2:
                    Glide.with(this).load(imgPath).override(100, 100).placeholder(R.mipmap.eg_hand_identitycard).into(im_hand_identitycard);
                    break;
            }
            // Slots not filled yet stay null, so each photo keeps its slot's position.
            while (u_qualifications.size() <= type) u_qualifications.add(null);
            // With an empty list and type 2, the loop adds three nulls and this replaces index 2,
            // leaving 0 and 1 null. A new local path replaces any prefilled server image name in
            // that slot.
            u_qualifications.set(type, imgp);
        }
    }

    /**
     * 当前选择的照片：0 身份证正面，1 身份证反面，2 手持身份证
     */
    int type = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.im_identitycard_front:
                // The slot is chosen before the dialog opens, so the later activity result lands
                // in the view and list position of the last photo tapped.
                type = 0;
                builder = new UploadingCredentialsDialog.Builder(IdentityAuthenticationActivity.this)
                        .setTitle("示例:身份证正面/结算银行卡正面")
                        .setHitImg(R.mipmap.eg_identitycard_front)
                        .setOpenAlbumOrOpenCameraListener(listener);
                builder.create().show();
                break;
            case R.id.im_identitycard_back:
                type = 1;
                builder = new UploadingCredentialsDialog.Builder(IdentityAuthenticationActivity.this)
                        .setTitle("示例:身份证反面")
                        .setHitImg(R.mipmap.eg_identitycard_back)
                        .setOpenAlbumOrOpenCameraListener(listener);
                builder.create().show();
                break;
            case R.id.im_hand_identitycard:
                type = 2;
                builder = new UploadingCredentialsDialog.Builder(IdentityAuthenticationActivity.this)
                        .setTitle("示例:手持身份证/银行卡")
                        .setHitImg(R.mipmap.eg_hand_identitycard)
                        .setOpenAlbumOrOpenCameraListener(listener);
                builder.create().show();
                break;
            case R.id.btn_next:
                // u_qualifications goes as it stands, including any null slots and any extra
                // prefilled entries.
                presenter.verificationIDNo(pType,edt_realname.getText().toString(), edt_id_number.getText().toString(), u_qualifications);
                break;
        }
    }

    private OpenAlbumOrOpenCameraListener listener = new OpenAlbumOrOpenCameraListener() {
        Intent intent = null;

        @Override
        public void openAlbum() {
            //权限
            AndPermission.with(IdentityAuthenticationActivity.this)
                    .requestCode(100)
                    .permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(IdentityAuthenticationActivity.this, rationale).show();
                        }
                    }).callback(mlistener).send();
        }

        @Override
        public void openCamera() {
            // Request code 200 sends the grant to mlistener's camera case.
            AndPermission.with(IdentityAuthenticationActivity.this).requestCode(200)     //这里第一个参数是requestcode
                    .permission(new String[]{Manifest.permission.CAMERA})
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(IdentityAuthenticationActivity.this, rationale).show();
                        }
                    }).callback(mlistener).send();
        }
    };


    int pType;

    @Override
    public void success(ImgData data) {
        // Only the typed name and ID number go forward as the extras "u_name" and "Id_NO".
        Intent intent = new Intent(this, BankCardAuthenticationActivity.class);
        intent.putExtra("u_name", edt_realname.getText().toString());
        intent.putExtra("Id_NO", edt_id_number.getText().toString());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void error(String error) {
        T.showShort(this, error);
    }


    /**
     * 权限请求结果由 AndPermission 直接交给 mlistener（请求时的 callback），这里不再转发
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private PermissionListener mlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            Intent intent = null;
            // The request code given in openAlbum or openCamera selects the case here: 100 opens
            // the gallery with result code 2, and 200 opens the camera with result code 1.
            switch (requestCode) {
                case 100: //相册开启成功
                    intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 2);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    break;
                case 200: //相机开启成功
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no app can take the picture, nothing is launched, though the transition
                    // below still runs.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            // createImageFile also sets mCurrentPhotoPath, which onActivityResult
                            // reads. On IOException a toast is shown and photoFile stays null, so
                            // no camera launch follows.
                            photoFile = createImageFile();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            Toast.makeText(IdentityAuthenticationActivity.this, "打开相机失败，该功能不可用", Toast.LENGTH_SHORT).show();
                        }
                        // Above API 19 the output goes through a FileProvider content URI, whose
                        // authority string must match a provider declared in the app manifest.
                        // Older versions pass a plain file URI.
                        if (Build.VERSION.SDK_INT > 19) {
                            if (photoFile != null) {
                                Uri photoURI = FileProvider.getUriForFile(IdentityAuthenticationActivity.this, "com.norlalio.wkpay.fileprovider", photoFile);
                                L.e("AA", "photoURI:" + photoURI.toString());
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(intent, 1);
                            }
                        } else if (photoFile != null) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                            startActivityForResult(intent, 1);
                        }

                    }
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    break;
            }

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The settings dialog appears only when a permission was denied permanently. Other
            // denials do nothing here, so the user can tap again.
            if (AndPermission.hasAlwaysDeniedPermission(IdentityAuthenticationActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(IdentityAuthenticationActivity.this, REQUEST_CODE_SETTING).show();
            }

        }
    };
    /**
     * Request code for returning from the settings screen, distinct from 1, 2, 100 and 200, so
     * onActivityResult's checks for 1 and 2 skip it.
     */
    private static final int REQUEST_CODE_SETTING = 300;


    /**
     * 创建相机拍照保存的图片文件
     *
     * @return
     * @throws IOException
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The app-specific external pictures directory. createTempFile adds a generated part
        // between prefix and suffix, so names stay distinct even within one second, and a null
        // directory falls back to the system temp directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );

        // Stored so onActivityResult can find the photo for request code 1; the result intent is
        // not used for it.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    //相册权限成功回调
    @PermissionSuccess(requestCode = 100)
    public void getSuccess() {
        // Starts the same gallery pick as mlistener's case 100, with result code 2, when run
        // through its PermissionGen annotation.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        Toast.makeText(this, "打开相册失败，不要灰心我们再试一次", Toast.LENGTH_SHORT).show();
    }

}
