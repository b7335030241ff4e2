// Stand-in for the Qiniu Android SDK 7.x (com.qiniu:qiniu-android-sdk): ResponseInfo, what the upload
// service answered. Qiniu's cloud can't be had, so the stand-in's uploads go to the app's stand-in backend
// (see UploadManager).
package com.qiniu.android.http;

public final class ResponseInfo {

    /** The HTTP status of the upload (200 when stored), or -1 when no answer came. */
    public final int statusCode;
    /** Why the upload failed, or null. */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
