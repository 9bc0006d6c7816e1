// Stand-in for the backend's HTTPS side: the address config (config/getcip), the upload endpoints,
// the resource address (stored uploads and the seed files in stubs/server/data) and the web pages.
package com.galmevik.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTPS server on loopback, certificate from stubs/server/standin-keystore.p12 (clients trust
 * it through standin-truststore.p12). The app prefixes "https://" to every address it gets here.
 */
public class HttpFront {

    static final String KEYSTORE_PASSWORD = "standin";

    private final StandInServer server;
    private HttpsServer https;
    /** Uploaded files by path ("/image/<name>"); kept in memory like the rest of the state. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    HttpFront(StandInServer server) {
        this.server = server;
    }

    void start(int port) throws Exception {
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-https");
            t.setDaemon(true);
            return t;
        }));
        https.start();
    }

    void stop() {
        if (https != null) https.stop(0);
    }

    int port() {
        return https.getAddress().getPort();
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(StandInServer.home(), "standin-keystore.p12"))) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/config/getcip")) {
                cip(ex);
            } else if (path.startsWith("/upload/") && !method.equals("GET")) {
                upload(ex, path.substring("/upload".length()));
            } else {
                resource(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** BaseBean {result, msg, data}; data is the Cip JSON as a string, every address loopback. */
    private void cip(HttpExchange ex) throws IOException {
        String self = "127.0.0.1:" + port();
        JSONObject cip = new JSONObject(true);
        cip.put("laddr", new String[]{"127.0.0.1:" + server.tcpPort()});
        cip.put("saddr", new String[]{self});
        cip.put("raddr", new String[]{self});
        cip.put("waddr", new String[]{self});
        cip.put("linkaddr", new String[]{self});
        JSONObject body = new JSONObject(true);
        body.put("result", 200);
        body.put("msg", "ok");
        body.put("data", cip.toJSONString());
        sendJson(ex, 200, body);
    }

    /**
     * /upload/{image,sound,avatar}/<name>: the body is the file, raw or as the first part of a
     * multipart form. Needs the Token header of a logged-in user. Answers {result, location}, the
     * location relative to the resource address ("/image/<name>").
     */
    private void upload(HttpExchange ex, String rest) throws IOException {
        String[] parts = rest.split("/", 3);
        if (parts.length < 3 || parts[2].isEmpty()
                || !Arrays.asList("image", "sound", "avatar").contains(parts[1])) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String token = ex.getRequestHeaders().getFirst("Token");
        if (token == null || server.state.userByToken(Base64.getMimeDecoder().decode(token)) == null) {
            JSONObject body = new JSONObject(true);
            body.put("result", 401);
            sendJson(ex, 401, body);
            return;
        }
        byte[] data = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            data = firstPart(data, type);
        }
        String location = "/" + parts[1] + "/" + parts[2];
        files.put(location, data);
        JSONObject body = new JSONObject(true);
        body.put("result", 200);
        body.put("msg", "ok");
        body.put("location", location);
        sendJson(ex, 200, body);
    }

    /** Stored uploads ("-small" gives the same image as its thumbnail), then the data folder. */
    private void resource(HttpExchange ex, String path) throws IOException {
        byte[] data = files.get(path);
        if (data == null && path.endsWith("-small")) {
            data = files.get(path.substring(0, path.length() - "-small".length()));
        }
        File file = new File(new File(StandInServer.home(), "data"), path);
        if (data == null && !path.contains("..") && file.isFile()) {
            data = Files.readAllBytes(file.toPath());
        }
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, contentType(path), data);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".wav")) return "audio/wav";
        if (path.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    private static byte[] firstPart(byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return Arrays.copyOfRange(body, start, end);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }
}
