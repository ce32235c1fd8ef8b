/*
 * Base screen for the app's activities: it registers each activity with AppManager on creation and
 * gives subclasses shared helpers for toasts, loading dialogs, navigation, shake feedback on empty
 * inputs, login checks and stored user data. Three main-thread Handlers carry the delayed work:
 * msgHandler shows toasts posted from any thread and runs delayed finishes, shakeHandler stops the
 * shake animation, and BackHandler clears the double-back-press flag after two seconds. Login
 * state and the back-press flag live in GlobleVariable, so every activity reads and writes the
 * same values.
 */
package com.sylelin.carpool.app.ui;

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
import com.ralvavio.yohocoin.app.ui.ChooseLoginRegister;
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
import com.sylelin.carpool.globle.GlobleConstant;
import com.sylelin.carpool.model.LoginModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak","InflateParams"})
public abstract class BaseActivity extends FragmentActivity {

    // Static, so every subclass shares one value, and each onCreate overwrites it with the newest
    // activity's name.
    public static String TAG;
    private Dialog loadingDialog;
    // 2 << 7 is 256, so the two message codes (256 and 257) stay distinct on msgHandler.
    protected final int MSG_TOAST = 2 << 7;
    protected final int DELAY_FINISH = 257;

    // Built while the activity is constructed on the main thread, so handleMessage runs on the UI
    // thread even when messages are sent from worker threads.
    Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOAST:
                    toast = Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                case DELAY_FINISH:
                    finish();
                    break;
                default:
                    break;

            }

        }
    };

    private Context mContext;
    private Toast toast;

    // Holds every loading dialog shown by showLoadingDialog, so dismissLoadingDialog can close
    // them all; entries are never removed.
    private List<Dialog> dialogList;

    /** 抖动动画 **/
    Animation shake;

    /** 动画播放完毕处理器 **/
    Handler shakeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cancels whichever animation shakeView loaded last, even if an earlier shake was on
            // another view.
            shake.cancel();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        String cName = getClass().getName().toString();
        // Keeps everything from the last dot on, so the leading dot stays: "a.b.LoginActivity"
        // gives ".LoginActivity".
        TAG = cName.substring(cName.lastIndexOf("."), cName.length());
        // Registration lets AppManager.finishAllActivity close this activity when the app exits
        // from onKeyDown.
        AppManager.getAppManager().addActivity(this);

    }

    @Override
    protected void onResume() {
        mContext = this;
        super.onResume();
    }

    // The cast is unchecked, so asking for the wrong view type throws ClassCastException where the
    // result is assigned.
    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(View viewParent, int viewId) {
        return (T) viewParent.findViewById(viewId);
    }

    /**
     * 线程中显示toast
     *
     * @param message
     */
    public void showToastInThread(String message) {
        // Posts to msgHandler instead of calling Toast directly, so it may be called from a
        // background thread; message.toString() runs in handleMessage.
        msgHandler.obtainMessage(MSG_TOAST, message).sendToTarget();
    }

    /**
     * 线程中显示toast
     *
     * @param message
     */
    public void showToastInThread(int message) {
        // Resolves the string resource first; getString throws if the id is unknown.
        this.showToastInThread(this.getString(message));
    }

    /**
     * 主线程中显示toast
     *
     * @param message
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 创建加载对话框
     *
     * @param context    上下文
     * @param text       对话框显示信息
     * @param cancleable 是否能被取消对话框
     */
    public void showLoadingDialog(Context context, String text, boolean cancleable) {
        if (dialogList == null) {
            dialogList = new ArrayList<Dialog>();
        }
        // loadingDialog always points at the newest dialog, while the list keeps the older ones.
        loadingDialog = CommonUtils.createLoadingDialog(context, text, cancleable);
        dialogList.add(loadingDialog);
        loadingDialog.show();
    }

    /**
     * 释放所有加载对话框
     */
    public void dismissLoadingDialog() {
        if (dialogList == null) {
            return;
        }
        // Dismisses every dialog created so far, including ones already dismissed, because the
        // list is never cleared.
        for (Dialog dialogItem : dialogList) {
            dialogItem.dismiss();
        }
    }

    /**
     * 跳转到登录页
     */
    public void jump2Login(Bundle bundle) {
    }

    /**
     * 跳转到页面
     *
     * @param bundle 传递的数据
     * @param go     目的页面
     */
    public void jump2Activity(Bundle bundle, Class go) {
        Intent intent = new Intent();
        intent.setClass(mContext, go);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 抖动动画
     *
     * @param v    目标view
     * @param time 抖动时间
     */
    public void shakeView(View v, long time) {
        // A fresh animation is loaded on each call and replaces the shared shake field.
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        v.startAnimation(shake);
        // With time zero or negative no cancel is scheduled and the animation runs to its own end.
        if (time > 0) {
            shakeHandler.sendEmptyMessageDelayed(0, time);
        }
    }

    /**
     * 检查输入框是否有输入内容，无则抖动提醒
     *
     * @param et editText
     * @return True-有内容；False-空
     */
    public boolean checkEditText(EditText et) {
        boolean result = true;

        String content = et.getText().toString();

        if (!TextUtils.isEmpty(content)) {

        } else {
            // An empty field shakes for 1000 ms and the method returns false; any non-empty text,
            // even spaces, passes.
            shakeView(et, 1000);
            result = false;

        }

        return result;
    }

    Handler BackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clears the flag set by the first back press, closing the two-second window for a
            // second press.
            GlobleVariable.isBackPress = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断是否还有 需要回返的 fragment
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                // The activity is kept when more than one fragment is on the back stack; only the
                // top entry is popped.
                getSupportFragmentManager().popBackStack();
                return true;
            } else {
                // Only MainActivity asks for a second press; any other activity finishes at once.
                if (mContext instanceof com.ralvavio.yohocoin.app.ui.MainActivity) {
                    if (GlobleVariable.isBackPress) {
                        // 退出整个应用
                        AppManager.getAppManager().finishAllActivity();
                        // A second press within 2000 ms finishes every registered activity and
                        // then ends the process.
                        System.exit(0);
                    } else {
                        showToast("再按一次退出应用");
                        // The flag is set after scheduling its reset, so a second press must come
                        // within two seconds.
                        BackHandler.sendEmptyMessageDelayed(0, 2000);
                        GlobleVariable.isBackPress = true;
                    }
                } else {
                    finish();
                }
            }
            return false;
        }

        return false;
    }

    /**
     * 可见性转换
     *
     * @param isVisible 是否显示
     * @param v         目标View
     */
    public void setVisiblly(boolean isVisible, View v) {
        if (isVisible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 重启应用
     */
    public void restartApp() {
    }

    /**
     * 延时通知销毁当前activity
     */
    public void finish(int delayTime) {
        // The finish runs on the main thread through msgHandler after delayTime milliseconds.
        msgHandler.sendEmptyMessageDelayed(DELAY_FINISH, delayTime);
    }

    /**
     * 取得资源色彩
     *
     * @param src 资源id
     * @return 资源色彩int 值
     */
    public int getResColor(int src) {
        return getResources().getColor(src);
    }

    /**
     * 设置个人信息
     *
     * @param pInfo 个人信息model对象
     */
    public void UpdatePersonalInfo(LoginModel pInfo) {
        SharedPreferencesUtil.saveObjectToShare(this, "saveInfo", GlobleConstant.SP_USERINFO, pInfo);
    }

    public InfoModel getPersonalInfo() {
        // Reads the object stored under the same share name and key that UpdatePersonalInfo
        // writes.
        InfoModel im = (InfoModel) SharedPreferencesUtil.getObjectFromShare(this, "saveInfo", GlobleConstant.SP_USERINFO);
        if (im == null) {
            // When nothing is stored the login choice screen opens, but null is still returned, so
            // callers must check it.
            jump2Activity(null, ChooseLoginRegister.class);
        }
        return im;
    }

    /**
     * 是否已登录。若未登录，弹出提醒，确认后跳转到登录页
     *
     * @return true-已登录
     */
    public boolean isLogined() {
        boolean result;
        if (GlobleVariable.isLogined) {
            result = true;
        } else {
            View curParent = this.getWindow().getDecorView();
            // The popup only informs; the method returns false right away without waiting for the
            // user.
            PopWindowUtils.getInstance().wavePopShow(this, curParent, new PopWindowUtils.onViewListener() {

                @Override
                public void getView(final PopupWindow pop, View view) {
                    ((TextView) view.findViewById(R.id.msg)).setText("请登录后进行操作");
                    Button sureBtn = (Button) view.findViewById(R.id.sure);
                    sureBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            pop.dismiss();
                            // Dismisses the popup before leaving so it is not left attached to
                            // this window.
                            jump2Activity(null, ChooseLoginRegister.class);
                        }
                    });
                }

            });
            result = false;
        }
        return result;
    }

    public void logOut() {
        GlobleVariable.isLogined = false;
        GlobleVariable.isLoginedoutWallet = true;
        GlobleVariable.isLoginedoutRecord = true;
        GlobleVariable.isLoginedoutPersonal = true;
        // Resets the shared login flags and sets lifes back to 10.
        GlobleVariable.lifes = 10;
    }

    public boolean checkPsdStyle(String psd) {
        // The first character must be a letter, the rest must be five or more letters or digits
        // and not letters only: "abc123" matches, "abcdef" and "1abcde" do not.
        String regex = "^([a-zA-Z])(?![a-zA-Z]+$)[0-9A-Za-z]{5,}$";
        return psd.matches(regex);
    }

    public void getDefualtImg() {
        HttpRequest.getInstance(this).getStart(new CustomAsyncResponehandler() {
            @Override
            public void onSuccess(ResponeModel baseModel) {
                // Stores the parsed start-page model for later reads; failures are ignored and
                // leave any earlier stored value.
                StartModel sm = JsonUtil.convertJsonToObject(baseModel.getResultData(), StartModel.class);
                SharedPreferencesUtil.saveObjectToShare(BaseActivity.this, "saveInfo", GlobleConstant.SP_STARTPAGE, sm);
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }
}
