// Stand-in for the Qiniu Android SDK 7.x (com.qiniu:qiniu-android-sdk): the options of one upload.
package com.qiniu.android.storage;

import java.util.HashMap;
import java.util.Map;

public final class UploadOptions {

    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    /**
     * @param params             extra "x:" variables sent with the file (may be null)
     * @param mimeType           the file's type (null for the service's guess)
     * @param checkCrc           whether the service checks the file's CRC32
     * @param progressHandler    told the share sent (may be null)
     * @param cancellationSignal asked whether to stop (may be null)
     */
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
            UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params == null ? new HashMap<String, String>() : params;
        this.mimeType = mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
