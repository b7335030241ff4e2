// Stand-in for the Qiniu Android SDK 7.x (com.qiniu:qiniu-android-sdk): the end of an upload.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    /** On the main thread: the key, the service's answer, and its JSON body (null when it had none). */
    void complete(String key, ResponseInfo info, JSONObject response);
}
