// Stand-in for the shop's backend: one backend call; it computes its answer ({code, msg, data}) from
// the request and the store.
package stubserver;

import com.google.gson.JsonObject;

public interface Endpoint {

    JsonObject handle(Request request);
}
