// Part of the stand-in for the app's backend (see StandInServer): one request as the handlers read it —
// query, JSON body, multipart parts and the user its x-token names.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Request {

    /** One part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final StandInServer server;
    public final String method;
    /** The path without its leading '/', as the routes are keyed. */
    public final String path;
    private final Map<String, String> query = new HashMap<>();
    private final String token;
    private final String contentType;
    private final byte[] body;
    /** The JSON body once parsed. */
    private JsonObject json;

    Request(StandInServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getRawPath().substring(1);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        String header = exchange.getRequestHeaders().getFirst("x-token");
        token = header == null ? null : decode(header);
        contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** The last segment of the path, where the route ends in "{id}". */
    public String pathId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String query(String name) {
        return query.get(name);
    }

    /** The JSON body, parsed once; an empty object when there is none. */
    public JsonObject json() throws ApiError {
        if (json == null) {
            try {
                JsonElement element = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                json = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(400, "请求格式错误");
            }
        }
        return json;
    }

    /** A text field of the JSON body, null when absent or JSON null. */
    public String field(String name) throws ApiError {
        JsonElement value = json().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The signed-in user, or ret 106 for a missing or unknown token. */
    public Store.User user() throws ApiError {
        Store.User user = userOrNull();
        if (user == null) {
            throw new ApiError(106, "请先登录");
        }
        return user;
    }

    public Store.User userOrNull() {
        return server.store.userOfToken(token);
    }

    public String token() {
        return token;
    }

    /** The parts of a multipart/form-data body. */
    public List<Part> parts() throws ApiError {
        List<Part> parts = new ArrayList<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = contentType.substring(b + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            if (headersStart > body.length || body[start + delimiter.length] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                throw new ApiError(400, "请求格式错误");
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] data = new byte[next - 2 - (headersEnd + 4)];
            System.arraycopy(body, headersEnd + 4, data, 0, data.length);
            parts.add(new Part(headerParam(headers, "name"), headerParam(headers, "filename"),
                    headerValue(headers, "Content-Type"), data));
            start = next;
        }
        return parts;
    }

    private static String headerParam(String headers, String param) {
        String key = " " + param + "=\"";
        int i = headers.indexOf(key);
        return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
    }

    private static String headerValue(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            if (line.regionMatches(true, 0, name + ":", 0, name.length() + 1)) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
