/*
 * Shared fixed values for the app: folder paths under external storage, image-kind codes, activity
 * request codes, preference names, navigation keys and the server success code. The paths are
 * built once, when the class loads, from the storage directory reported at that moment.
 */
package com.sylelin.carpool.globle;

import android.os.Environment;

import java.io.File;

/**
 * 
 * 全局常量配置类
 */

public class GlobleConstant {

	/**
	 * 文件夹目录相关
	 */
	/******************** 常用常量 **************************************/
	public static final String SDCARD = Environment.getExternalStorageDirectory() + File.separator + "first doctor";
	/**
	 * Ends in a separator, so a file name can be appended directly. For example, a.jpg becomes
	 * SDCARD/imgs/a.jpg.
	 */
	public static final String IMAGE_RES = SDCARD + File.separator + "imgs" + File.separator;
	public static final String CRASH_LOG = SDCARD + File.separator + "crashlog" + File.separator;
	public static final int LOCAL_IMAGE = 1;
	public static final int NETWORK_IMAGE = 2;
	public static final int BITMP_IMAGE = 3;

	/******************** 常用常量 **************************************/
	public static final int IMAGE_SIZE = 320;
	/**
	 * The two request codes differ, so a returned result can be matched to either the camera
	 * request or the album request.
	 */
	public static final int INTENT_CAMERA_REQUEST_CODE = 3984;
	public static final int INTENT_ALBUM_REQUEST_CODE = 3985;
	public static final String ISFIRSTCOME = "isFirstCome";
	public static final String SP_USERINFO = "sp_userinfo";
	public static final String SP_STARTPAGE= "sp_startpage";
	public static final String JUMP2LOGIN = "toLogin";
	public static final String JUMP2PERFECT = "toPerfect";
    public static final String JUMP2DRIVERVERIFY = "toDriverVerify";
    public static final String PAGESIZE = "10";

	//请求操作成功
	public static final String REQUEST_SUCCESS = "0";
	
}
