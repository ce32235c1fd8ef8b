/*
 * Wraps fastjson parsing of a single object and of an array. Any exception is logged with the
 * input JSON and turned into a null return, so callers must check for null.
 */
package com.sylelin.carpool.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * json 与对象互转（fastjson），转换失败时返回 null
 */
public class JsonUtil {

    /**
     * Passed as the log tag for both conversion failures.
     */
    private static final String TAG = "JsonUtil";

    /**
     * json 串转为对象
     */
    public static <T> T convertJsonToObject(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            // The failing JSON text is logged in full along with the exception.
            LogUtils.LogError(TAG, "convertJsonToObject转换失败:" + json, e);
            return null;
        }
    }

    /**
     * json 数组串转为对象集合
     */
    public static <T> List<T> convertJsonToList(String json, Class<T> cls) {
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            LogUtils.LogError(TAG, "convertJsonToList转换失败:" + json, e);
            // A parse failure returns null rather than an empty list.
            return null;
        }
    }
}
