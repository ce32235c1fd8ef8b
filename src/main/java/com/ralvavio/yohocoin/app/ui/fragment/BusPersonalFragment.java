/*
 * Shows the signed-in user's profile for the bus wallet and routes taps to follow-up screens.
 * onCreateView inflates the layout, binds the views in initView and requests the user's info, and
 * resetInfo writes the response into the text views. onResume fetches again, once, after a global
 * flag has been raised. Tapping the avatar starts a pick-or-capture flow: the album or camera
 * result goes through onActivityResult to a crop activity, and the returned bitmap is shown, saved
 * to a fixed file and uploaded. Other taps open the bill, phone, ID card and password screens, or
 * a dialog that switches to the wallet fragment and logs out.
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
import com.sylelin.carpool.app.widget.CircleImageView;
import com.fullteem.wave.utils.ImageUtils;
import com.sylelin.carpool.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

/**
 * @ClassName: BusPersonalFragment
 * @Description: 公交个人信息
 */
public class BusPersonalFragment extends Fragment implements View.OnClickListener {
	/**
	 * Single shared instance handed out by getInstance; it stays in this static field, so later
	 * calls get back the same fragment object.
	 */
	private static BusPersonalFragment fragment;
	/*
	 * 头像
	 */
	private CircleImageView personal_userImage_iv;
	/*
	 * 用户名
	 */
	private TextView personal_username_tv;
	/*
	 * 用户账号
	 */
	private TextView personal_userAccount_tv;
	/*
	 * 钱包余额
	 */
	private TextView personal_cashMoney_tv;
	/*
	 * yaho币余额
	 */
	private TextView personal_yahoMoney_tv;
	/*
	 * 账单明细
	 */
	private TextView personal_details_tv;
	/*
	 * 绑定的手机号
	 */
	private TextView personal_userPhone_tv;
	/*
	 * 绑定身份证号
	 */
	private TextView personal_userNubId_tv;
	/*
	 * 邮箱
	 */
	private TextView personal_email_tv;
	/*
	 * 登录密码
	 */
	private TextView personal_loginPsd_tv;
	/*
	 * 钱包支付密码
	 */
	private TextView personal_payPsd_tv;
	/*
	 * 退出钱包
	 */
	private Button personal_exit_bt;
	/**
	 * 绑定身份证
	 */
	private LinearLayout llBindUserId;
	private LayoutInflater inflater;
	private View rootView;
	/**
	 * onClick also sets this to 3 for the payment password and 4 for the email; it is written just
	 * before being put in the Bundle, so it only holds the last tapped choice.
	 */
	private String type;// 用于跳至验证码验证界面的标志，如果type=1，为修改手机号的验证码；如果为2，则为登录密码的验证码

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static Fragment getInstance() {
		if (fragment == null) {
			fragment = new BusPersonalFragment();
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are inflated and rebound on each onCreateView, so the view fields always point at
		// the current view tree.
		rootView = inflater.inflate(R.layout.activity_personal, null);
		initView();
		sendPersonalRequst();
		return rootView;
	}

	/**
	 * The host must be a MainActivity whose getPersonalInfo is non-null, since both are
	 * dereferenced before the request is sent.
	 */
	private void sendPersonalRequst() {
		HttpRequest.getInstance(getActivity()).getUserInfo(
				((MainActivity) getActivity()).getPersonalInfo().getUserid(),
				true, new CustomAsyncResponehandler() {
					@Override
					public void onSuccess(ResponeModel baseModel) {
						// The reply can arrive after the fragment is detached; getActivity is then
						// null and Picasso and the views cannot be used, so the result is dropped.
						if (getActivity() == null) {
							return;
						}
						InfoModel im = JsonUtil.convertJsonToObject(
								baseModel.getResultData(), InfoModel.class);
						resetInfo(im);
					}

					// Failures are ignored, so the views keep whatever text they showed before.
					@Override
					public void onFailure(Throwable error, String content) {

					}
				});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches only when GlobleVariable.isLoginedoutWallet was raised elsewhere, then clears
		// it so later resumes do not repeat the request.
		if (((MainActivity) getActivity()).getPersonalInfo() != null
				&& GlobleVariable.isLoginedoutWallet) {
			sendPersonalRequst();
			GlobleVariable.isLoginedoutWallet=false;
			
		}

	}

	/**
	 * Copies the parsed profile into the views, passing each nullable field through
	 * setTextWithOutNull before setText.
	 */
	private void resetInfo(InfoModel im) {
		Picasso.with(getActivity())
				.load(StringUtils.getImgUrl(im.getUserface()))
				.into(personal_userImage_iv);
		personal_username_tv.setText(StringUtils.setTextWithOutNull(im
				.getTruename()));
		personal_userAccount_tv.setText(StringUtils.setTextWithOutNull(im
				.getLogged()));
		personal_cashMoney_tv.setText(StringUtils.setTextWithOutNull(im
				.getMoney()));
		personal_yahoMoney_tv.setText(StringUtils.setTextWithOutNull(im
				.getMoney_yhb()));
		// The phone and ID numbers are masked before display and set only when non-empty;
		// otherwise the views keep their earlier text instead of being cleared.
		String mobile = im.getMobile();
		if (mobile != null && !StringUtils.isEmpty(mobile)) {
			mobile = StringUtils.getHideNum(mobile);
			personal_userPhone_tv.setText(mobile);

		}
		personal_email_tv
				.setText(StringUtils.setTextWithOutNull(im.getEmail()));
		String userIdNum = im.getIdcard();
		if(userIdNum!=null&&!StringUtils.isEmpty(userIdNum)){
			personal_userNubId_tv.setText(StringUtils
					.setTextWithOutNull(StringUtils
							.getHideUserIdNum(userIdNum)));	
		}
		
	}

	private void initView() {
		personal_userImage_iv = (CircleImageView) rootView
				.findViewById(R.id.personal_userImage_iv);
		personal_username_tv = (TextView) rootView
				.findViewById(R.id.personal_username_tv);
		personal_userAccount_tv = (TextView) rootView
				.findViewById(R.id.personal_userAccount_tv);
		personal_cashMoney_tv = (TextView) rootView
				.findViewById(R.id.personal_cashMoney_tv);
		personal_yahoMoney_tv = (TextView) rootView
				.findViewById(R.id.personal_yahoMoney_tv);
		personal_details_tv = (TextView) rootView
				.findViewById(R.id.personal_details_tv);
		personal_userPhone_tv = (TextView) rootView
				.findViewById(R.id.personal_userPhone_tv);
		personal_userNubId_tv = (TextView) rootView
				.findViewById(R.id.personal_userNubId_tv);
		personal_email_tv = (TextView) rootView
				.findViewById(R.id.personal_email_tv);
		personal_loginPsd_tv = (TextView) rootView
				.findViewById(R.id.personal_loginPsd_tv);
		personal_payPsd_tv = (TextView) rootView
				.findViewById(R.id.personal_payPsd_tv);
		personal_exit_bt = (Button) rootView
				.findViewById(R.id.personal_exit_bt);
		llBindUserId = (LinearLayout) rootView.findViewById(R.id.llBindUserId);
		// Every bound view sends taps to onClick below, which switches on the view id.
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
		// Each branch except the avatar and exit opens a screen through
		// MainActivity.jump2Activity; ValidateMobileActivity gets a type code saying which value
		// is being changed.
		switch (v.getId()) {
		case R.id.personal_userImage_iv:// 头像
			chooseImg();
			break;
		case R.id.personal_details_tv:// 账单明细
			((MainActivity) getActivity()).jump2Activity(null,
					RemittanceDetailsActivity.class);
			break;
		case R.id.personal_userPhone_tv:// 手机号
			String titles = "更换绑定手机";
			type = "1";
			Bundle bundle = new Bundle();
			bundle.putString("titles", titles);
			bundle.putString("type", type);
			((MainActivity) getActivity()).jump2Activity(bundle,
					ChangeMobileActivity.class);
			break;
		case R.id.llBindUserId:// 身份证
			((MainActivity) getActivity()).jump2Activity(null,BindCardActivity.class);
			break;
		case R.id.personal_email_tv:// 邮箱
			type = "4";
			Bundle bundle4 = new Bundle();
			bundle4.putString("type", type);
			((MainActivity) getActivity()).jump2Activity(bundle4,
					ValidateMobileActivity.class);
			break;
		case R.id.personal_loginPsd_tv:// 登录密码
			type = "2";
			Bundle bundle2 = new Bundle();
			bundle2.putString("type", type);
			((MainActivity) getActivity()).jump2Activity(bundle2,
					ValidateMobileActivity.class);
			break;
		case R.id.personal_payPsd_tv:// 钱包支付密码
			type = "3";
			Bundle bundle3 = new Bundle();
			bundle3.putString("type", type);
			((MainActivity) getActivity()).jump2Activity(bundle3,
					ValidateMobileActivity.class);
			break;
		case R.id.personal_exit_bt:// 退出登录
			dialog();
			break;
		default:
			break;
		}

	}

	/*
	 * 上传头像
	 */
	// 相机请求码
	private final int REQUEST_CODE_CAMERA_AVATAR = 0;
	// 相册请求码
	private final int REQUEST_CODE_ALBUM_AVATAR = 1;
	/**
	 * Request codes 0, 1 and 2 let onActivityResult tell the camera, album and crop results apart.
	 */
	private final int REQUEST_PHOTO_REQUEST_CUT = 2;// 结果
	/**
	 * File URI string of the saved cropped avatar, set in onActivityResult and passed to
	 * uploadImg.
	 */
	String picPath = null;

	/**
	 * Both sheet items start an activity for a result, and the reply lands in onActivityResult
	 * keyed by the request code.
	 */
	private void chooseImg() {
		new ActionSheetDialog(getActivity()).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Yellow, new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which, String str) {
						Intent intentAlbum = new Intent(Intent.ACTION_PICK,
								null);
						intentAlbum
								.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										"image/*");
						// ACTION_PICK on the external image store returns the chosen image's URI
						// in data.getData().
						startActivityForResult(intentAlbum,
								REQUEST_CODE_ALBUM_AVATAR);
					}
				}).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Yellow, new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which, String str) {
						// With no output URI given, the camera returns only a small bitmap in the
						// data extra, which filePath_CAMERA saves to a file.
						Intent intentCamer = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(intentCamer,
								REQUEST_CODE_CAMERA_AVATAR);
					}
				}).show();

	}

	private void uploadImg(String picPath) {// 上传图片
		File file = new File(picPath.substring(picPath.indexOf("file://")
				+ "file://".length()));
		HttpRequest.getInstance(getActivity()).postUpFile(
				((MainActivity) getActivity()).getPersonalInfo().getUserid(),
				file, new CustomAsyncResponehandler() {
					@Override
					public void onSuccess(ResponeModel baseModel) {
						// The server reply is only printed; the avatar on screen was already set
						// from the cropped bitmap before the upload.
						System.out.println(baseModel.getResultData());
					}

					@Override
					public void onFailure(Throwable error, String content) {
					}
				});
	}

	// 退出钱包
	private void dialog() {
		// Builds a confirm dialog from a custom layout, where queding confirms and quxiao cancels.
		inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.digol_exit, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setView(view);

		final Dialog dialog = builder.create();

		TextView delSuer = (TextView) view.findViewById(R.id.queding);
		TextView delNo = (TextView) view.findViewById(R.id.quxiao);
		delSuer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
				// The dialog is dismissed and the wallet fragment shown before logOut runs on the
				// host activity.
				dialog.dismiss();
				((MainActivity) BusPersonalFragment.this.getActivity())
						.changeFragments(WalletFragment.getInstance());
				((MainActivity) getActivity()).logOut();

			}
		});
		delNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or data-less result is ignored in every case, so backing out of the camera,
		// album or crop leaves the avatar unchanged.
		if (data != null && resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CAMERA_AVATAR:
				Bundle bundle = data.getExtras();
				// A null URI means saving the camera bitmap failed, and then the crop step is
				// skipped.
				Uri filePath = filePath_CAMERA(bundle); // 调用本方法，参数为相机返回的捆绑值
				if (filePath != null) {
					startPhotoZoom(filePath);
				}
				break;
			case REQUEST_CODE_ALBUM_AVATAR:
				if (data != null) {
					Uri selectedImage = data.getData();
					startPhotoZoom(selectedImage);
				}
				break;

			case REQUEST_PHOTO_REQUEST_CUT:

				// 用于得到上传的裁剪后图片
				Bitmap userPhoto = data.getParcelableExtra("data");
				if (userPhoto == null) {
					break;
				}
				try {
					// A 127 by 116 copy is written as PICNAME under DEFAULT_SAVE_PATH for the
					// upload, while the view shows the full cropped bitmap.
					Bitmap mBitmap = Bitmap.createScaledBitmap(userPhoto, 127,
							116, true);
					FileUtils.saveBitmapToPath(mBitmap,
							AppConfig.DEFAULT_SAVE_PATH, AppConfig.PICNAME);
					// picPath names DEFAULT_SAVE_PATH/PICNAME.jpg as a file URI, which uploadImg
					// turns back into a File.
					picPath = Uri.fromFile(
							new File(AppConfig.DEFAULT_SAVE_PATH, AppConfig.PICNAME
									+ ".jpg")).toString();
					personal_userImage_iv.setImageBitmap(userPhoto);
					uploadImg(picPath);
				} catch (IOException e) {

					// A failed save logs the error and skips both the preview update and the
					// upload.
					Log.e("REGISTER", e.toString());
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * 传入相机返回的Bundle值，判断是否保存到本地 1、如果保存到本地返回图片 URI 2、如果无可用存储，保存入缓存，获取 URI
	 */
	public Uri filePath_CAMERA(Bundle bundle) {
		// Reads the bitmap from the camera's data extra and writes it under a temp name plus .jpg.
		Bitmap bitmap = (Bitmap) bundle.get("data");
		String tempFileName = ImageUtils.getTempFileName() + ".jpg";
		Uri uri = null;
		try {
			// With no save location the image goes into the app's private files directory;
			// otherwise it goes under DEFAULT_SAVE_PATH plus SAVE_IMAGE_PATH at quality 80.
			if (!FileUtils.checkSaveLocationExists()) {
				ImageUtils.saveImage(getActivity(), tempFileName, bitmap); // 保存入缓存
				uri = Uri.fromFile(new File(getActivity().getFilesDir()
						.getPath(), tempFileName)); // 获取 URI
			} else {// 保存在自己的目录
				ImageUtils.saveImageToSD(getActivity(),
						AppConfig.DEFAULT_SAVE_PATH + AppConfig.SAVE_IMAGE_PATH + File.separator
								+ tempFileName, bitmap, 80); // 保存入自定义目录
				uri = Uri.fromFile(new File(AppConfig.DEFAULT_SAVE_PATH
						+ AppConfig.SAVE_IMAGE_PATH, tempFileName)); // 获取 URI
			}
		} catch (IOException e) {
			// On IOException a toast is shown and uri stays null, which onActivityResult checks
			// before cropping.
			e.printStackTrace();
			((MainActivity) getActivity())
					.showToast("操作失败，未检测到存储卡l");

		}
		return uri;
	}

	/**
	 * 裁剪
	 */
	private void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a square 1:1 crop scaled to 320 by 320, with the result
		// returned inline as data.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);

		try {
			// If no app handles the crop action, startActivityForResult throws
			// ActivityNotFoundException and a toast is shown instead.
			startActivityForResult(intent, REQUEST_PHOTO_REQUEST_CUT);
		} catch (ActivityNotFoundException e) {
			((MainActivity) getActivity()).showToast("没有可裁剪图片的应用");
		}
	}
}
