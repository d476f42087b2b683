/*
 * Replaces the profile picture with a photo from the camera or the gallery, then crops, shows and
 * uploads it. Each source first asks PermissionGen for a permission: 100 for the camera, 200 for
 * storage. The annotated success callbacks then launch the camera (result 1) or the picker (result
 * 2). Both results feed ImageCropActivity (result 3), whose returned path is shown as a circle and
 * passed to presenter.upload. mCurrentPhotoPath carries the camera file path from createImageFile
 * through to the result handler.
 */
package com.norlalio.wkpay.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import com.bumptech.glide.Glide;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.presenter.UpUserHeadPresenter;
import com.norlalio.wkpay.ui.view.IUpHeadView;
import com.norlalio.wkpay.utill.L;
import com.norlalio.wkpay.widget.GlideCircleTransform;
import com.norlalio.wkpay.widget.GreenTitle;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UpdateUserHeadActivity extends BaseActivity<IUpHeadView,UpUserHeadPresenter> implements View.OnClickListener, IUpHeadView {
    GreenTitle title;
    ImageView im_user_head;
    TextView tv_camera;
    TextView tv_album;
    /**
     * createImageFile sets this before the camera starts, and the result 1 handler reads it. It is
     * held only in memory.
     */
    String mCurrentPhotoPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_head);
        title = (GreenTitle) findViewById(R.id.title);
        im_user_head = (ImageView) findViewById(R.id.im_user_head);
        tv_camera = (TextView) findViewById(R.id.tv_camera);
        tv_album = (TextView) findViewById(R.id.tv_album);

        title.setViewsOnClickListener(this);
        tv_camera.setOnClickListener(this);
        tv_album.setOnClickListener(this);

        // The current head is shown as a circular image, with the default icon shown while it
        // loads.
        Glide.with(this).load(Config.USERINFO.getU_head()).transform(new GlideCircleTransform(this)).placeholder(R.mipmap.imuserdefaicon).into(im_user_head);
    }

    @Override
    public UpUserHeadPresenter initPresenter() {
        return new UpUserHeadPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.tv_camera:
                // Request code 100 routes the outcome to getSuccess or doFailSomething through
                // their annotations.
                PermissionGen.needPermission(this, 100,
                        Manifest.permission.CAMERA);
                break;
            case R.id.tv_album:
                // Request code 200 routes the outcome to getSuccessalbum or doFailSomethingalbum,
                // so the picker opens only after storage access is granted.
                PermissionGen.needPermission(this, 200,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera writes to the file passed in EXTRA_OUTPUT, so the path comes from
        // mCurrentPhotoPath rather than from data.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent = new Intent(UpdateUserHeadActivity.this, ImageCropActivity.class);
            intent.putExtra("PHOTO_PATH", mCurrentPhotoPath);
            startActivityForResult(intent, 3);
            overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {//表示调用相册
            data.getData();
            Uri uri = geturi(data);
            // The picked content URI is turned into a file path through the DATA column, because
            // ImageCropActivity takes a path extra.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if(cursor != null) {
                // Only the first row of the cursor is read.
                cursor.moveToFirst();
                //最后根据索引值获取图片路径
                String path = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                Intent intent = new Intent(UpdateUserHeadActivity.this, ImageCropActivity.class);
                intent.putExtra("PHOTO_PATH", path);
                startActivityForResult(intent, 3);
                overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
            }
        }
        // ImageCropActivity returns the cropped file's path in the "path" extra.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            if(data != null){
                String path = data.getStringExtra("path");
                File file = new File(path);
                // The cropped image is shown right away, before upload is called.
                Glide.with(this).load(file).transform(new GlideCircleTransform(this)).placeholder(R.mipmap.imuserdefaicon).into(im_user_head);
                presenter.upload(path);
            }
        }
    }
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // This is the app-specific pictures directory under external storage.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
    //成功授权的回调 申请权限成功
    @PermissionSuccess(requestCode = 100)
    public void getSuccess() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The intent is launched only if some installed app can handle image capture; otherwise
        // only the transition below runs.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // If this throws, photoFile stays null and a toast is shown, so neither branch
                // below launches the camera.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                Toast.makeText(this, "打开相机失败，该功能不可用", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (photoFile != null) {
                    Uri photoURI = FileProvider.getUriForFile(this,
                            "com.norlalio.wkpay.fileprovider",
                            photoFile);
                    L.e("AA","photoURI:" + photoURI.toString());
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, 1);
                }
            }else if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, 1);
            }
        }
        // This transition runs even when no camera activity was started.
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    //失败授权的回调
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        Toast.makeText(context, "获取该权限失败，不要灰心我们再试一次", Toast.LENGTH_SHORT).show();
    }


    //成功授权的回调 申请权限成功
    @PermissionSuccess(requestCode = 200)
    public void getSuccessalbum() {
        // ACTION_PICK over external image media returns the chosen item's content URI in the
        // result data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    //失败授权的回调
    @PermissionFail(requestCode = 200)
    public void doFailSomethingalbum() {
        Toast.makeText(context, "获取该权限失败，不要灰心我们再试一次", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwards to PermissionGen, which dispatches to the annotated success and fail
        // methods. Without it, none of them would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }



    @Override
    public void success() {
    }
}
