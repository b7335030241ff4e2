// Stand-in for the Qiniu Android SDK 7.x (com.qiniu:qiniu-android-sdk): upload progress.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    /** The share of the file sent so far, from 0 to 1. */
    void progress(String key, double percent);
}
