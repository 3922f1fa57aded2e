package com.plangrid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in for the PlanGrid service: a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver).
 * GET /oauth/authorize redirects to the redirect_uri with a token it issues; GET /projects answers
 * the project list read from the JSON file it is given; POST /projects/{uid}/attachments/uploads
 * answers the upload form (action and fields); the multipart POST to that action stores the file for
 * that project. A request with a token it did not issue is refused with a message.
 */
public class PlanGridStandIn {

    private final HttpServer server;
    private final String projectsJson;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Upload keys handed out in the upload form, each for one project uid. */
    private final Map<String, String> uploadKeys = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public PlanGridStandIn(File projectList) throws IOException {
        projectsJson = new String(Files.readAllBytes(projectList.toPath()), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oauth/authorize", this::authorize);
        server.createContext("/projects", this::projects);
        server.createContext("/uploads", this::upload);
        server.start();
    }

    /** The base URL, for Config's PlanGrid setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The file bytes uploaded for this project, or null. */
    public byte[] file(String projectUid) {
        return files.get(projectUid);
    }

    public void stop() {
        server.stop(0);
    }

    private void authorize(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String redirect = URLDecoder.decode(param(query, "redirect_uri"), "UTF-8");
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        exchange.getResponseHeaders().add("Location", redirect + "#access_token=" + token
                + "&token_type=bearer&state=" + param(query, "state"));
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private void projects(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth == null ? "" : new String(Base64.getDecoder().decode(auth.substring(auth.indexOf(' ') + 1)),
                StandardCharsets.UTF_8);
        if (!tokens.contains(token)) {
            send(exchange, 401, "{\"message\":\"The access token is not valid.\"}");
            return;
        }
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (path.length == 2) {
            send(exchange, 200, projectsJson);
        } else {
            String key = UUID.randomUUID().toString();
            uploadKeys.put(key, path[2]);
            send(exchange, 201, "{\"aws_post_form_arguments\":{\"action\":\"" + url() + "/uploads\","
                    + "\"fields\":[{\"name\":\"key\",\"value\":\"" + key + "\"}]}}");
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String key = null;
        byte[] file = null;
        // Parts are: boundary line, headers, blank line, content, CRLF before the next boundary.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int next = text.indexOf(boundary, start + boundary.length());
            if (next < 0) {
                break;
            }
            String part = text.substring(start + boundary.length() + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (headers.contains("name=\"key\"")) {
                key = content;
            } else if (headers.contains("name=\"file\"")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            }
            start = next;
        }
        String project = key == null ? null : uploadKeys.remove(key);
        if (project == null || file == null) {
            send(exchange, 403, "{\"message\":\"The upload form is not valid.\"}");
            return;
        }
        files.put(project, file);
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
