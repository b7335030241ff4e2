package com.welribex.app.update.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载接口
 */
public interface DownloadService {

    /**
     * 按完整地址下载文件，响应体以流的方式读取
     */
    @Streaming
    @GET
    Call<ResponseBody> downFile(@Url String url);
}
