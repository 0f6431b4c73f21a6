package standin.backend;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.ok;
import static standin.backend.BackendServer.sessionInvalid;
import static standin.backend.BackendServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in: the endpoints of login, registration, passwords and real-name identity.
 *
 * <p>State kept here, per server: the ZLB accounts of seed-login.json (ticket → person), the face checks
 * started by U/U042 (dete_id → phone, and the check value U/U043 recorded), the face certifications
 * handed out by U/U020 / ZW/ZW03 (certify_id → phone, name, cert_no) and the images uploaded by C/C009.
 * A user becomes verified (verify "1", name, cert_type, cert_no) by U/U021, U/U050 or ZW/ZW03.
 *
 * <p>OCR (U/U030) reads the card's text from the photo's JPEG comment segment, written as
 * "name=..;cert_no=.." for the face side and "start_date=..;end_date=.." for the back side; a photo
 * without one is not recognised.
 */
final class LoginEndpoints {
    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> zlbAccounts = new HashMap<>();
    private final Map<String, String> faceChecks = new HashMap<>();       // dete_id → phone
    private final Map<String, String> faceCheckValues = new HashMap<>();  // dete_id → dete_check of U/U043
    private final Map<String, JsonObject> certifications = new HashMap<>(); // certify_id → person
    private final Map<String, Set<String>> uploads = new HashMap<>();     // phone → pic_urls

    private LoginEndpoints(BackendServer server) {
        this.server = server;
        try {
            for (JsonElement e : BackendServer.loadSeed("seed-login.json").getAsJsonArray("zlb_accounts")) {
                JsonObject a = e.getAsJsonObject();
                zlbAccounts.put(str(a, "ticket"), a);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void register(BackendServer server) {
        LoginEndpoints l = new LoginEndpoints(server);
        server.route("U/U027", l::judgePhone);
        server.route("U/U002", l::register);
        server.route("U/U028", l::quickLogin);
        server.route("U/U003", l::resetPwd);
        server.route("SMS/SMS2", l::checkCode);
        server.route("ZW/ZW02", l::zlbLogin);
        server.route("ZW/ZW03", c -> c.user == null ? sessionInvalid() : l.zlbRealName(c));
        server.route("U/U020", c -> c.user == null ? sessionInvalid() : l.judgeFaceData(c));
        server.route("U/U042", c -> c.user == null ? sessionInvalid() : l.faceBefore(c));
        server.route("U/U043", c -> c.user == null ? sessionInvalid() : l.faceCheck(c));
        server.route("U/U021", c -> c.user == null ? sessionInvalid() : l.recognizeFace(c));
        server.route("U/U050", c -> c.user == null ? sessionInvalid() : l.alipayFaceResult(c));
        server.route("U/U030", c -> c.user == null ? sessionInvalid() : l.ocr(c));
        server.route("C/C009", c -> c.user == null ? sessionInvalid() : l.upload(c));
        server.route("U/U031", c -> c.user == null ? sessionInvalid() : l.rememberName(c));
    }

    // ------------------------------------------------------------------ account

    /** U/U027: reg_state "0" = not registered (register with an "01" code), "2" = registered ("06" code). */
    private JsonObject judgePhone(BackendServer.Call c) {
        String mobile = c.str("mobile");
        if (!mobile.matches("1\\d{10}")) return fail("100005", "请输入正确的手机号码");
        JsonObject u = server.user(mobile);
        JsonObject r = ok("成功");
        r.addProperty("reg_state", u == null ? "0" : "2");
        r.addProperty("is_regist", u == null ? "1" : "0");
        r.addProperty("is_reset", u != null && isTrue(u, "cancel_applied") ? "1" : "0");
        return r;
    }

    /** U/U002: a new account with an "01" code; a WeChat openid sent along is bound to it. */
    private JsonObject register(BackendServer.Call c) {
        String mobile = c.str("mobile"), pwd = c.str("pwd"), openid = c.str("openid");
        if (!mobile.matches("1\\d{10}")) return fail("100005", "请输入正确的手机号码");
        if (server.user(mobile) != null) return fail("100006", "该手机号已注册");
        if (pwd.isEmpty()) return fail("100008", "请输入密码");
        if (!openid.isEmpty() && byOpenid(openid) != null) return fail("100049", "该微信已绑定其他账号");
        if (!server.takeSmsCode(mobile, "01", c.str("auth_code"))) return fail("100007", "验证码错误或已失效");
        JsonObject u = server.addUser(mobile, pwd);
        if (!openid.isEmpty()) {
            u.addProperty("openid", openid);
            u.addProperty("wechat_nickname", c.str("nickname"));
            u.addProperty("wechat_img_url", c.str("image_url"));
        }
        return signedIn(u, "注册成功");
    }

    /** U/U028: login with an "06" code; reset_login_flag "0" withdraws a pending deregistration. */
    private JsonObject quickLogin(BackendServer.Call c) {
        String mobile = c.str("mobile");
        JsonObject u = server.user(mobile);
        if (u == null) return fail("100002", "该手机号尚未注册");
        if (!server.takeSmsCode(mobile, "06", c.str("auth_code"))) return fail("100007", "验证码错误或已失效");
        if ("0".equals(c.str("reset_login_flag"))) u.addProperty("cancel_applied", false);
        String openid = c.str("openid");
        if (!openid.isEmpty() && byOpenid(openid) == null) {
            u.addProperty("openid", openid);
            u.addProperty("wechat_nickname", c.str("nickname"));
            u.addProperty("wechat_img_url", c.str("image_url"));
        }
        return signedIn(u, "登录成功");
    }

    /** U/U003: a new login password (newpwd) with a "02" code. */
    private JsonObject resetPwd(BackendServer.Call c) {
        String mobile = c.str("mobile"), pwd = c.str("newpwd");
        JsonObject u = server.user(mobile);
        if (u == null) return fail("100002", "该手机号尚未注册");
        if (pwd.isEmpty()) return fail("100008", "请输入密码");
        if (!server.takeSmsCode(mobile, "02", c.str("auth_code"))) return fail("100007", "验证码错误或已失效");
        u.addProperty("password", pwd);
        return ok("密码重置成功");
    }

    /** SMS/SMS2: checks (and uses up) a code of mobile and sms_type. */
    private JsonObject checkCode(BackendServer.Call c) {
        if (!server.takeSmsCode(c.str("mobile"), c.str("sms_type"), c.str("auth_code")))
            return fail("100007", "验证码错误或已失效");
        return ok("验证成功");
    }

    /**
     * ZW/ZW02: login by a ZLB ticket. The person's app account is the one of the ZLB phone (home_flag
     * "0": logged in), else the verified account of the same certificate (reBindFlag "0": its phone
     * differs), else a new verified account on the ZLB phone with the certificate's last six characters
     * as password (syncReg "0").
     */
    private JsonObject zlbLogin(BackendServer.Call c) {
        JsonObject a = zlbAccounts.get(c.str("ticketId"));
        if (a == null) return fail("999985", "浙里办授权信息已失效，请重新授权");
        String certNo = str(a, "cert_no");
        JsonObject u = server.user(str(a, "mobile"));
        boolean rebind = false;
        if (u == null) {
            u = byCertNo(certNo);
            rebind = u != null;
        }
        if (u == null) {
            String pwd = certNo.substring(certNo.length() - 6);
            u = server.addUser(str(a, "mobile"), pwd);
            verify(u, str(a, "name"), "01", certNo);
            JsonObject r = signedIn(u, "登录成功");
            r.addProperty("home_flag", "1");
            r.addProperty("syncReg", "0");
            return r;
        }
        if (isTrue(u, "cancel_applied")) {
            if (!"0".equals(c.str("reset_login_flag"))) return fail("100028", "该账户已申请注销，登录后将取消申请。");
            u.addProperty("cancel_applied", false);
        }
        JsonObject r = signedIn(u, "登录成功");
        if (rebind) {
            r.addProperty("home_flag", "1");
            r.addProperty("reBindFlag", "0");
        }
        return r;
    }

    // ------------------------------------------------------------------ real name

    /**
     * ZW/ZW03: real name by a ZLB ticket. A person whose face ZLB already checked is verified at once
     * (auth_state "0"); otherwise a face certification is handed out (auth_state "1", then U/U050).
     */
    private JsonObject zlbRealName(BackendServer.Call c) {
        JsonObject a = zlbAccounts.get(c.str("ticketId"));
        if (a == null) return fail("999985", "浙里办授权信息已失效，请重新授权");
        JsonObject refused = refuseIdentity(c.user, "01", str(a, "cert_no"));
        if (refused != null) return refused;
        JsonObject r = ok("成功");
        r.addProperty("cert_no", str(a, "cert_no"));
        r.addProperty("client_name", str(a, "name"));
        if (isTrue(a, "face_verified")) {
            verify(c.user, str(a, "name"), "01", str(a, "cert_no"));
            r.addProperty("auth_state", "0");
        } else {
            r.addProperty("auth_state", "1");
            r.addProperty("certify_id", certify(c.user, str(a, "name"), "01", str(a, "cert_no")));
        }
        return r;
    }

    /**
     * U/U020: checks name and certificate; a resident ID card ("01") is face-checked by Alipay (the
     * answer carries a certify_id), any other certificate by the app's own liveness check (none).
     */
    private JsonObject judgeFaceData(BackendServer.Call c) {
        String name = c.str("name"), type = c.str("cert_type"), certNo = c.str("cert_no");
        if (name.isEmpty()) return fail("100030", "请输入姓名");
        JsonObject refused = refuseIdentity(c.user, type, certNo);
        if (refused != null) return refused;
        JsonObject r = ok("成功");
        r.addProperty("cert_type", type);
        if ("01".equals(type)) r.addProperty("certify_id", certify(c.user, name, type, certNo));
        return r;
    }

    /** U/U042: starts a liveness check of the user. */
    private JsonObject faceBefore(BackendServer.Call c) {
        String id = newId();
        faceChecks.put(id, str(c.user, "phone"));
        JsonObject r = ok("成功");
        r.addProperty("dete_id", id);
        return r;
    }

    /** U/U043: records the check value of the liveness image for the user's dete_id. */
    private JsonObject faceCheck(BackendServer.Call c) {
        String id = c.str("dete_id");
        if (!str(c.user, "phone").equals(faceChecks.get(id))) return fail("100032", "活体检测已失效，请重新认证");
        if (!c.str("dete_check").matches("[0-9a-f]{64}")) return fail("100033", "活体检测数据有误");
        faceCheckValues.put(id, c.str("dete_check"));
        return ok("成功");
    }

    /**
     * U/U021: the liveness image (img) must be the one U/U043 recorded for dete_id, and its check value
     * its SHA-256; then the user is verified with the name and certificate sent.
     */
    private JsonObject recognizeFace(BackendServer.Call c) {
        String id = c.str("dete_id"), check = c.str("dete_check");
        if (!str(c.user, "phone").equals(faceChecks.get(id)) || !check.equals(faceCheckValues.get(id)))
            return fail("100032", "活体检测已失效，请重新认证");
        byte[] img = decode(c.str("img"));
        if (img == null || img.length == 0 || !check.equals(sha256(img))) return fail("100034", "人脸比对失败");
        if (c.str("name").isEmpty()) return fail("100030", "请输入姓名");
        JsonObject refused = refuseIdentity(c.user, c.str("cert_type"), c.str("cert_no"));
        if (refused != null) return refused;
        faceChecks.remove(id);
        faceCheckValues.remove(id);
        verify(c.user, c.str("name"), c.str("cert_type"), c.str("cert_no"));
        return ok("实名认证成功");
    }

    /** U/U050: the Alipay face check of certify_id passed; name and certificate must be the certified ones. */
    private JsonObject alipayFaceResult(BackendServer.Call c) {
        JsonObject p = certifications.get(c.str("certify_id"));
        if (p == null || !str(c.user, "phone").equals(str(p, "phone"))
                || !str(p, "name").equals(c.str("name")) || !str(p, "cert_no").equals(c.str("cert_no")))
            return fail("100035", "认证信息不一致，请重新认证");
        certifications.remove(c.str("certify_id"));
        verify(c.user, str(p, "name"), str(p, "cert_type"), str(p, "cert_no"));
        return ok("实名认证成功");
    }

    /** U/U030: the text of an ID-card photo (see the class comment), side "face" or "back". */
    private JsonObject ocr(BackendServer.Call c) {
        Map<String, String> card = cardText(decode(c.str("img")));
        boolean back = "back".equals(c.str("side"));
        String[] keys = back ? new String[]{"start_date", "end_date"} : new String[]{"name", "cert_no"};
        JsonObject r = ok("识别成功");
        for (String k : keys) {
            if (card.get(k) == null || card.get(k).isEmpty()) return fail("100036", "未识别到身份证信息，请重新拍摄");
            r.addProperty(k, card.get(k));
        }
        return r;
    }

    /** C/C009: keeps an uploaded image (base64 img) and answers its address. */
    private JsonObject upload(BackendServer.Call c) {
        byte[] img = decode(c.str("img"));
        if (img == null || img.length == 0) return fail("100037", "图片上传失败");
        String type = c.str("type").isEmpty() ? "png" : c.str("type");
        String url = server.host() + "/files/upload/" + newId() + "." + type;
        uploads.computeIfAbsent(str(c.user, "phone"), k -> new HashSet<>()).add(url);
        JsonObject r = ok("上传成功");
        r.addProperty("pic_url", url);
        return r;
    }

    /** U/U031: registered-name certification with both uploaded ID photos and the card's validity. */
    private JsonObject rememberName(BackendServer.Call c) {
        Set<String> own = uploads.getOrDefault(str(c.user, "phone"), new HashSet<>());
        if (!own.contains(c.str("face_img_url")) || !own.contains(c.str("back_img_url")))
            return fail("100038", "请上传身份证照片");
        String start = c.str("start_date"), end = c.str("end_date");
        if (c.str("name").isEmpty() || c.str("cert_no").isEmpty() || start.isEmpty() || end.isEmpty())
            return fail("100039", "记名信息不完整");
        if (!"长期".equals(end) && start.compareTo(end) > 0) return fail("100040", "起始时间不得大于截止时间");
        JsonObject rn = new JsonObject();
        for (String k : new String[]{"name", "cert_no", "start_date", "end_date", "face_img_url", "back_img_url"})
            rn.addProperty(k, c.str(k));
        c.user.add("remember_name", rn);
        return ok("记名认证成功");
    }

    // ------------------------------------------------------------------ helpers

    /** A login answer (UserBean) with a new session of u. */
    private JsonObject signedIn(JsonObject u, String msg) {
        String phone = str(u, "phone");
        JsonObject r = ok(msg);
        r.addProperty("ses_id", server.openSession(phone));
        r.addProperty("login_name", phone);
        r.addProperty("mobile_no", phone);
        r.addProperty("home_flag", "0");
        r.addProperty("syncReg", "1");
        r.addProperty("reBindFlag", "1");
        return r;
    }

    /** Why this user may not be verified with this certificate, or null. */
    private JsonObject refuseIdentity(JsonObject user, String type, String certNo) {
        if ("1".equals(str(user, "verify"))) return fail("100031", "您已完成实名认证");
        if (type.isEmpty()) return fail("100030", "请选择证件类型");
        if (certNo.isEmpty() || ("01".equals(type) && !certNo.matches("\\d{17}[\\dXx]")))
            return fail("100030", "请输入正确的证件号码");
        if (byCertNo(certNo) != null) return fail("100041", "该证件已被其他账号实名认证");
        return null;
    }

    private String certify(JsonObject user, String name, String type, String certNo) {
        String id = newId();
        JsonObject p = new JsonObject();
        p.addProperty("phone", str(user, "phone"));
        p.addProperty("name", name);
        p.addProperty("cert_type", type);
        p.addProperty("cert_no", certNo);
        certifications.put(id, p);
        return id;
    }

    private static void verify(JsonObject u, String name, String type, String certNo) {
        u.addProperty("verify", "1");
        u.addProperty("name", name);
        u.addProperty("cert_type", type);
        u.addProperty("cert_no", certNo);
    }

    private JsonObject byOpenid(String openid) {
        for (JsonObject u : server.users()) if (openid.equals(str(u, "openid"))) return u;
        return null;
    }

    private JsonObject byCertNo(String certNo) {
        for (JsonObject u : server.users())
            if ("1".equals(str(u, "verify")) && certNo.equalsIgnoreCase(str(u, "cert_no"))) return u;
        return null;
    }

    /** key=value pairs of the first JPEG comment segment; empty when there is none. */
    private static Map<String, String> cardText(byte[] jpeg) {
        Map<String, String> out = new HashMap<>();
        if (jpeg == null || jpeg.length < 4 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) return out;
        int i = 2;
        while (i + 4 <= jpeg.length && (jpeg[i] & 0xff) == 0xff) {
            int marker = jpeg[i + 1] & 0xff;
            if (marker == 0xda || marker == 0xd9) break;
            int len = ((jpeg[i + 2] & 0xff) << 8) | (jpeg[i + 3] & 0xff);
            if (len < 2 || i + 2 + len > jpeg.length) break;
            if (marker == 0xfe) {
                String text = new String(jpeg, i + 4, len - 2, StandardCharsets.UTF_8);
                for (String pair : text.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) out.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
                break;
            }
            i += 2 + len;
        }
        return out;
    }

    static byte[] decode(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isTrue(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private String newId() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
