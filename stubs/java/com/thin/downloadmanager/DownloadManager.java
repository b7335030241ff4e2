// Stand-in for ThinDownloadManager 1.3 (com.mani:ThinDownloadManager), which no registry serves:
// the download states and error codes the manager reports, and its interface.
package com.thin.downloadmanager;

public interface DownloadManager {
    int STATUS_PENDING = 1 << 0;
    int STATUS_STARTED = 1 << 1;
    int STATUS_CONNECTING = 1 << 2;
    int STATUS_RUNNING = 1 << 3;
    int STATUS_SUCCESSFUL = 1 << 4;
    int STATUS_FAILED = 1 << 5;
    int STATUS_RETRYING = 1 << 7;

    /** Writing the downloaded content to the destination file failed. */
    int ERROR_FILE_ERROR = 1001;
    /** The server answered with an HTTP code the manager can't handle. */
    int ERROR_UNHANDLED_HTTP_CODE = 1002;
    /** Receiving or processing the data failed at the HTTP level. */
    int ERROR_HTTP_DATA_ERROR = 1004;
    /** The download uri is malformed. */
    int ERROR_MALFORMED_URI = 1007;
    /** The download was cancelled. */
    int ERROR_DOWNLOAD_CANCELLED = 1008;
    /** The connection timed out after all retries. */
    int ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES = 1009;

    int add(DownloadRequest request);

    int cancel(int downloadId);
}
