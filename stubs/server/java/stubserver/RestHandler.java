// Stand-in for the shop's backend: "/rest/<name>", where RESTApiImpl's getRestApi() calls send
// query parameters (GET) or a JSON body (POST).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

final class RestHandler implements HttpHandler {

    private final Endpoints endpoints;

    RestHandler(Endpoints endpoints) {
        this.endpoints = endpoints;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            Request request = Request.read(exchange);
            String name = request.path().substring("/rest/".length());
            Endpoint endpoint = endpoints.findRest(name);
            reply = endpoint == null
                    ? Replies.fail(404, "接口不存在：" + name)
                    : endpoint.handle(request);
        } catch (RuntimeException e) {
            reply = Replies.fail(500, "服务器异常：" + e);
        }
        Exchanges.send(exchange, reply);
    }
}
