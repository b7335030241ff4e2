/*
 * OkHttp interceptor that wraps every reply in a new JSON envelope. A body that parses as a JSON
 * object comes back under a result key with status 200. A body that does not parse comes back as
 * status 409 with the raw text. A socket timeout becomes a made-up 408 response instead of an
 * exception.
 */
package com.welribex.b2bclient.network.interceptor;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拦截和响应职责
 */
public class ApplicationJsonRequestInterceptor implements Interceptor {
    private static final String TAG = "RxResponTransform";

    /**
     * Built without any network response, so code and msg are the only body fields, and code is
     * stored as the string 408 rather than a number.
     */
    private Response timeoutResponse(Request request) {
        JSONObject msgObj = new JSONObject();
        try {
            msgObj.put("code", "408");
            msgObj.put("msg", "网络请求超时");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), msgObj.toString());
        Response resp = new Response.Builder().code(408).message("网络请求超时").protocol(Protocol.HTTP_1_1).request(request)
                .body(body).build();
        return resp;
    }

    /**
     * For example, a body of {"code":1} becomes {"result":{"code":1}} with status 200 and message
     * OK, whatever status the server actually sent.
     */
    private Response parseResponse(Request request, String respBody) {
        Response resp;
        try {
            JSONObject jobj = new JSONObject(respBody);
            JSONObject msgObj = new JSONObject();
            msgObj.put("result", jobj);
            ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), msgObj.toString());
            resp = new Response.Builder()
                    .code(200).message("OK").protocol(Protocol.HTTP_1_1).request(request)
                    .body(body).build();
        } catch (JSONException e) {
            // A JSON array or a plain-text body, such as an HTML error page, fails the JSONObject
            // parse and ends up here, with the raw text stored under content.
            JSONObject msgObj = new JSONObject();
            try {
                msgObj.put("code", "409");
                msgObj.put("msg", "返回json格式错误");
                msgObj.put("content", respBody);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), msgObj.toString());
            resp = new Response.Builder().code(409).message("返回json格式错误").protocol(Protocol.HTTP_1_1).request(request)
                    .body(body).build();
        }
        return resp;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response;
        // Only SocketTimeoutException is turned into a response; other IOExceptions still reach
        // the caller.
        try {
            //执行network task
            response = chain.proceed(request);
        } catch (SocketTimeoutException e) {
            //返回消息
            return timeoutResponse(request);
        }
        //将返回的json包装到result字段中，并以Response的形式重新返回。
        return parseResponse(request, response.body().string());
    }
}
