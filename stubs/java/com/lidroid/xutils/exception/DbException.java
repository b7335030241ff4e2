// Stand-in for xUtils 2.6 (com.lidroid.xutils, not served by any registry):
// com.lidroid.xutils.exception.DbException, thrown by DbUtils when a database operation fails.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    private static final long serialVersionUID = 1L;

    public DbException() {
    }

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
