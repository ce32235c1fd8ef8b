/*
 * Holds preference keys and storage path constants. DEFAULT_SAVE_PATH is built once, when the
 * class loads, from the external storage directory, and CHATPHOTO_PATH adds a Chat subfolder to
 * it.
 */
package com.ralvavio.yohocoin.app;

import android.os.Environment;

import java.io.File;

public class AppConfig {
	/** 应用唯一标识的配置键*/
	public final static String CONF_APP_UNIQUEID = "APP_UNIQUEID";
	/**SharedPreferences设置 声音*/
	public final static String CONF_VOICE = "perf_voice";
	/** 程序默认路径 */
	public final static String APP_PATH = "yoho";
	/**	默认保存图片的路径*/
	public static final String DEFAULT_SAVE_PATH = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ APP_PATH
			+ File.separator;
	/**保存头像缓存路径*/
	public static final String SAVE_IMAGE_PATH = "photo";
	/**保存图片名字*/
	public static final String PICNAME = "userPhoto";
	/** 聊天页面传输图片保存的位置 */
	public static final String CHATPHOTO_PATH = DEFAULT_SAVE_PATH + "Chat"
			+ File.separator;

}
