/*
 * Shared base for the app's screens. onCreate registers each screen with the activity manager and
 * records its class name, and subclasses then use the helpers for view lookup, toasts, loading
 * dialogs, navigation, login checks and stored user info. Three handlers on the creating thread
 * carry deferred work: msgHandler shows posted toasts and performs delayed finishes, shakeHandler
 * cancels a shake, and BackHandler clears the global back-press flag. The back key pops fragments
 * first; on the main screen it needs two presses within two seconds to exit the process.
 */
package com.ralvavio.yohocoin.app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvavio.yohocoin.app.AppManager;
import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.ralvavio.yohocoin.globle.GlobleVariable;
import com.ralvavio.yohocoin.model.InfoModel;
import com.sylelin.carpool.model.ResponeModel;
import com.ralvavio.yohocoin.model.StartModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.CommonUtils;
import com.sylelin.carpool.utils.JsonUtil;
import com.ralvavio.yohocoin.utils.PopWindowUtils;
import com.ralvavio.yohocoin.utils.SharedPreferencesUtil;
import com.sylelin.carpool.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak", "InflateParams"})
@SuppressWarnings("static-access")
public abstract class BaseActivity extends FragmentActivity {
	
	/** TAG 所对应的类名*/
	public static String TAG;
	/** 吐丝 */
	private Toast toast;
	/** toast 消息 */
	protected final int MSG_TOAST = 256;
	/** 延迟退出 */
	protected final int DELAY_FINISH = 257;
	/** 摇动的动画 */
	Animation shake;
	/** 上下文实例 */
	private Context mContext;
	/** loading 进度框 */
	private Dialog loadingDialog;
	/** 进度框列表 */
	private List<Dialog> dialogList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		String className = getClass().getName().toString();
		// Keeps the text from the last dot on, so com.a.LoginActivity yields ".LoginActivity". TAG
		// is static, so it holds the name of the most recently created screen.
		TAG = className.substring(className.lastIndexOf("."), className.length());
		// Registers the screen with the manager so finishAllActivity can close it when the app
		// exits.
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onResume() {
		mContext = this;
		super.onResume();
	}

	/**
	 * 查找view的id
	 * 
	 * @param viewId
	 *            视图
	 * @return 查找的视图控件
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(int viewId) {
		return (T) findViewById(viewId);
	}

	/**
	 * 在父视图中查找id
	 * 
	 * @param viewParent
	 *            父视图
	 * @param view
	 *            视图
	 * @return 查找的视图控件
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(View viewParent, int viewId) {
		return (T) viewParent.findViewById(viewId);
	}

	/**
	 * 显示幕布反馈
	 * @param msg
	 */
	public void showToastInThread(String msg) {
		// Routes the text through msgHandler, which runs on the thread that created the activity,
		// so callers on worker threads can still show a toast.
		msgHandler.obtainMessage(MSG_TOAST, msg).sendToTarget();
	}

	/**
	 * 显示幕布反馈
	 * @param msg
	 */
	public void showToastInThread(int msg) {
		showToastInThread(getString(msg));
	}

	/**
	 * 显示幕布反馈
	 * @param msg
	 */
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示loading的滚动条
	 * 
	 * @param context
	 * @param msg
	 * @param cancelable
	 */
	public void showLoadingDialog(Context context, String msg,
			boolean cancelable) {
		if (dialogList == null)
			dialogList = new ArrayList<Dialog>();

		// Each call builds a new dialog and adds it to dialogList, so dismissLoadingDialog closes
		// all of them; loadingDialog only points at the latest.
		loadingDialog = CommonUtils.createLoadingDialog(context, msg,
				cancelable);
		dialogList.add(loadingDialog);
		loadingDialog.show();
	}

	public void dismissLoadingDialog() {
		if (dialogList == null)
			return;
		for (Dialog dialog : dialogList) {
			dialog.dismiss();
		}
	}

	public void jump2Login(Bundle bundle){
	}
	/**
	 * 跳转界面
	 * 
	 * @param bundle
	 * @param targetActivity
	 */
	@SuppressWarnings("rawtypes")
	public void jump2Activity(Bundle bundle, Class targetActivity) {
		Intent intent = new Intent();
		// The intent starts targetActivity from this screen; a null bundle means no extras are
		// attached.
		intent.setClass(mContext, targetActivity);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * view 摇动
	 * 
	 * @param view
	 * @param delay
	 *            延迟
	 */
	public void shakeView(View view, long delay) {
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		view.startAnimation(shake);
		// With a delay of 0 or less the animation starts, but no cancel is scheduled.
		if (delay > 0) {
			shakeHandler.sendEmptyMessageDelayed(0, delay);
		}

	}

	/**
	 * 检查editText 是否存在内容
	 * 
	 * @param edittext
	 * @return true 存在 false 不存在
	 */
	public boolean checkEditText(EditText edittext) {
		String content = edittext.getText().toString();
		if (!TextUtils.isEmpty(content)) {
			return true;
		} else {
			// A field holding only spaces counts as filled; an empty one is shaken, with the shake
			// cancelled after 1000 ms.
			shakeView(edittext, 1000);
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent keyevent) {
		if (keycode == KeyEvent.KEYCODE_BACK) {
			// More than one back-stack entry means a fragment can be popped; with one or none the
			// key acts on the activity itself.
			if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
				getSupportFragmentManager().popBackStack();
				return true;
			} else {
				if (mContext instanceof MainActivity) {
					// The first press sets the flag and arms BackHandler to clear it after 2000
					// ms; a second press inside that window closes every registered activity and
					// ends the process.
					if (GlobleVariable.isBackPress) {
						//退出应用
						AppManager.getAppManager().finishAllActivity();
						System.exit(0);
					} else {
						showToast("再按一次退出应用");
						BackHandler.sendEmptyMessageDelayed(0, 2000);
						GlobleVariable.isBackPress = true;
					}
				} else {
					finish();
				}
			}

		}
		// Any key other than back, and every back press not consumed by a fragment pop, returns
		// false.
		return false;
	}

	/**
	 * 设置view的显示状态
	 * @param isVisible  是否显示
	 * @param view  要设置的view
	 */
	public void setVisiblly(boolean isVisible, View view) {
		if (isVisible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	public void restartApp(){
	}

	/**
	 * 延迟关闭页面 毫秒
	 * @param delayTime  延迟的时间
	 */
	public void finish(int delayTime) {
		// Posts DELAY_FINISH, and msgHandler calls finish when it arrives; finish(1500) closes the
		// screen about 1.5 s later.
		msgHandler.sendEmptyMessageDelayed(DELAY_FINISH, delayTime);
	}

	/**
	 * 获取颜色res
	 * @param res
	 * @return
	 */
	public int getResColor(int res){
		return getResources().getColor(res);
	}
	
	/**
	 * 存入个人信息
	 * @param info 个人信息
	 */
	public void UpdatePersonalInfo(InfoModel info){
		// Stored and read under the same file name and key as getPersonalInfo, so both must change
		// together.
		SharedPreferencesUtil.saveObjectToShare(this, "saveInfo", GlobleConstant.SP_USERINFO, info);
	}
	
	/**
	 * 获取本地个人信息
	 * 
	 * @return InfoModel 个人信息
	 */
	public InfoModel getPersonalInfo(){
		InfoModel object = (InfoModel) SharedPreferencesUtil.getObjectFromShare(this, "saveInfo", GlobleConstant.SP_USERINFO);
		// When nothing is stored the login chooser is opened, yet null is still returned to the
		// caller.
		if(object == null){
			jump2Activity(null, ChooseLoginRegister.class);
		}
		
		return object;
	}
	
	/**
	 * 判断是否登录
	 * 
	 * @return
	 */
	public boolean isLogined() {
		// When not logged in, a pop-up on the window's decor view asks the user to log in. Its
		// confirm button closes it and opens the login chooser, and false is returned at once
		// without waiting.
		if (GlobleVariable.isLogined) {
			return true;
		} else {
			View displayView = getWindow().getDecorView();
			PopWindowUtils.getInstance().wavePopShow(BaseActivity.this, displayView,new PopWindowUtils.onViewListener() {
				@Override
				public void getView(final PopupWindow pop, View mView) {
					TextView msg = (TextView) mView.findViewById(R.id.msg);
					msg.setText("请登录后进行操作");
					Button sure = (Button) mView.findViewById(R.id.sure);
					sure.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View mView) {
							pop.dismiss();
							jump2Activity(null, ChooseLoginRegister.class);
						}
					});
				}
			});
			return false;
		}

	}

	/**
	 * 退出登录，清除登录信息
	 */
	public void logOut() {
		// Only resets global flags and sets lifes back to 10; the user info in shared preferences
		// is left as it is.
		GlobleVariable.isLogined = false;
		GlobleVariable.isLoginedoutWallet = true;
		GlobleVariable.isLoginedoutRecord = true;
		GlobleVariable.isLoginedoutPersonal = true;
		GlobleVariable.lifes = 10;
	}

	/**
	 * 检查密码是否满足条件为 [以字母开头，不能全为字母，只能包含字母和数字，长度至少7位]
	 * @param password
	 * @return
	 */
	public boolean checkPsdStyle(String password){
		// The first character must be a letter, the lookahead rejects a rest made only of letters,
		// and at least six letters or digits must follow, so the minimum length is 7: "a123456"
		// passes, "abcdefg" and "a12345" fail.
		String regex = "^([a-zA-Z])(?![a-zA-Z]+$)[0-9A-Za-z]{6,}$";
		return password.matches(regex);
	}

	/**
	 * msg 消息处理
	 */
	Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TOAST:
				toast = Toast.makeText(getApplicationContext(), msg.obj.toString(),
						Toast.LENGTH_SHORT);
				toast.show();
				break;
			case DELAY_FINISH:
				finish();
			}
		}
	};

	Handler shakeHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Cancels the shake loaded by the latest shakeView call, since shake is overwritten on
			// each call.
			shake.cancel();
		}
	};
	
	/**
	 * 时间间隔返回
	 */
	Handler BackHandler = new Handler() {
		public void handleMessage(Message msg) {
			GlobleVariable.isBackPress = false;
		}
	};

	/**
	 * 获取应用图片
	 */
	public void getDefualtImg() {
		HttpRequest.getInstance(this).getStart(new CustomAsyncResponehandler() {
			@Override
			public void onSuccess(ResponeModel baseModel) {
				// Saves the start-page data under its own key in the same preferences file as the
				// user info; failures are ignored.
				StartModel sm = JsonUtil.convertJsonToObject(baseModel.getResultData(), StartModel.class);
				SharedPreferencesUtil.saveObjectToShare(BaseActivity.this, "saveInfo", GlobleConstant.SP_STARTPAGE, sm);
			}
			@Override
			public void onFailure(Throwable error, String content) {
			}
		});
	}
}
