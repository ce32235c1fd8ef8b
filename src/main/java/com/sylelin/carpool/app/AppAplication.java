/*
 * Application subclass whose onCreate stores the singleton, starts the shared image loader and
 * builds its two display presets, then sets up a registry of activities grouped under string
 * flags. Screens add themselves to a group with pushToTempActivitys, and later removeActivitys
 * finishes one group or finishAllActivitys finishes all of them. The registry, the image objects
 * and getApplication all depend on onCreate having run first. Two helper methods read the ringer
 * mode and the network state through system services.
 */
package com.sylelin.carpool.app;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.sylelin.carpool.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class AppAplication extends Application {
	public static final int NETTYPE_WIFI = 0x01;// wifi网络
	public static final int NETTYPE_CMWAP = 0x02;// 移动经过代理的联网
	public static final int NETTYPE_CMNET = 0x03;

	public static final int PAGE_SIZE = 10;// 默认分页大小

	/**
	 * Set in onCreate; getApplication returns null until the platform has created the application.
	 */
	private static AppAplication application;
	public static DisplayImageOptions imageOption;//大图片
	public static DisplayImageOptions memberPhotoOption;//会员头像
	/**
	 * Holds the same keys as activitysMap, and each method that changes one also changes the
	 * other. Flag lookups check this list.
	 */
	private List<String> flagsList;
	/**
	 * Holds the list most recently returned by pushToTempActivitys.
	 */
	List<Activity> activitys;
	private Map<String, Object> activitysMap;
	
	public static String adbFilePath;
	
	public static ImageLoader imageLoader;
	
	public static final int NOT = 2;
	public static final int YES = 1;


	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so that getApplication works for any code that onCreate or later
		// callbacks reach.
		application = this;
		imageLoader = ImageLoader.getInstance();
		// The loader must be initialised before any display call through imageLoader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		DisplayImageOptions memberPhotoOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.mipmap.default_image)
				.showImageForEmptyUri(R.mipmap.default_image)
				.showImageOnFail(R.mipmap.default_image)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		DisplayImageOptions bigImageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.mipmap.img_loading_default_big)
				.showImageForEmptyUri(R.mipmap.img_loading_empty_big)
				.showImageOnFail(R.mipmap.img_loading_fail_big)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		memberPhotoOption=memberPhotoOptions;
		imageOption=bigImageOptions;
		flagsList = new ArrayList<String>();
		activitysMap = new HashMap<String, Object>();
	}

	public static AppAplication getApplication() {
		return application;
	}

	/* 检查声音是否开启 */
	public boolean isAudioNormal() {
		AudioManager mAudioManager = (AudioManager) this
				.getSystemService(AUDIO_SERVICE);
		// 当前为正常声音模式
		return mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// With no active network this is null and the method returns false. A network that is
		// still connecting counts as connected.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null
				&& ni.isConnectedOrConnecting();
	}
	
	public boolean isAppSound() {
		return isAudioNormal();
	}
	/* 将需要finish的activity放置在此处 */
	@SuppressWarnings("unchecked")
	public List<Activity> pushToTempActivitys(String flag, Activity activity) {
		// A known flag gets the activity added to its stored list, with duplicates skipped. A new
		// flag gets a fresh list and is registered in both collections. The returned list is the
		// same object kept in the map.
		if (flagsList.contains(flag)) {
			// 获取值
			activitys = (List<Activity>) activitysMap.get(flag);
			if (!activitys.contains(activity)) {
				activitys.add(activity);
			}
			activitysMap.put(flag, activitys);
		} else {
			activitys = new ArrayList<Activity>();
			if (!activitys.contains(activity)) {
				activitys.add(activity);
			}
			activitysMap.put(flag, activitys);
			flagsList.add(flag);
		}
		return activitys;
	}

	/* finish掉某一个activity */
	public void removeActivitys(String flag) {
		// An unknown flag finishes nothing and only shows a toast.
		if (flagsList.contains(flag)) {
			@SuppressWarnings("unchecked")
			List<Activity> activitys = (List<Activity>) activitysMap.get(flag);
			// finish() does not take the activity out of the list. The whole group is dropped
			// right after.
			for (Activity a : activitys) {
				a.finish();
			}
			activitysMap.remove(flag);
			flagsList.remove(flag);
		} else {
			Toast.makeText(this, "获取对象失败", Toast.LENGTH_SHORT).show();
		}
		
	}

	/* 结束整个应用程序 */
	@SuppressWarnings("unchecked")
	public void finishAllActivitys() {
		Iterator<Entry<String, Object>> iterator = activitysMap.entrySet().iterator();
		List<Activity> activityList = null;
		Activity activity = null;
		// An activity pushed under two flags has finish() called once for each flag.
		while (iterator.hasNext()) {
			Map.Entry<String, Object> entry = iterator.next();
			activityList = (List<Activity>) entry.getValue();
			for (int i = 0; i < activityList.size(); i++) {
				activity = activityList.get(i);
				activity.finish();
			}
		}
		activitysMap.clear();
		flagsList.clear();
		
	}
}
