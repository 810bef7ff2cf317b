// Stand-in for the songs server that the app names (http://songs.example/...). It serves a folder laid out as
// <Movie>.jpg beside a folder <Movie>/ of .mp3 files, and builds its URLs from the request's Host header.
// Start: java -cp target/classes songsserver.SongsServer FOLDER PORT; the app's JVM reaches it through its proxy
// setting (http.proxyHost=127.0.0.1, http.proxyPort=PORT), so requests may come in proxy form (absolute URI).
package songsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class SongsServer {
    private static final String IMAGES = "/images/moviemp3/";

    private final File root;
    private final HttpServer server;

    public SongsServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        SongsServer server = new SongsServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Songs server on 127.0.0.1:" + server.port() + " serving " + args[0]);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String images = "http://" + exchange.getRequestHeaders().getFirst("Host") + IMAGES;
        File file = new File(root, path.startsWith(IMAGES) ? path.substring(IMAGES.length()) : "");
        byte[] body = null;
        if (path.equals("/api/app/movieCategory")) {
            body = list(images, root, ".jpg");
        } else if (path.equals("/api/app/movieSongList.php") && query != null && query.startsWith("catname=")) {
            String movie = query.substring("catname=".length());
            body = list(images + movie + "/", new File(root, movie), ".mp3");
        } else if (path.startsWith(IMAGES) && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            if (path.startsWith("/api/")) {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** {"data":[...]}: the URL of each file in folder whose name ends with suffix, sorted; empty for no folder. */
    private static byte[] list(String urlPrefix, File folder, String suffix) {
        String[] names = folder.list();
        StringBuilder json = new StringBuilder("{\"data\":[");
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith(suffix)) {
                    json.append(json.charAt(json.length() - 1) == '[' ? "\"" : ",\"");
                    json.append((urlPrefix + name).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                }
            }
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }
}
