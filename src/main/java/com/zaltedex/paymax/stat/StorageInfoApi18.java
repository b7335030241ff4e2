/*
 * Computes the same four kilobyte sizes as StorageInfoApi, with the same index layout and
 * null-on-failure rule. It uses the long-returning StatFs getters from API 18, so the block counts
 * and sizes are read as long values instead of int.
 */
package com.zaltedex.paymax.stat;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

public class StorageInfoApi18 extends StorageInfoApi {

    protected StorageInfoApi18() {
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public long[] getStorageSizes() {
        long[] sizes = null;
        try {
            sizes = new long[4];
            StatFs stf = new StatFs(Environment.getDataDirectory().getAbsolutePath());

            // Converts blocks to kilobytes as block count × (block size / 512) / 2; for example,
            // 2,000,000 blocks of 4096 bytes give 2,000,000 × 8 / 2 = 8,000,000 KB.
            sizes[0] = stf.getBlockCountLong() * (stf.getBlockSizeLong() / 512) / 2;
            sizes[1] = stf.getAvailableBlocksLong() * (stf.getBlockSizeLong() / 512) / 2;

            stf = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            sizes[2] = stf.getBlockCountLong() * (stf.getBlockSizeLong() / 512) / 2;

            sizes[3] = stf.getAvailableBlocksLong() * (stf.getBlockSizeLong() / 512) / 2;
        } catch (Throwable t) {
            t.printStackTrace();
            sizes = null;
        }

        return sizes;
    }
}
