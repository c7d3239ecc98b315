/*
 * Stand-in for the app's remote config server (the code's default base URL
 * http://203.0.113.10/firebasev2/api/, which can't be had). A small HTTP server on 127.0.0.1 that
 * answers POST <base>getadskey with body {"package_name": P} by the config stored for P in a JSON
 * data file ({"<package>": [{"key": K, "value": V}, ...]}), as {"data":[{"config":[...]}]}.
 * A package with no stored config gets {"data":[]}. The file is read on every request.
 */
package configserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ConfigServer {
    public static final String BASE_PATH = "/firebasev2/api/";
    private final HttpServer server;
    private final File dataFile;

    public ConfigServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(BASE_PATH, this::handle);
    }

    public ConfigServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestURI().getPath().equals(BASE_PATH + "getadskey")) {
                respond(exchange, 404, "{}");
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                respond(exchange, 405, "{}");
            } else {
                JsonObject request;
                try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    request = JsonParser.parseReader(reader).getAsJsonObject();
                }
                respond(exchange, 200, configFor(request.get("package_name").getAsString()).toString());
            }
        } catch (RuntimeException e) {
            respond(exchange, 400, "{}");
        }
    }

    private JsonObject configFor(String packageName) throws IOException {
        JsonObject stored = JsonParser.parseString(
                new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray data = new JsonArray();
        JsonElement config = stored.get(packageName);
        if (config != null) {
            JsonObject entry = new JsonObject();
            entry.add("config", config);
            data.add(entry);
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        return response;
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
