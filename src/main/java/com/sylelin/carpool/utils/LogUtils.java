/*
 * Wraps android.util.Log, passing tag and throwable straight through and running each message
 * through String.valueOf first.
 */
package com.sylelin.carpool.utils;

import android.util.Log;

import com.sylelin.carpool.globle.GlobleVariable;

/**
 * 日志工具：调试与详细日志只在 GlobleVariable.isDebug 时输出，错误日志总是输出
 */
public class LogUtils {

    public static void LogDebug(String tag, String msg, Throwable tr) {
        if (GlobleVariable.isDebug) {
            // A null msg is logged as the text "null".
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void LogVerbose(String tag, String msg, Throwable tr) {
        if (GlobleVariable.isDebug) {
            Log.v(tag, String.valueOf(msg), tr);
        }
    }

    public static void LogError(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
