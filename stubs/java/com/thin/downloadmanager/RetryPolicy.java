// Stand-in for ThinDownloadManager 1.3 (com.mani:ThinDownloadManager), which no registry serves:
// connection timeout and retries of a download that times out.
package com.thin.downloadmanager;

public interface RetryPolicy {
    /** The timeout (ms) of the next attempt. */
    int getCurrentTimeout();

    int getCurrentRetryCount();

    float getBackOffMultiplier();

    /** Prepares the next attempt, or throws RetryError when none is left. */
    void retry() throws RetryError;
}
