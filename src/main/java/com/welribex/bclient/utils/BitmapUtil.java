/*
 * Saves a bitmap as JPEG under external storage and downloads images over HTTP, optionally keeping
 * the downloaded bytes in a file. Both methods print the stack trace and return null on failure.
 * Both close their streams through closeQuietly, which swallows close errors.
 */
package com.welribex.bclient.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片保存与下载工具类
 */
public class BitmapUtil {

    /**
     * 把图片以 JPEG 存到外部存储根目录下的 relativePath，返回完整路径；失败时返回 null
     */
    public static String saveBitmap(Bitmap bitmap, String relativePath) {
        if (bitmap == null) {
            return null;
        }
        // relativePath is resolved against the external storage root, and missing parent folders
        // are created first; if creating them fails, the method returns null.
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 下载网络图片并解码；saveTo 不为 null 时同时把原始数据写到该文件。失败时返回 null。
     * 会阻塞当前线程，不能在主线程调用。
     */
    public static Bitmap loadBitmap(String url, File saveTo) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 10 seconds; the resulting exception makes
            // the method return null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            in = connection.getInputStream();
            // Without a target file the stream is decoded directly, and a body that is not an
            // image decodes to null.
            if (saveTo == null) {
                return BitmapFactory.decodeStream(in);
            }
            // With a target file, the raw bytes are copied in 8 KB chunks and the bitmap is then
            // decoded from that file, so the file holds exactly the bytes the server sent.
            OutputStream out = new FileOutputStream(saveTo);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                closeQuietly(out);
            }
            return BitmapFactory.decodeFile(saveTo.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
