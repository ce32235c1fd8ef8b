/*
 * Driver verification screen: it shows the plate number passed in the intent and three document
 * photos, lets the user replace each photo, uploads it and submits the plate with the three image
 * references. GET_CIRCLE_VIEW_TYPE is the shared state that ties the steps together: a tap sets it
 * (1 driving permit, 2 driving licence, 3 owner with car), then album or camera results go through
 * startPhotoZoom to the crop result, which saves the bitmap, shows it in the matching view and
 * calls uploadImg. The server returns a file URL that lands in the matching send field; existing
 * values loaded by getCarDetailRequest fill those fields too. sendCarVerifyRequest sends only when
 * all four values are present.
 */
package com.sylelin.carpool.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fullteem.wave.utils.ImageUtils;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;
import com.sylelin.carpool.app.AppConfig;
import com.sylelin.carpool.app.widget.ActionSheetDialog;
import com.sylelin.carpool.app.widget.CircleImageView;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.globle.GlobleConstant;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.GetMyCarDetailModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.model.UploadModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.FileUtils;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class DriverPerfectActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private ScrollView layoutLogined;
    private TextView carNumTv;
    private CircleImageView imgDriving;
    private CircleImageView imgDriver;
    private CircleImageView imgCarDriver;
    /**
     * Request codes kept distinct so onActivityResult can tell album, camera and crop results
     * apart.
     */
    private final int REQUEST_CODE_CAMERA_AVATAR = 0;
    private final int REQUEST_CODE_ALBUM_AVATAR = 1;
    private final int REQUEST_PHOTO_REQUEST_CUT = 2;
    /**
     * Which photo slot is being replaced: 0 before any tap, then 1, 2 or 3; every later step reads
     * it.
     */
    private int GET_CIRCLE_VIEW_TYPE = 0;
    private LinearLayout llRecord;
    String photo = null;
    String picPath = null;
    UploadModel uploadModel;
    /**
     * The four values submitted by sendCarVerifyRequest; the photo fields hold server image
     * references, not local paths.
     */
    private String sendPlateNumber, sendDrivingPermit, sendDrivingLicense, sendOwnerAndCar;
    GetMyCarDetailModel getMyCarDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_activity_driver_perfect);
        titleBar = getView(R.id.titleBar);
        titleBar.setTitle("车主认证");
        titleBar.setBackBtn2FinishPage(this);

        layoutLogined = (ScrollView) findViewById(R.id.layout_logined);


        carNumTv = (TextView) findViewById(R.id.car_number);
        // The plate number comes only from the "carnumber" intent extra and is read back from this
        // view when submitting.
        carNumTv.setText(getIntent().getStringExtra("carnumber"));

        imgDriving = getView(R.id.img_driving);
        imgDriver = getView(R.id.img_driver);
        imgCarDriver = getView(R.id.img_car_driver);

        imgDriving.setOnClickListener(this);
        imgDriver.setOnClickListener(this);
        imgCarDriver.setOnClickListener(this);
        findViewById(R.id.update_driver_verify).setOnClickListener(this);


        initView();

    }

    public void initView() {
        // Loads the server's existing images so the user need not upload photos that are already
        // on file.
        getCarDetailRequest();
    }

    public void getCarDetailRequest() {
        HttpRequest.getInstance(this).getCarDetail(GlobleVariable.loginUserId, new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                // Failures are ignored, so the slots stay empty and must all be uploaded before
                // submitting.
                getMyCarDetailModel = JsonUtil.convertJsonToObject(baseModel.getResultData(), GetMyCarDetailModel.class);
                resetInfo(getMyCarDetailModel);
            }


            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    public void resetInfo(GetMyCarDetailModel getMyCarDetailModel) {
        // Only non-empty stored values fill a slot; the raw value is kept for resubmission and
        // expanded by getImgUrl only for display.
        if (getMyCarDetailModel.getDrivingPermit() != null && getMyCarDetailModel.getDrivingPermit().length() > 0) {
            sendDrivingPermit = getMyCarDetailModel.getDrivingPermit();
            Glide.with(this).load(
                    StringUtils.getImgUrl(getMyCarDetailModel.getDrivingPermit())
            ).into(imgDriving);
        }
        if (getMyCarDetailModel.getDrivingLicense() != null && getMyCarDetailModel.getDrivingLicense().length() > 0) {
            sendDrivingLicense = getMyCarDetailModel.getDrivingLicense();
            Glide.with(this).load(
                    StringUtils.getImgUrl(getMyCarDetailModel.getDrivingLicense())
            ).into(imgDriver);
        }
        if (getMyCarDetailModel.getOwnerAndCar() != null && getMyCarDetailModel.getOwnerAndCar().length() > 0) {
            sendOwnerAndCar = getMyCarDetailModel.getOwnerAndCar();
            Glide.with(this).load(
                    StringUtils.getImgUrl(getMyCarDetailModel.getOwnerAndCar())
            ).into(imgCarDriver);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_driving:
                // The slot is recorded before the picker opens so the later results know where the
                // photo belongs.
                GET_CIRCLE_VIEW_TYPE = 1;
                chooseImg();
                break;
            case R.id.img_driver:
                GET_CIRCLE_VIEW_TYPE = 2;
                chooseImg();
                break;
            case R.id.img_car_driver:
                GET_CIRCLE_VIEW_TYPE = 3;
                chooseImg();
                break;
            case R.id.update_driver_verify:
                sendCarVerifyRequest();
                break;

        }
    }

    public void sendCarVerifyRequest() {
        sendPlateNumber = carNumTv.getText().toString();
        // Every field must be non-empty; for example, a new user who has uploaded two photos gets
        // the toast and no request is sent.
        if (!TextUtils.isEmpty(sendPlateNumber)&&!TextUtils.isEmpty(sendDrivingPermit)&&!TextUtils.isEmpty(sendDrivingLicense)&&!TextUtils.isEmpty(sendOwnerAndCar)) {
            HttpRequest.getInstance(this).driverLicenseVerify(sendPlateNumber, sendDrivingPermit, sendDrivingLicense, sendOwnerAndCar, new CustomAsyncResponehandler() {
                @Override
                public void onSuccess(ResponeModel baseModel) {
                    Log.d("getMessage", baseModel.getResultMessage());
                    // 证件已提交即为车主，首页改为接单首页
                    GlobleVariable.isDriver = true;
                    // Once submitted the user counts as a driver, this screen closes and the
                    // activities registered under JUMP2DRIVERVERIFY are removed.
                    finish();
                    AppAplication.getApplication().removeActivitys(GlobleConstant.JUMP2DRIVERVERIFY);
                }

                @Override
                public void onFailure(Throwable error, String content) {

                }
            });
        } else {
            showToast("请上传完图片！");
        }

    }

    private void chooseImg() {
        // Both choices lead to onActivityResult, and both end in the crop step.
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Yellow,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which, String text) {
                                // The picked image's Uri returns in the result data and goes
                                // straight to cropping.
                                Intent intentAlbum = new Intent(Intent.ACTION_PICK,
                                        null);
                                intentAlbum.setDataAndType(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                startActivityForResult(intentAlbum,
                                        REQUEST_CODE_ALBUM_AVATAR);
                            }
                        })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Yellow,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which, String text) {
                                // 调用相机，缩略图从 onActivityResult 的 data 中返回
                                Intent intentCamer = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // No output Uri is given, so the camera returns only a small
                                // bitmap in the "data" extra, which filePath_CAMERA saves to a
                                // file.
                                startActivityForResult(intentCamer,
                                        REQUEST_CODE_CAMERA_AVATAR);


                            }
                        }).show();

    }

    private void uploadImg(String img) {
        int index = img.indexOf("file://");
        String url = img.substring(
                index + "file://".length());
        File file = new File(url);
        // 上传期间可能又点了别的栏：记下这张照片所属的栏
        final int type = GET_CIRCLE_VIEW_TYPE;
        // Copied before the request starts, so a slot tapped during the upload does not redirect
        // this photo's URL.
        HttpRequest.getInstance(this).upload(file, new CustomAsyncResponehandler() {

            @Override
            public void onSuccess(ResponeModel baseModel) {
                System.out.println(baseModel.getResultData());
                uploadModel = JsonUtil.convertJsonToObject(baseModel.getResultData(), UploadModel.class);
                photo = uploadModel.getFileUrl();
                // The returned URL replaces the matching send field, so a newer upload for the
                // same slot replaces the older one.
                if (type == 1) {
                    sendDrivingPermit = photo;
                }
                if (type == 2) {
                    sendDrivingLicense = photo;
                }
                if (type == 3) {
                    sendOwnerAndCar = photo;
                }
                Log.e("photo", photo);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                showToast(content);
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and empty results stop here, so the later null checks on data always
        // pass.
        if (data == null || resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // 如果是直接从相册获取
            case REQUEST_CODE_ALBUM_AVATAR:
                if (data != null) {
                    // Album picks skip saving and are cropped from the gallery Uri directly.
                    startPhotoZoom(data.getData());
                }
                break;
            // 如果是调用相机拍照时
            case REQUEST_CODE_CAMERA_AVATAR:
                Bundle extras = data.getExtras();
                // Camera thumbnails must be written to a file first because the crop activity
                // takes a Uri; on failure this Uri is null.
                Uri uril = filePath_CAMERA(extras);
                startPhotoZoom(uril);
                break;
            case REQUEST_PHOTO_REQUEST_CUT:
                // 从剪切图片返回的数据
                if (data != null) {
                    // The crop activity returns the bitmap itself because startPhotoZoom asks for
                    // return-data.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap == null) {
                        break;
                    }
                    try {
                        // 每栏各用一个文件，免得覆盖还在上传的上一张
                        FileUtils.saveBitmapToPath(bitmap, AppConfig.DEFAULT_SAVE_PATH, AppConfig.PICNAME + GET_CIRCLE_VIEW_TYPE);
                        picPath = Uri.fromFile(new File(AppConfig.DEFAULT_SAVE_PATH, AppConfig.PICNAME + GET_CIRCLE_VIEW_TYPE + ".jpg")).toString();

                        // The preview shows the local crop at once, before the upload finishes.
                        if (GET_CIRCLE_VIEW_TYPE == 1) {
                            imgDriving.setImageBitmap(bitmap);
                        } else if (GET_CIRCLE_VIEW_TYPE == 2) {
                            imgDriver.setImageBitmap(bitmap);
                        } else if (GET_CIRCLE_VIEW_TYPE == 3) {
                            imgCarDriver.setImageBitmap(bitmap);
                        }
                        // If saving throws, the catch skips the upload and the slot keeps its
                        // earlier value.
                        uploadImg(picPath);
                    } catch (IOException e) {
                        Log.e("REGISTER", e.toString());
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * 调用拍照时使用此方法取得相片路径
     *
     * @param extras Intent数据
     * @return 文件路径
     */
    public Uri filePath_CAMERA(Bundle extras) {
        Uri filePath = null;
        // The camera's "data" extra holds only a thumbnail bitmap.
        Bitmap bitmap = (Bitmap) extras.get("data");
        String name = ImageUtils.getTempFileName() + ".jpg";
        try {
            // Without external storage the image goes to the app's private files folder; otherwise
            // it goes under the default save path at quality 80.
            if (!FileUtils.checkSaveLocationExists()) {// sd卡不存在时
                ImageUtils.saveImage(this, name, bitmap);
                File img = new File(getFilesDir().getPath(), name);
                filePath = Uri.fromFile(img);
            } else {// sd卡存在时
                ImageUtils.saveImageToSD(this, AppConfig.DEFAULT_SAVE_PATH + AppConfig.SAVE_IMAGE_PATH + File.separator + name, bitmap, 80);
                File img = new File(AppConfig.DEFAULT_SAVE_PATH + AppConfig.SAVE_IMAGE_PATH, name);

                filePath = Uri.fromFile(img);
            }
        } catch (IOException e) {
            // On an IOException the method returns null after the toast.
            e.printStackTrace();
            showToast("操作失败，未检测到存储卡");
        }

        return filePath;
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri 图片路径
     */
    private void startPhotoZoom(Uri uri) {

        // The crop action is not part of the public SDK, so some devices may have no handler; that
        // case is caught below.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        // A 1:1 ratio with a 320 by 320 output gives a square image for the round image views.
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        // Asks for the cropped bitmap in the result's "data" extra instead of a file.
        intent.putExtra("return-data", true);
        try {
            // Launching the crop activity may throw ActivityNotFoundException; it is caught so the
            // screen stays open and shows a toast.
            startActivityForResult(intent, REQUEST_PHOTO_REQUEST_CUT);
        } catch (ActivityNotFoundException e) {
            showToast("没有可裁剪图片的应用");
        }
    }
}
