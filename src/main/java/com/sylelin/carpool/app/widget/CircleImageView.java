/*
 * An ImageView that shows its picture cut to the largest circle that fits its bounds. The
 * constructor defaults the scale type to center crop and sets up an inverted circle path and an
 * erasing paint; onDraw draws the image into a separate layer, erases everything outside the
 * circle, and then composites the layer.
 */
package com.sylelin.carpool.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：图片按控件大小居中裁剪，只画出中间的圆
 */
public class CircleImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Path circlePath = new Path();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 布局里没指定 scaleType 时居中裁剪，圆里不留空白
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            // Applies only when the layout set no android:scaleType, so an explicit value in the
            // XML is kept.
            setScaleType(ScaleType.CENTER_CROP);
        }
        // 圆外的部分擦掉
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // With the inverse fill, the path covers everything outside the circle, so drawing it with
        // DST_OUT erases the corners.
        circlePath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The off-screen layer confines the erasing to this image; without it, DST_OUT would also
        // clear what lies underneath on the canvas.
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        circlePath.reset();
        // The radius is half the shorter side; a 200×100 view gets its center at (100,50) and a
        // radius of 50.
        circlePath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        canvas.drawPath(circlePath, maskPaint);
        canvas.restoreToCount(layer);
    }
}
