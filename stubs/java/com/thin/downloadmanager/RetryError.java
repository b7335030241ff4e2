// Stand-in for ThinDownloadManager 1.3 (com.mani:ThinDownloadManager), which no registry serves:
// thrown by a RetryPolicy when no retry is left.
package com.thin.downloadmanager;

public class RetryError extends Exception {
    public RetryError() {
        super("Maximum retry exceeded");
    }
}
