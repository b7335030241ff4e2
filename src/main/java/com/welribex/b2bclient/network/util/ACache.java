/*
 * Stores string values as small text files in one directory, one file per key, so they outlast a
 * process restart. get returns one shared instance per directory, and its synchronized methods
 * serialise reads, writes and removals on that instance. I/O errors are printed, never thrown.
 */
package com.welribex.b2bclient.network.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个键存为缓存目录 ACache 下的一个文件，应用重启后仍在
 * <p>
 * Holds small settings such as the "host" picked in BaseActivity's host dialog. Values are plain
 * text; a key that was never put (or was removed) reads back as null.
 */
public class ACache {

    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * 获取应用缓存目录下名为 ACache 的缓存
     */
    public static ACache get(Context ctx) {
        return get(new File(ctx.getCacheDir(), "ACache"));
    }

    private static synchronized ACache get(File cacheDir) {
        String key = cacheDir.getAbsolutePath();
        ACache cache = INSTANCES.get(key);
        if (cache == null) {
            cache = new ACache(cacheDir);
            INSTANCES.put(key, cache);
        }
        return cache;
    }

    /**
     * The file name is the decimal String.hashCode of the key, so the same key always maps to the
     * same file and the key text itself is never written to disk.
     */
    private File fileOf(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 保存字符串；写入失败时不抛出异常
     */
    public synchronized void put(String key, String value) {
        // Creates the directory lazily on the first put; the result of mkdirs is not checked, and
        // a failure shows up as an IOException from the writer below.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(fileOf(key));
            // A null value is written as empty text, so it later reads back as "" rather than
            // null.
            writer.write(value == null ? "" : value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取字符串，不存在时返回 null
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            StringBuilder text = new StringBuilder();
            String line;
            // Lines are rejoined with '\n' and no trailing break, so "a\r\nb\n" on disk reads back
            // as "a\nb".
            while ((line = reader.readLine()) != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
            return text.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 移除某个键
     */
    public synchronized boolean remove(String key) {
        // Returns false when no file existed for the key or it could not be deleted.
        return fileOf(key).delete();
    }
}
