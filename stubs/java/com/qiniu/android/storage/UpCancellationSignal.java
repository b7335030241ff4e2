// Stand-in for the Qiniu Android SDK 7.x (com.qiniu:qiniu-android-sdk): asked before an upload is sent.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
