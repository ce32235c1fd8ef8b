/*
 * Static helpers with no shared state: the format checks treat null as invalid, the two masking
 * methods share one hide routine, and the image-address methods join server-relative paths onto
 * HttpRequest.BASE_URL.
 */
package com.sylelin.carpool.utils;

import com.sylelin.carpool.net.HttpRequest;

/**
 * 字符串工具：校验、脱敏显示、图片地址
 */
public class StringUtils {

    /**
     * 大陆手机号：11 位，1[3-9] 开头
     */
    public static boolean isMobileNum(String mobile) {
        // matches needs the whole string to fit, so spaces or a leading +86 make the result false.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text such as "  " also counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * null 显示为空字符串
     */
    public static String setTextWithOutNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * 手机号中间四位显示为 *：138****0000
     */
    public static String getHideNum(String mobile) {
        return hide(mobile, 3, 4);
    }

    /**
     * 身份证号只显示前四位和后四位
     */
    public static String getHideUserIdNum(String idNum) {
        return hide(idNum, 4, 4);
    }

    private static String hide(String str, int head, int tail) {
        // Too short to mask: with 3+4, a 7-character number comes back unchanged, and null stays
        // null.
        if (str == null || str.length() <= head + tail) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, head));
        // Stars replace the characters from index head up to length-tail-1, so an 18-character ID
        // with 4+4 gets 10 stars.
        for (int i = head; i < str.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - tail)).toString();
    }

    /**
     * 服务器返回的图片路径转为完整地址（相对路径拼接服务器地址）
     */
    public static String getImgUrl(String path) {
        if (path == null || path.length() == 0 || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = HttpRequest.BASE_URL;
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base + path;
    }

    /**
     * 商品图片地址，与其它图片同在服务器上
     */
    public static String getGoodsImgUrl(String path) {
        return getImgUrl(path);
    }
}
