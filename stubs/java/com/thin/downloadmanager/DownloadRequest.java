// Stand-in for ThinDownloadManager 1.3 (com.mani:ThinDownloadManager), which no registry serves:
// one download: an http(s) uri, the file to write (destination uri), its priority, retry policy and listener.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest implements Comparable<DownloadRequest> {

    /** Requests run from higher to lower priority, in FIFO order within one priority. */
    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    private final Uri mUri;
    private Uri mDestinationURI;
    private Priority mPriority = Priority.NORMAL;
    private RetryPolicy mRetryPolicy;
    private DownloadStatusListenerV1 mStatusListener;
    private volatile int mDownloadState = DownloadManager.STATUS_PENDING;
    private volatile boolean mCancelled;
    private int mDownloadId;

    public DownloadRequest(Uri uri) {
        if (uri == null) {
            throw new NullPointerException();
        }
        String scheme = uri.getScheme();
        if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
        }
        mUri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationURI) {
        this.mDestinationURI = destinationURI;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        mPriority = priority;
        return this;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        this.mRetryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        mStatusListener = statusListener;
        return this;
    }

    final int getDownloadId() {
        return mDownloadId;
    }

    Uri getUri() {
        return mUri;
    }

    Uri getDestinationURI() {
        return mDestinationURI;
    }

    Priority getPriority() {
        return mPriority;
    }

    RetryPolicy getRetryPolicy() {
        if (mRetryPolicy == null) {
            mRetryPolicy = new DefaultRetryPolicy();
        }
        return mRetryPolicy;
    }

    DownloadStatusListenerV1 getStatusListener() {
        return mStatusListener;
    }

    void setDownloadId(int downloadId) {
        mDownloadId = downloadId;
    }

    void setDownloadState(int state) {
        mDownloadState = state;
    }

    void cancel() {
        mCancelled = true;
    }

    boolean isCancelled() {
        return mCancelled;
    }

    @Override
    public int compareTo(DownloadRequest other) {
        return mPriority == other.mPriority
                ? mDownloadId - other.mDownloadId
                : other.mPriority.ordinal() - mPriority.ordinal();
    }
}
