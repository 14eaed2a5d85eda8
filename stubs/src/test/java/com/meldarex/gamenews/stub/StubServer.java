// Test-only stub HTTP server standing in for every host the app names (stubs/server/hosts maps them to 127.0.0.2).
package com.meldarex.gamenews.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * One HTTP server on 127.0.0.2:80 for every host the app requests. It routes by path only
 * (the Host header and unknown query parameters are ignored) and reads its data from
 * {@code stubs/server/data}, relative to the working directory (the project root under Maven).
 *
 * <p>Tests call {@link #start()} (once per JVM; later calls reuse the running server) and
 * {@link #setDown(boolean)} to simulate a server that is down: every request then has its
 * connection closed without an answer, which Volley reports as a NoConnectionError (a
 * NetworkError). Both flags live in system properties, so they hold across Robolectric's
 * sandbox class loaders.
 */
public final class StubServer {

    public static final String HOST = "127.0.0.2";
    public static final int PORT = 80;
    public static final File DATA = new File("stubs/server/data");

    private static final String PROP_STARTED = "stubserver.started";
    private static final String PROP_DOWN = "stubserver.down";
    private static final String JSON = "application/json; charset=utf-8";
    /** User-Agent prefix of ApiClient (JoymeGuideApp/<ver>_<code>/Android/<os>/<device>/<key>). */
    private static final String API_CLIENT_UA = "JoymeGuideApp/";
    private static final Pattern CATEGORY_LIST =
            Pattern.compile("/json/categoryarchivelist/368_(-?\\d+)_(-?\\d+)\\.html");
    private static final int CATEGORY_PAGE_SIZE = 10;

    private static final Pattern ARTICLE = Pattern.compile("/(json|syhb3|marticle|appjson)/(\\d+)\\.html");
    private static final Pattern BIND = Pattern.compile("/profile/sync/(sinaweibo|qweibo|qq)/bind");
    private static final Pattern SHARE = Pattern.compile("/+json/share/(sinaweibo|qweibo|qq)/sharebycustom");
    /** Bound accounts: "type/uno" -> access token. */
    private static final Map<String, String> ACCOUNTS = new HashMap<>();
    /** Every accepted share, in order; served at /stub/shares for tests. */
    private static final List<Map<String, String>> SHARES = new ArrayList<>();
    private static int nextUno = 1;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server once per JVM; a second call returns at once. */
    public static synchronized void start() {
        if (server != null || Boolean.getBoolean(PROP_STARTED)) {
            return;
        }
        final HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(HOST, PORT), 64);
        } catch (BindException e) {
            throw new IllegalStateException("port " + HOST + ":" + PORT + " is held by another process", e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.createContext("/", StubServer::handle);
        s.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread inherits the daemon flag of the thread that calls start(),
        // so start it from a daemon thread: the server never keeps the JVM alive.
        Thread starter = new Thread(s::start, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
        System.setProperty(PROP_STARTED, "true");
    }

    /** true: every request gets its connection closed without an answer; false: normal answers. */
    public static void setDown(boolean down) {
        System.setProperty(PROP_DOWN, String.valueOf(down));
    }

    // ------------------------------------------------------------------ routing

    private static void handle(HttpExchange ex) throws IOException {
        try {
            if (Boolean.getBoolean(PROP_DOWN)) {
                return; // closed below without a response
            }
            route(ex, ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", "stub error".getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // headers were already sent
            }
        } finally {
            ex.close();
        }
    }

    private static void route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        Matcher m = CATEGORY_LIST.matcher(path);
        if (m.matches()) {
            categoryList(ex, Long.parseLong(m.group(1)), Integer.parseInt(m.group(2)));
            return;
        }
        Matcher article = ARTICLE.matcher(path);
        if (article.matches()) {
            article(ex, article.group(1), Long.parseLong(article.group(2)));
            return;
        }
        if (path.startsWith("/appwiki/") && path.endsWith(".shtml")) {
            wiki(ex, path);
            return;
        }
        if (path.endsWith(".css")) {
            send(ex, 200, "text/css; charset=utf-8", "body{color:#333}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Matcher bind = BIND.matcher(path);
        if (bind.matches()) {
            bind(ex, bind.group(1));
            return;
        }
        Matcher share = SHARE.matcher(path);
        if (share.matches()) {
            share(ex, share.group(1));
            return;
        }
        switch (path) {
            case "/stub/shares":
                synchronized (SHARES) {
                    json(ex, GSON.toJsonTree(SHARES));
                }
                return;
            case "/newsapp/activitymenu/headimage":
            case "/app/activitymenu/headimage":
                json(ex, envelope(1, "", null, read("headimage.json")));
                return;
            case "/newsapp/newsclient/home":
            case "/app/newsclient/home":
                paged(ex, "home.json", q, 15);
                return;
            case "/gamenewsapp/client/moreapp":
            case "/newsapp/client/moreapp":
            case "/app/client/moreapp":
                paged(ex, "moreapp.json", q, 10);
                return;
            case "/json/categorytags":
                json(ex, read("category_tags.json"));
                return;
            case "/newsapp/newsclient/shakewait":
            case "/app/newsclient/shakewait":
                json(ex, envelope(1, "", null, read("shakewait.json")));
                return;
            case "/newsapp/newsclient/appinfo":
            case "/app/newsclient/appinfo":
                json(ex, envelope(1, "", null, read("appinfo.json")));
                return;
            case "/newsapp/newsclient/shakegame":
            case "/app/newsclient/shakegame":
                json(ex, envelope(1, "", null, shakePick()));
                return;
            case "/app/update/getversion":
            case "/newsapp/update/getversion":
            case "/mobileapp/update/getversion":
                json(ex, envelope(1, "", null, latestVersion()));
                return;
            case "/app/advertise/list":
                json(ex, envelope(1, "", null, read("advertise.json")));
                return;
            case "/app/profile/get":
                json(ex, envelope(1, "", null, read("profile.json")));
                return;
            default:
                break;
        }
        String lower = path.toLowerCase();
        if (lower.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(new File(DATA, "app.apk").toPath()));
        } else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            image(ex, path.substring(path.lastIndexOf('/') + 1));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ endpoints

    /**
     * An item of the home feed or of a category: its JSON under /json, its page elsewhere; 404
     * for an id no list holds.
     */
    private static void article(HttpExchange ex, String kind, long aid) throws IOException {
        JsonObject item = null;
        List<JsonArray> lists = new ArrayList<>();
        lists.add(read("home.json").getAsJsonArray());
        File[] categories = new File(DATA, "categoryarchive").listFiles();
        if (categories != null) {
            for (File f : categories) {
                lists.add(read("categoryarchive/" + f.getName()).getAsJsonArray());
            }
        }
        for (JsonArray list : lists) {
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("aid").getAsLong() == aid) {
                    item = e.getAsJsonObject();
                }
            }
        }
        if (item == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>not found</body></html>".getBytes(StandardCharsets.UTF_8));
        } else if ("json".equals(kind)) {
            json(ex, item);
        } else {
            String html = "<html><head><title>" + item.get("title").getAsString() + "</title></head><body>"
                    + "<div class=\"img-wrapper\"><img src=\"" + item.get("pic").getAsString() + "\"></div>"
                    + "<p>" + item.get("desc").getAsString() + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A wiki page: a picture and a style sheet on the static host, both absolute. */
    private static void wiki(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".shtml".length());
        String html = "<html><head><title>" + name + "</title>"
                + "<link rel=\"stylesheet\" href=\"http://static.example/css/wiki.css\"></head><body>"
                + "<h1>" + name + "</h1><img src=\"img/logo.png\"><img src=\"http://static.example/img/green.png\"></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Binds a new account of the type. The binding page (GET) shows the tokens inside the
     * envelope; the app's callback post (POST) gets them bare.
     */
    private static void bind(HttpExchange ex, String type) throws IOException {
        JsonObject user = new JsonObject();
        synchronized (ACCOUNTS) {
            String uno = "u" + (200000 + nextUno++);
            String at = Long.toHexString(Double.doubleToLongBits(Math.random()));
            ACCOUNTS.put(type + "/" + uno, at);
            user.addProperty("accesstoken", at);
            user.addProperty("refreshtoken", "r" + at);
            user.addProperty("uno", uno);
        }
        json(ex, "POST".equals(ex.getRequestMethod()) ? user : envelope(1, "", null, user));
    }

    /** A share of a bound account: uno.err, access.error or content.err when the post is wrong. */
    private static void share(HttpExchange ex, String type) throws IOException {
        Map<String, String> form = query(new String(readAll(ex), StandardCharsets.UTF_8));
        Map<String, String> post = new HashMap<>();
        for (Map.Entry<String, String> e : form.entrySet()) {
            post.put(e.getKey(), java.net.URLDecoder.decode(e.getValue(), "UTF-8"));
        }
        String uno = post.get("uno");
        String content = post.get("content");
        String at;
        synchronized (ACCOUNTS) {
            at = ACCOUNTS.get(type + "/" + uno);
        }
        if (at == null) {
            json(ex, envelope(-1, "uno.err", null, null));
        } else if (!at.equals(post.get("at"))) {
            json(ex, envelope(-1, "access.error", null, null));
        } else if (content == null || content.trim().isEmpty() || content.length() > 140) {
            json(ex, envelope(-1, "content.err", null, null));
        } else {
            post.put("type", type);
            synchronized (SHARES) {
                SHARES.add(post);
            }
            json(ex, envelope(1, "", null, null));
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = ex.getRequestBody().read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Pages a data list by pnum (1-based, default 1) and count; the envelope always has "page". */
    private static void paged(HttpExchange ex, String file, Map<String, String> q, int defaultCount) throws IOException {
        JsonArray all = read(file).getAsJsonArray();
        int pnum = Math.max(1, intParam(q, "pnum", 1));
        int count = intParam(q, "count", defaultCount);
        if (count < 1) {
            count = defaultCount;
        }
        JsonArray result = new JsonArray();
        long from = (long) (pnum - 1) * count;
        for (long i = from; i < Math.min(all.size(), from + count); i++) {
            result.add(all.get((int) i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("curPage", pnum);
        page.addProperty("firstPage", pnum == 1);
        page.addProperty("lastPage", from + count >= all.size());
        json(ex, envelope(1, "", page, result));
    }

    /** Raw CategoryArchiveList, pages of 10; gzip only for ApiClient's User-Agent. */
    private static void categoryList(HttpExchange ex, long category, int page) throws IOException {
        File f = new File(DATA, "categoryarchive/" + category + ".json");
        JsonArray all = f.isFile() ? read("categoryarchive/" + category + ".json").getAsJsonArray() : new JsonArray();
        int from = Math.max(0, (page - 1) * CATEGORY_PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = from; page >= 1 && i < Math.min(all.size(), from + CATEGORY_PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("hasnextpage", page >= 1 && from + CATEGORY_PAGE_SIZE < all.size());
        body.addProperty("rs", 1);
        body.add("list", list);
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        String ua = ex.getRequestHeaders().getFirst("User-Agent");
        if (ua != null && ua.startsWith(API_CLIENT_UA) && ua.contains("/Android/")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
                gz.write(bytes);
            }
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
            bytes = bos.toByteArray();
        }
        send(ex, 200, JSON, bytes);
    }

    /** A random pick of 1..3 different games from shakegame.json. */
    private static JsonArray shakePick() {
        JsonArray all = read("shakegame.json").getAsJsonArray();
        List<JsonElement> games = new ArrayList<>();
        all.forEach(games::add);
        Collections.shuffle(games);
        int n = Math.min(games.size(), 1 + (int) (Math.random() * 3));
        JsonArray pick = new JsonArray();
        for (int i = 0; i < n; i++) {
            pick.add(games.get(i));
        }
        return pick;
    }

    /** The record of version.json with the highest version, compared number by number. */
    private static JsonElement latestVersion() {
        JsonElement best = null;
        for (JsonElement e : read("version.json").getAsJsonArray()) {
            if (best == null || compareVersions(e.getAsJsonObject().get("version").getAsString(),
                    best.getAsJsonObject().get("version").getAsString()) > 0) {
                best = e;
            }
        }
        return best;
    }

    /** Compares dotted versions part by part as numbers; missing parts count as 0 ("1.2" == "1.2.0"). */
    static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? Long.parseLong(pa[i].trim()) : 0;
            long y = i < pb.length ? Long.parseLong(pb[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /** Serves data/img/<name>, or data/img/default.png when there is no such file. */
    private static void image(HttpExchange ex, String name) throws IOException {
        File f = new File(DATA, "img/" + name);
        if (name.isEmpty() || name.contains("..") || !f.isFile()) {
            f = new File(DATA, "img/default.png");
        }
        String n = f.getName().toLowerCase();
        String type = n.endsWith(".gif") ? "image/gif" : n.endsWith(".png") ? "image/png" : "image/jpeg";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject envelope(int rs, String msg, JsonObject page, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("rs", rs);
        o.addProperty("msg", msg);
        if (page != null) {
            o.add("page", page);
        }
        o.add("result", result);
        return o;
    }

    private static JsonElement read(String name) {
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(DATA, name).toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new IllegalStateException("stub data " + new File(DATA, name).getAbsolutePath(), e);
        }
    }

    private static void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) {
                os.write(body);
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return q;
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
