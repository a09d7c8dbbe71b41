/*
 * Replacement for the channel API server, which can't be had here: serves the JSON file it is
 * given at http://127.0.0.1:PORT/status (the address in R.string.api_url, port 8089 by default).
 * Start it with: java stubs/server/ApiServer.java stubs/sample-api.json [port]
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ApiServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        start(Paths.get(args[0]), port);
        System.out.println("Channel API on http://127.0.0.1:" + port + "/status serving " + args[0]);
    }

    /** Serves the file, read anew for each request; a missing file answers 404. */
    public static HttpServer start(Path file, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/status", exchange -> {
            byte[] body;
            int code = 200;
            try {
                body = Files.readAllBytes(file);
            } catch (IOException e) {
                code = 404;
                body = ("no status file: " + file).getBytes();
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
