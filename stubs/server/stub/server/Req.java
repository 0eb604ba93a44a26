// Stand-in for the app's server (not the real one): one parsed HTTP request.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.DdsServer.Refused;

/**
 * One request to the server. Parameters are looked up in the JSON body, then the form body, then
 * the query string, so a handler need not care how the app sent them. A multipart body keeps its
 * first file part in {@link #file}.
 */
final class Req {
    private static final Gson GSON = new Gson();
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    final HttpExchange ex;
    final Map<String, String> query;
    final Map<String, String> form = new HashMap<>();
    final Map<String, Object> json = new LinkedHashMap<>();
    byte[] file;
    String fileName;
    /** The msg of a successful answer; a handler may change it. */
    String okMsg = "操作成功";

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.query = pairs(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(pairs(text));
        } else if (type.startsWith("multipart/")) {
            readMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (!text.isBlank()) {
            putJson(text);
        }
    }

    /** Adds the keys of a JSON object text (or a Java Map's "{k=v, k2=v2}" text) to the parameters. */
    void putJson(String text) {
        String t = text.trim();
        if (t.startsWith("{\"") || t.equals("{}")) {
            try {
                Map<String, Object> m = GSON.fromJson(t, new TypeToken<Map<String, Object>>() { }.getType());
                if (m != null) json.putAll(m);
                return;
            } catch (RuntimeException e) {
                throw new Refused("参数格式错误");
            }
        }
        if (!t.startsWith("{") || !t.endsWith("}")) throw new Refused("参数格式错误");
        for (String kv : t.substring(1, t.length() - 1).split(",\\s*")) {
            int eq = kv.indexOf('=');
            if (eq > 0) json.put(kv.substring(0, eq).trim(), kv.substring(eq + 1));
        }
    }

    /** The parameter as text, or null when absent. Whole numbers read from JSON lose their ".0". */
    String str(String name) {
        Object v = json.containsKey(name) ? json.get(name) : form.containsKey(name) ? form.get(name) : query.get(name);
        if (v instanceof Double && (Double) v == Math.rint((Double) v) && !Double.isInfinite((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? null : String.valueOf(v);
    }

    /** The parameter as trimmed text; refuses when it is missing or blank. */
    String need(String name, String whenMissing) {
        String v = str(name);
        if (v == null || v.isBlank()) throw new Refused(whenMissing);
        return v.trim();
    }

    /** The parameter as a number, accepting "3", 3 and 3.0 alike; def when absent. */
    double num(String name, double def) {
        String v = str(name);
        if (v == null || v.isBlank()) return def;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Refused("参数格式错误：" + name);
        }
    }

    int integer(String name, int def) {
        return (int) num(name, def);
    }

    String cookie(String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
            }
        }
        return null;
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> pairs(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Keeps the first part that carries a file name (or else the first part) as the uploaded file. */
    private void readMultipart(byte[] body, String contentType) {
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find()) throw new Refused("上传格式错误");
        // ISO-8859-1 maps each byte to one char, so the text can be cut and turned back into the same bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String[] parts = all.split(Pattern.quote("--" + b.group(1)));
        for (String part : parts) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = FILENAME.matcher(headers);
            boolean named = name.find();
            if (file == null || (named && fileName == null)) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
                fileName = named ? new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
            }
        }
    }
}
