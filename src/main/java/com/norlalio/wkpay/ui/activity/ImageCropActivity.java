/*
 * Shows a photo for cropping and returns the cropped result. The path comes from the PHOTO_PATH
 * extra; the image is decoded, halved in size and given to CropImageView, and a bundled image is
 * shown when no path is given. The finish button saves the crop under Config.FILENAME with a
 * timestamped .jpg name and returns that path in the path extra with RESULT_OK.
 */
package com.norlalio.wkpay.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.utill.FileUtis;
import com.norlalio.wkpay.widget.CropImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCropActivity extends Activity {

    private String mPhotoPath;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPhotoPath = bundle.getString("PHOTO_PATH");
        }
        final CropImageView cropImageView = (CropImageView) findViewById(R.id.cropimageview);
        if (!TextUtils.isEmpty(mPhotoPath)) {
            try {
                mBitmap = BitmapFactory.decodeFile(mPhotoPath);
                // Halves each side, e.g. 3000x2000 becomes 1500x1000, then frees the full-size
                // bitmap. If decoding returns null, the exception from getWidth is caught and
                // nothing is set on the view.
                Bitmap scaledImage = FileUtis.scaleBitmap(mBitmap, mBitmap.getWidth() / 2, mBitmap.getHeight() / 2);
                mBitmap.recycle();
                cropImageView.setImageBitmap(scaledImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            cropImageView.setImageResoure(R.mipmap.meinv1);
        }
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_finsh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPhotoPath is replaced by the new file name; the launching intent is reused to
                // carry the result path.
                mPhotoPath = getPhotoFileName();
                FileUtis.saveBitmap2File(cropImageView.getCropImage(), Config.FILENAME + mPhotoPath);
                Intent intent = getIntent();
                intent.putExtra("path", Config.FILENAME + mPhotoPath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Quoted IMG, then date and time to the second, plus .jpg; two saves within the same
        // second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
}
