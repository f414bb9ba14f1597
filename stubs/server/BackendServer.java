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

public final class BackendServer {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern NAME = Pattern.compile(" name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private BackendServer() {
    }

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
            answer(exchange, 200, "{\"code\":200,\"msg\":\"ok\",\"data\":" + json(received(exchange, body)) + "}");
        } else if (exchange.getRequestMethod().equals("GET") && file.isFile() && file.toPath().startsWith(folder.toPath())) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
            if (range != null) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            }
            exchange.sendResponseHeaders(range != null ? 206 : 200, bytes.length - from);
            exchange.getResponseBody().write(bytes, from, bytes.length - from);
        } else {
            answer(exchange, 404, "{\"code\":404,\"msg\":" + json("not found: " + exchange.getRequestMethod() + " " + path) + ",\"data\":null}");
        }
    }

    /** The form fields, the multipart parts (text, or file name and size) or the raw body's text. */
    private static Map<String, Object> received(HttpExchange exchange, byte[] body) {
        Map<String, Object> data = new LinkedHashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher boundary = BOUNDARY.matcher(type);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : text.split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2) {
                    data.put(decode(field[0]), decode(field[1]));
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
                if (fileName.find()) {
                    Map<String, Object> file = new LinkedHashMap<>();
                    file.put("name", fileName.group(1));
                    file.put("size", content.length());
                    data.put(name.group(1), file);
                } else {
                    data.put(name.group(1), utf8(content));
                }
            }
        } else if (body.length > 0) {
            data.put("body", utf8(text));
        }
        if ("".equals(data.get("id"))) {
            data.put("id", UUID.randomUUID().toString());
        }
        return data;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof Number) {
            return value.toString();
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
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
