/*
 * Mutable static flags shared across the process; WalletFragment reads isLogined to pick its
 * layout, and the initial values hold until code assigns new ones.
 */
package com.ralvavio.yohocoin.globle;

/**
 * 功能描述：全局变量，PS:尽可能少用
 */

public class GlobleVariable {
    public static boolean isLogined=false;
    public static boolean isRefresh;
    public static boolean isDebug=false;
    public static int lifes=0;
    public static boolean isSeller=false;
    public static boolean isLoginedoutPersonal=false;
    public static boolean isLoginedoutRecord=false;
    public static boolean isLoginedoutWallet=false;
    public static boolean isBackPress=false;
}
