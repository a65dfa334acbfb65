// Stands for the app's backend (every BookApiService path): a small HTTP server on 127.0.0.1 that loads its catalogue and accounts from a JSON data file and keeps its state in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server. Every request is a POST whose fields come from the query string and the form body
 * (url-encoded or multipart); it is dispatched on its path alone and answered with the envelope
 * {"code": 200, "msg": "...", "data": ...} the app's beans read (code 200 is success, any other
 * code a failure whose msg the app shows). The user is the one whose uid and token the request
 * carries. Start it with {@link #start(int, String)}, or run {@link #main(String[])} with a port
 * and the data file.
 */
public final class ReaderServer {

    static final Gson GSON = new Gson();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Random RANDOM = new SecureRandom();

    private static ReaderServer running;
    /** The plain placeholder (stubs/server/picture.png) answered for every picture the data names. */
    private static byte[] picture;

    final Data d;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, byte[]> avatars = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    private final Books books = new Books(this);
    private final Accounts accounts = new Accounts(this);
    private final Audio audio = new Audio(this);
    private HttpServer http;
    private ExecutorService threads;

    private ReaderServer(Data d) {
        this.d = d;
        int id = 1;
        for (Comment c : d.comments) {
            c.id = id++;
        }
    }

    /**
     * Loads the data file and listens on 127.0.0.1:port (0 = any free port); a server already
     * running is stopped first. Returns the bound port.
     */
    public static synchronized int start(int port, String dataFile) throws IOException {
        stop();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // the pictures the data names as "pic/..." are served here, at this server's own address
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)
                .replace("\"pic/", "\"http://127.0.0.1:" + http.getAddress().getPort() + "/pic/");
        picture = Files.readAllBytes(Paths.get("stubs/server/picture.png"));
        ReaderServer server = new ReaderServer(GSON.fromJson(text, Data.class));
        server.http = http;
        server.http.createContext("/", server::exchange);
        server.threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "reader-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.threads);
        server.http.start();
        running = server;
        return server.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.threads.shutdown();
            running = null;
        }
    }

    /**
     * The last SMS code the running server issued for the phone, or null.
     */
    public static synchronized String lastSmsCode(String phone) {
        if (running == null) {
            return null;
        }
        synchronized (running) {
            return running.lastCodes.get(phone);
        }
    }

    /**
     * Arguments: port (0 = any free one, the default) and the data file (default
     * stubs/server/data.json).
     */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("ReaderServer listening on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("app/")) {
                // the release the version check names, hosted here
                byte[] apk = ("release " + d.version.get("version").getAsString()).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, apk.length);
                ex.getResponseBody().write(apk);
                return;
            }
            boolean pic = path.startsWith("pic/");
            if (pic || path.startsWith("avatar/")) {
                byte[] image;
                synchronized (this) {
                    image = pic ? picture : avatars.get(path.substring(7).replaceFirst("\\..*", ""));
                }
                ex.getResponseHeaders().set("Content-Type", pic ? "image/png" : "image/jpeg");
                ex.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
                if (image != null) {
                    ex.getResponseBody().write(image);
                }
                return;
            }
            Req r = new Req(ex, body);
            JsonObject answer;
            synchronized (this) {
                answer = dispatch(path, r);
            }
            int status = answer == null ? 404 : 200;
            byte[] out = GSON.toJson(answer != null ? answer : fail(404, "no such path: " + path)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    /**
     * Hands the request to the handler of its path group; null for a path no group knows.
     */
    private JsonObject dispatch(String path, Req r) {
        try {
            if (path.startsWith("audio/")) {
                return audio.handle(path, r);
            }
            if (path.contains("PersonalCenter/") || path.startsWith("api/Pay/") || path.startsWith("api/android/pay/")
                    || path.startsWith("api/Sys/") || path.startsWith("api/v2/Sys/") || path.startsWith("api/task/")
                    || path.startsWith("Sign/") || path.startsWith("api/incentiveVideo/") || path.startsWith("services/")) {
                return accounts.handle(path, r);
            }
            return books.handle(path, r);
        } catch (Fail f) {
            return fail(f.code, f.getMessage());
        } catch (RuntimeException e) {
            return fail(400, "参数错误: " + e);
        }
    }

    // ---- the current user ----

    /**
     * The user whose uid and token the request carries, or null.
     */
    User who(Req r) {
        String uid = tokens.get(r.s("token"));
        return uid != null && uid.equals(r.s("uid")) ? user(uid) : null;
    }

    /**
     * The current user; a request without a valid uid and token fails with 401.
     */
    User me(Req r) {
        User u = who(r);
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    User user(String uid) {
        for (User u : d.users) {
            if (u.uid.equals(uid)) {
                return u;
            }
        }
        return null;
    }

    Book book(int id) {
        for (Book b : d.books) {
            if (b.id == id) {
                return b;
            }
        }
        throw new Fail(404, "书籍不存在");
    }

    /**
     * Takes the price from the user's coupons first, then from the coins; fails with 402 when
     * both together are short.
     */
    static void pay(User u, int price) {
        need(u.vipMoney + u.extcredits2 >= price, 402, "余额不足，请充值");
        int fromCoupons = Math.min(price, u.extcredits2);
        u.extcredits2 -= fromCoupons;
        u.vipMoney -= price - fromCoupons;
    }

    // ---- answers ----

    static JsonObject ok(Object data, Object... extra) {
        JsonObject o = o("code", 200, "msg", "成功", "data", data);
        for (int i = 0; i < extra.length; i += 2) {
            o.add((String) extra[i], tree(extra[i + 1]));
        }
        return o;
    }

    /** A link the data gives relative to this server, made absolute; absolute links stay. */
    static String link(Req r, String link) {
        return link.startsWith("http") ? link : r.base + link;
    }

    static JsonObject fail(int code, String msg) {
        return o("code", code, "msg", msg);
    }

    static void need(boolean condition, int code, String msg) {
        if (!condition) {
            throw new Fail(code, msg);
        }
    }

    /**
     * A JSON object from key/value pairs; null values are left out.
     */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], tree(kv[i + 1]));
            }
        }
        return o;
    }

    static JsonElement tree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /**
     * The page pageIndex (or page, 1-based) of pageSize items (default 20); a request that names
     * no page gets all the rows.
     */
    static <T> List<T> page(List<T> all, Req r) {
        if (r.s("pageIndex").isEmpty() && r.s("page").isEmpty()) {
            return new ArrayList<>(all);
        }
        int size = Math.max(1, r.i("pageSize", 20));
        int from = (Math.max(1, r.i("pageIndex", r.i("page", 1))) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String hex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }

    /**
     * "3.6万人在读" for 36000 readers.
     */
    static String readers(int n) {
        return (n >= 10000 ? String.format("%.1f万", n / 10000.0) : String.valueOf(n)) + "人在读";
    }

    // ---- the request ----

    static final class Req {
        private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
        final Map<String, String> p = new HashMap<>();
        final String base;
        byte[] file;

        Req(HttpExchange ex, byte[] body) {
            base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            form(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                String text = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : text.split(Pattern.quote("--" + type.replaceFirst(".*boundary=", "")))) {
                    int head = part.indexOf("\r\n\r\n");
                    Matcher name = NAME.matcher(head < 0 ? "" : part.substring(0, head));
                    if (!name.find()) {
                        continue;
                    }
                    String value = part.substring(head + 4);
                    byte[] bytes = value.substring(0, value.length() - (value.endsWith("\r\n") ? 2 : 0))
                            .getBytes(StandardCharsets.ISO_8859_1);
                    if (part.substring(0, head).contains("filename=")) {
                        file = bytes;
                    } else {
                        p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                    }
                }
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                p.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        String s(String key) {
            return p.getOrDefault(key, "").trim();
        }

        int i(String key, int otherwise) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        List<Integer> ids(String key) {
            List<Integer> ids = new ArrayList<>();
            for (String id : s(key).split(",")) {
                if (id.trim().matches("\\d+")) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
            return ids;
        }
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---- the data file, and the state kept beside it ----

    static final class Data {
        List<Category> categories = new ArrayList<>();
        List<Book> books = new ArrayList<>();
        List<Author> authors = new ArrayList<>();
        List<Section> modules = new ArrayList<>();
        List<JsonObject> specialItems = new ArrayList<>();
        List<JsonObject> navList = new ArrayList<>();
        List<JsonObject> tags = new ArrayList<>();
        JsonObject notice = new JsonObject();
        Map<String, Integer> hotWords = new HashMap<>();
        List<AudioBook> audios = new ArrayList<>();
        List<AudioModule> audioModules = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Reward> rewards = new ArrayList<>();
        List<Prop> props = new ArrayList<>();
        List<JsonObject> moneyList = new ArrayList<>();
        List<JsonObject> payments = new ArrayList<>();
        JsonObject version = new JsonObject();
        List<Advert> adverts = new ArrayList<>();
        JsonObject activity;
        JsonObject sys = new JsonObject();
        JsonObject sts = new JsonObject();
        String loginTip = "";
        String mediaKey = "";
        int[] signRewards = {10};
        int firstLoginGift;
        int freelyTimesPerDay;
    }

    static final class Category {
        int id;
        int channel;
        String title;
        List<Category> children = new ArrayList<>();
    }

    static final class Book {
        int id;
        int classId;
        int channel;
        int state;
        int price;
        int vid;
        boolean limitFree;
        String booktitle;
        String author;
        String cover;
        String bgUrl;
        String introduction;
        String labels = "";
        String lastUpdate;
        /** measure name → [week, month, all]. */
        Map<String, int[]> measures = new HashMap<>();
        List<Chapter> chapters = new ArrayList<>();
        Map<String, Integer> grades = new HashMap<>();

        int m(String measure, int period) {
            int[] values = measures.get(measure);
            return values == null ? 0 : values[period];
        }

        void add(String measure, int n) {
            int[] values = measures.computeIfAbsent(measure, k -> new int[3]);
            for (int i = 0; i < values.length; i++) {
                values[i] += n;
            }
        }

        int length() {
            int n = 0;
            for (Chapter c : chapters) {
                n += c.contents.length();
            }
            return n;
        }

        boolean vip() {
            return chapters.stream().anyMatch(c -> c.vip);
        }

        Chapter chapter(int id) {
            for (Chapter c : chapters) {
                if (c.id == id) {
                    return c;
                }
            }
            throw new Fail(404, "章节不存在");
        }

        Chapter last() {
            return chapters.get(chapters.size() - 1);
        }
    }

    static final class Chapter {
        int id;
        boolean vip;
        String title;
        String volume = "正文";
        String contents = "";
    }

    static final class Author {
        String authorName;
        String intro;
        String avatar;
        boolean manito;
    }

    /**
     * A home-page section: its books are the catalogue's (of its channel, and of its state when
     * given) ordered by a measure ("new" = last update), limit on a page, all of them on its
     * "more" list.
     */
    static final class Section {
        int id;
        int channel;
        int limit = 6;
        int period = 2;
        Integer state;
        String key;
        String order;
    }

    static final class AudioBook {
        int id;
        int channelid;
        int state;
        int price;
        int play_count;
        String booktitle;
        String author;
        String voice_actor;
        String voice_actor_intro;
        String tclass;
        String labels = "";
        String score;
        String cover;
        String created_time;
        String Introduction;
        List<AudioChapter> chapters = new ArrayList<>();

        AudioChapter chapter(int id) {
            for (AudioChapter c : chapters) {
                if (c.id == id) {
                    return c;
                }
            }
            throw new Fail(404, "章节不存在");
        }
    }

    static final class AudioChapter {
        int id;
        int duration;
        boolean vip;
        String title;
        String media;
    }

    static final class AudioModule {
        String type;
        String title;
        String order;
    }

    static final class User {
        String uid;
        String account = "";
        String mob = "";
        String pwd = "";
        String nickName;
        String avatar = "";
        String device;
        String encryptFlag = hex(16);
        int gender;
        int vipMoney;
        int extcredits2;
        int ticketCount;
        int recommPerDay = 3;
        int integration;
        boolean monthly;
        // kept in memory while the server runs
        Map<Integer, String> shelf = new LinkedHashMap<>();
        Set<Integer> audioShelf = new LinkedHashSet<>();
        Set<String> bought = new LinkedHashSet<>();
        Set<String> audioBought = new LinkedHashSet<>();
        Map<Integer, String> autoSub = new LinkedHashMap<>();
        Set<Integer> audioAuto = new LinkedHashSet<>();
        List<Entry> spent = new ArrayList<>();
        List<Entry> audioLog = new ArrayList<>();
        List<Entry> coupons = new ArrayList<>();
        TreeSet<String> signDays = new TreeSet<>();
        Map<String, String> oauth = new HashMap<>();
        String preference = "";
        String recommDay = "";
        int recommUsed;
        String videoDay = "";
        int videos;
        int remainFreelyTimes;
        boolean firstGift;

        int recommLeft() {
            return today().equals(recommDay) ? recommPerDay - recommUsed : recommPerDay;
        }
    }

    /**
     * A line of a user's records: a purchase, a reward, a coupon grant.
     */
    static final class Entry {
        String kind;
        String bookTitle;
        String chapterTitle;
        String addTime = now();
        int amount;

        Entry(String kind, String bookTitle, String chapterTitle, int amount) {
            this.kind = kind;
            this.bookTitle = bookTitle;
            this.chapterTitle = chapterTitle;
            this.amount = amount;
        }
    }

    static final class Comment {
        int id;
        int bid;
        int likes;
        boolean digest;
        boolean isAuthor;
        String username;
        String avatar = "";
        String contents;
        String addTime;
        List<JsonObject> replies = new ArrayList<>();
    }

    static final class Reward {
        int bid;
        int amount;
        String username;
        String avatar = "";
        String addTime;
    }

    static final class Prop {
        int id;
        int price;
        String name;
        String icon;
    }

    static final class Advert {
        String place;
        String pos;
        JsonObject advert;
    }

    static final class Order {
        String orderNo;
        String uid;
        String payType;
        String money;
        String addTime = now();
    }
}
