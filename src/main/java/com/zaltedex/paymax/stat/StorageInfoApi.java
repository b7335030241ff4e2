/*
 * Reports storage sizes in kilobytes: index 0 and 1 hold total and available space of the internal
 * data directory, index 2 and 3 the same for primary external storage. It returns null if any
 * StatFs call throws.
 */
package com.zaltedex.paymax.stat;

import android.os.Environment;
import android.os.StatFs;

public class StorageInfoApi {
	
	protected StorageInfoApi() {	
	}

	public long[] getStorageSizes() {
		long[] sizes = null;
		try {
			sizes = new long[4];
			StatFs stf = new StatFs(Environment.getDataDirectory().getAbsolutePath());
			
			// Counts 512-byte sectors per block and halves them to get kilobytes; for example,
			// 1000 blocks of 4096 bytes give 1000 × 8 / 2 = 4000 KB.
			sizes[0] = stf.getBlockCount() * (stf.getBlockSize() / 512) / 2;
			int availableBlocks = stf.getAvailableBlocks();
			sizes[1] = availableBlocks * (stf.getBlockSize() / 512) / 2;
			
			stf = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
			sizes[2] = stf.getBlockCount() * (stf.getBlockSize() / 512) / 2;
			
			availableBlocks = stf.getAvailableBlocks();
			sizes[3] = availableBlocks * (stf.getBlockSize() / 512) / 2;
		} catch (Throwable t) {
			t.printStackTrace();
			// A partly filled array is discarded, so callers get either all four values or null.
			sizes = null;
		}
		
		return sizes;
	}
}
