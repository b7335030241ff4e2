/*
 * Runs each added request on a fixed pool of daemon threads. perform sends it through the
 * HttpStack, builds a NetworkResponse and lets the request parse it. The outcome is then posted to
 * the main looper, where the request leaves currentRequests and gets its callback unless canceled.
 * currentRequests tracks requests in flight for cancelAll under its own lock, and the executor is
 * guarded by the queue's lock. add restarts the pool if it was stopped.
 */
package com.mr.http;

import android.os.Handler;
import android.os.Looper;

import com.mr.http.error.AuthFailureError;
import com.mr.http.error.MR_VolleyError;
import com.mr.http.stack.HttpStack;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

/**
 * 请求队列：在工作线程中通过 HttpStack 发送请求并解析响应，再在主线程交付结果或错误。
 * 已取消的请求不再交付。
 */
public class RequestQueue {

    /**
     * Four worker threads unless the constructor is given another count.
     */
    private static final int DEFAULT_THREAD_POOL_SIZE = 4;

    private final HttpStack stack;
    /**
     * Bound to the main looper, so deliverResponse and deliverError always run on the main thread
     * whatever the worker.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds each request from add until finish, and is only touched inside
     * synchronized(currentRequests).
     */
    private final Set<Request2<?>> currentRequests = new HashSet<Request2<?>>();
    /**
     * Starts at 0, so the first request gets sequence 1.
     */
    private final AtomicInteger sequenceGenerator = new AtomicInteger();
    private final int threadPoolSize;
    private ExecutorService executor;

    public RequestQueue(HttpStack stack) {
        this(stack, DEFAULT_THREAD_POOL_SIZE);
    }

    public RequestQueue(HttpStack stack, int threadPoolSize) {
        this.stack = stack;
        this.threadPoolSize = threadPoolSize;
    }

    /** 启动工作线程 */
    public synchronized void start() {
        // Stopping first makes a second start replace the pool instead of leaving the old threads
        // running.
        stop();
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Names count from 1 within each pool: MR_HTTP-1, MR_HTTP-2 and so on. Daemon
                // threads do not keep the process alive.
                Thread thread = new Thread(r, "MR_HTTP-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /** 停止工作线程，排队中的请求不再发送 */
    public synchronized void stop() {
        if (executor != null) {
            // Tasks still queued are dropped, so their requests get no callback of either kind.
            executor.shutdownNow();
            executor = null;
        }
    }

    public <T> Request2<T> add(final Request2<T> request) {
        // The sequence is set before the request becomes visible to cancelAll or a worker.
        request.setSequence(sequenceGenerator.incrementAndGet());
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        synchronized (this) {
            // Starts the pool if it was never started or was stopped.
            if (executor == null) {
                start();
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    perform(request);
                }
            });
        }
        return request;
    }

    /** 取消 tag 相同的全部请求 */
    public void cancelAll(Object tag) {
        // A null tag cancels nothing, not even untagged requests.
        if (tag == null) {
            return;
        }
        synchronized (currentRequests) {
            for (Request2<?> request : currentRequests) {
                // Tags match by equals. A request whose result is already posted but not yet run
                // is still suppressed, because the posted task checks isCanceled again.
                if (tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }

    private <T> void perform(final Request2<T> request) {
        // A request canceled before a worker picks it up is removed without being sent.
        if (request.isCanceled()) {
            finish(request);
            return;
        }
        MR_Response<T> response;
        try {
            NetworkResponse networkResponse = performNetwork(request);
            // MR_VolleyError and its subclasses, such as AuthFailureError from performNetwork,
            // become an error response. Any RuntimeException from the stack or from parsing is
            // logged and wrapped the same way.
            response = request.parseNetworkResponse(networkResponse);
        } catch (MR_VolleyError error) {
            response = MR_Response.error(error);
        } catch (RuntimeException e) {
            Logger2.error(e, "Unhandled exception %s", e.toString());
            response = MR_Response.error(new MR_VolleyError(e));
        }
        final MR_Response<T> result = response;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // finish runs first, so the request leaves the set even when canceled.
                // Cancellation is checked again here because it may have happened while the
                // request was in flight.
                finish(request);
                if (request.isCanceled()) {
                    return;
                }
                if (result.isSuccess()) {
                    // The URL is passed as the message argument.
                    request.deliverResponse(result.result, request.getUrl());
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }

    private NetworkResponse performNetwork(Request2<?> request) throws MR_VolleyError {
        HttpResponse httpResponse;
        try {
            // No extra headers beyond the request's own.
            httpResponse = stack.performRequest(request, Collections.<String, String>emptyMap());
        } catch (IOException e) {
            throw new MR_VolleyError("网络连接失败: " + request.getUrl(), e);
        }
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        // Case-insensitive keys make "content-type" and "Content-Type" the same entry. A later
        // header with the same name replaces an earlier one, so of two Set-Cookie headers only the
        // last is kept.
        Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : httpResponse.getAllHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        byte[] data;
        try {
            HttpEntity entity = httpResponse.getEntity();
            // A reply with no entity gets an empty body.
            data = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
        } catch (IOException e) {
            throw new MR_VolleyError("读取响应失败: " + request.getUrl(), e);
        }
        NetworkResponse networkResponse = new NetworkResponse(statusCode, data, headers,
                statusCode == HttpStatus.SC_NOT_MODIFIED);
        // 401 and 403 are raised as AuthFailureError carrying the response.
        if (statusCode == HttpStatus.SC_UNAUTHORIZED || statusCode == HttpStatus.SC_FORBIDDEN) {
            throw new AuthFailureError(networkResponse);
        }
        // Any status outside 200–299, such as 500 or 304, reaches the request's error listener as
        // an MR_VolleyError carrying the response.
        if (statusCode < 200 || statusCode > 299) {
            throw new MR_VolleyError(networkResponse);
        }
        return networkResponse;
    }

    private void finish(Request2<?> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }
}
