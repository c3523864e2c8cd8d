/*
 * Stand-in for the ad server, which is not to be had here: a small HTTP server on 127.0.0.1 that
 * answers every request with the header VservAppAdsEnabled, Yes when the request's smAppId is one
 * of the app ids given after the port, else No. Usage: AdServer PORT [APPID ...]
 */
package adserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

public final class AdServer {

    public static HttpServer start(int port, List<String> appIds) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String appId = exchange.getRequestHeaders().getFirst("smAppId");
            exchange.getResponseHeaders().set("VservAppAdsEnabled", appIds.contains(appId) ? "Yes" : "No");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Arrays.asList(args).subList(1, args.length));
        System.out.println("ad server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
