/*
 * Central constants for preference keys, photo names and storage folders; the save paths are built
 * once, when the class loads, from the external storage root.
 */
package com.sylelin.carpool.app;

import android.os.Environment;

import java.io.File;

/**
 * 应用程序配置类
 */
public class AppConfig {

	/** 应用唯一标识 **/
	public static final String CONF_APP_UNIQUEID = "APP_UNIQUEID";

	/** 声音配置 **/
	public static final String CONF_VOICE = "perf_voice";

	public static final String PICNAME = "userPhoto";

	public static final String SAVE_IMAGE_PATH = "photo";

	public final static String APP_PATH = "carpool";

	/**
	 * Ends with a separator, so CHATPHOTO_PATH and any file name can be appended without adding
	 * one.
	 */
	public static final String DEFAULT_SAVE_PATH = Environment
			.getExternalStorageDirectory() + File.separator + APP_PATH
			+ File.separator;

	public static final String CHATPHOTO_PATH = DEFAULT_SAVE_PATH + "Chat"
			+ File.separator;
}
