// Stand-in for Stetho (com.facebook.stetho:stetho), which no registry serves: the process-wide
// reporter. No inspector ever attaches here, so it stays disabled and hands response streams back
// unchanged.
package com.facebook.stetho.inspector.network;

import java.io.InputStream;

import javax.annotation.Nullable;

public class NetworkEventReporterImpl implements NetworkEventReporter {

    private static NetworkEventReporter instance;

    private NetworkEventReporterImpl() {
    }

    public static synchronized NetworkEventReporter get() {
        if (instance == null) {
            instance = new NetworkEventReporterImpl();
        }
        return instance;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void requestWillBeSent(InspectorRequest request) {
    }

    @Override
    public void responseHeadersReceived(InspectorResponse response) {
    }

    @Override
    public void httpExchangeFailed(String requestId, String errorText) {
    }

    @Nullable
    @Override
    public InputStream interpretResponseStream(String requestId, @Nullable String contentType,
            @Nullable String contentEncoding, @Nullable InputStream inputStream,
            ResponseHandler responseHandler) {
        return inputStream;
    }

    @Override
    public void dataSent(String requestId, int dataLength, int encodedDataLength) {
    }
}
