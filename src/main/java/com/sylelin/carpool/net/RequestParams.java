/*
 * Collects request parameters in three separate groups: string pairs in order, int pairs, and
 * files keyed by name. Null strings and null files are dropped on insertion. toString joins the
 * string pairs and the file keys for display, showing each file only as "FILE".
 */
package com.sylelin.carpool.net;

import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数：字符串参数、整型参数与上传的文件
 */
public class RequestParams {

    /**
     * A list, not a map, so the same key added twice is kept twice.
     */
    private final List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();

    /**
     * Kept apart from paramsList and left out of toString.
     */
    private final List<BasicNameValuePair> intParamsList = new ArrayList<BasicNameValuePair>();

    /**
     * A LinkedHashMap keeps files in insertion order. A second put with the same key replaces the
     * earlier file.
     */
    public Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        if (value != null) {
            paramsList.add(new BasicNameValuePair(key, value));
        }
    }

    public void put(String key, int value) {
        // No null check is needed for an int; the value is stored as its decimal text, e.g. 5
        // becomes "5".
        intParamsList.add(new BasicNameValuePair(key, String.valueOf(value)));
    }

    public void put(String key, File file) {
        if (file != null) {
            fileParams.put(key, file);
        }
    }

    public List<BasicNameValuePair> getParamsList() {
        return paramsList;
    }

    public List<BasicNameValuePair> getIntParamsList() {
        return intParamsList;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (BasicNameValuePair item : paramsList) {
            // The separator is chosen by checking whether anything is written yet, so the first
            // pair gets no leading "&".
            sb.append(sb.length() > 0 ? "&" : "").append(item.getName()).append("=").append(item.getValue());
        }
        for (String key : fileParams.keySet()) {
            // Files follow all string pairs, e.g. put("a","1") then put("file", f) gives
            // "a=1&file=FILE"; int parameters never appear.
            sb.append(sb.length() > 0 ? "&" : "").append(key).append("=FILE");
        }
        return sb.toString();
    }
}
