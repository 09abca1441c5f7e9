// Backend stand-in for tests (stands in for the app's HTTP API, image host and room/chat WebSocket; not part of the app).
// Start: `StandInServer server = new StandInServer(); server.start();` (sets -Dear.server), `server.stop()` at the end.
package com.ralrorex.ear.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.module.tools.network.AESEncoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in on 127.0.0.1 and one free port: the API endpoints registered with on/onLogin,
 * placeholder and uploaded images under /img/, and the room/chat WebSocket (any path, e.g. /visit).
 * Requests come as HttpUtil sends them (body = AESEncoder.encryptArgs(json)); answers are
 * {"code":..,"msg":..,"data":AESEncoder.encrypt(signature, json of data),"signature":..}.
 */
public class StandInServer {

    public interface Handler {
        Answer handle(Request req) throws Exception;
    }

    private static final Gson GSON = new Gson();

    public final State state = new State();
    public final SocketSide socket = new SocketSide();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** stored files under /img/ (uploads, chat pictures and voice clips) */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http;
    private ServerSocket front;
    private String baseUrl;

    public StandInServer() {
        on("/manageApi/files/uploadFile", this::upload);
        AccountApi.register(this);
        MainApi.register(this);
        WalletApi.register(this);
        FeedApi.register(this);
        ChatApi.register(this);
        RoomApi.register(this);
        MineApi.register(this);
        HomeApi.register(this);
        GiftApi.register(this);
        GuildApi.register(this);
        RoomGameApi.register(this);
    }

    /** The endpoint registered for a path so far, null for none (an endpoint may hand on what it doesn't serve). */
    public Handler handler(String path) {
        return routes.get(path);
    }

    public StandInServer on(String path, Handler handler) {
        routes.put(path, handler);
        return this;
    }

    /** An endpoint that needs a login: an empty or unknown token answers 1010. */
    public StandInServer onLogin(String path, Handler handler) {
        return on(path, req -> req.userId == null ? Answer.fail(1010, "登录已失效，请重新登录") : handler.handle(req));
    }

    /** Starts both sides and points the app at them (system property ear.server); returns the base URL. */
    public String start() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        socket.startAndWait();
        front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(this::accept);
        baseUrl = "http://127.0.0.1:" + front.getLocalPort();
        System.setProperty("ear.server", baseUrl);
        return baseUrl;
    }

    public void stop() throws Exception {
        if (baseUrl.equals(System.getProperty("ear.server"))) System.clearProperty("ear.server");
        front.close();
        http.stop(0);
        socket.stop(1000);
        pool.shutdownNow();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public String wsUrl() {
        return "ws" + baseUrl.substring(4) + "/visit";
    }

    /** The URL of a placeholder image (".png" is added to a name without an extension). */
    public String imageUrl(String name) {
        return baseUrl + "/img/" + name + (name.contains(".") ? "" : ".png");
    }

    // One port for both sides: a connection that asks for a WebSocket upgrade is passed on to the
    // socket side, any other to the HTTP side.
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> pass(client));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void pass(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                head.write(b);
                if (b == '\n' && head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) break;
            }
            boolean ws = head.toString(StandardCharsets.ISO_8859_1).toLowerCase().contains("upgrade: websocket");
            try (Socket backend = new Socket("127.0.0.1", ws ? socket.getPort() : http.getAddress().getPort())) {
                backend.getOutputStream().write(head.toByteArray());
                pool.execute(() -> copy(in, backend));
                copy(backend.getInputStream(), c);
            }
        } catch (IOException e) {
            // connection ended
        }
    }

    private static void copy(InputStream in, Socket to) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) != -1; ) to.getOutputStream().write(buf, 0, n);
            to.shutdownOutput();
        } catch (IOException e) {
            // connection ended
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                String name = path.substring(5);
                byte[] stored = files.get(name);
                String type = stored == null ? "image/png" : URLConnection.guessContentTypeFromName(name);
                reply(ex, 200, type == null ? "application/octet-stream" : type, stored == null ? Png.solid(name) : stored);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                System.err.println("stand-in server: no endpoint " + path);
                reply(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Answer answer = handler.handle(read(ex, path));
            if (answer instanceof Answer.Page) {
                reply(ex, 200, "text/html; charset=utf-8", ((String) answer.data).getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply(ex, 200, "application/json; charset=utf-8", envelope(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private Request read(HttpExchange ex, String path) throws IOException {
        Request req = new Request(path, token(ex), state);
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) req.args.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), req);
            return req;
        }
        try {
            JsonElement args = JsonParser.parseString(AESEncoder.decryptArgs(new String(body, StandardCharsets.UTF_8)));
            if (args.isJsonObject()) args.getAsJsonObject().entrySet().forEach(e -> req.args.add(e.getKey(), e.getValue()));
        } catch (JsonParseException e) {
            // not a JSON object: no args
        }
        return req;
    }

    /** The token header; a page opened in the app's browser hands the login over as cookies token and userId. */
    private String token(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token"), cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (token != null || cookies == null) return token;
        Map<String, String> jar = new LinkedHashMap<>();
        for (String c : cookies.split(";")) if (c.indexOf('=') > 0) jar.put(c.substring(0, c.indexOf('=')).trim(), c.substring(c.indexOf('=') + 1).trim());
        Long user = state.userOf(jar.get("token"));
        return user != null && String.valueOf(user).equals(jar.get("userId")) ? jar.get("token") : null;
    }

    private static final Pattern NAME = Pattern.compile("; name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("; filename=\"([^\"]*)\"");

    // The form fields become args; the file part becomes req.file and req.fileName.
    private static void multipart(byte[] body, String boundary, Request req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delimiter, 0); at >= 0; ) {
            int start = at + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher file = FILE_NAME.matcher(head);
            Matcher name = NAME.matcher(head);
            if (file.find()) {
                req.fileName = URLDecoder.decode(file.group(1), StandardCharsets.UTF_8);
                req.file = content;
            } else if (name.find()) {
                req.args.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    // /manageApi/files/uploadFile: stores the file under the "folder" arg and answers its URL (data not encrypted:
    // the app reads the upload answer with JsonUtil.getBean(.., UploadFileResponse.class), data an object).
    private Answer upload(Request req) {
        if (req.file == null || req.file.length == 0) return Answer.fail(1, "请选择要上传的文件");
        String name = req.fileName == null ? "" : req.fileName;
        String folder = req.str("folder").replaceAll("[^A-Za-z0-9_-]", "");
        String stored = (folder.isEmpty() ? "" : folder + "/") + "up" + uploads.incrementAndGet()
                + (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".png");
        files.put(stored, req.file);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("picUrl", imageUrl(stored));
        data.put("littlePicUrl", imageUrl(stored));
        data.put("picName", stored);
        return Answer.plain(data);
    }

    static String envelope(Answer answer) {
        long signature = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("code", answer.code);
        o.addProperty("msg", answer.msg);
        if (answer.data != null) {
            String json = answer.data instanceof String ? (String) answer.data : GSON.toJson(answer.data);
            if (answer instanceof Answer.Plain) o.add("data", JsonParser.parseString(json));
            else o.addProperty("data", AESEncoder.encrypt(signature, json));
        }
        o.addProperty("signature", signature);
        return o.toString();
    }
}
