// Stand-in for the App Check server, which can't be had: a small HTTP server on loopback that always refuses.
package appcheck;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AppCheckServer {
    public static final String UPDATE_URL = "https://nbeat.example/update";

    /** Starts it on loopback at port: phase 0 hands out a token, phase 1 refuses with the update URL. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer = request.contains("phase=0\n") ? "token=" + UUID.randomUUID() + "\n"
                    : "status=refused\nreason=This version of the app is no longer supported.\nupdate_url=" + UPDATE_URL + "\n";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18787;
        start(port);
        System.out.println("App Check stand-in refusing on http://127.0.0.1:" + port + "/");
    }
}
