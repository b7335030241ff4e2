// Stand-in for the Alibaba "wlw" image upload SDK (com.alibaba.sdk.android.wlw.ImageUpload, a
// private vendor SDK with no public artifact). The app's copy was obfuscated, so the real member
// names are unknown; these are descriptive names. The image storage it writes to is the stand-in
// backend at the app's "host" setting (stubserver.UploadEndpoints): each upload posts the file's
// bytes with the access key given to init() and answers, on the main thread, 200 and the stored
// file's URL, or the code and message the server refused it with.
package com.alibaba.sdk.android.wlw;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welribex.b2bclient.network.util.ApplicationUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ImageUpload {

    /** The code passed to OnUploadResult when an upload fails before the server answers. */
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
    public void upload(final String localPath, final String remoteDir, final OnUploadResult callback) {
        if (callback == null) {
            return;
        }
        final String key = accessKeyId;
        new Thread(() -> {
            int code = CODE_FAILED;
            String msg;
            String url = null;
            try {
                File file = new File(localPath == null ? "" : localPath);
                String host = ApplicationUtil.getHost();
                if (!file.isFile()) {
                    msg = "文件不存在";
                } else if (host == null) {
                    msg = "上传服务不可用";
                } else {
                    HttpURLConnection connection = (HttpURLConnection) new URL(host + "upload/" + remoteDir
                            + "?name=" + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    connection.setRequestProperty("X-Access-Key", key);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(Files.readAllBytes(file.toPath()));
                    }
                    JSONObject answer = new JSONObject(read(connection.getInputStream()));
                    connection.disconnect();
                    code = answer.getInt("code");
                    msg = answer.optString("msg");
                    if (code == 200) {
                        url = answer.getJSONObject("data").getString("url");
                    }
                }
            } catch (Exception e) {
                code = CODE_FAILED;
                msg = "上传失败：" + e.getMessage();
            }
            final int resultCode = code;
            final String resultMsg = msg;
            final String resultUrl = url;
            mainHandler.post(() -> callback.onUploadResult(resultCode, resultMsg, resultUrl));
        }, "image-upload").start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
