// Stand-in for the shop's backend: "/api/execute", where RESTApiImpl's getApi() calls post the
// form fields action, module, data (parameters as JSON) and pagination (JSON).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

final class ApiHandler implements HttpHandler {

    private final Endpoints endpoints;

    ApiHandler(Endpoints endpoints) {
        this.endpoints = endpoints;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            Request request = Request.read(exchange);
            String module = request.param("module");
            String action = request.param("action");
            Endpoint endpoint = endpoints.findAction(module, action);
            reply = endpoint == null
                    ? Replies.fail(404, "接口不存在：" + module + "/" + action)
                    : endpoint.handle(request.withData());
        } catch (RuntimeException e) {
            reply = Replies.fail(500, "服务器异常：" + e);
        }
        Exchanges.send(exchange, reply);
    }
}
