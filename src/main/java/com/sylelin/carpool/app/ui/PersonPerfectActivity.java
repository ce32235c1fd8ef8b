/*
 * Runs the profile-completion screen: on start it fetches the profile for the logged-in phone and
 * fills the avatar, nickname and sex radios from it. Tapping the avatar opens an album-or-camera
 * sheet, and either result goes through the system crop activity. The cropped bitmap is then
 * scaled, saved to a file and uploaded, and the server's file URL is kept in photo. The save
 * button sends id, photo, nickname, sex and age, read from fields that the listeners and callbacks
 * keep current, and closes the screen on success. photo stays null until an upload succeeds, so a
 * save before that sends no avatar.
 */
package com.sylelin.carpool.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.bumptech.glide.Glide;
import com.fullteem.wave.utils.ImageUtils;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppConfig;
import com.sylelin.carpool.app.widget.ActionSheetDialog;
import com.sylelin.carpool.app.widget.CircleImageView;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.LoginModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.model.UploadModel;
import com.sylelin.carpool.model.UserInfoModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.FileUtils;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class PersonPerfectActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView personalImage;// 头像
    private RadioButton radioButton;
    private RadioButton radioMale;
    private RadioButton radioFemale;
    private RadioGroup radioGroup;
    private EditText userName;
    private TitleBar titleBar;
    private Spinner spinner;
    private ImageView passengerImg;
    /**
     * Sex code sent to the server: "0" until the radio group changes, "1" when the checked button
     * reads 男, "2" for any other checked button; resetInfo reads the same codes from the server.
     */
    String sex;
    /**
     * Holds the spinner label text itself, e.g. "90后", not a number.
     */
    String age;
    String nickName;
    /**
     * Server URL of the uploaded avatar, set only in the upload success callback.
     */
    String photo;
    String id;
    String picPath = null;
    /**
     * The three request codes let onActivityResult tell album, camera and crop results apart.
     */
    private final int REQUEST_CODE_CAMERA_AVATAR = 0;
    private final int REQUEST_CODE_ALBUM_AVATAR = 1;
    private final int REQUEST_PHOTO_REQUEST_CUT = 2;
    LoginModel loginModel;
    UserInfoModel userInfoModel;
    UploadModel uploadModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_activity_passenger_perfect);
        initView();
    }



    /**
     * Binds views and default values first, and requests the profile last, so the async callback
     * finds every view already bound.
     */
    public void initView() {
        titleBar = getView(R.id.titleBar);
        personalImage = getView(R.id.personal_userImage_iv);
        personalImage.setOnClickListener(this);
        radioGroup = findViewById(R.id.radioGroup);
        radioMale = findViewById(R.id.radioMale);
        radioFemale = findViewById(R.id.radioFemale);
        spinner = findViewById(R.id.spinner);
        titleBar.setTitle("完善资料");
        titleBar.setBackBtn2FinishPage(this);
        userName = findViewById(R.id.etUserName);
        sex = "0";
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks the checked button up by id and decides by its label text, so relabeling
                // the radios changes the code that is sent.
                radioButton = findViewById(radioGroup.getCheckedRadioButtonId());
                if ("男".equals(radioButton.getText().toString())) {
                    sex = "1";
                } else {
                    sex = "2";
                }
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(this);
        // 建立数据源
        String[] arr = {"00后", "90后", "80后", "70后", "60后"};
        // 建立Adapter并且绑定数据源
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arr);
        // 绑定 Adapter到控件
        spinner.setAdapter(arrayAdapter);
        // Seeds age with the first entry, so a save without touching the spinner sends "00后".
        age = spinner.getItemAtPosition(0).toString();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner) parent;
                age = spinner.getItemAtPosition(position).toString();
                showToast(spinner.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                showToast("没有改变的处理");

            }
        });
        // The result arrives asynchronously and is applied by resetInfo.
        getPersonalInfo(GlobleVariable.loginPhone);

    }

    /**
     * user信息完善接口
     */
    public void uerInfoPerfect() {
        // id comes from global login state, and the nickname is read at the moment of saving, not
        // when it was typed.
        id = GlobleVariable.loginUserId;
        nickName = userName.getText().toString();
        // Sends whatever sex, age and photo hold right now.
        HttpRequest.getInstance(this).uploadPersonal(id, photo, nickName, sex, age, new CustomAsyncResponehandler() {

            @Override
            public void onSuccess(ResponeModel baseModel) {
                System.out.println(baseModel.getResultMessage());
                // Only success closes the screen; on failure nothing happens and the user stays on
                // the form.
                finish();
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }

        });
    }
    /**
     * 获取用户资料接口
     */
    public void getPersonalInfo(String mobile) {
        HttpRequest.getInstance(this).getPersonalInfo(mobile, new CustomAsyncResponehandler() {

            @Override
            public void onSuccess(ResponeModel baseModel) {
                System.out.println(baseModel.getResultData());
                // resultData is parsed from JSON into a UserInfoModel and then pushed into the
                // views.
                userInfoModel = JsonUtil.convertJsonToObject(baseModel.getResultData(), UserInfoModel.class);
                resetInfo(userInfoModel);

            }

            @Override
            public void onFailure(Throwable error, String content) {

            }

        });
    }

    /**
     * 重新定义user信息
     */
    public void resetInfo(UserInfoModel userInfoModel) {
        // Each field is applied only when the server value is non-empty, so otherwise the view
        // keeps its default.
        if (userInfoModel.getPhoto() != null && userInfoModel.getPhoto().length() > 0) {
            Glide.with(this).load(StringUtils.getImgUrl(userInfoModel.getPhoto())).into(personalImage);
        }

        if (userInfoModel.getNickName() != null && userInfoModel.getNickName().length() > 0) {
            userName.setText(StringUtils.setTextWithOutNull(userInfoModel.getNickName()));
        }

        // 设定性别
        if (userInfoModel.getSex() != null && userInfoModel.getSex().length() > 0) {
            // "2" checks female and unchecks male, and "1" checks male. Any other value leaves the
            // radios as they are. Checking a radio fires the group listener, so the sex field also
            // picks up the loaded value.
            if (userInfoModel.getSex().equals("2")) {
                radioMale.setChecked(false);
                radioFemale.setChecked(true);
            } else if (userInfoModel.getSex().equals("1")) {
                radioMale.setChecked(true);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_userImage_iv:
                // 弹出图片选择对话框
                chooseImg();
                break;
            case R.id.btnSave:
                // A blank nickname stops the request before anything is sent.
                if (checkEditText(userName)) {// 判断是否输入昵称
                    uerInfoPerfect();
                } else {
                    showToast("昵称不能为空");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 图片选择对话框
     */
    private void chooseImg() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Yellow, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which, String text) {
                        // Picks from external images; the chosen image's URI comes back under
                        // REQUEST_CODE_ALBUM_AVATAR.
                        Intent intentAlbum = new Intent(Intent.ACTION_PICK, null);
                        intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // 调用相册程序，并返回值
                        startActivityForResult(intentAlbum, REQUEST_CODE_ALBUM_AVATAR);
                    }
                }).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Yellow, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which, String text) {
                        // No output URI is given, so the camera returns only a small bitmap in the
                        // "data" extra, which filePath_CAMERA then saves.
                        Intent intentCamer = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 调用相机程序，并返回值
                        startActivityForResult(intentCamer, REQUEST_CODE_CAMERA_AVATAR);
                    }
                });
        actionSheetDialog.show();

    }

    /**
     * 上传头像
     */
    private void uploadImg(String picPath) {

        // 图片文件上传
        File file = new File(picPath.substring(picPath.indexOf("file://") + ("file://").length()));

        HttpRequest.getInstance(PersonPerfectActivity.this).upload(file, new CustomAsyncResponehandler() {

            @Override
            public void onSuccess(ResponeModel baseModel) {
                System.out.println(baseModel.getResultData());
                uploadModel = JsonUtil.convertJsonToObject(baseModel.getResultData(), UploadModel.class);
                // The URL is only stored here; the profile itself is sent later, when the user
                // taps save.
                photo = uploadModel.getFileUrl();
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
        // Both checks come first, so a cancelled picker, camera or crop leaves every field
        // unchanged.
        if (data == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 如果是直接从相册获取
            case REQUEST_CODE_ALBUM_AVATAR: {
                if (data != null) {
                    // The picked image's URI goes straight to cropping.
                    Uri originalUri = data.getData(); // 获得图片的uri
                    startPhotoZoom(originalUri);
                }

            }
            break;
            // 如果是调用相机拍照时
            case REQUEST_CODE_CAMERA_AVATAR: {
                // The camera thumbnail is written to a file first, because the crop activity is
                // handed a URI, not a bitmap.
                Bundle bundle = data.getExtras();
                Uri filePath = filePath_CAMERA(bundle);
                startPhotoZoom(filePath);
            }
            break;
            // 取得裁剪后的图片
            case REQUEST_PHOTO_REQUEST_CUT: {
                // The crop returns its bitmap here because startPhotoZoom sets return-data to
                // true.
                Bitmap userPhoto = data.getParcelableExtra("data");
                if (userPhoto == null) {
                    break;
                }
                try {
                    // The file that gets uploaded is scaled to 127×116, while the ImageView shows
                    // the unscaled crop.
                    Bitmap mBitmap = Bitmap.createScaledBitmap(userPhoto, 127, 116, true);

                    FileUtils.saveBitmapToPath(mBitmap, AppConfig.DEFAULT_SAVE_PATH, AppConfig.PICNAME);
                    // Built from the same directory and name, plus ".jpg", that saveBitmapToPath
                    // was given.
                    picPath = Uri.fromFile(new File(AppConfig.DEFAULT_SAVE_PATH, AppConfig.PICNAME + ".jpg")).toString();
                    // 设置imageview显示裁剪后的图片
                    personalImage.setImageBitmap(userPhoto);
                    // The upload runs asynchronously, and photo changes only if it succeeds.
                    uploadImg(picPath);
                } catch (IOException e) {
                    Log.e("REGISTER", e.toString());
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 保存拍照得到的图片
     *
     * @return 存储位置URI
     */
    public Uri filePath_CAMERA(Bundle bundle) {
        // Stays null if saving throws IOException, and is returned that way.
        Uri filePath = null;
        // 拿到data数据
        Bitmap bitmap = (Bitmap) bundle.get("data");
        // A fresh temp name for each capture keeps earlier shots from being overwritten.
        String fileName = ImageUtils.getTempFileName() + ".jpg";
        try {
            // 判断存储卡是否存在
            if (FileUtils.checkSaveLocationExists()) {
                String imagePath = AppConfig.DEFAULT_SAVE_PATH + AppConfig.SAVE_IMAGE_PATH + File.separator;
                ImageUtils.saveImageToSD(this, imagePath + fileName, bitmap, 80);
                filePath = Uri.fromFile(new File(AppConfig.DEFAULT_SAVE_PATH + AppConfig.SAVE_IMAGE_PATH, fileName));
            } else {
                ImageUtils.saveImage(this, fileName, bitmap);
                filePath = Uri.fromFile(new File(getFilesDir().getPath(), fileName));
            }

        } catch (IOException e) {
            e.printStackTrace();
            showToast("操作失败，未检测到存储卡");
        }
        return filePath;
    }

    /**
     * 裁剪照片
     *
     * @param uri 图片uri
     */
    private void startPhotoZoom(Uri uri) {
        // 调用系统的裁剪功能
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置数据存储位置和类型
        intent.setDataAndType(uri, "image/*");
        // Asks for a 1:1 crop at 320×320 with the bitmap returned in the result intent, which the
        // REQUEST_PHOTO_REQUEST_CUT branch reads.
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        // 设置bitmap值
        intent.putExtra("return-data", true);

        try {
            // The crop action is not guaranteed to have a handler, so the catch turns that case
            // into a toast instead of a crash.
            startActivityForResult(intent, REQUEST_PHOTO_REQUEST_CUT);
        } catch (ActivityNotFoundException e) {
            showToast("没有可裁剪图片的应用");
        }
    }


}
