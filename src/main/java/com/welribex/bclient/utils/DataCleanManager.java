/*
 * Empties the app's internal and external cache directories, deleting each child depth first so
 * that a folder is emptied before its own delete is attempted.
 */
package com.welribex.bclient.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存清理：删除应用内部缓存目录和外部缓存目录下的全部内容（目录本身保留）
 */
public class DataCleanManager {

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error, and then nothing in that directory is deleted.
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFile(child);
        }
    }

    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            deleteChildren(file);
        }
        file.delete();
    }
}
