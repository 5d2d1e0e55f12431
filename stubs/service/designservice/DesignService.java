// Replacement for the design service behind Configuration's API URLs, which can't be reached from
// here. It answers on 127.0.0.1 from stubs/service/catalogue.txt, one design a line:
// "imageid image types image_height image_width". index_browser.php?imageid=N gives that id's
// designs as a JSON array, image_path pointing at the images in stubs/service that it serves too.
package designservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.StringJoiner;

public class DesignService {
    static final Path FOLDER = Paths.get("stubs/service");
    final HttpServer server;
    final String base;

    public DesignService() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::answer);
        server.start();
    }

    /** Ends with "?" as Configuration's API URLs do. */
    public String url() {
        return base + "index_browser.php?";
    }

    public void stop() {
        server.stop(0);
    }

    void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        if (path.equals("index_browser.php")) {
            String query = exchange.getRequestURI().getQuery();
            StringJoiner json = new StringJoiner(",", "[", "]");
            for (String line : Files.readAllLines(FOLDER.resolve("catalogue.txt"))) {
                String[] design = line.split(" ");
                if (query.equals("imageid=" + design[0])) {
                    json.add(String.format("{\"image_path\":\"%s%s\",\"types\":\"%s\",\"image_height\":%s,\"image_width\":%s}",
                            base, design[1], design[2], design[3], design[4]));
                }
            }
            body = json.toString().getBytes("UTF-8");
        } else {
            body = Files.readAllBytes(FOLDER.resolve(path));
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
