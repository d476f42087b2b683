/*
 * Collects a person's real name, ID number and photos for three credential slots (card front, card
 * back, holding the card), and passes them to the presenter for checking. Tapping a slot records
 * its index in type and opens a dialog whose album or camera choice only requests a permission;
 * mlistener then starts the gallery (request 2) or the camera (request 1, writing into a file made
 * by createImageFile). onActivityResult turns either result into a file path, shows it in the slot
 * named by type and stores it at that index in u_qualifications. Fields and photos are prefilled
 * from Config.authenticationInfo when it is set, and success opens AuthenticationBankActivity.
 */
package com.norlalio.wkpay.ui.activity.authentication.person;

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

import com.bumptech.glide.Glide;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.ImageInfo;
import com.norlalio.wkpay.model.ImgData;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.authentication.person.presenter.AuthenticationPresenter;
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

public class AuthenticationActivity extends BaseActivity<IAuthenticationView, AuthenticationPresenter> implements View.OnClickListener, IAuthenticationView {

    /**
     * Read from the "pType" extra, defaulting to 1 when absent, and passed unchanged to
     * verificationIDNo on submit.
     */
    int pType;
    GreenTitle title;
    EditText edt_realname;
    EditText edt_id_number;
    ImageView im_identitycard_front;
    ImageView im_identitycard_back;
    ImageView im_hand_identitycard;
    TextView btn_next;

    /**
     * Photos in slot order: index 0 front, 1 back, 2 holding the card. Prefilled entries keep
     * paths that are loaded against the server base URL, while newly picked entries hold local
     * file paths. Slots skipped before a later one is filled are null.
     */
    List<ImageInfo> u_qualifications;

    private UploadingCredentialsDialog.Builder builder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        pType = getIntent().getIntExtra("pType", 1);
        title = findViewById(R.id.title);
        edt_realname = findViewById(R.id.edt_realname);
        edt_id_number = findViewById(R.id.edt_id_number);
        im_identitycard_front = findViewById(R.id.im_identitycard_front);
        im_identitycard_back = findViewById(R.id.im_identitycard_back);
        im_hand_identitycard = findViewById(R.id.im_hand_identitycard);
        btn_next = findViewById(R.id.btn_next);

        btn_next.setOnClickListener(this);
        title.setViewsOnClickListener(this);
        im_identitycard_back.setOnClickListener(this);
        im_identitycard_front.setOnClickListener(this);
        im_hand_identitycard.setOnClickListener(this);
        // Created before the prefill so the list is never null when onClick hands it to the
        // presenter, even when no saved info exists.
        u_qualifications = new LinkedList<>();

        if (Config.authenticationInfo != null){
            if (!TextUtils.isEmpty(Config.authenticationInfo.getB_name())){
                edt_realname.setText(Config.authenticationInfo.getB_name());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getB_cardnum())){
                edt_id_number.setText(Config.authenticationInfo.getB_cardnum());
            }
            if (Config.authenticationInfo.getU_qualifications() != null && Config.authenticationInfo.getU_qualifications().size() > 0){
                // The saved entries are copied into this activity's own list, so later set or add
                // calls here do not change the list in Config.authenticationInfo.
                u_qualifications.clear();
                u_qualifications.addAll(Config.authenticationInfo.getU_qualifications());
                // Only indexes 0 to 2 map to an image view; any further saved entries stay in the
                // list but are not shown. A null entry makes no Glide call, leaving that view as
                // laid out.
                for (int i = 0; i <u_qualifications.size(); i ++){
                    ImageInfo imageInfo = u_qualifications.get(i);
                    String url = "http://payhost.example/FastPay/";
                    if (imageInfo != null){
                        switch (i){
                            case 0:
                                // override(100, 100) requests a 100 by 100 thumbnail, and the
                                // placeholder is shown while the remote image loads.
                                Glide.with(this).load(url + imageInfo.getImg()).override(100, 100).placeholder(R.mipmap.eg_identitycard_front).into(im_identitycard_front);
                                break;
                            case 1:
                                Glide.with(this).load(url + imageInfo.getImg()).override(100, 100).placeholder(R.mipmap.eg_identitycard_back).into(im_identitycard_back);
                                break;
                            case 2:
                                Glide.with(this).load(url + imageInfo.getImg()).override(100, 100).placeholder(R.mipmap.eg_hand_identitycard).into(im_hand_identitycard);
                                break;
                        }
                    }
                }

            }
        }
    }

    @Override
    public AuthenticationPresenter initPresenter() {
        return new AuthenticationPresenter();
    }

    /**
     * Given to the settings dialog shown when a permission was denied for good; onActivityResult
     * only acts on request codes 1 and 2, so returning from settings changes nothing.
     */
    private static final int REQUEST_CODE_SETTING = 300;

    /**
     * Handed to each slot dialog. Neither choice opens anything itself: both only ask for a
     * permission, and mlistener starts the gallery or camera once the grant arrives with request
     * code 100 or 200.
     */
    private OpenAlbumOrOpenCameraListener listener = new OpenAlbumOrOpenCameraListener() {

        Intent intent = null;

        @Override
        public void openAlbum() {
            // 申请存储权限，结果在 mlistener 中处理
            AndPermission.with(AuthenticationActivity.this)
                    .requestCode(100)
                    .permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            // Shows the library's explanation dialog when the system reports that
                            // a rationale is due before asking again.
                            AndPermission.rationaleDialog(AuthenticationActivity.this, rationale).show();
                        }
                    })
                    .callback(mlistener).send();


        }

        @Override
        public void openCamera() {

            // 申请相机权限，结果在 mlistener 中处理
            AndPermission.with(AuthenticationActivity.this)
                    .requestCode(200)
                    .permission(new String[]{Manifest.permission.CAMERA})
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(AuthenticationActivity.this, rationale).show();
                        }
                    }).callback(mlistener).send();


        }
    };




    /**
     * Index of the slot last tapped, or -1 before any tap, in which case onActivityResult shows
     * and stores nothing. It is not reset after a result, so a second result goes to the same
     * slot.
     */
    int type = - 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_identitycard_front:
                // type has to be set before the dialog opens, because the picture comes back later
                // in onActivityResult with no slot information of its own.
                type = 0;
                builder = new UploadingCredentialsDialog.Builder(this).setTitle("示例:身份证/结算银行卡正面").setHitImg(R.mipmap.eg_identitycard_front1).setOpenAlbumOrOpenCameraListener(listener);
                builder.create().show();

                break;
            case R.id.im_identitycard_back:
                type = 1;
                builder = new UploadingCredentialsDialog.Builder(this).setTitle("示例:身份证背面").setHitImg(R.mipmap.eg_identitycard_back).setOpenAlbumOrOpenCameraListener(listener);
                builder.create().show();

                break;
            case R.id.im_hand_identitycard:
                type = 2;
                builder = new UploadingCredentialsDialog.Builder(this).setTitle("示例:手持身份证/银行卡").setHitImg(R.mipmap.eg_hand_identitycard3).setOpenAlbumOrOpenCameraListener(listener);
                builder.create().show();

                break;
            case R.id.btn_next:
                  String u_name = edt_realname.getText().toString();
                  String Id_NO = edt_id_number.getText().toString();
                  // Name and ID number go to the presenter as typed, untrimmed, together with the
                  // photo list, which may contain null entries.
                  presenter.verificationIDNo(pType, u_name, Id_NO, u_qualifications);
                break;
            case R.id.im_left_menu:
                onBackPressed();
                break;
        }
    }

    /**
     * Absolute path of the file last made by createImageFile. The camera writes into that file, so
     * a request 1 result is read from here.
     */
    String mCurrentPhotoPath;

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String imagePath = null;

        // Request 1 is the camera; the picture was written to the file whose path createImageFile
        // saved.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            imagePath = mCurrentPhotoPath;
        }

        // Request 2 is the gallery pick: the returned content URI is looked up in MediaStore for
        // its DATA column, which holds the file path.
        if (requestCode == 2 && resultCode == RESULT_OK){
            Uri uri = data.getData();
            uri = geturi(data);
            String[] imgs = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, imgs, null, null, null);
            if (cursor != null){
                // Only the first row of the query is read, and the cursor is closed once the path
                // has been taken.
                cursor.moveToFirst();
                imagePath = cursor.getString(cursor.getColumnIndex(imgs[0]));
                cursor.close();
            }
        }

        ImageInfo info = new ImageInfo();

        // A cancelled result, or any request code other than 1 or 2, leaves imagePath null, so the
        // slots and list stay as they were.
        if (imagePath != null && !TextUtils.isEmpty(imagePath)){
            info.setImg(imagePath);
            if (type != - 1){
                switch (type){
                    case 0:
                        Glide.with(this).load(imagePath).override(100, 100).placeholder(R.mipmap.eg_identitycard_front).into(im_identitycard_front);
                        break;
                    case 1:
                        Glide.with(this).load(imagePath).override(100, 100).placeholder(R.mipmap.eg_identitycard_back).into(im_identitycard_back);
                        break;
                    case 2:
                        Glide.with(this).load(imagePath).override(100, 100).placeholder(R.mipmap.eg_hand_identitycard).into(im_hand_identitycard);
                        break;
                }

                // A photo already in this slot is replaced. Slots not filled yet stay null, so
                // each photo keeps its slot's position.
                while (u_qualifications.size() <= type) u_qualifications.add(null);
                // Example: with an empty list and type 2, the loop adds three nulls and this call
                // gives [null, null, info]. A later front photo then replaces index 0.
                u_qualifications.set(type, info);
            }
        }
    }


    @Override
    public void success(ImgData data) {
        // The next step receives only the typed name and ID number as extras.
        Intent intent = new Intent(this, AuthenticationBankActivity.class);
        intent.putExtra("u_name", edt_realname.getText().toString());
        intent.putExtra("Id_NO", edt_id_number.getText().toString());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void error(String message) {
        T.showShort(this, message);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Both permission requests share this listener; the request code chooses what to start, 100
     * for the gallery and 200 for the camera.
     */
    private PermissionListener mlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case 100:

                    // ACTION_PICK on the external images URI opens a gallery; its result comes
                    // back to onActivityResult as request 2.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 2);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                    break;
                case 200:

                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            // If creation fails, photoFile stays null, no capture is started and
                            // the user is told.
                            photoFile = createImageFile();
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                            ex.printStackTrace();
                            // When the file cannot be made, the user is told and photoFile stays
                            // null, so both branches below skip starting the camera.
                            Toast.makeText(AuthenticationActivity.this, "打开相机失败，该功能不可用", Toast.LENGTH_SHORT).show();
                        }

                        // Above API 19 the file is shared as a content URI through the app's
                        // FileProvider authority, since newer Android versions reject plain file
                        // URIs handed to other apps. Older versions get a file URI built with
                        // Uri.fromFile.
                        if (Build.VERSION.SDK_INT > 19){
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                Uri photoURI = FileProvider.getUriForFile(AuthenticationActivity.this, "com.norlalio.wkpay.fileprovider",
                                        photoFile);
                                L.e("AA", "photoURI:" + photoURI.toString());
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(intent, 1);
                            }
                        }else if (photoFile != null){
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                            startActivityForResult(intent, 1);
                        }
                    }

                    // Runs even when no camera app was found or no file was created, in which case
                    // nothing was started.
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {


            // 用户否勾选了不再提示并且拒绝了权限，才提示用户去设置界面打开配置。
            if (AndPermission.hasAlwaysDeniedPermission(AuthenticationActivity.this, deniedPermissions)) {

                // Shown only when the user also chose not to be asked again; an ordinary denial
                // ends without any message.
                AndPermission.defaultSettingDialog(AuthenticationActivity.this, REQUEST_CODE_SETTING)
                        .show();
            }
        }
    };



    /**
     * Creates an empty file in the app's external Pictures directory, named JPEG_ plus a
     * yyyyMMdd_HHmmss timestamp plus the random part that createTempFile adds, ending in .jpg. Its
     * path is kept in mCurrentPhotoPath so onActivityResult can read the photo back.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

}
