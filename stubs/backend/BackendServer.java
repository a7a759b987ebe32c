// Stand-in for the app's backend, which can't be had here: a small working replacement that ApiHelper calls over
// HTTP on this machine. It adds each claimed prize to that email's diamond total and answers with the new total,
// and stores the push token sent for a username. It keeps everything in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    private final HttpServer server;
    private final Map<String, Double> diamonds = new ConcurrentHashMap<>();
    private final Map<String, String> fcmTokens = new ConcurrentHashMap<>();

    /** Starts on the loopback address and the given port (0 takes a free one); its base URL is baseUrl(). */
    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/update_diamonds", exchange -> {
            Map<String, String> form = form(exchange);
            String email = form.getOrDefault("email", "");
            if (email.isEmpty()) {
                answer(exchange, 400, false, "Email is required");
                return;
            }
            double total = diamonds.merge(email, Double.parseDouble(form.get("diamonds")), Double::sum);
            answer(exchange, 200, true, "Diamonds updated, total " + total);
        });
        server.createContext("/api/update_fcm_token", exchange -> {
            Map<String, String> form = form(exchange);
            fcmTokens.put(form.get("username"), form.get("fcm_token"));
            answer(exchange, 200, true, "FCM token updated");
        });
        server.start();
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/api/";
    }

    public Double diamonds(String email) {
        return diamonds.get(email);
    }

    public String fcmToken(String username) {
        return fcmTokens.get(username);
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, boolean success, String message) throws IOException {
        byte[] body = ("{\"success\":" + success + ",\"message\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
