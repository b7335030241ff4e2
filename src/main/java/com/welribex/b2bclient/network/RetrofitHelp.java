package com.welribex.b2bclient.network;

import com.welribex.b2bclient.network.interceptor.ApplicationJsonRequestInterceptor;
import com.welribex.b2bclient.network.util.ApplicationUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit 接口的创建
 * <p>
 * getApi() serves the action/module calls posted to api/execute, getRestApi() the REST calls.
 * Both read their base URL from ApplicationUtil on every call (BuildConfig, or the "host" stored in
 * ACache), and a service is rebuilt when that URL changes. Responses come back as text wrapped by
 * ApplicationJsonRequestInterceptor into {"result": ...}, which RxResponTransform unwraps.
 */
public class RetrofitHelp {

    private static final int TIMEOUT_SECONDS = 15;

    private static ApiService api;
    private static String apiBaseUrl;
    private static RestApiService restApi;
    private static String restBaseUrl;

    private RetrofitHelp() {
    }

    /**
     * api/execute 接口
     */
    public static synchronized ApiService getApi() {
        String baseUrl = ApplicationUtil.getBaseUrl();
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            api = createRetrofit(baseUrl).create(ApiService.class);
            apiBaseUrl = baseUrl;
        }
        return api;
    }

    /**
     * REST 接口
     */
    public static synchronized RestApiService getRestApi() {
        String baseUrl = ApplicationUtil.getRestBaseUrl();
        if (restApi == null || !baseUrl.equals(restBaseUrl)) {
            restApi = createRetrofit(baseUrl).create(RestApiService.class);
            restBaseUrl = baseUrl;
        }
        return restApi;
    }

    private static Retrofit createRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new ApplicationJsonRequestInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
