/*
 * Backend stand-in for the app's server (not the real backend): a small HTTP server on
 * 127.0.0.1 built on the JDK's com.sun.net.httpserver and fastjson. State lives in memory,
 * seeded at start from stubs/server/seed.json; every answer is computed from that state and
 * the request. Answers follow the app's convention {"code":2000,"msg":..,"data":..}:
 * 2000 ok, 1006 wrong password, 4002 missing parameter, 2004 no data.
 * Run alone: see the README.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Routes each request by its exact path. A stored upload or any /img/ path is answered with PNG
 * bytes, a registered handler gets a parsed Req and runs while holding the state lock, and any
 * other path gets a 404 answer. A missing parameter, thrown by need, becomes code 4002, and any
 * other exception becomes a 500 answer carrying the exception text. Uploads are kept in memory
 * under the path that keepUpload returns.
 */
public class Server {

    /** One endpoint: computes the whole answer object (or, as a String, an HTML page) from the request and the state. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown when a required parameter is absent; answered with 4002. */
    static class Missing extends RuntimeException {
        Missing(String name) { super(name); }
    }

    /** A parsed request: form fields and uploaded files. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        Req(String path) { this.path = path; }

        public String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) throw new Missing(name);
            return v;
        }
        public String opt(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }
        public int needInt(String name) { return Integer.parseInt(need(name).trim()); }
    }

    public final State state;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    public Server(int port) throws IOException {
        state = State.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Accounts.register(this);
        Orders.register(this);
        Home.register(this);
        GroupTab.register(this);
        MyTab.register(this);
        Cases.register(this);
    }

    public void on(String path, Handler h) { routes.put(path, h); }

    public Server start() { http.start(); return this; }
    public void stop() { http.stop(0); }
    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }

    public static JSONObject ok(Object data) { return answer(2000, "成功", data); }
    public static JSONObject fail(int code, String msg) { return answer(code, msg, null); }
    public static JSONObject answer(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data == null ? "" : data);
        return o;
    }

    /** Keeps an uploaded file and gives back the path that serves it. */
    public String keepUpload(String name, byte[] data) {
        synchronized (uploads) {
            String path = "/upload/" + (uploads.size() + 1) + "_" + name.replaceAll("[^A-Za-z0-9._]", "");
            uploads.put(path, data);
            return path;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            byte[] file;
            synchronized (uploads) { file = uploads.get(path); }
            if (file != null || path.startsWith("/img/")) {
                body = file != null ? file : png(path.hashCode());
                type = "image/png";
            } else {
                Handler h = routes.get(path);
                if (h == null) {
                    status = 404;
                    body = fail(404, "no such endpoint " + path).toJSONString().getBytes(StandardCharsets.UTF_8);
                } else {
                    Req r = parse(ex, path);
                    Object out;
                    try {
                        synchronized (state) { out = h.handle(r); }
                    } catch (Missing m) {
                        out = fail(4002, m.getMessage());
                    }
                    if (out instanceof String) type = "text/html; charset=utf-8";
                    body = (out instanceof String ? (String) out : JSON.toJSONString(out)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = fail(500, String.valueOf(e)).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req(path);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, r.params);
        byte[] raw = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) {
            multipart(raw, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (raw.length > 0) {
            form(new String(raw, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void multipart(byte[] raw, String boundary, Req r) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = between(headers, "name=\"", "\"");
            if (name == null) continue;
            String fileName = between(headers, "filename=\"", "\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) r.files.put(name + ":" + fileName, bytes);
            else r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String between(String s, String a, String b) {
        int i = s.indexOf(a);
        if (i < 0) return null;
        int j = s.indexOf(b, i + a.length());
        return j < 0 ? null : s.substring(i + a.length(), j);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A 16x16 PNG of one solid colour, for the seeded image paths under /img/. */
    static byte[] png(int seed) throws IOException {
        int w = 16;
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            rows.write(0);
            for (int x = 0; x < w; x++) { rows.write(seed >> 16); rows.write(seed >> 8); rows.write(seed); }
        }
        Deflater d = new Deflater();
        d.setInput(rows.toByteArray());
        d.finish();
        byte[] buf = new byte[4096];
        int n = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(t);
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    public static void main(String[] args) throws IOException {
        Server s = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("backend stand-in on " + s.url());
    }
}
