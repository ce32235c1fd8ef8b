/*
 * App-wide constants: preference file names, paging and result values, jump-type keys, intent
 * request codes, image flags and storage paths. SDCARD is computed once at class load from
 * Environment.getExternalStorageDirectory(), and IMAGE_RES and CRASH_LOG extend it, each ending in
 * a separator so a file name can be appended directly.
 */
package com.ralvavio.yohocoin.globle;

import android.os.Environment;

import java.io.File;

/**
 * 功能描述：放置一些全局的一些常量
 */

public class GlobleConstant {

	/**
	 * 用于记录第一次进入APP
	 */
	public static final String ISFIRSTCOME = "isFirstCome";

	/**
	 * Page size is stored as the text "10", not as an int.
	 */
	public static final String PAGESIZE = "10";

	public static final String SP_STARTPAGE = "sp_startpage";
	public static final String SP_USERINFO = "sp_userinfo";

	public static final String REQUEST_SUCCESS = "0";
    /**
     * 跳转类型
     */ 
    public static final String JUMP2LOGIN="toLogin";
    public static final String JUMP2YHCHARGE="toYHCharge";
    public static final String JUMP2CASHCHARGE="toCashCharge";  
    public static final String JUMP2WITHDRAWALS="toWithdrawals";
    public static final String JUMP2REMITTANCE="toRemittance";
    public static final String JUMP2TRANSFERACCOUNTS="toTransferAccounts";
    public static final String JUMP2SHOP="toshop";
    /**
     * The camera and album request codes differ, so a returned result can be matched to its source
     * by request code.
     */
    public static final int INTENT_CAMERA_REQUEST_CODE =3984;
    public static final int INTENT_ALBUM_REQUEST_CODE =3985;
	/**
	 * sdCARD根目录
	 */
	public static final String SDCARD = Environment.getExternalStorageDirectory() + File.separator + "first doctor";

	/**
	 * 图片存贮路径
	 */
	public static final String IMAGE_RES = SDCARD + File.separator + "imgs" + File.separator;


	/**
	 * 图片选择标记
	 */
	public static final int LOCAL_IMAGE = 1;
	public static final int NETWORK_IMAGE = 2;
	public static final int IMAGE_SIZE = 320;
	public static final int BITMP_IMAGE = 3;

	/**
	 * 崩溃日志文件存储目录
	 */
	public static final String CRASH_LOG = SDCARD + File.separator
			+ "crashlog" + File.separator;

}
