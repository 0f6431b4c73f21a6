package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: the JSON API under {@code /interf/frontEnd/} that
 * {@code net.CommonApi} calls (POST of a JSON body to paths like {@code U/U006}; every answer has
 * {@code result} ("0" = OK) and {@code msg}), plus plain GET downloads ({@code Api.getDownloadCall}
 * / {@code getDownloadCach}, e.g. the update package) served from a folder.
 *
 * <p>The real server cannot be had. This one keeps its state in memory, per instance: users,
 * sessions (ses_id → phone), SMS codes, the latest app version, start-up ads and the QR blacklist.
 * Seed content (users, menus, notices, banners, hot list, ads, service groups, version) is read
 * from {@code seed.json} beside this class. The text {@code ${host}} in any answer becomes
 * {@code http://127.0.0.1:<port>}, so seeded image and download URLs point back at this server.
 *
 * <p>Every request body may carry {@code ses_id}, {@code login_name} and {@code version} (added by
 * the app's XApi). A session marked kicked out ({@link #kickOut}) answers "100020" on any endpoint;
 * endpoints that need a user answer "110007" when the session is missing or unknown. SMS codes are
 * random 6 digits, "sent" by printing them to System.out, and readable via {@link #smsCode}.
 * Listens on 127.0.0.1 only.
 */
public final class BackendServer {

    public static final String PREFIX = "/interf/frontEnd/";
    public static final String OK = "0";
    public static final String RELOGIN = "100020";
    public static final String SESSION_INVALID = "110007";

    /** One endpoint: computes the answer from the request and the server state (called under the server lock). */
    public interface Endpoint {
        JsonObject answer(Call call);
    }

    /** One request as an endpoint sees it. */
    public static final class Call {
        public final String path;
        public final JsonObject body;
        /** The signed-in user of the request's ses_id, or null when signed out / unknown session. */
        public final JsonObject user;
        public final String sesId;

        Call(String path, JsonObject body, JsonObject user, String sesId) {
            this.path = path;
            this.body = body;
            this.user = user;
            this.sesId = sesId;
        }

        public String str(String key) {
            return BackendServer.str(body, key);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();      // phone → user
    private final Map<String, String> sessions = new HashMap<>();             // ses_id → phone
    private final Set<String> kicked = new HashSet<>();                       // ses_ids answered 100020
    private final Map<String, String> smsCodes = new HashMap<>();             // phone|type → code
    private final Set<String> checkedSms = new HashSet<>();                   // phone|type of codes used up
    private final Map<String, JsonObject> ads = new HashMap<>();              // pos_id → ad
    private final List<String> qrBlacklist = new ArrayList<>();
    private final Map<Integer, JsonObject> menus = new LinkedHashMap<>();     // id → menu entry
    private JsonObject latestVersion;
    private volatile Path filesDir;

    private BackendServer(int port, Path filesDir) throws IOException {
        this.filesDir = filesDir;
        load();

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The seed state: users, content and every area's endpoints with their state made anew. */
    private void load() throws IOException {
        for (Map<?, ?> m : List.of(routes, users, sessions, smsCodes, ads, menus)) m.clear();
        kicked.clear();
        checkedSms.clear();
        qrBlacklist.clear();
        seed = loadSeed();
        for (JsonElement e : arr(seed, "users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(str(u, "phone"), u);
        }
        for (Map.Entry<String, JsonElement> e : obj(seed, "ads").entrySet())
            ads.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "qr_blacklist")) qrBlacklist.add(e.getAsString());
        for (JsonElement e : arr(seed, "menus")) {
            JsonObject m = e.getAsJsonObject();
            menus.put(m.get("id").getAsInt(), m);
        }
        latestVersion = obj(seed, "app_version").deepCopy();
        registerRoutes();
    }

    /** Back to the seed state, as a newly started server (tests call it between them). */
    public synchronized void reset() {
        try {
            load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ------------------------------------------------------------------ life cycle

    /** Starts a server on 127.0.0.1:port (0 = a free port) with no download folder. */
    public static BackendServer start(int port) {
        return start(port, null);
    }

    /** Starts a server whose GET downloads are served from filesDir (null = every GET answers 404). */
    public static BackendServer start(int port, Path filesDir) {
        try {
            return new BackendServer(port, filesDir);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend could not start on port " + port + ": " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;" */
    public String host() {
        return "http://127.0.0.1:" + port();
    }

    /** The base URL the app's CommonApi is built on: "http://127.0.0.1:&lt;port&gt;/interf/frontEnd/". */
    public String baseUrl() {
        return host() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path dir = args.length > 1 ? Paths.get(args[1]) : null;
        BackendServer s = start(port, dir);
        System.out.println(s.baseUrl());
    }

    // ------------------------------------------------------------------ test hooks

    /** The pending SMS code for phone and sms_type, or null. */
    public synchronized String smsCode(String phone, String type) {
        return smsCodes.get(phone + "|" + type);
    }

    /** Makes and "sends" a fresh 6-digit code for phone and sms_type; returns it. */
    public synchronized String issueSmsCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone + "|" + type, code);
        System.out.println("[standin-backend] SMS to " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** True if code is the pending one for phone and sms_type; a matching code is used up. */
    public synchronized boolean takeSmsCode(String phone, String type, String code) {
        String key = phone + "|" + type;
        if (code == null || !code.equals(smsCodes.get(key))) return false;
        smsCodes.remove(key);
        checkedSms.add(key);
        return true;
    }

    /** True if a code of phone and sms_type was used up (e.g. by SMS/SMS2) since the last ask; the mark is then gone. */
    public synchronized boolean takeCheckedSms(String phone, String type) {
        return checkedSms.remove(phone + "|" + type);
    }

    /** Moves a user record to another phone; its live sessions follow it. */
    public synchronized void changePhone(String phone, String newPhone) {
        JsonObject u = users.remove(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        u.addProperty("phone", newPhone);
        users.put(newPhone, u);
        sessions.replaceAll((ses, p) -> p.equals(phone) ? newPhone : p);
    }

    /** Every live session of phone answers "100020" (re-login) from now on, on any endpoint. */
    public synchronized void kickOut(String phone) {
        sessions.entrySet().removeIf(e -> {
            if (!e.getValue().equals(phone)) return false;
            kicked.add(e.getKey());
            return true;
        });
    }

    /** Opens a session for an existing user without a login request; returns its ses_id. */
    public synchronized String openSession(String phone) {
        if (!users.containsKey(phone)) throw new IllegalArgumentException("no user " + phone);
        String ses = newId();
        sessions.put(ses, phone);
        return ses;
    }

    /** The phone of a live session, or null. */
    public synchronized String sessionPhone(String sesId) {
        return sessions.get(sesId);
    }

    /** The live user record (seed.json "users" shape); change it only while holding this server's lock. */
    public synchronized JsonObject user(String phone) {
        return users.get(phone);
    }

    /** The live user records, in the order they were added (same rule as {@link #user}). */
    public synchronized List<JsonObject> users() {
        return new ArrayList<>(users.values());
    }

    /** Adds (or replaces) a user with default fields; returns the live record. */
    public synchronized JsonObject addUser(String phone, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("nick_name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("verify", "0");
        u.addProperty("login_stay_time", "0");
        u.addProperty("msg_count", "0");
        users.put(phone, u);
        return u;
    }

    /** Replaces the latest app version offered by U/U015. */
    public synchronized void setLatestVersion(String verNo, String forceUpdate, String description, String fileUrl) {
        latestVersion = new JsonObject();
        latestVersion.addProperty("ver_no", verNo);
        latestVersion.addProperty("force_update", forceUpdate);
        latestVersion.addProperty("description", description);
        latestVersion.addProperty("file_url", fileUrl);
    }

    /** Sets the ad of a position (AdResp fields: thumb_url, show_time, ad_url, jump_type); null removes it. */
    public synchronized void putAd(String posId, JsonObject ad) {
        if (ad == null) ads.remove(posId);
        else ads.put(posId, ad.deepCopy());
    }

    public void setFilesDir(Path dir) {
        filesDir = dir;
    }

    /** Adds or replaces an endpoint, e.g. route("U/U002", call -> ...). */
    public synchronized void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    // ------------------------------------------------------------------ endpoints

    private void registerRoutes() {
        routes.put("OP/OP02", this::startupAd);
        routes.put("C/C027", c -> {
            JsonArray list = new JsonArray();
            for (String url : qrBlacklist) {
                JsonObject item = new JsonObject();
                item.addProperty("qrcode_url", url);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            JsonObject r = ok("成功");
            r.add("data", data);
            return r;
        });
        routes.put("U/U015", this::updateCheck);
        routes.put("LS/LS02", this::homeMenu);
        routes.put("LS/LS01", this::serviceMenu);
        routes.put("C/C001", c -> {
            JsonObject r = ok("成功");
            r.add("notice_list", arr(seed, "notices").deepCopy());
            r.add("banner_list", arr(seed, "banners").deepCopy());
            r.add("hot_list", arr(seed, "hot_list").deepCopy());
            r.addProperty("mourning_flag", str(seed, "mourning_flag").isEmpty() ? "0" : str(seed, "mourning_flag"));
            return r;
        });
        routes.put("U/U006", c -> {
            if (c.user == null) return sessionInvalid();
            // the last position the app sent along is kept as the user's ("" until one comes); a
            // request without one, as other screens send, leaves it
            if (!c.str("latitude").isEmpty() || !c.user.has("latitude")) {
                c.user.addProperty("latitude", c.str("latitude"));
                c.user.addProperty("longitude", c.str("longitude"));
            }
            return userInfo(c.user);
        });
        routes.put("U/U001", this::login);
        routes.put("SMS/SMS1", this::sendSms);
        // each area's endpoints
        LoginEndpoints.register(this);
        HomeEndpoints.register(this);
        CardEndpoints.register(this);
        WebEndpoints.register(this);
        MineEndpoints.register(this);
    }

    private JsonObject startupAd(Call c) {
        String pos = c.str("pos_id").isEmpty() ? c.str("type") : c.str("pos_id");
        JsonObject ad = ads.get(pos);
        if (ad == null) return ok("暂无广告");   // no thumb_url → LaunchActivity goes straight to MainActivity
        JsonObject r = ok("成功");
        for (Map.Entry<String, JsonElement> e : ad.entrySet()) r.add(e.getKey(), e.getValue().deepCopy());
        return r;
    }

    private JsonObject updateCheck(Call c) {
        String current = c.str("version");
        String latest = str(latestVersion, "ver_no");
        if (latest.isEmpty() || compareVersions(latest, current) <= 0) return ok("已是最新版本");
        JsonObject r = ok("发现新版本");
        // "0" = forced (no close button), "1" = optional; below min_version the update is always forced.
        String force = str(latestVersion, "force_update").isEmpty() ? "1" : str(latestVersion, "force_update");
        String min = str(latestVersion, "min_version");
        if (!min.isEmpty() && compareVersions(min, current) > 0) force = "0";
        r.addProperty("force_update", force);
        r.addProperty("ver_no", latest);
        r.addProperty("description", str(latestVersion, "description"));
        r.addProperty("file_url", str(latestVersion, "file_url"));
        return r;
    }

    /** LS/LS02: the home grid (FunResp; also read as ServiceMenuResp, so ids are numbers). */
    private JsonObject homeMenu(Call c) {
        List<JsonObject> chosen = new ArrayList<>();
        JsonArray own = c.user == null ? null : arr(c.user, "home_menu");
        if (own != null && own.size() > 0) {
            for (JsonElement id : own) if (menus.containsKey(id.getAsInt())) chosen.add(menus.get(id.getAsInt()));
        } else {
            for (JsonObject m : menus.values()) if (m.has("home") && m.get("home").getAsBoolean()) chosen.add(m);
            chosen.sort(Comparator.comparingInt(m -> m.has("sort") ? m.get("sort").getAsInt() : 0));
        }
        JsonArray data = new JsonArray();
        for (JsonObject m : chosen) {
            if (!fitsVersion(m, c.str("version")) || "0".equals(str(m, "func_state"))) continue;
            JsonObject item = m.deepCopy();
            item.remove("home");
            item.addProperty("position", data.size() + 1);
            data.add(item);
        }
        JsonObject r = ok("成功");
        r.addProperty("count", String.valueOf(data.size()));
        r.add("data", data);
        return r;
    }

    /** LS/LS01: the service page (ServiceDataResp: groups with menu_list). */
    private JsonObject serviceMenu(Call c) {
        JsonArray groups = new JsonArray();
        for (JsonElement ge : arr(seed, "service_groups")) {
            JsonObject g = ge.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement id : arr(g, "menu_ids")) {
                JsonObject m = menus.get(id.getAsInt());
                if (m == null || !fitsVersion(m, c.str("version")) || "0".equals(str(m, "func_state"))) continue;
                JsonObject item = new JsonObject();
                item.addProperty("menu_id", m.get("id").getAsInt());
                item.addProperty("menu_name", str(m, "func_name"));
                for (String k : new String[]{"img_url", "func_code", "jump_url", "vilidate", "jump_type", "ad_url"})
                    item.addProperty(k, str(m, k));
                list.add(item);
            }
            JsonObject out = new JsonObject();
            out.addProperty("group_id", str(g, "group_id"));
            out.addProperty("group_name", str(g, "group_name"));
            out.addProperty("sort", g.has("sort") ? g.get("sort").getAsInt() : groups.size() + 1);
            out.add("menu_list", list);
            groups.add(out);
        }
        JsonObject r = ok("成功");
        r.add("data", groups);
        return r;
    }

    /** U/U006 answer (UserInfoResp) from a user record. */
    private JsonObject userInfo(JsonObject u) {
        JsonObject r = ok("成功");
        for (String k : new String[]{"nick_name", "name", "cert_type", "cert_no", "card_no", "sub_card_no", "sign_no",
                "pic_url", "openid", "wechat_nickname", "wechat_img_url", "bind_id", "eqiu_id", "eqiu_name"}) {
            if (!str(u, k).isEmpty()) r.addProperty(k, str(u, k));
        }
        r.addProperty("mobile_no", str(u, "phone"));
        r.addProperty("verify", "1".equals(str(u, "verify")) ? "1" : "0");
        r.addProperty("is_regist", "1".equals(str(u, "verify")) ? "1" : "0");
        r.addProperty("login_stay_time", str(u, "login_stay_time").isEmpty() ? "0" : str(u, "login_stay_time"));
        r.addProperty("msg_count", str(u, "msg_count").isEmpty() ? "0" : str(u, "msg_count"));
        r.addProperty("mod_pay_pwd", str(u, "pay_pwd").isEmpty() ? "1" : "0");   // "0" = a pay password is set
        r.addProperty("is_reset", bool(u, "cancel_applied") ? "1" : "0");
        r.addProperty("is_open_fict", bool(u, "e_account") ? "0" : "1");    // "1" = the e-account can be opened
        return r;
    }

    /** U/U001: login with mobile + pwd, or with a WeChat openid alone. */
    private JsonObject login(Call c) {
        String mobile = c.str("mobile"), pwd = c.str("pwd"), openid = c.str("openid");
        JsonObject u;
        if (mobile.isEmpty() && !openid.isEmpty()) {
            u = null;
            for (JsonObject x : users.values()) if (openid.equals(str(x, "openid"))) u = x;
            if (u == null) return fail("100048", "该微信尚未绑定账号，请先绑定手机号");
        } else {
            u = users.get(mobile);
            if (u == null) return fail("100002", "该手机号尚未注册");
            if (!pwd.equals(str(u, "password"))) return fail("100003", "手机号或密码错误");
        }
        if (bool(u, "cancel_applied")) {
            if (!"0".equals(c.str("reset_login_flag")))
                return fail("100028", "该账户已申请注销，登录后将取消申请。");
            u.addProperty("cancel_applied", false);
        }
        String ses = newId();
        sessions.put(ses, str(u, "phone"));
        JsonObject r = ok("登录成功");
        r.addProperty("ses_id", ses);
        r.addProperty("login_name", str(u, "phone"));
        r.addProperty("mobile_no", str(u, "phone"));
        r.addProperty("home_flag", "0");
        r.addProperty("syncReg", "1");
        r.addProperty("reBindFlag", "1");
        return r;
    }

    /**
     * SMS/SMS1: send a code (SendCodeReq: mobile, sms_type; "01" = register needs an unregistered phone,
     * "02" = password reset and "06" = SMS login need a registered one).
     */
    private JsonObject sendSms(Call c) {
        String mobile = c.str("mobile"), type = c.str("sms_type");
        if (!mobile.matches("1\\d{10}")) return fail("100005", "请输入正确的手机号码");
        if ("01".equals(type) && users.containsKey(mobile)) return fail("100006", "该手机号已注册");
        if (("02".equals(type) || "06".equals(type)) && !users.containsKey(mobile)) return fail("100002", "该手机号尚未注册");
        issueSmsCode(mobile, type);
        return ok("验证码已发送");
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && path.startsWith(PREFIX)) {
                answerApi(ex, path.substring(PREFIX.length()));
            } else if ("GET".equals(method)) {
                serveFile(ex, path);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answerApi(HttpExchange ex, String endpoint) throws IOException {
        String text;
        try (InputStream in = ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject body;
        try {
            JsonElement parsed = JsonParser.parseString(text);
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        JsonObject out;
        synchronized (this) {
            Endpoint ep = routes.get(endpoint);
            if (ep == null) {
                JsonObject r = fail("404", "接口不存在: " + endpoint);
                send(ex, 404, "application/json; charset=utf-8", toBytes(r));
                return;
            }
            String ses = str(body, "ses_id");
            if (!ses.isEmpty() && kicked.contains(ses)) {
                out = fail(RELOGIN, "您的账号已经在别处登录，请重新登录");
            } else {
                String phone = sessions.get(ses);
                out = ep.answer(new Call(endpoint, body, phone == null ? null : users.get(phone), ses));
            }
        }
        if (!out.has("trcode")) out.addProperty("trcode", endpoint.substring(endpoint.lastIndexOf('/') + 1));
        System.out.println("[standin-backend] " + endpoint + " -> " + str(out, "result") + " " + str(out, "msg"));
        send(ex, 200, "application/json; charset=utf-8", toBytes(out));
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Path root = filesDir;
        Path file = root == null ? null : root.resolve(path.replaceFirst("^/+", "")).normalize();
        if (file == null || !file.startsWith(root.normalize()) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, Files.size(file));
        try (OutputStream os = ex.getResponseBody()) {
            Files.copy(file, os);
        }
    }

    private byte[] toBytes(JsonObject json) {
        return GSON.toJson(json).replace("${host}", host()).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ------------------------------------------------------------------ helpers

    public static JsonObject ok(String msg) {
        return fail(OK, msg);
    }

    public static JsonObject fail(String result, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("result", result);
        r.addProperty("msg", msg);
        return r;
    }

    public static JsonObject sessionInvalid() {
        return fail(SESSION_INVALID, "登录信息已失效，请重新登录");
    }

    /** Compares dotted versions numerically ("1.10.0" > "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.trim().split("\\.");
        String[] y = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(num(x, i), num(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        if (i >= parts.length) return 0;
        String digits = parts[i].replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** A menu whose app_version is newer than the client's version is hidden. */
    private static boolean fitsVersion(JsonObject menu, String clientVersion) {
        String need = str(menu, "app_version");
        return need.isEmpty() || clientVersion.isEmpty() || compareVersions(need, clientVersion) <= 0;
    }

    private String newId() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** seed.json from the class path beside this class, else from the source folder (or -Dstandin.seed). */
    private static JsonObject loadSeed() throws IOException {
        return loadSeed("seed.json");
    }

    /** A seed file of this folder (an area's endpoints may keep their own beside seed.json). */
    public static JsonObject loadSeed(String name) throws IOException {
        String override = "seed.json".equals(name) ? System.getProperty("standin.seed") : null;
        if (override == null) {
            try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
                if (in != null) return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        Path p = Paths.get(override != null ? override : "stubs/java/standin/backend/" + name);
        if (!Files.isRegularFile(p))
            throw new IOException("seed.json is neither on the class path (standin/backend/) nor at " + p.toAbsolutePath());
        return JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
