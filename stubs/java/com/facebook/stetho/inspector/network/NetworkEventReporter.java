// Stand-in for Stetho (com.facebook.stetho:stetho), which no registry serves: the reporter interface
// that an OkHttp interceptor feeds with network events for the Chrome inspector.
package com.facebook.stetho.inspector.network;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nullable;

/**
 * Declares only part of Stetho's NetworkEventReporter, whose real interface also reports response
 * reads, received data and web socket events, and hands out request ids.
 */
public interface NetworkEventReporter {

    boolean isEnabled();

    void requestWillBeSent(InspectorRequest request);

    void responseHeadersReceived(InspectorResponse response);

    void httpExchangeFailed(String requestId, String errorText);

    @Nullable
    InputStream interpretResponseStream(String requestId, @Nullable String contentType,
            @Nullable String contentEncoding, @Nullable InputStream inputStream,
            ResponseHandler responseHandler);

    void dataSent(String requestId, int dataLength, int encodedDataLength);

    interface InspectorHeaders {
        int headerCount();

        String headerName(int index);

        String headerValue(int index);

        @Nullable
        String firstHeaderValue(String name);
    }

    interface InspectorRequestCommon extends InspectorHeaders {
        String id();

        String friendlyName();

        @Nullable
        Integer friendlyNameExtra();
    }

    interface InspectorRequest extends InspectorRequestCommon {
        String url();

        String method();

        @Nullable
        byte[] body() throws IOException;
    }

    interface InspectorResponseCommon extends InspectorHeaders {
        String requestId();

        int statusCode();

        String reasonPhrase();

        boolean connectionReused();

        int connectionId();

        boolean fromDiskCache();
    }

    interface InspectorResponse extends InspectorResponseCommon {
        String url();
    }
}
