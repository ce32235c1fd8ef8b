/*
 * Two file helpers: one checks whether external storage is mounted, the other writes a Bitmap as a
 * JPEG file and creates the target directory when it is absent.
 */
package com.sylelin.carpool.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具：存储卡检查与图片保存
 */
public class FileUtils {

    /**
     * 存储卡是否可用
     */
    public static boolean checkSaveLocationExists() {
        // True only for MEDIA_MOUNTED, so read-only media count as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 将图片以 jpg 保存为 path 目录下的 name.jpg
     */
    public static void saveBitmapToPath(Bitmap bitmap, String path, String name) throws IOException {
        File dir = new File(path);
        // mkdirs runs only when the directory is absent; failing to create it throws instead of
        // writing into a missing folder.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + path);
        }
        // An existing name.jpg in that directory is overwritten.
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"));
        try {
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            // Closes the stream even when compress or flush throws.
            out.close();
        }
    }
}
