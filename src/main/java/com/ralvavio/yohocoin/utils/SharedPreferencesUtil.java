/*
 * Stores an object in a named, private SharedPreferences file by Java-serializing it,
 * Base64-encoding the bytes and saving the text under a key. It restores the object by reversing
 * those steps. Errors are logged, not thrown. A failed save leaves the old value in place, and a
 * missing or failed read returns null, so callers must null-check and cast the result.
 */
package com.ralvavio.yohocoin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.sylelin.carpool.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 将可序列化对象存入 SharedPreferences（序列化后 Base64 编码）并读回
 */
public class SharedPreferencesUtil {

    private static final String TAG = "SharedPreferencesUtil";

    /**
     * 保存对象
     *
     * @param name SharedPreferences 文件名
     * @param key  键
     * @param obj  实现 Serializable 的对象
     */
    public static void saveObjectToShare(Context context, String name, String key, Object obj) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A non-Serializable obj throws NotSerializableException, which is an IOException, so
            // it is logged and nothing is written.
            out.writeObject(obj);
            out.close();
            String value = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
            SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            // commit writes to storage before returning, so a read right afterwards sees the new
            // value.
            sp.edit().putString(key, value).commit();
        } catch (IOException e) {
            LogUtils.LogError(TAG, "保存对象失败:" + key, e);
        }
    }

    /**
     * 读取对象，没有保存过或读取失败时返回 null
     */
    public static Object getObjectFromShare(Context context, String name, String key) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // A missing key gives null, and the method returns early without decoding.
        String value = sp.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            // Decoding uses the same DEFAULT flags as encoding. A stored class whose serialized
            // form no longer matches fails with an IOException and lands in the catch below.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            LogUtils.LogError(TAG, "读取对象失败:" + key, e);
            return null;
        }
    }
}
