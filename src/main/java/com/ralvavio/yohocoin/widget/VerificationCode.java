/*
 * Produces a four-digit numeric image code. Each getBitmap() call picks a fresh code, stores it in
 * the field of the one shared instance, and draws it on a 200 by 70 bitmap with random colours,
 * skew and offsets, plus interfering lines. getCode() returns whatever the latest getBitmap()
 * stored, so it must be read after the image is generated, and it is null before the first call.
 */
package com.ralvavio.yohocoin.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：getBitmap() 生成新的随机验证码并画成图片，getCode() 取最近一次生成的验证码
 */
public class VerificationCode {

    /**
     * Digits only, so each code is CODE_LENGTH decimal digits, for example "0427".
     */
    private static final char[] CHARS = "0123456789".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;
    private static final int LINE_COUNT = 5;

    private static VerificationCode instance;

    private final Random random = new Random();
    /**
     * Written only by getBitmap(); null until the first call.
     */
    private String code;

    private VerificationCode() {
    }

    /**
     * Lazily creates one instance, so every caller shares the same random source and stored code.
     */
    public static VerificationCode getInstance() {
        if (instance == null) {
            instance = new VerificationCode();
        }
        return instance;
    }

    /** 生成新验证码的图片 */
    public Bitmap getBitmap() {
        code = createCode();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // The width is split into CODE_LENGTH + 1 slots: 200 / 5 = 40 px per slot, which leaves
        // room for the random shifts.
        float step = WIDTH / (float) (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            // Skew lies between -0.5 and 0.5, leaning each digit randomly left or right.
            paint.setTextSkewX(random.nextFloat() - 0.5f);
            // Character i starts at 40 * (i + 0.5) plus 0 to 19 px; for example, i = 3 gives 140
            // to 159.
            float x = step * (i + 0.5f) + random.nextInt((int) (step / 2));
            // The baseline is 45.5 plus 0 to 13 px (70 * 0.65 and 70 / 5), which keeps the 42 px
            // text within the 70 px height.
            float y = HEIGHT * 0.65f + random.nextInt(HEIGHT / 5);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        // 干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /** 最近一次图片上的验证码 */
    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }

    private int randomColor() {
        // Each channel stays below 160, so strokes stay darker than the light grey background of
        // 238.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
