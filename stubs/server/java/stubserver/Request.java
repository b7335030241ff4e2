// Stand-in for the shop's backend: one parsed request. Query parameters, form fields and the
// fields of a JSON body all become named parameters; for api/execute, "data" and "pagination" are
// JSON texts read with json().
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {

    private final String method;
    private final String path;
    private final Map<String, String> params;

    Request(String method, String path, Map<String, String> params) {
        this.method = method;
        this.path = path;
        this.params = params;
    }

    static Request read(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!body.isEmpty()) {
            if (contentType != null && contentType.contains("json")) {
                JsonElement json = new JsonParser().parse(body);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                        JsonElement value = entry.getValue();
                        params.put(entry.getKey(), value.isJsonNull() ? null
                                : value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            } else {
                parseForm(body, params);
            }
        }
        return new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /**
     * The named parameter, or null when absent.
     */
    public String param(String name) {
        return params.get(name);
    }

    /**
     * The first present, non-empty parameter among the names (callers spell some keys two ways).
     */
    public String first(String... names) {
        for (String name : names) {
            String value = params.get(name);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    /**
     * A parameter holding JSON text (api/execute's "data" and "pagination"), as an object; an
     * empty object when absent or not an object.
     */
    public JsonObject json(String name) {
        String text = params.get(name);
        if (text == null || text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement json = new JsonParser().parse(text);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /**
     * The parameters of the call: api/execute's "data" object merged over the plain parameters.
     */
    public Request withData() {
        Map<String, String> merged = new LinkedHashMap<>(params);
        for (Map.Entry<String, JsonElement> entry : json("data").entrySet()) {
            JsonElement value = entry.getValue();
            merged.put(entry.getKey(), value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return new Request(method, path, merged);
    }
}
