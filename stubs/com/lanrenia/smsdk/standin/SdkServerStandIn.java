/*
 * Stand-in for the SDK's servers (CPS reports, push-token report, update config), which are not
 * reachable here: a small HTTP server on loopback at a free port, for runs and tests.
 * Each request is recorded with its form or query fields. The report paths answer
 * {"code":1,"msg":"ok","data":""}. The update path answers, for a "version" older than the one it
 * holds, the AES (ECB, PKCS5) and Base64 encrypted update config that UpdateHelper decrypts, with
 * "xzdz" pointing at the APK file it serves; for a current version, a config without sfgx "xyx".
 */
package com.lanrenia.smsdk.standin;

import com.lanrenia.smsdk.device2.ApiUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServerStandIn {
    public static final String APK_PATH = "/apk/game.apk";
    public static final byte[] APK_BYTES = new byte[64 * 1024];

    /**
     * One request: its method, path and fields.
     */
    public static class Received {
        public final String method;
        public final String path;
        public final Map<String, String> fields;

        Received(String method, String path, Map<String, String> fields) {
            this.method = method;
            this.path = path;
            this.fields = fields;
        }
    }

    private final HttpServer server;
    private final String aesKey;
    private final String currentVersion;
    private final List<Received> received = new ArrayList<>();
    private final Map<String, String[]> overrides = new HashMap<>();

    /**
     * aesKey: UpdateHelper's key; currentVersion: the newest version, e.g. "2.0.0".
     */
    public SdkServerStandIn(String aesKey, String currentVersion) throws IOException {
        this.aesKey = aesKey;
        this.currentVersion = currentVersion;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Points every ApiUrls setting at this server.
     */
    public void pointApiUrlsHere() {
        ApiUrls.installUrl = baseUrl() + "/Device/install";
        ApiUrls.loginUrl = baseUrl() + "/Device/login_log";
        ApiUrls.adClickUrl = baseUrl() + "/device/adclick";
        ApiUrls.adDownloadClickUrl = baseUrl() + "/device/addownclick";
        ApiUrls.adClickSuccessUrl = baseUrl() + "/device/adclicksuccess";
        ApiUrls.notifyTokenUrl = baseUrl() + "/apk/notifyToken";
        ApiUrls.updateUrl = baseUrl() + "/Gameapi/getApkConfig";
    }

    /**
     * From now on the path answers this status and body (null: the usual answer again).
     */
    public synchronized void answer(String path, int status, String body) {
        if (body == null) {
            overrides.remove(path);
        } else {
            overrides.put(path, new String[]{String.valueOf(status), body});
        }
    }

    public synchronized List<Received> received(String path) {
        List<Received> result = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) {
                result.add(r);
            }
        }
        return result;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> fields = parse(exchange.getRequestURI().getRawQuery());
        fields.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        String[] override;
        synchronized (this) {
            received.add(new Received(exchange.getRequestMethod(), path, fields));
            override = overrides.get(path);
        }
        System.out.println("SdkServerStandIn: " + exchange.getRequestMethod() + " " + path + " " + fields);
        try {
            if (override != null) {
                send(exchange, Integer.parseInt(override[0]), override[1].getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(APK_PATH)) {
                send(exchange, 200, APK_BYTES);
            } else if (path.equals("/Gameapi/getApkConfig")) {
                send(exchange, 200, reply(encrypt(updateConfig(fields.get("version")).toString())));
            } else {
                send(exchange, 200, reply(""));
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject updateConfig(String version) throws JSONException {
        JSONObject config = new JSONObject();
        config.put("version", currentVersion);
        if (version != null && older(version, currentVersion)) {
            config.put("sfgx", "xyx");
            config.put("msg", "新版本 " + currentVersion);
            config.put("size", String.valueOf(APK_BYTES.length));
            config.put("xzdz", baseUrl() + APK_PATH);
        } else {
            config.put("sfgx", "");
            config.put("msg", "已是最新版本");
        }
        return config;
    }

    /**
     * Compares dotted versions part by part as numbers: "1.9" is older than "1.10".
     */
    static boolean older(String version, String than) {
        String[] a = version.split("\\.");
        String[] b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] reply(String data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("code", 1);
        json.put("msg", "ok");
        json.put("data", data);
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return fields;
        }
        for (String pair : query.replaceFirst("^\\?", "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
