/*
 * Collects a merchant's business-license details and passes them to the presenter for submission:
 * name, number, one license photo, store province and city, and a detail address. onCreate binds
 * the views and prefills them from the shared Config.authenticationInfo. Tapping the photo opens a
 * dialog whose listener asks PermissionGen for storage (code 100) or camera (code 200). The
 * matching annotated methods start the gallery (result code 2) or the camera (result code 1), and
 * onActivityResult stores the new path in path_pic and shows it. Province and city taps set type
 * before asking the presenter, and its setProvince and setCitys callbacks open a shared popup
 * whose choice is written according to type.
 */
package com.norlalio.wkpay.ui.activity.authentication.merchant;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;
import kr.co.namee.permissiongen.PermissionGen;

import com.bumptech.glide.Glide;
import com.norlalio.wkpay.R;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.Province;
import com.norlalio.wkpay.ui.activity.BaseActivity;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.authentication.merchant.presenter.MerchantBusinesslinsePresenter;
import com.norlalio.wkpay.ui.activity.authentication.person.view.IBUsinesslinseView;
import com.norlalio.wkpay.utill.AppManager;
import com.norlalio.wkpay.utill.T;
import com.norlalio.wkpay.widget.BusinessLicenseUpDialog;
import com.norlalio.wkpay.widget.GreenTitle;
import com.norlalio.wkpay.widget.OpenAlbumOrOpenCameraListener;
import com.norlalio.wkpay.widget.SelectItemPopWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 类描述：营业执照认证
 */
public class BusinesslicenseAuthenticationActivity extends BaseActivity<IBUsinesslinseView, MerchantBusinesslinsePresenter> implements View.OnClickListener, IBUsinesslinseView {
    GreenTitle title;
    EditText edt_realname;
    EditText edt_id_number;
    ImageView im_businesslicense;
    TextView btn_finsh;
    TextView tv_selstore_province;
    TextView tv_sel_store_city;
    EditText edt_details_address;
    /**
     * Target file path for the camera shot. caemaopen sets it before launching the camera, and
     * onActivityResult reads it back for request code 1.
     */
    String phoneName;
    /**
     * Image handed to submitData. It holds either the bare image name from the prefilled data or a
     * local file path from a new pick, and stays null if neither exists.
     */
    String path_pic;
    private BusinessLicenseUpDialog.Builder builder;
    /**
     * Province list kept from the last setProvince call. It maps the shown province name back to
     * an ID for the city lookup, and is null until provinces are fetched here.
     */
    private List<Province> mprovinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businesslicense_authentication);
        title = (GreenTitle) findViewById(R.id.title);
        edt_realname = (EditText) findViewById(R.id.edt_realname);
        edt_id_number = (EditText) findViewById(R.id.edt_id_number);
        im_businesslicense = (ImageView) findViewById(R.id.im_businesslicense);
        btn_finsh = (TextView) findViewById(R.id.btn_finsh);
        tv_selstore_province = (TextView) findViewById(R.id.tv_selstore_province);
        tv_sel_store_city = (TextView) findViewById(R.id.tv_sel_store_city);
        edt_details_address = (EditText) findViewById(R.id.edt_details_address);
        title.setViewsOnClickListener(this);
        btn_finsh.setOnClickListener(this);
        im_businesslicense.setOnClickListener(this);
        tv_sel_store_city.setOnClickListener(this);
        tv_selstore_province.setOnClickListener(this);
        if (null != Config.authenticationInfo) {
            if (!TextUtils.isEmpty(Config.authenticationInfo.getU_merchant())) {
                edt_realname.setText(Config.authenticationInfo.getU_merchant());
            }
            if (!TextUtils.isEmpty(Config.authenticationInfo.getU_merchant_number())) {
                edt_id_number.setText(Config.authenticationInfo.getU_merchant_number());
            }
            // Index 3 of the qualifications list holds the license image, so at least four entries
            // are required. With fewer, path_pic stays null and the image view is left as laid
            // out.
            if (Config.authenticationInfo.getU_qualifications() != null && Config.authenticationInfo.getU_qualifications().size() >= 4) {
                // path_pic keeps only the stored image name. The upload prefix is added just for
                // the Glide load on the next line.
                path_pic = Config.authenticationInfo.getU_qualifications().get(3).getImg();
                Glide.with(context).load("http://images.example/upload/" + Config.authenticationInfo.getU_qualifications().get(3).getImg()).into(im_businesslicense);
            }
            // A province ID of 0 means no store location is saved, so province, city and address
            // are prefilled only when it is nonzero.
            if (Config.authenticationInfo.getMerProvinceId()!=0){
                if (!TextUtils.isEmpty(Config.authenticationInfo.getMerProvinceName())){
                    tv_selstore_province.setText(Config.authenticationInfo.getMerProvinceName());
                }
                if (!TextUtils.isEmpty(Config.authenticationInfo.getMerCityName())){
                    tv_sel_store_city.setText(Config.authenticationInfo.getMerCityName());
                }
                if (!TextUtils.isEmpty(Config.authenticationInfo.getBusAddress())){
                    edt_details_address.setText(Config.authenticationInfo.getBusAddress());
                }
            }
        }
    }

    @Override
    public MerchantBusinesslinsePresenter initPresenter() {
        return new MerchantBusinesslinsePresenter();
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
        // Request code 1 is the camera started in caemaopen. The photo was written to phoneName,
        // so the path comes from that field rather than the result intent.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                imgPath = phoneName;
            }

        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Uri uri = intent.getData();
                // The picked item's URI is taken from geturi, replacing the one from getData, and
                // is then queried for the MediaStore DATA column to get a file path.
                Uri geuri = geturi(intent);
                uri = geuri;
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    // Only the first row of the query is read.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imgPath = cursor.getString(columnIndex);
                    cursor.close();
                }
            }

        }
        // A cancelled pick, or any other result, keeps the image chosen or prefilled before.
        if (imgPath != null) {
            path_pic = imgPath;
            // Unlike the prefill, this loads a local file path directly, with no upload prefix.
            Glide.with(context).load(path_pic).into(im_businesslicense);
        }
    }

    /**
     * 创建相机的照片名称
     *
     * @return
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Names have one-second resolution, so two shots within the same second get the same file
        // name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_left_menu:
                onBackPressed();
                break;
            case R.id.btn_finsh:
                // The raw text of each field is sent together with path_pic, which is null if no
                // image was ever chosen or prefilled.
                presenter.submitData(edt_realname.getText().toString(), edt_id_number.getText().toString(), path_pic, tv_selstore_province.getText().toString(),
                        tv_sel_store_city.getText().toString(), edt_details_address.getText().toString());
                break;
            case R.id.tv_selstore_province:
                // type tells the shared popup callback which TextView to fill. It is set here
                // before the presenter answers through setProvince or setCitys.
                type = 1;
                presenter.getProvince();
                break;
            case R.id.tv_sel_store_city:
                type = 2;
                // The city list needs a province ID, found by matching this text
                // case-insensitively against mprovinces.
                String province = tv_selstore_province.getText().toString();
                if (TextUtils.isEmpty(province)) {
                    T.showShort(context, "请选择省份");
                    return;
                }
                // If the province text came from the prefill and no province list has been fetched
                // yet, there is no match, so the tap only changes type and shows nothing.
                if (null != mprovinces && mprovinces.size() > 0) {
                    for (Province p : mprovinces) {
                        if (p.getProvince().equalsIgnoreCase(province)) {
                            presenter.getCitys(p.getProvinceID());
                            return;
                        }
                    }
                }
                break;
            case R.id.im_businesslicense:
                // The dialog shows a sample license image; its album and camera choices go to the
                // listener field below.
                builder = new BusinessLicenseUpDialog.Builder(BusinesslicenseAuthenticationActivity.this)
                        .setTitle("示例:营业执照/门头照")
                        .setHitImg(R.mipmap.eg_businesslicense)
                        .setOpenAlbumOrOpenCameraListener(listener);
                builder.create().show();
                break;
        }
    }

    private OpenAlbumOrOpenCameraListener listener = new OpenAlbumOrOpenCameraListener() {
        @Override
        public void openAlbum() {
            //权限
            PermissionGen.needPermission(BusinesslicenseAuthenticationActivity.this, 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        @Override
        public void openCamera() {
            PermissionGen.needPermission(BusinesslicenseAuthenticationActivity.this, 200, Manifest.permission.CAMERA);

        }
    };

    @Override
    public void submitSuccess() {
        T.showShort(this, "提交成功，正在等待审核");
        // Closes activities through AppManager and opens HomeActivity in their place; finish()
        // also ends this screen directly.
        AppManager.getAppManager().finishAllActivity();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void error(String error) {
        T.showShort(this, error);
    }

    @Override
    public void setCitys(List<String> list) {
        // The popup drops below the title bar, and its choice goes to callBack, which reads type
        // to pick the target field.
        SelectItemPopWindow popWindow = new SelectItemPopWindow(context, list);
        popWindow.setSelecteItemCallBack(callBack);
        popWindow.showAsDropDown(title, 0, 0);
    }

    @Override
    public void setProvince(List<String> list, List<Province> list_province) {
        // Kept so that a later city tap can turn the chosen province name into its ID.
        mprovinces = list_province;
        SelectItemPopWindow popWindow = new SelectItemPopWindow(context, list);
        popWindow.setSelecteItemCallBack(callBack);
        popWindow.showAsDropDown(title, 0, 0);
    }

    /**
     * 当前类型  1为省份  ，2为城市
     */
    int type = -1;

    private SelectItemPopWindow.SelecteItemCallBack callBack = new SelectItemPopWindow.SelecteItemCallBack() {
        @Override
        public void selectItemRes(String str) {
            // With type -1 (nothing tapped yet) the choice is ignored. Picking a new province
            // leaves any earlier city text in place.
            switch (type) {
                case 1:
                    tv_selstore_province.setText(str);
                    break;
                case 2:
                    tv_sel_store_city.setText(str);
                    break;
            }

        }
    };

    /**
     * 将权限请求结果交给权限回调处理
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen dispatches the result to the methods annotated with the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    //相机回调
    @PermissionSuccess(requestCode = 200)
    public void caemaopen() {
        // Camera output path: the configured external directory plus a timestamped name. The file
        // URI goes in EXTRA_OUTPUT so the camera writes there, and request code 1 sends
        // onActivityResult back to phoneName.
        phoneName = Config.EXTERNAL_STORAGE_DIRECTORY + "/" + getPhotoFileName();
        Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
        File file = new File(phoneName);
        Uri fileUri = Uri.fromFile(file);
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        startActivityForResult(intent1, 1);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    //失败回调
    @PermissionFail(requestCode = 200)
    public void caemafaill() {
        Toast.makeText(this, "打开相机失败，该功能不可用", Toast.LENGTH_SHORT).show();
    }

    @PermissionSuccess(requestCode = 100)
    public void getSuccess() {
        // Opens the gallery filtered to images; request code 2 makes onActivityResult resolve the
        // picked URI to a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        Toast.makeText(this, "打开相册失败，该功能不可用", Toast.LENGTH_SHORT).show();
    }

}
