/*
 * Checked exception for failed HTTP requests that can carry the server's NetworkResponse; only the
 * response constructor sets it, while every other constructor leaves it null and passes any
 * message or cause on to Exception.
 */
package com.mr.http.error;

import com.mr.http.NetworkResponse;

/**
 * Exception style class encapsulating Volley errors
 */
@SuppressWarnings("serial")
public class MR_VolleyError extends Exception {
    /**
     * Null unless the failure was built with a response.
     */
    public final NetworkResponse networkResponse;

    public MR_VolleyError() {
        networkResponse = null;
    }

    public MR_VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public MR_VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public MR_VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public MR_VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
