// Stand-in for the shop's backend: the table of calls it serves, keyed "module/action" for the
// api/execute posts and by name for the REST calls.
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Endpoints {

    private final Map<String, Endpoint> actions = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> rest = new ConcurrentHashMap<>();

    public void action(String module, String action, Endpoint endpoint) {
        actions.put(module + "/" + action, endpoint);
    }

    public void rest(String name, Endpoint endpoint) {
        rest.put(name, endpoint);
    }

    Endpoint findAction(String module, String action) {
        return actions.get(module + "/" + action);
    }

    Endpoint findRest(String name) {
        return rest.get(name);
    }
}
