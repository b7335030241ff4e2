// Stand-in for ThinDownloadManager 1.3 (com.mani:ThinDownloadManager), which no registry serves:
// downloads each added request over HTTP(S) on a background thread (higher priority first), writes it to the
// request's destination file and reports progress, completion or failure to its DownloadStatusListenerV1 on
// the main thread. cancel(id) stops a download; it then fails with ERROR_DOWNLOAD_CANCELLED (1008).
// release() cancels them all and stops the manager's threads.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import com.thin.downloadmanager.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager implements DownloadManager {

    private static final String TAG = "ThinDownloadManager";
    private static final int BUFFER_SIZE = 4096;

    private final AtomicInteger mSequence = new AtomicInteger();
    private final Map<Integer, DownloadRequest> mCurrentRequests = new HashMap<>();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor mExecutor;

    public ThinDownloadManager() {
        int threads = Math.max(1, Math.min(4, Runtime.getRuntime().availableProcessors()));
        mExecutor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
                    private final AtomicInteger count = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "ThinDownloadManager-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        mExecutor.allowCoreThreadTimeOut(true);
    }

    /** Queues the download; returns its id (for cancel). */
    @Override
    public int add(DownloadRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("DownloadRequest cannot be null");
        }
        int id = mSequence.incrementAndGet();
        request.setDownloadId(id);
        synchronized (mCurrentRequests) {
            mCurrentRequests.put(id, request);
        }
        mExecutor.execute(new DownloadTask(request));
        return id;
    }

    /** Cancels the download with this id; returns 1 when it was found, else 0. */
    @Override
    public int cancel(int downloadId) {
        synchronized (mCurrentRequests) {
            DownloadRequest request = mCurrentRequests.get(downloadId);
            if (request == null) {
                return 0;
            }
            request.cancel();
            return 1;
        }
    }

    /** Cancels every pending and running download and stops the worker threads. */
    public void release() {
        synchronized (mCurrentRequests) {
            for (DownloadRequest request : mCurrentRequests.values()) {
                request.cancel();
            }
            mCurrentRequests.clear();
        }
        mExecutor.shutdownNow();
    }

    private void finish(DownloadRequest request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request.getDownloadId());
        }
    }

    private class DownloadTask implements Runnable, Comparable<DownloadTask> {
        private final DownloadRequest request;
        private boolean finished;

        DownloadTask(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(DownloadTask other) {
            return request.compareTo(other.request);
        }

        @Override
        public void run() {
            Log.v(TAG, "Download initiated for " + request.getDownloadId());
            request.setDownloadState(STATUS_STARTED);
            try {
                while (!finished) {
                    try {
                        execute();
                    } catch (SocketTimeoutException e) {
                        retryOrFail();
                    }
                }
            } catch (RuntimeException e) {
                fail(ERROR_HTTP_DATA_ERROR, String.valueOf(e));
            }
        }

        private void retryOrFail() {
            request.setDownloadState(STATUS_RETRYING);
            try {
                request.getRetryPolicy().retry();
            } catch (RetryError e) {
                fail(ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES, "Connection time out after maximum retires attempted");
            }
        }

        private void execute() throws SocketTimeoutException {
            if (request.isCancelled()) {
                fail(ERROR_DOWNLOAD_CANCELLED, "Download cancelled");
                return;
            }
            URL url;
            try {
                url = new URL(request.getUri().toString());
            } catch (MalformedURLException e) {
                fail(ERROR_MALFORMED_URI, "MalformedURLException: URI passed is malformed.");
                return;
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setInstanceFollowRedirects(true);
                int timeout = request.getRetryPolicy().getCurrentTimeout();
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                request.setDownloadState(STATUS_CONNECTING);
                int responseCode = conn.getResponseCode();
                Log.v(TAG, "Response code obtained for downloaded Id " + request.getDownloadId()
                        + " : httpResponse Code " + responseCode);
                // Only HTTP 200 is accepted here, and redirects are left to HttpURLConnection,
                // which will not follow one that switches between http and https.
                // ThinDownloadManager's own dispatcher also accepts 206 and follows redirects
                // itself, up to a limit.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    transfer(conn);
                } else {
                    fail(ERROR_UNHANDLED_HTTP_CODE, "Unhandled HTTP response:" + responseCode
                            + " message:" + conn.getResponseMessage());
                }
            } catch (SocketTimeoutException e) {
                throw e;
            } catch (IOException e) {
                fail(ERROR_HTTP_DATA_ERROR, "Trouble with low-level sockets");
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private void transfer(HttpURLConnection conn) throws IOException {
            if (request.getDestinationURI() == null || request.getDestinationURI().getPath() == null) {
                fail(ERROR_FILE_ERROR, "No destination file");
                return;
            }
            File destination = new File(request.getDestinationURI().getPath());
            long contentLength = conn.getContentLengthLong();
            if (destination.exists()) {
                destination.delete();
            }
            File parent = destination.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            OutputStream out;
            try {
                out = new FileOutputStream(destination);
            } catch (IOException e) {
                fail(ERROR_FILE_ERROR, "Error in writing download contents to the destination file");
                return;
            }
            request.setDownloadState(STATUS_RUNNING);
            Log.v(TAG, "Content Length: " + contentLength + " for Download Id " + request.getDownloadId());
            long downloaded = 0;
            int lastProgress = -1;
            try (InputStream in = conn.getInputStream(); OutputStream target = out) {
                byte[] buffer = new byte[BUFFER_SIZE];
                while (true) {
                    if (request.isCancelled()) {
                        fail(ERROR_DOWNLOAD_CANCELLED, "Download cancelled");
                        return;
                    }
                    int read = in.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    try {
                        target.write(buffer, 0, read);
                    } catch (IOException e) {
                        fail(ERROR_FILE_ERROR, "IOException when writing download contents to the destination file");
                        return;
                    }
                    downloaded += read;
                    if (contentLength > 0) {
                        int progress = (int) (downloaded * 100 / contentLength);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            postProgress(contentLength, downloaded, progress);
                        }
                    }
                }
            } catch (SocketTimeoutException e) {
                throw e;
            } catch (IOException e) {
                fail(ERROR_HTTP_DATA_ERROR, "IOException: Failed reading response");
                return;
            }
            complete();
        }

        private void postProgress(final long total, final long downloaded, final int progress) {
            final DownloadStatusListenerV1 listener = request.getStatusListener();
            if (listener == null) {
                return;
            }
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(request, total, downloaded, progress);
                }
            });
        }

        private void complete() {
            finished = true;
            request.setDownloadState(STATUS_SUCCESSFUL);
            finish(request);
            final DownloadStatusListenerV1 listener = request.getStatusListener();
            if (listener != null) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadComplete(request);
                    }
                });
            }
        }

        private void fail(final int errorCode, final String errorMessage) {
            finished = true;
            request.setDownloadState(STATUS_FAILED);
            finish(request);
            // Every failure deletes a destination file that already exists, including a cancel,
            // and this stub has no option to keep it. The library deletes only when the request's
            // delete-on-failure setting is on, which it is by default.
            if (request.getDestinationURI() != null && request.getDestinationURI().getPath() != null) {
                File destination = new File(request.getDestinationURI().getPath());
                if (destination.exists()) {
                    destination.delete();
                }
            }
            Log.v(TAG, "Download " + request.getDownloadId() + " failed: " + errorCode + " " + errorMessage);
            final DownloadStatusListenerV1 listener = request.getStatusListener();
            if (listener != null) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFailed(request, errorCode, errorMessage);
                    }
                });
            }
        }
    }
}
