/*
 * Process-wide mutable state that other classes read and write directly: debug, role and login
 * flags, the current user id, phone and authorization text. These are plain static fields with no
 * locking and no persistence, so they go back to their initial values whenever the process
 * restarts.
 */
package com.sylelin.carpool.globle;

public class GlobleVariable {

	public static boolean isDebug;

	public static boolean isBackPress = false;//是否是后退按钮回到首页
	public static boolean isSeller = false;//自己是否是经营者
	public static boolean isDriver = false;//自己是否是司机

	public static boolean isRefresh = false;

	public static boolean isLogined = false;//是否登录
	public static boolean isLoginedoutPersonal = false;//是否退出个人中心

	public static boolean isLoginedoutWallet = false;//是否退出钱 包
	public static boolean isLoginedoutRecord = false;//是否退出接单
	public static String loginUserId;//当前登录的用户ID
	public static String loginPhone;//当前登录的用户电话号码

	/**
	 * 记录乘客端是否切换为选择出发地，true为是默认选择出发地，false为选择目的地
	 */
	public static Boolean choiceStartOrDesitify = true;
	public static int lifes;
	public static String authorization;

	public static String driverOderStartTime;//开始抢单的时间
	


}
