package standin.backend;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.ok;
import static standin.backend.BackendServer.sessionInvalid;
import static standin.backend.BackendServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the backend stand-in: the endpoints of the mine tab, account and settings.
 *
 * <p>They change the signed-in user's record: nick_name, pic_url (an uploaded avatar gets an address
 * under {@code ${host}/files/upload/}), openid / wechat_nickname / wechat_img_url (WeChat binding),
 * e_account (the e-account opened by CC/CC15; U/U006 answers is_open_fict "0" then), pay_pwd
 * (U/U013), cancel_applied and refund_openid (U/U016) and the phone itself (U/U012, U/U052).
 * State kept here, per server: the face checks passed by U/U044 (dete_id → phone), which U/U052
 * takes as chk_id. Notices of OP/OP12 come from seed-mine.json.
 */
final class MineEndpoints {
    private final BackendServer server;
    private final JsonObject notices;
    private final Map<String, String> faceChecks = new HashMap<>();   // dete_id → phone, passed by U/U044
    private int uploads;

    private MineEndpoints(BackendServer server) {
        this.server = server;
        try {
            notices = BackendServer.loadSeed("seed-mine.json").getAsJsonObject("notices");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void register(BackendServer server) {
        MineEndpoints m = new MineEndpoints(server);
        server.route("U/U009", c -> c.user == null ? sessionInvalid() : m.avatar(c));
        server.route("U/U010", c -> c.user == null ? sessionInvalid() : m.nickName(c));
        server.route("U/U012", c -> c.user == null ? sessionInvalid() : m.changePhone(c));
        server.route("U/U013", c -> c.user == null ? sessionInvalid() : m.payPassword(c));
        server.route("U/U016", c -> c.user == null ? sessionInvalid() : m.cancelAccount(c));
        server.route("U/U037", c -> c.user == null ? sessionInvalid() : m.unbindWeChat(c));
        server.route("U/U038", c -> c.user == null ? sessionInvalid() : m.bindWeChat(c));
        server.route("U/U044", c -> c.user == null ? sessionInvalid() : m.checkFace(c));
        server.route("U/U052", c -> c.user == null ? sessionInvalid() : m.changePhoneByFace(c));
        server.route("OP/OP12", m::notice);
        server.route("CC/CC15", c -> c.user == null ? sessionInvalid() : m.openAccount(c));
    }

    /** U/U009: a new avatar (base64 img). */
    private JsonObject avatar(BackendServer.Call c) {
        byte[] img = LoginEndpoints.decode(c.str("img"));
        if (img == null || img.length == 0) return fail("100037", "图片上传失败");
        String type = c.str("type").isEmpty() ? "png" : c.str("type");
        c.user.addProperty("pic_url", "${host}/files/upload/avatar_" + str(c.user, "phone") + "_" + (++uploads) + "." + type);
        return ok("头像修改成功");
    }

    /** U/U010: a new nick_name. */
    private JsonObject nickName(BackendServer.Call c) {
        String nick = c.str("nick_name").trim();
        if (nick.isEmpty()) return fail("100082", "请输入您的昵称，10字以内");
        c.user.addProperty("nick_name", nick);
        return ok("昵称修改成功");
    }

    /** U/U012: the user's phone (old_mobile, with its "07" code) moves to new_mobile (with its "08" code). */
    private JsonObject changePhone(BackendServer.Call c) {
        String phone = str(c.user, "phone");
        if (!phone.equals(c.str("old_mobile"))) return fail("100083", "原手机号有误");
        JsonObject refused = refuseNewPhone(c);
        if (refused != null) return refused;
        if (!server.takeSmsCode(phone, "07", c.str("old_code"))) return fail("100007", "原手机验证码错误或已失效");
        if (!server.takeSmsCode(c.str("new_mobile"), "08", c.str("new_code"))) return fail("100007", "验证码错误或已失效");
        server.changePhone(phone, c.str("new_mobile"));
        return ok("手机号修改成功");
    }

    /** U/U013: a new pay password (newpwd, the secure keyboard's cipher) with the user's "09" code. */
    private JsonObject payPassword(BackendServer.Call c) {
        String phone = str(c.user, "phone");
        if (!phone.equals(c.str("mobile"))) return fail("100002", "手机号有误");
        if (!c.str("newpwd").matches("[0-9a-f]{64}")) return fail("100008", "请输入6位数字支付密码");
        if (!server.takeSmsCode(phone, "09", c.str("auth_code"))) return fail("100007", "验证码错误或已失效");
        c.user.addProperty("pay_pwd", c.str("newpwd"));
        return ok("支付密码设置成功");
    }

    /** U/U052: as U/U012, with a face check of U/U044 (chk_id) in place of the old phone's code. */
    private JsonObject changePhoneByFace(BackendServer.Call c) {
        String phone = str(c.user, "phone");
        if (!phone.equals(faceChecks.get(c.str("chk_id")))) return fail("100032", "活体检测已失效，请重新认证");
        JsonObject refused = refuseNewPhone(c);
        if (refused != null) return refused;
        if (!server.takeSmsCode(c.str("new_mobile"), "08", c.str("new_code"))) return fail("100007", "验证码错误或已失效");
        faceChecks.remove(c.str("chk_id"));
        server.changePhone(phone, c.str("new_mobile"));
        return ok("手机号修改成功");
    }

    private JsonObject refuseNewPhone(BackendServer.Call c) {
        String newPhone = c.str("new_mobile");
        if (!newPhone.matches("1\\d{10}")) return fail("100005", "请输入正确的手机号码");
        if (server.user(newPhone) != null) return fail("100006", "该手机号已注册");
        return null;
    }

    /** U/U044: a verified user's face image (img) must match its check value (dete_check) of U/U043. */
    private JsonObject checkFace(BackendServer.Call c) {
        if (!"1".equals(str(c.user, "verify"))) return fail("100084", "请先完成实名认证");
        byte[] img = LoginEndpoints.decode(c.str("img"));
        if (c.str("dete_id").isEmpty() || img == null || img.length == 0 || !LoginEndpoints.sha256(img).equals(c.str("dete_check")))
            return fail("100034", "人脸比对失败");
        faceChecks.put(c.str("dete_id"), str(c.user, "phone"));
        return ok("人脸比对成功");
    }

    /**
     * U/U016: applies to cancel the account, with the user's "05" code (auth_code), or after that code
     * was checked by SMS/SMS2 (no auth_code). An unverified user's citizen-account balance
     * (account_balance, see CardEndpoints) is refunded whole to the WeChat account sent (openid,
     * refund_amt). A login then answers 100028 until withdrawn.
     */
    private JsonObject cancelAccount(BackendServer.Call c) {
        String phone = str(c.user, "phone"), code = c.str("auth_code");
        boolean checked = code.isEmpty() ? server.takeCheckedSms(phone, "05") : server.takeSmsCode(phone, "05", code);
        if (!checked) return fail("100007", "验证码错误或已失效");
        String balance = str(c.user, "account_balance");
        if (!balance.isEmpty() && Integer.parseInt(balance) != 0 && !"1".equals(str(c.user, "verify"))) {
            if (c.str("openid").isEmpty()) return fail("100080", "请绑定微信");
            if (!balance.equals(c.str("refund_amt"))) return fail("100081", "退款金额有误");
            c.user.addProperty("account_balance", "0");
            c.user.addProperty("refund_openid", c.str("openid"));
        }
        c.user.addProperty("cancel_applied", true);
        return ok("注销申请已提交");
    }

    /** U/U038: binds a WeChat account (openid, nickname, image_url) that no other user holds. */
    private JsonObject bindWeChat(BackendServer.Call c) {
        String openid = c.str("openid");
        if (openid.isEmpty()) return fail("100085", "微信授权信息有误");
        for (JsonObject u : server.users())
            if (u != c.user && openid.equals(str(u, "openid"))) return fail("100049", "该微信已绑定其他账号");
        c.user.addProperty("openid", openid);
        c.user.addProperty("wechat_nickname", c.str("nickname"));
        c.user.addProperty("wechat_img_url", c.str("image_url"));
        return ok("绑定成功");
    }

    /** U/U037: unbinds the user's WeChat account. */
    private JsonObject unbindWeChat(BackendServer.Call c) {
        if (str(c.user, "openid").isEmpty()) return fail("100086", "尚未绑定微信");
        for (String k : new String[]{"openid", "wechat_nickname", "wechat_img_url"}) c.user.remove(k);
        return ok("解绑成功");
    }

    /** OP/OP12: the notice of notice_id. */
    private JsonObject notice(BackendServer.Call c) {
        JsonElement text = notices.get(c.str("notice_id"));
        if (text == null) return fail("100087", "公告不存在");
        JsonObject r = ok("成功");
        r.addProperty("notice_content", text.getAsString());
        return r;
    }

    /** CC/CC15: opens the user's e-account. */
    private JsonObject openAccount(BackendServer.Call c) {
        JsonElement open = c.user.get("e_account");
        if (open != null && open.getAsBoolean()) return fail("100088", "电子账户已开通");
        c.user.addProperty("e_account", true);
        return ok("开通成功");
    }
}
