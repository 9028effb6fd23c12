// Stand-in for the app's backend (config, categories, videos, video data and media files), served on this machine.
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    /** data/config.json as loaded by start(); a test may change it, e.g. config.addProperty("IsCatNameVisible", "no"). */
    public static JsonObject config;
    static JsonArray categories;
    static JsonArray videos;
    static JsonObject videoData;
    static File root = new File(System.getProperty("vfly.stub.dir", "stubs/server"));
    static int port;

    /** Starts the server once, sets the settings the app reads and returns the port. */
    public static synchronized int start() {
        if (port != 0) {
            return port;
        }
        try {
            config = read("config.json", JsonObject.class);
            categories = read("categories.json", JsonArray.class);
            videos = read("videos.json", JsonArray.class);
            videoData = read("video_data.json", JsonObject.class);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("vfly.stub.port", 0)), 0);
            server.createContext("/api/", StubServer::api);
            server.createContext("/media/", StubServer::media);
            // Started from a daemon thread, so the server's own thread is a daemon too and does not keep the JVM up.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            port = server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        setIfAbsent("vfly.scripting.iv", "StubScriptIv0001");
        setIfAbsent("vfly.scripting.key", "StubScriptKey001");
        setIfAbsent("vfly.setting.iv", "StubSettingIv001");
        setIfAbsent("vfly.setting.key", "StubSettingKey01");
        String baseUrl = enc("http://127.0.0.1:" + port + "/api/", "vfly.setting");
        System.setProperty("vfly.api.url", baseUrl);
        System.setProperty("vfly.fallback.url", baseUrl);
        // The app's fixed external https URL goes to a closed port here instead of the internet.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        return port;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("Stub server: http://127.0.0.1:" + start() + "/api/");
        Thread.currentThread().join();
    }

    static void api(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "200");
        answer.addProperty("message", "Success");
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        if (path.equals("config")) {
            JsonObject data = new JsonObject();
            data.addProperty("app_id", form.get("app_id"));
            data.addProperty("json_data", config.toString());
            answer.addProperty("data", enc(data.toString(), "vfly.setting"));
        } else if (path.equals("categories")) {
            JsonArray list = new JsonArray();
            for (JsonElement element : categories) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                category.addProperty("icon", mediaUrl(category, "icon"));
                list.add(category);
            }
            answer.add("payload", payload(list));
        } else if (path.equals("videos")) {
            int offset = Integer.parseInt(form.get("offset"));
            int limit = Integer.parseInt(form.get("limit"));
            int total = 0;
            JsonArray page = new JsonArray();
            for (JsonElement element : videos) {
                JsonObject video = element.getAsJsonObject();
                if (video.get("cat_id").getAsString().equals(form.get("cat_id"))) {
                    if (total >= offset && total < offset + limit) {
                        JsonObject item = new JsonObject();
                        item.add("video_id", video.get("video_id"));
                        item.add("video_name", video.get("video_name"));
                        item.addProperty("video_path", mediaUrl(video, "video_path"));
                        item.addProperty("video_thumb", mediaUrl(video, "video_thumb"));
                        item.addProperty("video_bkgrd", mediaUrl(video, "video_bkgrd"));
                        item.addProperty("video_bkgrd_size", "" + new File(root, "media/" + video.get("video_bkgrd").getAsString()).length());
                        item.add("views", video.get("views"));
                        item.add("downloads", video.get("downloads"));
                        item.add("is_premium", video.get("is_premium"));
                        page.add(item);
                    }
                    total++;
                }
            }
            JsonObject pager = new JsonObject();
            pager.addProperty("totalRecord", "" + total);
            answer.add("pager", pager);
            // A page at or past the end of a category that has videos is an empty list, not a 404.
            if (total == 0) {
                answer.addProperty("status", "404");
                answer.addProperty("message", "No videos found");
                answer.add("payload", new JsonObject());
            } else {
                answer.add("payload", payload(page));
            }
        } else if (path.equals("video/view") || path.equals("video/download") || path.equals("video/data")) {
            JsonObject video = null;
            for (JsonElement element : videos) {
                if (element.getAsJsonObject().get("video_id").getAsString().equals(form.get("video_id"))) {
                    video = element.getAsJsonObject();
                }
            }
            if (video == null) {
                answer.addProperty("status", "404");
                answer.addProperty("message", "Video not found");
                answer.add("payload", new JsonObject());
            } else if (path.equals("video/data")) {
                answer.add("payload", payload(videoData));
            } else {
                String counter = path.equals("video/view") ? "views" : "downloads";
                video.addProperty(counter, "" + (Integer.parseInt(video.get(counter).getAsString()) + 1));
            }
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(UTF_8));
            return;
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(UTF_8));
    }

    static void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        File file = new File(root, "media/" + name);
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(UTF_8));
            return;
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static JsonObject payload(JsonElement data) {
        JsonObject payload = new JsonObject();
        payload.addProperty("data", enc(data.toString(), "vfly.scripting"));
        return payload;
    }

    static String mediaUrl(JsonObject item, String field) {
        return "http://127.0.0.1:" + port + "/media/" + item.get(field).getAsString();
    }

    static <T> T read(String name, Class<T> type) throws IOException {
        return new Gson().fromJson(Files.readString(new File(root, "data/" + name).toPath()), type);
    }

    static void setIfAbsent(String name, String value) {
        if (System.getProperty(name) == null) {
            System.setProperty(name, value);
        }
    }

    /** AES/CBC/NoPadding of the UTF-8 text zero-padded to whole blocks, as lowercase hex, with a setting's key and iv. */
    static String enc(String text, String setting) {
        try {
            byte[] plain = text.getBytes(UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(System.getProperty(setting + ".key").getBytes(UTF_8), "AES"),
                    new IvParameterSpec(System.getProperty(setting + ".iv").getBytes(UTF_8)));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(Arrays.copyOf(plain, (plain.length + 15) / 16 * 16))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
