/*
 * Shows the signed-in driver's profile (avatar, nickname, account phone and car type) and lets the
 * driver replace the avatar. onCreateView inflates the layout, and initView binds the text views,
 * then fetches the profile and the car over HTTP; the callbacks parse the JSON and fill the views
 * through resetInfo and resetInfoCar. Tapping the avatar opens a chooser, and the album or camera
 * result goes to the system crop activity. The cropped bitmap is saved to a file and uploaded, and
 * uerInfoPerfect writes the returned file address back to the profile. userInfoModel, picPath and
 * photo carry state between these asynchronous steps.
 */
package com.sylelin.carpool.app.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fullteem.wave.utils.ImageUtils;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppConfig;
import com.sylelin.carpool.app.ui.DriverVerifyActivity;
import com.sylelin.carpool.app.ui.MainActivity;
import com.sylelin.carpool.app.ui.PersonPerfectActivity;
import com.sylelin.carpool.app.widget.ActionSheetDialog;
import com.sylelin.carpool.app.widget.CircleImageView;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.AddOneCarModel;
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

/**
 * 用户Fragment
 */
public class DriverpersonalFragment extends Fragment implements View.OnClickListener {
    private static DriverpersonalFragment fragment;
    private View rootView;

    private ScrollView scrollMainFrame;
    private CircleImageView personalUserImageIv;
    private TextView driverUserAccountTv;
    private TextView driverUsernameTv;
    private TextView driverDriverCartypeTv;
    private LinearLayout llBindUserId;
    private TextView personalLoginPsdTv;
    private LinearLayout updatePersonalInfoLinear;

    /**
     * Set only by a successful profile response; uerInfoPerfect reads its id, nickname, sex and
     * age, and substitutes a fresh model when it is still null.
     */
    UserInfoModel userInfoModel;
    AddOneCarModel addOneCarModel;

    /**
     * File URI string of the saved cropped avatar, built in onActivityResult and passed to
     * uploadImg.
     */
    String picPath = null;
    UploadModel uploadModel;
    /**
     * Server address of the uploaded avatar, taken from the upload response and sent by
     * uerInfoPerfect.
     */
    String photo = null;

    /**
     * Request codes that tell onActivityResult which step returned: camera capture, album pick or
     * crop.
     */
    private final int REQUEST_CODE_CAMERA_AVATAR = 0;
    private final int REQUEST_CODE_ALBUM_AVATAR = 1;
    private final int REQUEST_PHOTO_REQUEST_CUT = 2;

    public static Fragment getInstance() {
        if (fragment == null) {
            fragment = new DriverpersonalFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面销毁后不再留住本实例，下次打开重新创建
        fragment = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.carpool_fragment_driverpersonal,
                null);
        initView();
        return rootView;
    }

    /**
     * Both requests start here, as soon as the layout is inflated. Their callbacks fill the views
     * bound here and, for the avatar, the image view that is bound later in onViewCreated.
     */
    public void initView() {
        driverUsernameTv = (TextView) rootView.findViewById(R.id.driver_username_tv);
        driverDriverCartypeTv = (TextView) rootView.findViewById(R.id.driver_driverCartype_tv);
        driverUserAccountTv = (TextView) rootView.findViewById(R.id.driver_userAccount_tv);

        updatePersonalInfoLinear = (LinearLayout) rootView.findViewById(R.id.updatePersonInfo);
        updatePersonalInfoLinear.setOnClickListener(this);
        driverDriverCartypeTv.setOnClickListener(this);

        getPersonalInfo(GlobleVariable.loginPhone);
        getMyOnlyCar();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView returns; the avatar view and its click listener are set up only
        // here, so avatar selection works only once this has run.
        scrollMainFrame = (ScrollView) view.findViewById(R.id.scrollMainFrame);
        personalUserImageIv = (CircleImageView) view.findViewById(R.id.personal_userImage_iv);
        driverUsernameTv = (TextView) view.findViewById(R.id.driver_username_tv);
        driverDriverCartypeTv = (TextView) view.findViewById(R.id.driver_driverCartype_tv);
        driverUserAccountTv = (TextView) view.findViewById(R.id.driver_userAccount_tv);
        llBindUserId = (LinearLayout) view.findViewById(R.id.llBindUserId);
        personalLoginPsdTv = (TextView) view.findViewById(R.id.personal_loginPsd_tv);
        personalUserImageIv.setOnClickListener(this);
    }

    public void getPersonalInfo(String mobile) {
        // Failure is ignored, which leaves userInfoModel null and the views at their layout
        // defaults.
        HttpRequest.getInstance((MainActivity) getActivity()).getPersonalInfo(mobile, new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                System.out.println(baseModel.getResultData());
                userInfoModel = JsonUtil.convertJsonToObject(baseModel.getResultData(), UserInfoModel.class);
                resetInfo(userInfoModel);

            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    public void resetInfo(UserInfoModel userInfoModel) {
        // Avatar and nickname are replaced only when the server sent a non-empty value, so a
        // missing field keeps what the layout shows; the account line always shows the login
        // phone.
        if (userInfoModel.getPhoto() != null && userInfoModel.getPhoto().length() > 0) {
            Glide.with((MainActivity) getActivity()).load(StringUtils.getImgUrl(userInfoModel.getPhoto())).into(personalUserImageIv);
        }
        if (userInfoModel.getNickName() != null && userInfoModel.getNickName().length() > 0) {
            driverUsernameTv.setText(userInfoModel.getNickName().toString());
        }
        driverUserAccountTv.setText(GlobleVariable.loginPhone);
    }

    public void getMyOnlyCar() {
        // Fetches the car registered to the logged-in user id; as with the profile, a failure
        // leaves the car type text unchanged.
        HttpRequest.getInstance((MainActivity) getActivity()).driverGetMyCar(GlobleVariable.loginUserId, new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                Log.d("getMessage", baseModel.getResultMessage());
                addOneCarModel = JsonUtil.convertJsonToObject(baseModel.getResultData(), AddOneCarModel.class);
                resetInfoCar(addOneCarModel);
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });


    }


    public void resetInfoCar(AddOneCarModel addOneCarModel) {
        // A null or empty brand type keeps the existing text.
        if (addOneCarModel.getBrandType() != null && addOneCarModel.getBrandType().length() > 0) {
            driverDriverCartypeTv.setText(addOneCarModel.getBrandType().toString());
        }
    }


    @Override
    public void onClick(View v) {
        // The avatar opens the picture chooser, the car type line opens driver verification, and
        // the info row opens profile editing.
        switch (v.getId()) {
            case R.id.personal_userImage_iv:
                chooseImg();
                break;
            case R.id.driver_driverCartype_tv:
                ((MainActivity) getActivity()).jump2Activity(null, DriverVerifyActivity.class);
                break;
            case R.id.updatePersonInfo:
                ((MainActivity) getActivity()).jump2Activity(null, PersonPerfectActivity.class);
                break;
            default:
                break;
        }
    }


    private void chooseImg() {
        // Both sheet items start an activity for result, so the chosen picture arrives in
        // onActivityResult under REQUEST_CODE_ALBUM_AVATAR or REQUEST_CODE_CAMERA_AVATAR;
        // cancelling the sheet starts nothing.
        new ActionSheetDialog((MainActivity) getActivity()).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Yellow,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which, String str) {
                                Intent intentAlbum = new Intent(Intent.ACTION_PICK, null);
                                intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intentAlbum, REQUEST_CODE_ALBUM_AVATAR);
                            }
                        })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Yellow,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which, String str) {
                                // No output location is given, so the camera returns only a small
                                // bitmap in the result's extras, which filePath_CAMERA saves to a
                                // file.
                                Intent intentCamer = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intentCamer, REQUEST_CODE_CAMERA_AVATAR);
                            }
                        }).show();
    }


    private void uploadImg(String picPath) {
        File file = new File(picPath.substring(picPath.indexOf("file://") + "file://".length()));
        HttpRequest.getInstance((MainActivity) getActivity()).upload(file, new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                System.out.println(baseModel.getResultData());
                uploadModel = JsonUtil.convertJsonToObject(baseModel.getResultData(), UploadModel.class);
                photo = uploadModel.getFileUrl();
                Log.e("photo", photo);
                uerInfoPerfect();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                ((MainActivity) getActivity()).showToast(content);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick, capture or crop comes back with a non-OK code or no data and
        // is dropped here, so each step continues only on success.
        if (data == null || resultCode != getActivity().RESULT_OK) {
            return;
        }
        Bundle bundle = null;
        switch (requestCode) {
            case REQUEST_CODE_CAMERA_AVATAR: {
                // The camera result carries its bitmap in the extras; it is written to a file
                // first because the crop activity is given a URI.
                bundle = data.getExtras();
                Uri uri = filePath_CAMERA(bundle);
                startPhotoZoom(uri);
                break;
            }
            case REQUEST_CODE_ALBUM_AVATAR: {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    startPhotoZoom(selectedImage);
                }
                break;
            }
            case REQUEST_PHOTO_REQUEST_CUT: {
                // Because startPhotoZoom sets return-data, the crop activity returns the cropped
                // bitmap in the data extra.
                Bitmap userPhoto = data.getParcelableExtra("data");
                if (userPhoto == null) {
                    break;
                }
                Bitmap mBitmap = null;
                try {
                    // A 127 by 116 copy is what gets saved and uploaded, while the avatar view
                    // shows the full crop result; the path built here must match the file
                    // saveBitmapToPath writes, which this code expects to be PICNAME plus .jpg.
                    mBitmap = Bitmap.createScaledBitmap(userPhoto, 127, 116, true);
                    FileUtils.saveBitmapToPath(mBitmap, AppConfig.DEFAULT_SAVE_PATH, AppConfig.PICNAME);
                    picPath = Uri.fromFile(new File(AppConfig.DEFAULT_SAVE_PATH, AppConfig.PICNAME + ".jpg")).toString();
                    personalUserImageIv.setImageBitmap(userPhoto);
                    uploadImg(picPath);
                } catch (IOException e) {
                    // If saving throws, the avatar view is not updated and nothing is uploaded;
                    // the failure is only logged.
                    Log.e("REGISTER", e.toString());
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Saves the camera thumbnail under a temporary name ending in .jpg and returns its file URI.
     * When FileUtils reports no save location, it writes to the app's internal files directory,
     * otherwise under DEFAULT_SAVE_PATH plus SAVE_IMAGE_PATH; on IOException it shows a toast and
     * returns null.
     */
    public Uri filePath_CAMERA(Bundle bundle) {
        Uri uri = null;
        Bitmap bitmap = (Bitmap) bundle.get("data");
        String fileName = ImageUtils.getTempFileName() + ".jpg";
        try {
            if (!FileUtils.checkSaveLocationExists()) {
                ImageUtils.saveImage((MainActivity) getActivity(), fileName, bitmap);
                File file = new File(((MainActivity) getActivity()).getFilesDir().getPath(), fileName);
                uri = Uri.fromFile(file);
            } else {
                String imagePath = AppConfig.DEFAULT_SAVE_PATH + AppConfig.SAVE_IMAGE_PATH;
                ImageUtils.saveImageToSD((MainActivity) getActivity(), imagePath + File.separator + fileName, bitmap, 80);
                File file = new File(imagePath, fileName);
                uri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ((MainActivity) getActivity()).showToast("操作失败，未检测到存储卡");
        }

        return uri;
    }


    private void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a square 1:1 selection scaled to 320 by 320 and, through
        // return-data, for the bitmap in the result; the answer comes back as
        // REQUEST_PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        // A device with no activity for this action throws ActivityNotFoundException, which is
        // shown to the user as a toast instead of crashing.
        try {
            startActivityForResult(intent, REQUEST_PHOTO_REQUEST_CUT);
        } catch (ActivityNotFoundException e) {
            ((MainActivity) getActivity()).showToast("没有可裁剪图片的应用");
        }
    }

    public void uerInfoPerfect() {
        // If the profile fetch failed, only the login user id is known, so nickname, sex and age
        // are sent as whatever a new UserInfoModel holds.
        if (userInfoModel == null) {
            // 资料未取到时只为当前用户存头像
            userInfoModel = new UserInfoModel();
            userInfoModel.setId(GlobleVariable.loginUserId);
        }
        // Sends the whole profile with the new photo address; the response is only printed.
        HttpRequest.getInstance((MainActivity) getActivity()).uploadPersonal(userInfoModel.getId(), photo, userInfoModel.getNickName(),
                userInfoModel.getSex(), userInfoModel.getAge(), new CustomAsyncResponehandler() {
                    @Override
                    public void onSuccess(ResponeModel baseModel) {
                        System.out.println(baseModel.getResultMessage());
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                    }
                });


    }


}
