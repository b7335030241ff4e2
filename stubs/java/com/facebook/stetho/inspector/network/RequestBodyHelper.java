// Stand-in for Stetho (com.facebook.stetho:stetho), which no registry serves: collects a request
// body as it is written (ungzipping it for display when it is gzip-encoded) and reports its size.
package com.facebook.stetho.inspector.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import javax.annotation.Nullable;

public class RequestBodyHelper {

    private final NetworkEventReporter eventReporter;
    private final String requestId;

    private ByteArrayOutputStream encodedBody;
    private boolean gzipped;
    private byte[] displayBody;

    public RequestBodyHelper(NetworkEventReporter eventReporter, String requestId) {
        this.eventReporter = eventReporter;
        this.requestId = requestId;
    }

    public OutputStream createBodySink(@Nullable String contentEncoding) throws IOException {
        // Only gzip is recognised here, whereas Stetho's helper also inflates a body whose
        // encoding is deflate.
        gzipped = "gzip".equals(contentEncoding);
        encodedBody = new ByteArrayOutputStream();
        displayBody = null;
        return encodedBody;
    }

    public byte[] getDisplayBody() {
        if (encodedBody == null) {
            throw new IllegalStateException("No body found; has createBodySink been called?");
        }
        if (displayBody == null) {
            // Ungzipping happens on the first read and is then cached, whereas Stetho ungzips the
            // body while it is being written.
            byte[] encoded = encodedBody.toByteArray();
            displayBody = encoded;
            if (gzipped) {
                try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(encoded))) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    displayBody = out.toByteArray();
                } catch (IOException e) {
                    displayBody = encoded;
                }
            }
        }
        return displayBody;
    }

    public boolean hasBody() {
        return encodedBody != null;
    }

    public void reportDataSent() {
        eventReporter.dataSent(requestId, getDisplayBody().length, encodedBody.size());
    }
}
