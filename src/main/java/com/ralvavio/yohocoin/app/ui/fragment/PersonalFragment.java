/*
 * Shows the signed-in user's profile and lets them change the avatar, phone, email, login and pay
 * passwords, ID card binding, or log out. The profile comes from HttpRequest.getUserInfo, keyed by
 * MainActivity.getPersonalInfo().getUserid(). It is fetched when the view is created and again in
 * onResume when the pause flag or GlobleVariable.isLoginedoutPersonal is set, then pushed back
 * through MainActivity.UpdatePersonalInfo. The avatar change runs as a chain of activity results:
 * album pick or camera capture, then the crop activity, then a local save, then an upload. Each
 * link is routed through onActivityResult by its request code.
 */
package com.ralvavio.yohocoin.app.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvavio.yohocoin.app.AppConfig;
import com.ralvavio.yohocoin.app.ui.BindCardActivity;
import com.ralvavio.yohocoin.app.ui.ChangeMobileActivity;
import com.ralvavio.yohocoin.app.ui.MainActivity;
import com.ralvavio.yohocoin.app.ui.RemittanceDetailsActivity;
import com.ralvavio.yohocoin.app.ui.ValidateMobileActivity;
import com.ralvavio.yohocoin.globle.GlobleVariable;
import com.ralvavio.yohocoin.model.InfoModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.FileUtils;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.utils.StringUtils;
import com.sylelin.carpool.app.widget.ActionSheetDialog;
import com.sylelin.carpool.app.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.sylelin.carpool.app.widget.ActionSheetDialog.SheetItemColor;
import com.sylelin.carpool.app.widget.CircleImageView;
import com.fullteem.wave.utils.ImageUtils;
import com.sylelin.carpool.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

/**
 * Listens to clicks on its own profile rows and buttons; onClick routes them by view id.
 */
public class PersonalFragment extends Fragment implements OnClickListener {
    /**
     * Single shared instance handed out by getInstance, so the hosting activity always switches to
     * the same fragment object.
     */
    private static PersonalFragment fragment;
    private View rootView;

    private CircleImageView personal_userImage_iv;// 用户头像
    private TextView
            personal_username_tv; // 用户名
    private TextView
            personal_userAccount_tv;// 账户
    private TextView
            personal_cashMoney_tv;// 现金
    private TextView
            personal_yahoMoney_tv;// YAHO币
    private TextView
            personal_details_tv; // 明细
    private TextView
            personal_userPhone_tv;//用户绑定手机号
    private TextView
            personal_userNubId_tv;//绑定用户身份证号
    private TextView
            personal_email_tv;// 邮箱
    private TextView
            personal_loginPsd_tv;// 登录密码
    private TextView
            personal_payPsd_tv;// 支付密码
    private Button personal_exit_bt;//安全退出
    private LinearLayout llBindUserId;//绑定身份证
    private LayoutInflater
            inflater;
    /**
     * Last action code sent as the "type" extra to the next screen: "1" phone, "2" login password,
     * "3" pay password, "4" email.
     */
    private String type;


    // 请求码
    private final int REQUEST_CODE_CAMERA_AVATAR = 0; // 图像
    private final int REQUEST_CODE_ALBUM_AVATAR = 1; // 图像
    /**
     * The three request codes tell the camera, album and crop results apart in onActivityResult.
     */
    private final int REQUEST_PHOTO_REQUEST_CUT = 2; // 裁剪结果
    String picPath = null;

    /**
     * Creates the instance lazily on first call; later calls return the same object even if its
     * view has been recreated.
     */
    public static Fragment getInstance() {
        if (fragment == null) {
            fragment = new PersonalFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be looked up before the request, because the response callback writes into
        // them through resetInfo.
        rootView = inflater.inflate(R.layout.activity_personal, null);

        initView();

        // The first load shows the loading indicator; refreshes from onResume pass false so they
        // run quietly.
        sendPersonalRequst(true);

        return rootView;
    }

    /**
     * Requires MainActivity.getPersonalInfo() to be non-null, since its user id is read
     * synchronously here.
     */
    private void sendPersonalRequst(boolean isLoading) {
        HttpRequest.getInstance(getActivity()).getUserInfo(((MainActivity) getActivity()).getPersonalInfo().getUserid(),
                isLoading, new CustomAsyncResponehandler() {
                    @Override
                    public void onSuccess(ResponeModel baseModel) {
                        // The response can arrive after the fragment has left its activity;
                        // returning early avoids casting a null activity.
                        if (getActivity() == null) {
                            return;
                        }
                        InfoModel im = JsonUtil.convertJsonToObject(baseModel.getResultData(), InfoModel.class);
                        // Fills the views first, then hands the same model to MainActivity so
                        // other screens see the fresh profile.
                        resetInfo(im);
                        ((MainActivity) getActivity()).UpdatePersonalInfo(im);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 已登录时，在退出登录标记被设置或页面暂停后返回时刷新个人信息
        if (((MainActivity) getActivity()).getPersonalInfo() != null) {
            // Set elsewhere when a login state change needs this page reloaded; it is cleared once
            // consumed so it triggers only one reload.
            if (GlobleVariable.isLoginedoutPersonal) {
                sendPersonalRequst(false);
                GlobleVariable.isLoginedoutPersonal = false;
            }

            // True only after onPause, so the first onResume after creation does not repeat the
            // request made in onCreateView.
            if (isPagePause) {
                sendPersonalRequst(false);
                isPagePause = false;
            }
        }
    }

    /**
     * The avatar loads asynchronously through Picasso; text fields use setTextWithOutNull so a
     * missing value does not reach setText as null.
     */
    private void resetInfo(InfoModel im) {
        Picasso.with(getActivity()).load(StringUtils.getImgUrl(im.getUserface())).into(personal_userImage_iv);
        personal_username_tv.setText(StringUtils.setTextWithOutNull(im.getTruename()));
        personal_userAccount_tv.setText( StringUtils.setTextWithOutNull(im.getLogged()));
        personal_cashMoney_tv.setText(StringUtils.setTextWithOutNull(im.getMoney()));
        personal_yahoMoney_tv.setText(StringUtils.setTextWithOutNull(im.getMoney_yhb()));
        String mobile = im.getMobile();
        // Phone and ID card views are updated only when a non-empty value arrives, otherwise they
        // keep their previous text; both are passed through StringUtils masking helpers before
        // display.
        if (mobile != null && !StringUtils.isEmpty(mobile)){
            mobile = StringUtils.getHideNum(mobile);
            personal_userPhone_tv.setText(mobile);
        }
        personal_email_tv.setText(StringUtils.setTextWithOutNull(im.getEmail()));
        String  userIdNum =  im.getIdcard();
        if (userIdNum != null && !StringUtils.isEmpty(userIdNum)){
            personal_userNubId_tv.setText(StringUtils.setTextWithOutNull(StringUtils.getHideUserIdNum(userIdNum)));
        }
    }

    /**
     * Also captures scrollMainFrame, which onHiddenChanged scrolls back to the top.
     */
    private void initView() {
        scrollMainFrame = rootView.findViewById(R.id.scrollMainFrame);
        personal_userImage_iv = (CircleImageView) rootView.findViewById(R.id.personal_userImage_iv);
        personal_username_tv = (TextView) rootView.findViewById(R.id.personal_username_tv);
        personal_userAccount_tv = (TextView) rootView.findViewById(R.id.personal_userAccount_tv);
        personal_cashMoney_tv = (TextView) rootView.findViewById(R.id.personal_cashMoney_tv);
        personal_yahoMoney_tv = (TextView) rootView.findViewById(R.id.personal_yahoMoney_tv);
        personal_details_tv = (TextView) rootView.findViewById(R.id.personal_details_tv);
        personal_userPhone_tv = (TextView) rootView.findViewById(R.id.personal_userPhone_tv);
        personal_userNubId_tv = (TextView) rootView.findViewById(R.id.personal_userNubId_tv);
        personal_email_tv = (TextView) rootView.findViewById(R.id.personal_email_tv);
        personal_loginPsd_tv = (TextView) rootView.findViewById(R.id.personal_loginPsd_tv);
        personal_payPsd_tv = (TextView) rootView.findViewById(R.id.personal_payPsd_tv);
        personal_exit_bt = (Button) rootView.findViewById(R.id.personal_exit_bt);
        llBindUserId = (LinearLayout) rootView.findViewById(R.id.llBindUserId);

        personal_userPhone_tv.setOnClickListener(this);
        personal_email_tv.setOnClickListener(this);
        personal_loginPsd_tv.setOnClickListener(this);
        personal_payPsd_tv.setOnClickListener(this);
        personal_details_tv.setOnClickListener(this);
        personal_exit_bt.setOnClickListener(this);
        personal_userImage_iv.setOnClickListener(this);
        llBindUserId.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The password, email and phone rows all carry a type code in the Bundle; the details row
        // and the ID row open their screens with no extras.
        switch (v.getId()){
            case R.id.personal_userImage_iv:
                chooseImg();
                break;
            case R.id.personal_details_tv:
                ((MainActivity) getActivity()).jump2Activity(null, RemittanceDetailsActivity.class);
                break;
            case R.id.personal_userPhone_tv:
                String titles = "更换绑定手机";
                // The phone row also passes a "titles" string, which the other
                // ValidateMobileActivity paths do not.
                type = "1";
                Bundle bundle = new Bundle();
                bundle.putString("titles",titles);
                bundle.putString("type",type);
                ((MainActivity) getActivity()).jump2Activity(bundle, ChangeMobileActivity.class);
                break;
            case R.id.llBindUserId:
                ((MainActivity) getActivity()).jump2Activity(null,BindCardActivity.class);
                break;
            case R.id.personal_email_tv:
                // Email, login password and pay password all go to ValidateMobileActivity and
                // differ only in the type code.
                type = "4";
                bundle = new Bundle();
                bundle.putString("type",type);
                ((MainActivity) getActivity()).jump2Activity(bundle, ValidateMobileActivity.class);
                break;
            case R.id.personal_loginPsd_tv:
                type = "2";
                bundle = new Bundle();
                bundle.putString("type",type);
                ((MainActivity) getActivity()).jump2Activity(bundle, ValidateMobileActivity.class);
                break;
            case R.id.personal_payPsd_tv:
                type = "3";
                bundle = new Bundle();
                bundle.putString("type",type);
                ((MainActivity) getActivity()).jump2Activity(bundle, ValidateMobileActivity.class);
                break;
            case R.id.personal_exit_bt:
                dialog();
                break;
            default:
                break;
        }
    }

    /**
     * Offers two sources, and both report back to onActivityResult. The album item uses
     * ACTION_PICK over external image content with request code 1. The camera item uses
     * ACTION_IMAGE_CAPTURE with request code 0 and no output file, so the camera hands back a
     * bitmap in the "data" extra.
     */
    private void chooseImg() {
        new ActionSheetDialog(getActivity()).builder().setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem("从手机相册选择", SheetItemColor.Yellow, new OnSheetItemClickListener() {

					@Override
					public void onClick(int which, String text) {
						Intent intentAlbum = new Intent(Intent.ACTION_PICK, null);
                        intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intentAlbum, REQUEST_CODE_ALBUM_AVATAR);
                    }
                }).addSheetItem("拍照", SheetItemColor.Yellow, new OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which, String text) {
                        Intent intentCamer = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intentCamer, REQUEST_CODE_CAMERA_AVATAR);
                    }
                }).show();
    }

    /**
     * Sends the saved avatar file to postUpFile for the current user; success is only printed, and
     * failure shows the server's message as a toast.
     */
    private void uploadImg(String picPath) {
        File file = new File(picPath.substring(picPath.indexOf("file://") + "file://".length()));
        HttpRequest.getInstance(getActivity()).postUpFile(((MainActivity) getActivity()).getPersonalInfo().getUserid(),
                file, new CustomAsyncResponehandler() {
                    @Override
                    public void onSuccess(ResponeModel baseModel) {
                        System.out.println(baseModel.getResultData());
                      }
                    @Override
                    public void onFailure(Throwable error, String content) {
                            ((MainActivity) getActivity()).showToast(content);
                    }
                });
    }

    /**
     * Builds the logout confirmation from the digol_exit layout; confirm and cancel both dismiss
     * the dialog.
     */
    private void dialog() {
        inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.digol_exit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        final Dialog dialog = builder.create();
        TextView delSuer = (TextView) view.findViewById(R.id.queding);
        TextView delNo = (TextView) view.findViewById(R.id.quxiao);
        delSuer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
                // Switches to WalletFragment before calling logOut, so this profile page is no
                // longer the visible fragment when the session ends.
                dialog.dismiss();

                ((MainActivity) getActivity()).changeFragments(WalletFragment.getInstance());
                ((MainActivity) getActivity()).logOut();
            }
        });
        delNo.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Tapping outside cancels the same way as the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results and results with no Intent are ignored at every step, so backing out of
        // the camera, album or crop leaves the current avatar untouched.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The camera thumbnail is first saved to a file, because the crop intent needs a URI
            // rather than a bitmap.
            case REQUEST_CODE_CAMERA_AVATAR:
                Bundle bundle = data.getExtras();
                Uri filePath = filePath_CAMERA(bundle);
                // filePath_CAMERA returns null when saving fails, and the chain stops here without
                // cropping.
                if (filePath != null) {
                    startPhotoZoom(filePath);
                }
                break;

            // The album returns a content URI in data.getData(), which goes straight to the crop
            // step.
            case REQUEST_CODE_ALBUM_AVATAR:
                if (data != null) {
                    Uri selectedImage = data.getData();
                    startPhotoZoom(selectedImage);
                }
                break;
            case REQUEST_PHOTO_REQUEST_CUT:
                // The crop was started with return-data set, so the cropped bitmap comes back in
                // the "data" extra rather than as a file.
                Bitmap userPhoto = data.getParcelableExtra("data");
                if (userPhoto == null) {
                    break;
                }
                try {
                    // The copy written to disk is rescaled to 127 by 116; the view below shows the
                    // unscaled crop, normally 320 by 320.
                    Bitmap mBitmap = Bitmap.createScaledBitmap(userPhoto, 127, 116, true);
                    FileUtils.saveBitmapToPath(mBitmap, AppConfig.DEFAULT_SAVE_PATH, AppConfig.PICNAME);
                    picPath = Uri.fromFile(new File(AppConfig.DEFAULT_SAVE_PATH, AppConfig.PICNAME + ".jpg")).toString();
                    personal_userImage_iv.setImageBitmap(userPhoto);
                    uploadImg(picPath);
                } catch (IOException e) {
                    // If the save fails, the avatar view is not updated and nothing is uploaded.
                    Log.e("REGISTER", e.toString());
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public Uri filePath_CAMERA(Bundle bundle) {
        Bitmap bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据，并转换为图片格式
        String fileName;
        Uri filePath = null;
        fileName = ImageUtils.getTempFileName() + ".jpg";
        try {
            if (!FileUtils.checkSaveLocationExists()) {
                ImageUtils.saveImage(getActivity(), fileName, bitmap);
                filePath = Uri
						.fromFile(new File(getActivity().getFilesDir().getPath(), fileName));

            } else {
                // The external copy is written through saveImageToSD with a quality argument of
                // 80.
                ImageUtils.saveImageToSD(getActivity(),
                        AppConfig.DEFAULT_SAVE_PATH + AppConfig.SAVE_IMAGE_PATH + File.separator + fileName, bitmap, 80);
                filePath = Uri.fromFile(new File(AppConfig.DEFAULT_SAVE_PATH + AppConfig.SAVE_IMAGE_PATH, fileName));
            }
        } catch (IOException e) {
            // On IOException the user gets a toast and the method returns null, which
            // onActivityResult treats as "do not crop".
            e.printStackTrace();
            ((MainActivity) getActivity()).showToast("操作失败，未检测到存储卡");
        }
        return filePath;
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri) {
        // Uses the "com.android.camera.action.CROP" intent action, which only works if an
        // installed app handles it; the catch below covers devices without one.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        // Asks the cropper to return the bitmap in the result Intent, which the
        // REQUEST_PHOTO_REQUEST_CUT branch reads as the "data" extra.
        intent.putExtra("return-data", true);
        try {
            // If no activity accepts the intent, a toast is shown and the avatar chain ends here.
            startActivityForResult(intent, REQUEST_PHOTO_REQUEST_CUT);
        } catch (ActivityNotFoundException e) {
            ((MainActivity) getActivity()).showToast("没有可裁剪图片的应用");
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Resets the scroll position when the page is hidden, so it opens at the top the next time
        // it is shown.
        if (isHidden()) {
            scrollMainFrame.scrollTo(0, 0);
        }

    }
    /**
     * Set in onPause and consumed in onResume to trigger a quiet profile reload.
     */
    private boolean isPagePause;
    private View scrollMainFrame;
    @Override
    public void onPause() {
        super.onPause();
        // Marking the pause lets onResume reload the profile after any child screen, such as phone
        // change or ID binding, returns.
        isPagePause = true;
    }

}
