/*
 * Resolves a per-app storage directory by name, preferring external storage and falling back to
 * internal files.
 */
package com.welribex.bclient.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件目录工具类
 */
public class FileUtil {

    /**
     * 应用文件目录下的子目录（不存在时创建），返回的路径以分隔符结尾。
     * 外部存储可用时放在外部的应用目录，否则放在内部 files 目录。
     */
    public static String getDirPath(Context context, String dirName) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalFilesDir can still return null while storage is mounted; the null check
            // below covers that case.
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getAbsolutePath();
        // The trailing separator lets callers append a file name directly to the returned path.
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
