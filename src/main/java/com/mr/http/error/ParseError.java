/*
 * MR_VolleyError subtype for data that cannot be parsed. Its constructors pass nothing, the raw
 * response or a cause up to the parent.
 */
package com.mr.http.error;

import com.mr.http.NetworkResponse;

/**
 * 服务器返回的数据无法解析。
 */
@SuppressWarnings("serial")
public class ParseError extends MR_VolleyError {

    public ParseError() {
    }

    public ParseError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
