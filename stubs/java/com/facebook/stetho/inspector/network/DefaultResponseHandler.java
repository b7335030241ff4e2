// Stand-in for Stetho (com.facebook.stetho:stetho), which no registry serves: the response handler
// bound to one request of a reporter.
package com.facebook.stetho.inspector.network;

public class DefaultResponseHandler implements ResponseHandler {

    private final NetworkEventReporter eventReporter;
    private final String requestId;

    public DefaultResponseHandler(NetworkEventReporter eventReporter, String requestId) {
        this.eventReporter = eventReporter;
        this.requestId = requestId;
    }
}
