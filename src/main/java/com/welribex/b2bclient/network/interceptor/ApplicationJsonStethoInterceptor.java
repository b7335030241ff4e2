/*
 * Reports each OkHttp call to Stetho's network inspector and rebuilds JSON response bodies on the
 * way through. Each call gets an id from a shared counter. When the reporter is enabled, the
 * request is announced before it is sent; afterwards the response headers are reported and the
 * body stream is routed through the reporter. rewriteJsonBody runs before any of that reporting,
 * so the inspector and the caller both see the rebuilt text. I/O failures from the network are
 * reported as failed exchanges and then rethrown unchanged.
 */
package com.welribex.b2bclient.network.interceptor;

import com.facebook.stetho.inspector.network.DefaultResponseHandler;
import com.facebook.stetho.inspector.network.NetworkEventReporter;
import com.facebook.stetho.inspector.network.NetworkEventReporterImpl;
import com.facebook.stetho.inspector.network.RequestBodyHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationJsonStethoInterceptor implements Interceptor {
    private final NetworkEventReporter reporter;
    /**
     * Shared by all calls through this instance; getAndIncrement gives concurrent calls distinct
     * ids, starting with "0".
     */
    private final AtomicInteger requestCounter = new AtomicInteger(0);

    public ApplicationJsonStethoInterceptor() {
        this.reporter = NetworkEventReporterImpl.get();
    }

    /**
     * Keeps the wrapped body's content type and length but serves bytes from the reporter's
     * stream, so reading the body in the usual way also feeds the inspector.
     */
    private static class ForwardingResponseBody extends ResponseBody {
        private final ResponseBody wrappedBody;
        private final BufferedSource source;

        public ForwardingResponseBody(ResponseBody wrappedBody, InputStream interceptedStream) {
            this.wrappedBody = wrappedBody;
            // The buffer is made once, so repeated calls to source() return the same reader and do
            // not restart the stream.
            this.source = Okio.buffer(Okio.source(interceptedStream));
        }

        @Override public MediaType contentType() {
            return wrappedBody.contentType();
        }

        @Override public long contentLength() {
            return wrappedBody.contentLength();
        }

        @Override public BufferedSource source() {
            return source;
        }
    }

    /**
     * Adapts an OkHttp Request to the inspector's request interface; it gives no friendly name,
     * and it produces the body only when asked, through the helper.
     */
    private static class OkHttpInspectorRequest implements NetworkEventReporter.InspectorRequest {
        private final String id;
        private final Request request;
        private  RequestBodyHelper helper;

        public OkHttpInspectorRequest(String id, Request request,  RequestBodyHelper helper) {
            this.id = id;
            this.request = request;
            this.helper = helper;
        }

        @Override public String id() {
            return id;
        }

        @Override public String friendlyName() {
            return null;
        }

        @Nullable @Override public Integer friendlyNameExtra() {
            return null;
        }

        @Override public String url() {
            return request.url().toString();
        }

        @Override public String method() {
            return request.method();
        }

        /**
         * Writes the request body through the helper's sink, which is given the Content-Encoding
         * header, and then returns what the helper collected for display; returns null when the
         * request has no body.
         */
        @Nullable @Override public byte[] body() throws IOException {
            RequestBody body = request.body();
            if (body == null) {
                return null;
            }
            BufferedSink sink = Okio.buffer(Okio.sink(helper.createBodySink(
                    firstHeaderValue("Content-Encoding"))));
            // The sink is closed even if writeTo fails, so the helper is always left with a
            // finished stream.
            try {
                body.writeTo(sink);
            } finally {
                sink.close();
            }
            byte []displayBody = helper.getDisplayBody();

            return displayBody;

        }

        @Override public int headerCount() {
            return request.headers().size();
        }

        @Override public String headerName(int index) {
            return request.headers().name(index);
        }

        @Override public String headerValue(int index) {
            return request.headers().value(index);
        }

        @Nullable @Override public String firstHeaderValue(String name) {
            return request.header(name);
        }
    }

    private static class OkHttpInspectorResponse implements NetworkEventReporter.InspectorResponse {
        private final String requestId;
        private final Request request;
        private final Response response;
        private final Connection connection;

        public OkHttpInspectorResponse(String requestId, Request request, Response response, Connection connection) {
            this.requestId = requestId;
            this.request = request;
            this.response = response;
            this.connection = connection;
        }

        @Override public String requestId() {
            return requestId;
        }

        @Override public String url() {
            return request.url().toString();
        }

        @Override public int statusCode() {
            return response.code();
        }

        @Override public String reasonPhrase() {
            return response.message();
        }

        @Override public boolean connectionReused() {
            // Always reports a fresh connection, because reuse is not tracked.
            return false;
        }

        @Override public int connectionId() {
            // Uses the connection object's hashCode as its id, so two responses share an id when
            // they are served by the same Connection object.
            return connection.hashCode();
        }

        @Override public boolean fromDiskCache() {
            return response.cacheResponse() != null;
        }

        @Override public int headerCount() {
            return response.headers().size();
        }

        @Override public String headerName(int index) {
            return response.headers().name(index);
        }

        @Override public String headerValue(int index) {
            return response.headers().value(index);
        }

        @Nullable @Override public String firstHeaderValue(String name) {
            return response.header(name);
        }
    }


    /**
     * Reads the whole body and re-serializes it through JSONObject. A body that is not a JSON
     * object is passed on as it was read. On a read error, the response object that was passed in
     * is returned.
     */
    private  Response rewriteJsonBody(Response response) {
        Response resp = response;
        String respBody = null;
        try {

            // string() reads and closes the original body, so from here on a new body must be
            // built for the response that is returned.
            respBody =  response.body().string();
            JSONObject jobj = new JSONObject(respBody);

            // Re-serializing drops the original whitespace, so the caller sees compact JSON under
            // the same content type.
            ResponseBody body = ResponseBody.create(response.body().contentType(), jobj.toString());
            resp = response.newBuilder().body(body).build();
        } catch (JSONException e) {
            e.printStackTrace();
            // Reuses the text already read, because the original body can no longer be read.
            resp = response.newBuilder().body(ResponseBody.create(response.body().contentType(), respBody)).build();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resp;
    }
    @Override public Response intercept(Chain chain) throws IOException {
        // An id is taken even when the reporter is disabled, so numbering continues across all
        // calls.
        String requestId = String.valueOf(requestCounter.getAndIncrement());
        Request request = chain.request();
        RequestBodyHelper requestBodyHelper = null;
        // The helper is created only if the reporter is enabled at this point and stays null
        // otherwise, which the later check relies on.
        if (reporter.isEnabled()) {
            requestBodyHelper = new RequestBodyHelper(reporter, requestId);
            NetworkEventReporter.InspectorRequest inspectorRequest = new OkHttpInspectorRequest(requestId, request, requestBodyHelper);
            reporter.requestWillBeSent(inspectorRequest);
        }

        Response response;
        try {
            response = chain.proceed(request);
            // The rewrite runs before reporting, so the inspector receives the rebuilt body rather
            // than the bytes the server sent.
            response = rewriteJsonBody(response);
        } catch (IOException e) {
            // Only an IOException from the network reaches this point, since rewriteJsonBody
            // catches its own errors, and the original exception is rethrown.
            if (reporter.isEnabled()) {
                reporter.httpExchangeFailed(requestId, e.toString());
            }
            throw e;
        }

        if (reporter.isEnabled()) {
            // The helper is null if the reporter became enabled after the request went out, and
            // hasBody is true only after the inspector asked for the request body.
            if (requestBodyHelper != null && requestBodyHelper.hasBody()) {
                requestBodyHelper.reportDataSent();
            }

            // NB: This is not something that we should hold on to since it can change per-request.  i.e.,
            // subsequent requests to the same host can be serviced by different connections.
            Connection connection = chain.connection();
            // Headers are reported first, and then the body is handed to the reporter under the
            // same request id.
            reporter.responseHeadersReceived(new OkHttpInspectorResponse(requestId, request, response, connection));

            ResponseBody body = response.body();
            InputStream responseStream = null;
            MediaType contentType = null;
            if (body != null) {
                contentType = body.contentType();
                responseStream = body.byteStream();
            }
            responseStream = reporter.interpretResponseStream(requestId,
                    contentType != null ? contentType.toString() : null,
                    response.header("Content-Encoding"),
                    responseStream,
                    new DefaultResponseHandler(reporter, requestId));
            // The body is replaced only when the reporter returned a stream; otherwise the
            // rewritten response is returned unchanged.
            if (responseStream != null) {
                response = response.newBuilder().body(new ForwardingResponseBody(body, responseStream)).build();
            }
        }
        return response;
    }
}
