// Stand-in for Stetho (com.facebook.stetho:stetho), which no registry serves: the callback that
// follows the reading of an intercepted response body.
package com.facebook.stetho.inspector.network;

public interface ResponseHandler {
}
