// Stand-in for the Qiniu Android SDK 7.x (com.qiniu:qiniu-android-sdk): UploadManager. The real SDK finds
// its upload host from Qiniu's own servers over HTTPS, which can't be had, and the app gives it no host of
// its own; so this stand-in sends each file to the stand-in backend at the app's "host" setting
// ("qiniu/upload", stubserver.UploadEndpoints), which checks the upload token it issued and stores the file
// under the key. The answer comes back on the main thread, as with the real SDK.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.welribex.b2bclient.network.util.ApplicationUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public final class UploadManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
    }

    /** Uploads the file at filePath under key with the upload token. */
    public void put(final String filePath, final String key, final String token,
            final UpCompletionHandler completionHandler, final UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info;
            JSONObject response = null;
            try {
                File file = new File(filePath == null ? "" : filePath);
                String host = ApplicationUtil.getHost();
                if (!file.isFile()) {
                    info = new ResponseInfo(-1, "file not found");
                } else if (token == null || token.isEmpty()) {
                    info = new ResponseInfo(-1, "invalid token");
                } else if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                    info = new ResponseInfo(-2, "cancelled by user");
                } else if (host == null) {
                    info = new ResponseInfo(-1, "no upload host");
                } else {
                    StringBuilder url = new StringBuilder(host).append("qiniu/upload?token=")
                            .append(URLEncoder.encode(token, "UTF-8"));
                    if (key != null) {
                        url.append("&key=").append(URLEncoder.encode(key, "UTF-8"));
                    }
                    if (options != null) {
                        for (Map.Entry<String, String> param : options.params.entrySet()) {
                            url.append('&').append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                        }
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", options != null && options.mimeType != null
                            ? options.mimeType : "application/octet-stream");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(Files.readAllBytes(file.toPath()));
                    }
                    int status = connection.getResponseCode();
                    InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    response = body == null ? null : new JSONObject(new String(body.readAllBytes(), StandardCharsets.UTF_8));
                    connection.disconnect();
                    info = new ResponseInfo(status, status == 200 ? null
                            : response == null ? "upload failed" : response.optString("error", "upload failed"));
                }
            } catch (Exception e) {
                info = new ResponseInfo(-1, e.toString());
            }
            final ResponseInfo result = info;
            final JSONObject answer = response;
            mainHandler.post(() -> {
                if (result.isOK() && options != null && options.progressHandler != null) {
                    options.progressHandler.progress(key, 1.0);
                }
                if (completionHandler != null) {
                    completionHandler.complete(key, result, answer);
                }
            });
        }, "qiniu-upload").start();
    }
}
