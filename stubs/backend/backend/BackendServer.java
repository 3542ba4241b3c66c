// Stand-in for the app's backend, which can't be had: a small HTTP server on loopback that answers the endpoints the
// app's Retrofit interfaces call, in the reply shape the app reads ({code:"000000", msg, data}), keeping what the app
// sends in memory (Store) so that what one call writes the next one reads. Routes live in one table per domain
// (UserRoutes, AppRoutes, RoomRoutes, SocialRoutes, OrderRoutes). Sign-in and payment are plain stand-ins: the SMS
// code is printed instead of sent, and recharge answers unpaid.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

public final class BackendServer {

    public static final String OK = "000000";
    public static final String BAD_PARAM = "000400";
    public static final String NO_SESSION = "000401";
    public static final String NOT_FOUND = "000404";
    public static final String NO_BALANCE = "002701";
    public static final String ROOM_DENIED = "6319";

    /** One endpoint: computes the reply's data from the request and the stored state. */
    public interface Route {
        Object handle(Req r);
    }

    /** A refused request: the app shows msg and may act on code (see ApiTransformer, ApiSubscriber). */
    public static class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply sent as it is, for a service whose replies have no {code, msg, data} envelope (the risk check). */
    static final class Bare {
        final Object body;

        Bare(Object body) {
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Map<String, Route> ROUTES = new HashMap<>();
    /** Return type of each declared path, read from the app's Retrofit interfaces, for routes with no table entry. */
    static final Map<String, Type> DECLARED = new HashMap<>();
    private static HttpServer server;
    static String baseUrl;

    static {
        UserRoutes.register();
        AppRoutes.register();
        RoomRoutes.register();
        SocialRoutes.register();
        OrderRoutes.register();
        GameRoutes.register();
        EventRoutes.register();
        PkRoutes.register();
        LiveGameRoutes.register();
        LiveRoutes.register();
        PalRoutes.register();
        NamingRoutes.register();
        SponsorRoutes.register();
    }

    static void add(Route r, String... paths) {
        for (String p : paths) {
            ROUTES.put(p, r);
        }
    }

    /**
     * Starts the server once, on a free loopback port, and returns its base URL ("http://127.0.0.1:PORT/"). Unless
     * already set, the app's backend setting (system property "yami.backend", read by AppEnvironment) is pointed at it.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", BackendServer::serve);
            // one request at a time: the rooms and users in Store are plain maps that the app's parallel calls would
            // otherwise change while another call reads them
            server.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            readDeclaredPaths();
            Store.files.put("medal.png", medalPicture());
            if (System.getProperty("yami.backend") == null) {
                System.setProperty("yami.backend", baseUrl);
            }
        }
        return baseUrl;
    }

    /** Where every fans medal's picture is served. */
    static String medalUrl() {
        return baseUrl + "files/medal.png";
    }

    /** The fans medals' picture, files/medal.png (missing art): a plain purple bar of 90x30, the 45x15 dp the chat's notice asks for. */
    private static byte[] medalPicture() {
        BufferedImage bar = new BufferedImage(90, 30, BufferedImage.TYPE_INT_RGB);
        bar.setRGB(0, 0, 90, 30, IntStream.generate(() -> 0x8E5CF7).limit(90 * 30).toArray(), 0, 90);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(bar, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            Store.reset();
        }
    }

    /** A new upload URL on this server for a file of the given suffix (".jpg"); the file is empty until the client PUTs it. */
    static String uploadUrl(String suffix) {
        String name = Store.newId() + suffix.replaceAll("[^.\\w]", "");
        Store.files.put(name, new byte[0]);
        return baseUrl + "files/" + name + "?expires=" + (System.currentTimeMillis() / 1000 + 3600);
    }

    /** The SMS code last issued for a phone (the SMS stand-in prints it instead of sending it). */
    public static String lastCode(String phone) {
        return Store.codes.get(phone);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Object reply;
        try {
            if (path.startsWith("files/") && !ex.getRequestMethod().equals("GET")) {
                // an upload to a URL handed out by user/requestUploadUrls
                boolean handedOut = Store.files.containsKey(path.substring(6));
                if (handedOut) {
                    Store.files.put(path.substring(6), readAll(ex.getRequestBody()));
                }
                send(ex, handedOut ? 200 : 403, new byte[0]);
                return;
            }
            if (path.startsWith("files/")) {
                if ("PUT".equals(ex.getRequestMethod())) {
                    Store.files.put(path.substring(6), ex.getRequestBody().readAllBytes());
                    send(ex, 200, new byte[0]);
                    return;
                }
                byte[] file = Store.files.get(path.substring(6));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            Req r = new Req(ex, path);
            Route route = find(path, r);
            Object data = route != null ? route.handle(r) : Fallback.handle(r, declaredType(path));
            reply = data instanceof Bare ? ((Bare) data).body : envelope(OK, "success", data);
        } catch (ApiError e) {
            reply = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            reply = envelope("000500", String.valueOf(e), null);
        }
        send(ex, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Finds the route for a path, also with a leading service segment ("gateway/...") and "{x}" path parameters. */
    private static Route find(String path, Req r) {
        for (String p = path; ; p = p.substring(p.indexOf('/') + 1)) {
            if (ROUTES.containsKey(p)) {
                return ROUTES.get(p);
            }
            int slash = p.lastIndexOf('/');
            if (slash > 0 && ROUTES.containsKey(p.substring(0, slash) + "/*")) {
                r.p.put("pathParam", p.substring(slash + 1));
                return ROUTES.get(p.substring(0, slash) + "/*");
            }
            if (p.indexOf('/') < 0) {
                return null;
            }
        }
    }

    static Type declaredType(String path) {
        for (String p = path; ; p = p.substring(p.indexOf('/') + 1)) {
            if (DECLARED.containsKey(p)) {
                return DECLARED.get(p);
            }
            int slash = p.lastIndexOf('/');
            if (slash > 0 && DECLARED.containsKey(p.substring(0, slash) + "/*")) {
                return DECLARED.get(p.substring(0, slash) + "/*");
            }
            if (p.indexOf('/') < 0) {
                return null;
            }
        }
    }

    static Map<String, Object> envelope(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads each @POST/@GET path of the app's Retrofit interfaces with the type inside BaseResponse<...>. */
    private static void readDeclaredPaths() {
        for (String name : new String[]{"ApiService", "ActivityApi", "OrderApi", "YamiApiService", "MatchApi"}) {
            try {
                for (Method m : Class.forName("com.cybetra.yami.common.http.api." + name).getMethods()) {
                    String path = null;
                    for (java.lang.annotation.Annotation a : m.getAnnotations()) {
                        String t = a.annotationType().getSimpleName();
                        if (t.equals("POST") || t.equals("GET")) {
                            path = String.valueOf(a.annotationType().getMethod("value").invoke(a));
                        }
                    }
                    if (path == null || path.isEmpty()) {
                        continue;
                    }
                    path = path.replaceFirst("^/+", "").replaceAll("\\{[^}]*}$", "*");
                    Type t = m.getGenericReturnType();
                    t = t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : null;
                    t = t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : null;
                    DECLARED.putIfAbsent(path, t);
                }
            } catch (ReflectiveOperationException | LinkageError ignored) {
                // interface not in this build
            }
        }
    }

    /** One request: its parameters from the query, a form, JSON or multipart body, and the session it carries. */
    public static final class Req {
        public final String path;
        public final Map<String, String> p = new HashMap<>();
        /** URLs of the files uploaded with this request, in order. */
        public final List<String> files = new ArrayList<>();
        final String token;

        Req(HttpExchange ex, String path) throws IOException {
            this.path = path;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                form(q);
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (text.startsWith("{")) {
                Map<String, Object> json = GSON.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
                json.forEach((k, v) -> p.put(k, v == null ? null : v instanceof String ? (String) v
                        : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue())
                        : GSON.toJson(v)));
            } else if (!text.isEmpty()) {
                form(text);
            }
            String t = ex.getRequestHeaders().getFirst("access-token");
            String ua = ex.getRequestHeaders().getFirst("UserAgent");
            if ((t == null || t.isEmpty()) && ua != null && ua.startsWith("{")) {
                Object s = GSON.fromJson(ua, Map.class).get("sessionId");
                t = s == null ? null : s.toString();
            }
            token = t;
        }

        private void form(String s) throws IOException {
            for (String kv : s.split("&")) {
                String[] a = kv.split("=", 2);
                if (a[0].isEmpty()) {
                    continue;
                }
                p.put(URLDecoder.decode(a[0], "UTF-8"), a.length > 1 ? URLDecoder.decode(a[1], "UTF-8") : "");
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary.replace("\"", ""))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=")) {
                    String id = Store.newId();
                    Store.files.put(id, value.getBytes(StandardCharsets.ISO_8859_1));
                    p.put(name, baseUrl + "files/" + id);
                    files.add(baseUrl + "files/" + id);
                } else {
                    p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        /** The first non-empty value among the given names, or null. */
        public String s(String... names) {
            for (String n : names) {
                String v = p.get(n);
                if (v != null && !v.isEmpty() && !v.equals("null")) {
                    return v;
                }
            }
            return null;
        }

        /** Like s, but a missing value is refused with BAD_PARAM. */
        public String need(String... names) {
            String v = s(names);
            if (v == null) {
                throw new ApiError(BAD_PARAM, "缺少参数 " + names[0]);
            }
            return v;
        }

        public int i(String name, int def) {
            String v = s(name);
            try {
                return v == null ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_PARAM, "参数错误 " + name);
            }
        }

        public long money(String... names) {
            String v = need(names);
            try {
                long n = (long) Double.parseDouble(v);
                if (n < 0) {
                    throw new NumberFormatException();
                }
                return n;
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_PARAM, "参数错误 " + names[0]);
            }
        }

        /** The signed-in user the request's token belongs to; refused with NO_SESSION without one. */
        public Map<String, Object> me() {
            Map<String, Object> u = Store.session(token);
            if (u == null) {
                throw new ApiError(NO_SESSION, "请先登录");
            }
            return u;
        }

        /** The signed-in user, or null for a guest. */
        public Map<String, Object> meOrNull() {
            return Store.session(token);
        }

        /** The user named by one of the given parameters; refused when missing or unknown. */
        public Map<String, Object> user(String... names) {
            String id = need(names);
            Map<String, Object> u = Store.user(id);
            if (u == null) {
                throw new ApiError(NOT_FOUND, "用户不存在");
            }
            return u;
        }

        public int page() {
            return Math.max(1, i(s("pageIndex") != null ? "pageIndex" : s("pageNum") != null ? "pageNum" : "page", 1));
        }

        public int pageSize() {
            return Math.max(1, i("pageSize", 20));
        }

        /** One page of a list, by the request's page and pageSize. */
        public <T> List<T> paged(List<T> all) {
            int from = (page() - 1) * pageSize();
            return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize())));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
