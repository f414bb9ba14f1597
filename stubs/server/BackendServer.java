// Stand-in (stubs/) for the messaging backend, which is not rebuilt here: a small server on the
// JDK's own HTTP server that answers every *.html POST with what it received. Start it with
//   java stubs/server/BackendServer.java <port> <folder of files to serve>
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class BackendServer {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern NAME = Pattern.compile(" name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "."));
        System.out.println("backend stand-in on http://localhost:" + args[0] + "/");
    }

    /** Starts the server on port (0: any free one) serving the files of folder. */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, folder.getCanonicalFile());
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(folder, path).getCanonicalFile();
        if (exchange.getRequestMethod().equals("POST") && path.endsWith(".html")) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String data = received(exchange, body).entrySet().stream().map(field -> quote(field.getKey()) + ":" + field.getValue())
                    .collect(Collectors.joining(",", "{", "}"));
            answer(exchange, 200, "{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}");
        } else if (exchange.getRequestMethod().equals("GET") && file.isFile() && file.toPath().startsWith(folder.toPath())) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range != null ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
            if (range != null) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            }
            exchange.sendResponseHeaders(range != null ? 206 : 200, bytes.length - from);
            exchange.getResponseBody().write(bytes, from, bytes.length - from);
        } else {
            answer(exchange, 404, "{\"code\":404,\"msg\":" + quote("not found: " + exchange.getRequestMethod() + " " + path) + ",\"data\":null}");
        }
    }

    /** The form fields, the multipart parts (text, or file name and size) or the raw body's text, as JSON values. */
    private static Map<String, String> received(HttpExchange exchange, byte[] body) {
        Map<String, String> data = new LinkedHashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher boundary = BOUNDARY.matcher(type);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : text.split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2) {
                    data.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), quote(URLDecoder.decode(field[1], StandardCharsets.UTF_8)));
                }
            }
        } else if (type.startsWith("multipart/") && boundary.find()) {
            for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(part);
                if (split < 0 || !name.find()) {
                    continue;
                }
                String content = part.substring(split + 4, part.length() - 2);
                Matcher fileName = FILE_NAME.matcher(part.substring(0, split));
                data.put(name.group(1), fileName.find() ? "{\"name\":" + quote(fileName.group(1)) + ",\"size\":" + content.length() + "}"
                        : quote(utf8(content)));
            }
        } else if (body.length > 0) {
            data.put("body", quote(utf8(text)));
        }
        if ("\"\"".equals(data.get("id"))) {
            data.put("id", quote(UUID.randomUUID().toString()));
        }
        return data;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
