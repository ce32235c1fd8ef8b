/*
 * Static helpers used across the app: a loading dialog built in code, toasts, input-length and
 * amount checks, the pay-password attempt check, MD5 hex digests, next-page arithmetic, mapping of
 * record codes to labels, and millisecond-to-date formatting. The methods are independent of each
 * other except that isPayAble uses ShowMessage and the three date methods share format.
 */
package com.sylelin.carpool.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvavio.yohocoin.globle.GlobleVariable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具：加载对话框、提示、校验、时间格式化、md5 等
 */
public class CommonUtils {

    /**
     * 创建加载对话框（转圈 + 提示文字）
     *
     * @param msg         提示文字，为空时只显示转圈
     * @param isCancleAble 是否能被取消
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean isCancleAble) {
        // Padding is 16 dp in pixels; at density 2.0 this gives 32 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        TextView textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        textView.setPadding(padding, 0, 0, 0);
        textView.setText(msg);
        // A null or empty message hides the TextView, so only the spinner shows.
        textView.setVisibility(msg == null || msg.length() == 0 ? View.GONE : View.VISIBLE);
        layout.addView(textView);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(isCancleAble);
        // Outside touches never dismiss it, even when isCancleAble is true; only the back key is
        // governed by setCancelable.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // getWindow() can be null, hence the check before clearing the background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * 短时间显示提示
     */
    public static void ShowMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 字符串长度（中文按两个字符计）是否不超过 maxLength
     */
    public static boolean validateStrByLength(String str, int maxLength) {
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Any char above 0x7f counts as 2, not only Chinese: "ab中" counts 1+1+2 = 4. A null
            // str throws NullPointerException.
            length += str.charAt(i) > 0x7f ? 2 : 1;
        }
        return length <= maxLength;
    }

    /**
     * 金额输入：数字，小数点后最多两位
     */
    public static boolean checkInput(String input) {
        // matches() needs the whole string to fit: "12", "12.5" and "12.50" pass, while "12.",
        // ".5", "-1" and "1.234" fail.
        return input != null && input.matches("\\d+(\\.\\d{1,2})?");
    }

    /**
     * 支付密码还有剩余次数时可以支付（登录、退出与支付成功时重置为 10 次）
     */
    public static boolean isPayAble(Context context) {
        // Only reads the shared counter; it is never decremented here.
        if (GlobleVariable.lifes > 0) {
            return true;
        }
        ShowMessage(context, "支付密码错误次数过多，请重新登录");
        return false;
    }

    /**
     * 字符串的 md5（32 位小写）
     */
    public static String md5(String str) {
        try {
            // Encodes as UTF-8, so the same text gives the same digest on every device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and "%02x" gives two hex digits per byte, so the 16-byte
                // digest always becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this is wrapped as an unchecked exception rather
            // than declared.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 已加载 size 条、每页 pageSize 条时，下一页的页码（从 1 开始）
     */
    public static int getPageNum(int size, int pageSize) {
        // Integer division: size 20 with pageSize 10 gives 3, but a partial page (size 15) gives
        // 2, which asks again for the page already partly loaded. pageSize 0 throws
        // ArithmeticException.
        return size / pageSize + 1;
    }

    /**
     * 交易记录类型（paycenter）：1 充值，2 提现，3 兑换，4 汇款，5 支付，6 转账，7 汇出，8 收款
     */
    public static String getPayType(String paycenter) {
        if ("1".equals(paycenter)) {
            return "充值 +";
        } else if ("2".equals(paycenter)) {
            return "提现 -";
        } else if ("3".equals(paycenter)) {
            return "兑换 +";
        } else if ("4".equals(paycenter)) {
            return "汇款 -";
        } else if ("5".equals(paycenter)) {
            return "支付 -";
        } else if ("6".equals(paycenter)) {
            return "转账 -";
        } else if ("7".equals(paycenter)) {
            return "汇出 -";
        } else if ("8".equals(paycenter)) {
            return "收款 +";
        }
        // Any unlisted code, null included, gives an empty label.
        return "";
    }

    /**
     * 币种（moneytype）：1 YOHO币，2 现金
     */
    public static String getMoneyType(String moneytype) {
        if ("1".equals(moneytype)) {
            return "YOHO币";
        } else if ("2".equals(moneytype)) {
            return "元";
        }
        // Unknown or null codes give an empty string.
        return "";
    }

    /**
     * 毫秒时间转为 MM-dd HH:mm
     */
    public static String longToStrng(String millis) {
        return format(millis, "MM-dd HH:mm");
    }

    /**
     * 毫秒时间转为 yyyy-MM-dd HH:mm:ss
     */
    public static String longToStrngAll(String millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 毫秒时间转为 yyyy-MM-dd
     */
    public static String longToStrngWithYear(String millis) {
        return format(millis, "yyyy-MM-dd");
    }

    private static String format(String millis, String pattern) {
        // A new SimpleDateFormat on each call avoids sharing one, since it is not thread-safe. It
        // uses the device's default time zone. A null or non-numeric millis throws
        // NumberFormatException.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis)));
    }
}
