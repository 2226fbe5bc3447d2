/*
 * Stand-in for the campus platform's server, which can't be had here (its ~2,000 endpoints are the
 * fields of util/Config): a small HTTP server on this machine that answers each path with a reply
 * that a run or a test gives it, and computes nothing itself. What a screen shows comes from those
 * replies and the app's own code.
 *
 * Replies, looked up in this order for a request's path (and query):
 * - given by a test with give(path, text): the text goes out as it is;
 * - from a folder (the start command's -Dhost.replies=DIR): DIR/<path>?<query>.json, chosen when
 *   the request's query begins with <query> (the longest such name wins), else DIR/<path>.json. A
 *   file that holds a whole reply ({"code":...}) goes out as it is; any other text goes out as the
 *   body of {"code":200,"body":<text>,"message":"ok"}. Any other file DIR/<path> (a picture, a
 *   download) goes out as bytes;
 * - else 404.
 * Each request is kept (requests()) and, with a log, printed: method, path, query, and the form
 * fields (for a multipart upload, its parts).
 */
package com.brabeno.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlatformServer {

    /** One request as the server saw it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
        }
    }

    private static final Pattern WHOLE_REPLY = Pattern.compile("^\\s*\\{\\s*\"code\"\\s*:");
    private static final Pattern PART = Pattern.compile(
            "Content-Disposition: *form-data; *name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n");

    private final HttpServer server;
    private final File replies;
    private final PrintStream log;
    private final Map<String, String> given = new ConcurrentHashMap<String, String>();
    private final List<Request> requests = new ArrayList<Request>();

    /**
     * Listens on 127.0.0.1:port (0: any free port), answering from the folder replies (null: none)
     * and printing each request to log (null: none).
     */
    public PlatformServer(int port, File replies, PrintStream log) throws IOException {
        this.replies = replies;
        this.log = log;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Answers the path with this text, as it is. */
    public void give(String path, String text) {
        given.put(path, text);
    }

    /** Forgets the given replies and the requests. */
    public void clear() {
        given.clear();
        synchronized (requests) {
            requests.clear();
        }
    }

    /** The requests so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            received.write(buffer, 0, n);
        }
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        String query = rawQuery == null ? "" : URLDecoder.decode(rawQuery, "UTF-8");
        String body = received.toString("UTF-8");
        synchronized (requests) {
            requests.add(new Request(exchange.getRequestMethod(), path, rawQuery, body));
        }
        if (log != null) {
            log.println(">> " + exchange.getRequestMethod() + " " + path + (query.isEmpty() ? "" : "?" + query)
                    + fields(exchange.getRequestHeaders().getFirst("Content-Type"), received.toByteArray()));
        }
        byte[] reply = null;
        String type = "application/json;charset=UTF-8";
        String text = given.get(path);
        File file = text == null ? jsonFile(path, query) : null;
        if (file != null) {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (!WHOLE_REPLY.matcher(text).find()) {
                text = "{\"code\":200,\"body\":" + text + ",\"message\":\"ok\"}";
            }
        }
        if (text != null) {
            reply = text.getBytes(StandardCharsets.UTF_8);
        } else if (replies != null && new File(replies, path).isFile()) {
            File raw = new File(replies, path);
            reply = Files.readAllBytes(raw.toPath());
            type = URLConnection.guessContentTypeFromName(raw.getName());
            type = type == null ? "application/octet-stream" : type;
        }
        if (log != null && reply == null) {
            log.println("<< 404 (no reply for " + path + ")");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null || reply.length == 0 ? -1 : reply.length);
        OutputStream out = exchange.getResponseBody();
        if (reply != null) {
            out.write(reply);
        }
        out.close();
    }

    /** DIR/<path>?<query>.json whose query the request's begins with (the longest), else DIR/<path>.json. */
    private File jsonFile(String path, String query) {
        if (replies == null) {
            return null;
        }
        File plain = new File(replies, path + ".json");
        File folder = plain.getParentFile();
        String prefix = new File(path).getName() + "?";
        File best = null;
        String[] names = folder.list();
        for (String name : names == null ? new String[0] : names) {
            if (name.startsWith(prefix) && name.endsWith(".json")) {
                String wanted = name.substring(prefix.length(), name.length() - ".json".length());
                if (query.startsWith(wanted) && (best == null || name.length() > best.getName().length())) {
                    best = new File(folder, name);
                }
            }
        }
        return best != null ? best : plain.isFile() ? plain : null;
    }

    /** The form fields of a request body as a log line shows them. */
    private static String fields(String contentType, byte[] body) throws IOException {
        if (body.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (contentType != null && contentType.startsWith("multipart/")) {
            Matcher part = PART.matcher(new String(body, StandardCharsets.ISO_8859_1));
            while (part.find()) {
                sb.append(sb.length() == 0 ? "\n   parts: " : ", ").append(part.group(1));
                if (part.group(2) != null) {
                    sb.append(" (file ").append(new String(part.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).append(')');
                }
            }
            return sb.toString();
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : text.split("&")) {
                sb.append(sb.length() == 0 ? "\n   fields: " : ", ").append(URLDecoder.decode(pair, "UTF-8"));
            }
            return sb.toString();
        }
        return "\n   body: " + text;
    }
}
