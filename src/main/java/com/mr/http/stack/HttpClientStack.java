/*
 * Turns a Request2 into an Apache HttpClient call. createHttpRequest picks the method object and
 * body. performRequest then sets headers, runs the onPrepareRequest hook, applies timeouts and
 * executes the request on the injected client. Headers are set in order, additionalHeaders first
 * and then request.getHeaders(). Because setHeader replaces by name, a request header wins over an
 * additional header with the same key. The HttpResponse is returned without its entity being read
 * here.
 */
package com.mr.http.stack;

import com.mr.http.Request2;
import com.mr.http.error.AuthFailureError;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 与服务器通信
 */
public class HttpClientStack implements HttpStack {

    protected final HttpClient httpClient;

    public HttpClientStack(HttpClient client) {
        this.httpClient = client;
    }


    @Override
    public HttpResponse performRequest(Request2<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Content-Type is added during creation, so a Content-Type entry in either header map
        // replaces it through setHeader.
        HttpUriRequest httpRequest = createHttpRequest(request, additionalHeaders);
        addHeaders(httpRequest, additionalHeaders);
        addHeaders(httpRequest, request.getHeaders());
        onPrepareRequest(httpRequest);
        HttpParams httpParams = httpRequest.getParams();
        int timeoutMs = request.getTimeoutMs();
        // The connect timeout is fixed at 5000 ms, while the socket read timeout comes from the
        // request. Both are set on this request's params.
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000); // 链接超时
        HttpConnectionParams.setSoTimeout(httpParams, timeoutMs); // 请求超时
        // IOExceptions from execution propagate to the caller unchanged.
        return httpClient.execute(httpRequest);
    }

    /**
     * Called before the request is executed using the underlying HttpClient.
     * <p/>
     * <p>Overwrite in subclasses to augment the request.</p>
     */
    protected void onPrepareRequest(HttpUriRequest request) throws IOException {
    }

    /**
     * The entity is attached only when getBody returns non-null; otherwise the POST or PUT is sent
     * with no body.
     */
    private static void addBodyIfPresent(HttpEntityEnclosingRequestBase httpRequest, Request2<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body != null) {
            ByteArrayEntity entity = new ByteArrayEntity(body);
            httpRequest.setEntity(entity);
        }
    }

    /**
     * setHeader replaces any existing header of the same name rather than adding a duplicate.
     */
    private static void addHeaders(HttpUriRequest httpRequest, Map<String, String> headers) {
        for (String key : headers.keySet()) {
            httpRequest.setHeader(key, headers.get(key));
        }
    }

    static HttpUriRequest createHttpRequest(Request2<?> request,
                                            Map<String, String> additionalHeaders) throws AuthFailureError {
        switch (request.getMethod()) {
            case Request2.POST:
                HttpPost httpPost = new HttpPost(request.getUrl());
                httpPost.addHeader("Content-Type", request.getBodyContentType());
                addBodyIfPresent(httpPost, request);
                return httpPost;
            case Request2.GET:
                // GET and DELETE get neither a body nor a Content-Type header.
                return new HttpGet(request.getUrl());
            case Request2.DELETE:
                return new HttpDelete(request.getUrl());
            case Request2.PUT:
                HttpPut httpPut = new HttpPut(request.getUrl());
                httpPut.addHeader("Content-Type", request.getBodyContentType());
                addBodyIfPresent(httpPut, request);
                return httpPut;
            // In this legacy mode the raw body decides the verb. A non-null body sends a POST with
            // getRawBodyContentType, and a null body falls back to a bodiless GET.
            case Request2.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getRawBody();
                if (postBody != null) {
                    HttpPost post = new HttpPost(request.getUrl());
                    post.addHeader("Content-Type", request.getRawBodyContentType());
                    HttpEntity entity = new ByteArrayEntity(postBody);
                    post.setEntity(entity);
                    return post;
                } else {
                    return new HttpGet(request.getUrl());
                }
            // Any other method value throws IllegalStateException before anything is sent.
            default:
                throw new IllegalStateException("Unknown request method.");
        }

    }
}
