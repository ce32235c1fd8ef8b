/*
 * Splash screen that decides whether this launch is the first visit, then after two seconds opens
 * either the guide pages or the main screen. onCreate reads a flag from the "saveInfo" shared
 * preferences and writes "1" back straight away, so only the first launch sees isFirstCome as
 * true. initView shows a cached start image on later launches and fades out the overlay, and
 * doBackhandler performs the delayed jump. saveADPic fetches start-page data, caches it under the
 * same preferences key, then navigates.
 */
package com.ralvavio.yohocoin.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylelin.carpool.model.ResponeModel;
import com.ralvavio.yohocoin.globle.GlobleConstant;
import com.ralvavio.yohocoin.model.StartModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;
import com.ralvavio.yohocoin.utils.SharedPreferencesUtil;
import com.sylelin.carpool.utils.StringUtils;
import com.sylelin.carpool.R;
import com.squareup.picasso.Picasso;

/**
 * 启动页，实现不同功能的跳转
 */
public class StratPageActivity extends BaseActivity {

	private ImageView bgImg;
	private RelativeLayout rlTrans;

	/**
	 * Set only in onCreate, before initView and the handler read it; true when the stored flag was
	 * not "1" before this launch.
	 */
	private boolean isFirstCome;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startpage);
		String isFirstComdeStr = (String)SharedPreferencesUtil.getObjectFromShare(StratPageActivity.this, "saveInfo", GlobleConstant.ISFIRSTCOME);
		// Any value other than "1" counts as a first visit, including null on a fresh install;
		// calling equalsIgnoreCase on the literal avoids a null receiver.
		if (!"1".equalsIgnoreCase(isFirstComdeStr)) {
			isFirstCome = true;
		}
		// The write comes after the read, so the next launch already sees "1" and is treated as a
		// returning visit.
		SharedPreferencesUtil.saveObjectToShare(this, "saveInfo", GlobleConstant.ISFIRSTCOME,"1");
		initView();
		// The 2000 ms delay equals the fade duration set in initView, so the jump happens as the
		// overlay finishes fading.
		doBackhandler.sendEmptyMessageDelayed(0, 2000);
	}

	private void initView() {

		bgImg = getView(R.id.bgImg);
		StartModel sm = (StartModel) SharedPreferencesUtil.getObjectFromShare(this, "saveInfo", GlobleConstant.SP_STARTPAGE);
		// On a first visit the cached model is ignored and the layout's own background stays.
		if (sm != null && !isFirstCome) {
			Picasso.with(this).load(StringUtils.getImgUrl(sm.getStart())).into(bgImg);
		}
		
		rlTrans = getView(R.id.rlTrans);
        ImageView loadingImage = getView(R.id.imgLoading);
        loadingImage.setBackgroundResource(R.mipmap.loading_dialog_bg);
        Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        loadingImage.startAnimation(loadingAnimation);
		
		// Alpha runs from fully opaque to transparent over 2 s; setFillAfter keeps the overlay
		// transparent after the animation ends instead of snapping back.
		Animation mAnimation = new AlphaAnimation(1.0F, 0.0f);// 淡入淡出 对应值为(1,0)到(0,1)
		mAnimation.setDuration(2000);// 设置动画持续时间
		mAnimation.setFillAfter(true);
		rlTrans.startAnimation(mAnimation);
	}

	/**
	 * Runs on the main thread when the delayed message arrives. Both branches call getDefualtImg
	 * before jumping, then finish so Back does not return to the splash.
	 */
	Handler doBackhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			StartModel sm = (StartModel) SharedPreferencesUtil.getObjectFromShare(StratPageActivity.this, "saveInfo", GlobleConstant.SP_STARTPAGE);
			
			if (isFirstCome) {
				getDefualtImg();
				jump2Activity(null, GuidePageActivity.class);
				finish();
			} else {
				getDefualtImg();
				jump2Activity(null, MainActivity.class);
				finish();
			}
		}
	};

    /**获取广告图片的方法*/
	public void saveADPic(boolean isFirst) {
		// When isFirst is true it calls getStartFirst, and on success also passes the model to
		// GuidePageActivity as the "pages" extra. Otherwise it calls getStart and opens
		// MainActivity. If either request fails, it just opens MainActivity.
		if (isFirst) {
			HttpRequest.getInstance(this).getStartFirst(new CustomAsyncResponehandler() {
				@Override
				public void onSuccess(ResponeModel baseModel) {

					StartModel sm = JsonUtil.convertJsonToObject(baseModel.getResultData(), StartModel.class);
					SharedPreferencesUtil.saveObjectToShare(StratPageActivity.this, "saveInfo", GlobleConstant.SP_STARTPAGE, sm);
					Bundle bundle = new Bundle();
					bundle.putSerializable("pages", sm);
					jump2Activity(bundle, GuidePageActivity.class);
					finish();
				}

				@Override
				public void onFailure(Throwable error, String content) {
					jump2Activity(null, MainActivity.class);
				}
			});
		} else {
			HttpRequest.getInstance(this).getStart(new CustomAsyncResponehandler() {
				@Override
				public void onSuccess(ResponeModel baseModel) {
					StartModel sm = JsonUtil.convertJsonToObject(baseModel.getResultData(), StartModel.class);
					SharedPreferencesUtil.saveObjectToShare(StratPageActivity.this, "saveInfo", GlobleConstant.SP_STARTPAGE, sm);
					jump2Activity(null, MainActivity.class);
					finish();
				}

				@Override
				public void onFailure(Throwable error, String content) {
					jump2Activity(null, MainActivity.class);
				}
			});
		}

	}
}
