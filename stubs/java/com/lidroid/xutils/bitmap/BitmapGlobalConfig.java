// Stand-in for xUtils 2.6 (com.lidroid.xutils, not served by any registry):
// com.lidroid.xutils.bitmap.BitmapGlobalConfig, the shared cache and thread settings of
// BitmapUtils, one per cache directory. The app only sets them; nothing is loaded through it.
package com.lidroid.xutils.bitmap;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BitmapGlobalConfig {

    private static final Map<String, BitmapGlobalConfig> CONFIGS = new HashMap<>();

    private final String diskCachePath;
    private boolean memoryCacheEnabled = true;
    private int defaultReadTimeout;
    private long diskCacheSize;
    private int threadPoolSize;
    private int memoryCacheSize;

    private BitmapGlobalConfig(String diskCachePath) {
        this.diskCachePath = diskCachePath;
    }

    public static synchronized BitmapGlobalConfig getInstance(Context context, String diskCachePath) {
        String key = diskCachePath != null ? diskCachePath : context.getCacheDir().getPath();
        BitmapGlobalConfig config = CONFIGS.get(key);
        if (config == null) {
            config = new BitmapGlobalConfig(key);
            CONFIGS.put(key, config);
        }
        return config;
    }

    /**
     * These setters only store the values here; in xUtils they also resize or reset the live
     * memory and disk caches.
     */
    public void setMemoryCacheEnabled(boolean memoryCacheEnabled) {
        this.memoryCacheEnabled = memoryCacheEnabled;
    }

    public void setDefaultReadTimeout(int defaultReadTimeout) {
        this.defaultReadTimeout = defaultReadTimeout;
    }

    public void setDiskCacheSize(long diskCacheSize) {
        this.diskCacheSize = diskCacheSize;
    }

    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public void setMemoryCacheSize(int memoryCacheSize) {
        this.memoryCacheSize = memoryCacheSize;
    }
}
