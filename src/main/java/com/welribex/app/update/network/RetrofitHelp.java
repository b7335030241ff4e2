package com.welribex.app.update.network;

import com.welribex.app.update.BuildConfig;
import com.welribex.b2bclient.network.util.ApplicationUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 更新模块的网络请求
 * <p>
 * The base URL is the update server from BuildConfig, or the "host" stored in ACache when one is
 * set; downFile takes a full URL, so the base only matters for relative ones.
 */
public class RetrofitHelp {

    private static RetrofitHelp instance;

    private final DownloadService service;

    private RetrofitHelp(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .build()
                .create(DownloadService.class);
    }

    public static synchronized RetrofitHelp getInstance() {
        String host = ApplicationUtil.getHost();
        String baseUrl = host != null ? host : BuildConfig.SERVER_URL;
        if (instance == null || !baseUrl.equals(instance.baseUrl)) {
            instance = new RetrofitHelp(baseUrl);
            instance.baseUrl = baseUrl;
        }
        return instance;
    }

    private String baseUrl;

    /**
     * 下载文件（如新版本安装包）
     */
    public Call<ResponseBody> downFile(String url) {
        return service.downFile(url);
    }
}
