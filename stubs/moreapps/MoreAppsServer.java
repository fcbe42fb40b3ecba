// Stand-in for the more-apps server, which can't be had here. It answers a GET whose last path
// segment is an app id with {"data":[...]}: the apps that catalog.json beside this file lists for
// that id, or none for an id it doesn't hold. It listens on 127.0.0.1 on a free port.
package moreapps;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MoreAppsServer {

    public static HttpServer start() throws Exception {
        final JSONObject catalog = new JSONObject(
                new String(Files.readAllBytes(Paths.get("stubs/moreapps/catalog.json")), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            JSONArray apps = catalog.optJSONArray(path.substring(path.lastIndexOf('/') + 1));
            byte[] body = ("{\"data\":" + (apps == null ? "[]" : apps) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
