// Stand-in for the Alibaba "wlw" image upload SDK (com.alibaba.sdk.android.wlw.ImageUpload, a
// private vendor SDK with no public artifact). The app's copy was obfuscated, so the real member
// names are unknown; these are descriptive names. There is no upload server here: every upload is
// answered, on the main thread, with a failure code and no URL.
package com.alibaba.sdk.android.wlw;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ImageUpload {

    /** The code passed to OnUploadResult when an upload fails. */
    public static final int CODE_FAILED = -1;

    /** The access key id given to init(); empty until the uploader has been set up. */
    public static String accessKeyId = "";

    private static final ImageUpload INSTANCE = new ImageUpload();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Receives the outcome of one upload. */
    public interface OnUploadResult {
        /**
         * @param code 200 when the file was stored, another value when it was not
         * @param msg  a message describing the outcome
         * @param url  the stored file's URL on success, else null
         */
        void onUploadResult(int code, String msg, String url);
    }

    private ImageUpload() {
    }

    public static ImageUpload getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the uploader with the storage account's keys, the public host of the stored images,
     * the bucket and the app type.
     */
    public void init(Context context, String accessKeyId, String accessKeySecret, String imageHost,
            String bucketName, String appType) {
        ImageUpload.accessKeyId = accessKeyId == null ? "" : accessKeyId;
    }

    /** Uploads the local file into remoteDir and reports the outcome to callback. */
    public void upload(String localPath, String remoteDir, final OnUploadResult callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> callback.onUploadResult(CODE_FAILED, "上传服务不可用", null));
    }
}
