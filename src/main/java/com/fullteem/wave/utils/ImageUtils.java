/*
 * Static image helpers: one makes a timestamp name for temporary files, and two write a Bitmap as
 * JPEG, one into the app's private files area and one to any path after creating its parent
 * folders. Both save methods close their stream in a finally block and pass any IOException on to
 * the caller.
 */
package com.fullteem.wave.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片工具：临时文件名与图片保存
 */
public class ImageUtils {

    /**
     * 以当前时间生成的临时文件名（不含扩展名）
     */
    public static String getTempFileName() {
        // Precision is the millisecond, so two calls within the same millisecond return the same
        // name.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());
    }

    /**
     * 以 jpg 保存到应用私有目录（getFilesDir）下的 fileName
     */
    public static void saveImage(Context context, String fileName, Bitmap bitmap) throws IOException {
        // MODE_PRIVATE overwrites an existing file of that name. fileName must be a bare name,
        // because openFileOutput rejects path separators.
        FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 以 jpg 保存到存储卡上的 filePath，quality 为压缩质量（0-100）
     */
    public static void saveImageToSD(Context context, String filePath, Bitmap bitmap, int quality) throws IOException {
        File file = new File(filePath);
        File dir = file.getParentFile();
        // A null parent, as with a bare relative name, skips folder creation. A failed mkdirs
        // becomes an IOException before any file is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir.getPath());
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
