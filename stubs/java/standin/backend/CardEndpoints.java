/*
 * Imitates the citizen card, payment and order endpoints in memory. register reads seed-card.json
 * once and copies the seeded balances onto the users the server already knows. It then registers
 * lambdas that share one orders map and one counter, so orders last only as long as this register
 * call's server does. The counter feeds order ids, WeChat nonces and social-security signatures
 * alike. A load runs C/C003 to create the order, WC/WC03 to pay it, then CC/CC04 to mark the card
 * written. An account payment is paid at once, while a wallet order is paid only after
 * WC/ALIPAY_NOTIFY. CC/CC12 and CC/CC29 resume a paid but unwritten load, and CC/CC05 refunds one
 * that was paid from the account.
 */
package standin.backend;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.ok;
import static standin.backend.BackendServer.sessionInvalid;
import static standin.backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.card.TransitCard;

/**
 * Part of the backend stand-in: the endpoints of the citizen card, recharge, payment and orders.
 *
 * <p>State: a user's citizen account is his card_no with the balance "account_balance" (cents) in
 * his record (seeded from seed-card.json "accounts"; test code may set both on a fresh user), of
 * which "frozen_amt" (cents) is frozen;
 * "used_coupons" lists the coupons he has spent; "sign_no" is his social-security-card signing.
 * Orders (C/C003) are kept here by order_id: tr_type "3" loads a transit card (card_no is the
 * card's number; "loaded" once CC/CC04 confirms the card write), "1" tops up a citizen account.
 * state "0" unpaid, "1" handed to a wallet app, "2" paid, "3" closed, "4" refunded.
 * A wallet payment (ALIPAY / WECHAT) is paid when the wallet's server calls WC/ALIPAY_NOTIFY, the
 * notify_url in the order string that WC/WC03 gives out.
 *
 * <p>Card loads follow the card's protocol: WC/WC03 and CC/CC29 check MAC1 of the card's
 * initialise-for-load answer and give date, time and MAC2; CC/CC04 checks the card's TAC
 * ({@link TransitCard#mac}). The pay password ("pay_pwd", plain digits as seeded or the keyboard's
 * cipher) is checked against the secure keyboard's cipher: lower-case hex SHA-256 of the digits.
 */
final class CardEndpoints {
    private static final String TR_CARD_LOAD = "3";
    private static final String TR_ACCOUNT = "1";
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private CardEndpoints() {
    }

    static void register(BackendServer server) {
        JsonObject seed;
        try {
            seed = BackendServer.loadSeed("seed-card.json");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("accounts").entrySet()) {
            JsonObject u = server.user(e.getKey());
            if (u != null) u.addProperty("account_balance", e.getValue().getAsString());
        }
        JsonArray coupons = seed.getAsJsonArray("coupons");
        JsonObject banners = seed.getAsJsonObject("banners");
        Map<String, JsonObject> orders = new LinkedHashMap<>();
        AtomicInteger seq = new AtomicInteger();

        // ------------------------------------------------------------ orders and payment

        server.route("C/C003", c -> {
            if (c.user == null) return sessionInvalid();
            String cardNo = c.str("card_no"), trType = c.str("tr_type"), amt = c.str("tr_amt");
            if (cardNo.isEmpty()) return fail("100060", "请输入卡号");
            if (!amt.matches("\\d{1,9}") || Integer.parseInt(amt) <= 0) return fail("100061", "充值金额不正确");
            if (TR_ACCOUNT.equals(trType) && account(server, cardNo) == null) return fail("100062", "该卡号未开通市民账户");
            String phone = str(c.user, "phone");
            JsonObject old = orders.get(c.str("order_id"));
            if (old != null && phone.equals(str(old, "phone")) && "0".equals(str(old, "state"))) {
                old.addProperty("state", "3");   // "否": close it, a new order follows
            } else if (c.str("order_id").isEmpty()) {
                for (JsonObject o : orders.values()) {
                    if (phone.equals(str(o, "phone")) && cardNo.equals(str(o, "card_no"))
                            && trType.equals(str(o, "tr_type")) && "0".equals(str(o, "state"))) {
                        return orderAnswer(o, "0");
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("order_id", now("yyyyMMddHHmmss") + String.format("%04d", seq.incrementAndGet()));
            o.addProperty("phone", phone);
            o.addProperty("card_no", cardNo);
            o.addProperty("tr_type", trType);
            o.addProperty("order_type", c.str("order_type"));
            o.addProperty("tr_amt", amt);
            o.addProperty("pay_amt", amt);
            o.addProperty("state", "0");
            o.addProperty("order_time", now("yyyy-MM-dd HH:mm:ss"));
            orders.put(str(o, "order_id"), o);
            return orderAnswer(o, "1");
        });

        server.route("WC/WC01", c -> {
            if (c.user == null) return sessionInvalid();
            JsonObject order = orders.get(c.str("order_id"));
            JsonArray data = new JsonArray();
            String account = str(c.user, "card_no");
            if (!account.isEmpty() && (order == null || !TR_ACCOUNT.equals(str(order, "tr_type")))) {
                JsonObject w = payWay("ONLINE", "市民卡账户");
                w.addProperty("card_no", account);
                w.addProperty("balance", balance(c.user));
                data.add(w);
            }
            data.add(payWay("ALIPAY", "支付宝"));
            data.add(payWay("WECHAT", "微信支付"));
            JsonObject r = ok("成功");
            r.add("data", data);
            return r;
        });

        server.route("CO/CO05", c -> {
            if (c.user == null) return sessionInvalid();
            JsonArray list = new JsonArray();
            int amt = c.str("tr_amt").matches("\\d{1,9}") ? Integer.parseInt(c.str("tr_amt")) : 0;
            for (JsonElement e : coupons) {
                JsonObject cp = e.getAsJsonObject();
                if (usable(c.user, cp, c.str("tr_code"), amt)) {
                    JsonObject item = cp.deepCopy();
                    item.remove("tr_code");
                    item.addProperty("is_select", false);
                    list.add(item);
                }
            }
            JsonObject r = ok("成功");
            r.add("list", list);
            return r;
        });

        server.route("WC/WC03", c -> {
            if (c.user == null) return sessionInvalid();
            JsonObject o = orders.get(c.str("order_id"));
            if (o == null || !str(c.user, "phone").equals(str(o, "phone"))) return fail("100063", "订单不存在");
            if ("2".equals(str(o, "state"))) return fail("100064", "订单已支付");
            if (!"0".equals(str(o, "state")) && !"1".equals(str(o, "state"))) return fail("100065", "订单已关闭");
            int amt = Integer.parseInt(str(o, "tr_amt"));
            int discount = 0;
            String couponId = c.str("coupon_id");
            if (!couponId.isEmpty()) {
                JsonObject cp = null;
                for (JsonElement e : coupons) if (couponId.equals(str(e.getAsJsonObject(), "id"))) cp = e.getAsJsonObject();
                String trCode = TR_CARD_LOAD.equals(str(o, "tr_type")) ? "110303" : "";
                if (cp == null || !usable(c.user, cp, trCode, amt)) return fail("100066", "优惠券不可用");
                discount = Integer.parseInt(str(cp, "discount_amt"));
            }
            int pay = amt - discount;
            boolean load = TR_CARD_LOAD.equals(str(o, "tr_type"));
            if (load && !c.str("qbmac1").equalsIgnoreCase(TransitCard.mac("MAC1", str(o, "card_no"),
                    c.str("qbaccbal"), str(o, "tr_amt"), c.str("qbtrno"), c.str("qbrandom"), c.str("qbpsam")))) {
                return fail("100067", "卡片信息校验失败，请重新贴卡");
            }
            String way = c.str("pay_way");
            JsonObject r = ok("成功");
            if ("ONLINE".equals(way) && !TR_ACCOUNT.equals(str(o, "tr_type"))) {
                String stored = str(c.user, "pay_pwd");
                if (stored.isEmpty()) return fail("100068", "请先设置支付密码");
                String pwd = c.str("pay_pwd");
                if (!pwd.equals(stored.matches("[0-9a-f]{64}") ? stored : cipher(stored))) return fail("100069", "支付密码错误");
                int balance = Integer.parseInt(balance(c.user));
                if (balance < pay) return fail("100070", "余额不足");
                c.user.addProperty("account_balance", String.valueOf(balance - pay));
                o.addProperty("state", "2");
                o.addProperty("pay_time", now("yyyy-MM-dd HH:mm:ss"));
                if (!couponId.isEmpty()) spend(c.user, couponId);
            } else if ("ALIPAY".equals(way)) {
                o.addProperty("state", "1");
                r.addProperty("orderinfo", "app_id=standin&out_trade_no=" + str(o, "order_id")
                        + "&total_amount=" + String.format("%.2f", pay / 100.0) + "&subject=" + orderType(o)
                        + "&notify_url=${host}" + BackendServer.PREFIX + "WC/ALIPAY_NOTIFY");
            } else if ("WECHAT".equals(way)) {
                o.addProperty("state", "1");
                r.addProperty("partner_id", "standin");
                r.addProperty("prepay_id", "wx" + str(o, "order_id"));
                r.addProperty("package_value", "Sign=WXPay");
                r.addProperty("nonce_str", Integer.toHexString(seq.incrementAndGet() * 7919));
                r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                r.addProperty("sign", TransitCard.mac("WXPAY", str(o, "order_id")));
            } else {
                return fail("100071", "暂不支持该支付方式");
            }
            o.addProperty("pay_way", way);
            o.addProperty("pay_amt", String.valueOf(pay));
            o.addProperty("discount_amt", discount == 0 ? "" : String.valueOf(discount));
            o.addProperty("coupon_id", couponId);
            r.addProperty("order_id", str(o, "order_id"));
            r.addProperty("order_time", str(o, "order_time"));
            if (load) loadKeys(o, c, r);
            return r;
        });

        // what the wallet's server sends when the payment went through
        server.route("WC/ALIPAY_NOTIFY", c -> {
            JsonObject o = orders.get(c.str("out_trade_no"));
            if (o == null || !"1".equals(str(o, "state"))) return fail("100063", "订单不存在");
            if (!"TRADE_SUCCESS".equals(c.str("trade_status"))) return ok("success");
            o.addProperty("state", "2");
            o.addProperty("pay_time", now("yyyy-MM-dd HH:mm:ss"));
            JsonObject payer = server.user(str(o, "phone"));
            if (!str(o, "coupon_id").isEmpty() && payer != null) spend(payer, str(o, "coupon_id"));
            JsonObject account = TR_ACCOUNT.equals(str(o, "tr_type")) ? account(server, str(o, "card_no")) : null;
            if (account != null) {
                account.addProperty("account_balance", String.valueOf(
                        Integer.parseInt(balance(account)) + Integer.parseInt(str(o, "tr_amt"))));
            }
            return ok("success");
        });

        server.route("WC/WC02", c -> {
            JsonObject o = own(c, orders);
            if (o == null) return c.user == null ? sessionInvalid() : fail("100063", "订单不存在");
            String state = str(o, "state");
            JsonObject r = ok("成功");
            r.addProperty("pay_state", "2".equals(state) ? "2" : "3");
            if (!"2".equals(state)) r.addProperty("msg", "3".equals(state) ? "订单已关闭" : "4".equals(state) ? "订单已退款" : "订单未支付");
            return r;
        });

        server.route("C/C005", c -> {
            JsonObject o = own(c, orders);
            if (o == null) return c.user == null ? sessionInvalid() : fail("100063", "订单不存在");
            JsonObject d = new JsonObject();
            d.addProperty("order_id", str(o, "order_id"));
            d.addProperty("order_type", str(o, "order_type"));
            d.addProperty("order_type_chinese", orderType(o));
            d.addProperty("tr_amt", str(o, "tr_amt"));
            d.addProperty("pay_amt", str(o, "pay_amt"));
            d.addProperty("discount_amt", str(o, "discount_amt"));
            d.addProperty("pay_way", str(o, "pay_way"));
            d.addProperty("pay_way_chinese", wayName(str(o, "pay_way")));
            d.addProperty("pay_time", str(o, "pay_time"));
            d.addProperty("account_no", str(o, "card_no"));
            d.addProperty("order_state", str(o, "state"));
            d.addProperty("order_state_chinese", "2".equals(str(o, "state")) ? "已支付" : "未支付");
            d.addProperty("fee", "0");
            JsonObject r = ok("成功");
            r.add("data", d);
            return r;
        });

        // ------------------------------------------------------------ card loads

        server.route("CC/CC12", c -> {
            if (c.user == null) return sessionInvalid();
            JsonObject r = ok("成功");
            for (JsonObject o : orders.values()) {
                if (gray(o) && c.str("card_no").equals(str(o, "card_no"))) {
                    r.addProperty("order_id", str(o, "order_id"));
                    r.addProperty("pay_way", str(o, "pay_way"));
                    r.addProperty("tr_amt", str(o, "tr_amt"));
                }
            }
            return r;
        });

        server.route("CC/CC29", c -> {
            if (c.user == null) return sessionInvalid();
            JsonObject o = orders.get(c.str("order_id"));
            if (o == null || !gray(o)) return fail("100072", "无待处理的圈存记录");
            if (!c.str("qbmac1").equalsIgnoreCase(TransitCard.mac("MAC1", str(o, "card_no"), c.str("qbaccbal"),
                    str(o, "tr_amt"), c.str("qbtrno"), c.str("qbrandom"), c.str("qbpsam")))) {
                return fail("100067", "卡片信息校验失败，请重新贴卡");
            }
            JsonObject r = ok("成功");
            r.addProperty("order_id", str(o, "order_id"));
            r.addProperty("tr_amt", str(o, "tr_amt"));
            loadKeys(o, c, r);
            return r;
        });

        server.route("CC/CC04", c -> {
            if (c.user == null) return sessionInvalid();
            JsonObject o = orders.get(c.str("order_id"));
            if (o == null || !gray(o)) return fail("100072", "无待处理的圈存记录");
            String newBalance = String.valueOf(Integer.parseInt(c.str("qbaccbal")) + Integer.parseInt(str(o, "tr_amt")));
            if (!c.str("qbtac").equalsIgnoreCase(TransitCard.mac("TAC", str(o, "card_no"), newBalance, str(o, "tr_amt"),
                    c.str("qbtrno"), c.str("qbpsam"), c.str("nowDate"), c.str("nowTime")))) {
                return fail("100073", "TAC校验失败");
            }
            o.addProperty("loaded", true);
            return ok("圈存成功");
        });

        // a card write that failed after an account payment: the money goes back to the account
        server.route("CC/CC05", c -> {
            if (c.user == null) return sessionInvalid();
            JsonObject o = orders.get(c.str("order_id"));
            JsonObject payer = o == null ? null : server.user(str(o, "phone"));
            if (!gray(o) || !"ONLINE".equals(str(o, "pay_way")) || payer == null) return fail("100074", "该订单无法退款");
            payer.addProperty("account_balance", String.valueOf(
                    Integer.parseInt(balance(payer)) + Integer.parseInt(str(o, "pay_amt"))));
            o.addProperty("state", "4");
            return ok("资金已退回市民卡账户");
        });

        // ------------------------------------------------------------ account

        server.route("C/C016", c -> {
            if (c.user == null) return sessionInvalid();
            JsonObject r = ok("成功");
            r.addProperty("balance", balance(c.user));
            r.addProperty("frz_amt", str(c.user, "frozen_amt").isEmpty() ? "0" : str(c.user, "frozen_amt"));
            return r;
        });

        server.route("CC/CC26", c -> {
            if (c.user == null) return sessionInvalid();
            for (JsonObject u : server.users()) {
                if (!c.str("cert_no").isEmpty() && c.str("cert_no").equals(str(u, "cert_no")) && !str(u, "card_no").isEmpty()) {
                    JsonObject r = ok("成功");
                    r.addProperty("card_no", str(u, "card_no"));
                    return r;
                }
            }
            return fail("100075", "未查询到您的市民卡账户");
        });

        server.route("C/C024", c -> {
            JsonObject r = ok("成功");
            JsonElement list = banners.get(c.str("type_id"));
            r.add("banner_list", list == null ? new JsonArray() : list.deepCopy());
            return r;
        });

        // ------------------------------------------------------------ electronic social-security card

        server.route("CC/CC23", c -> {
            if (c.user == null) return sessionInvalid();
            String cert = c.str("cert_no").isEmpty() ? str(c.user, "cert_no") : c.str("cert_no");
            if (cert.isEmpty()) return fail("100076", "请先完成实名认证");
            JsonObject r = ok("成功");
            r.addProperty("ess_sign", "channelNo=standin&signNo=" + str(c.user, "sign_no")
                    + "&sign=" + TransitCard.mac("ESS", cert, String.valueOf(seq.incrementAndGet())));
            return r;
        });

        server.route("CC/CC24", c -> {
            if (c.user == null) return sessionInvalid();
            if ("1".equals(c.str("state"))) {
                c.user.remove("sign_no");
            } else {
                c.user.addProperty("sign_no", c.str("signNo"));
            }
            if (!c.str("cert_no").isEmpty() && !"1".equals(str(c.user, "verify"))) {
                c.user.addProperty("name", c.str("name"));
                c.user.addProperty("cert_no", c.str("cert_no"));
                c.user.addProperty("verify", "1");
            }
            return ok("成功");
        });
    }

    private static JsonObject orderAnswer(JsonObject o, String exists) {
        JsonObject r = ok("成功");
        r.addProperty("order_id", str(o, "order_id"));
        r.addProperty("order_amt", str(o, "tr_amt"));
        r.addProperty("pay_amt", str(o, "tr_amt"));
        r.addProperty("order_type_chinese", orderType(o));
        r.addProperty("is_exist_order", exists);
        return r;
    }

    /** date, time and MAC2 for the card's started load (fields of the card's initialise answer). */
    private static void loadKeys(JsonObject o, BackendServer.Call c, JsonObject r) {
        String date = now("yyyyMMdd"), time = now("HHmmss");
        r.addProperty("nowDate", date);
        r.addProperty("nowTime", time);
        r.addProperty("mac", TransitCard.mac("MAC2", str(o, "card_no"), str(o, "tr_amt"), c.str("qbtrno"),
                c.str("qbrandom"), c.str("qbpsam"), date, time));
    }

    /** A paid card load not yet written to the card. */
    private static boolean gray(JsonObject o) {
        return o != null && TR_CARD_LOAD.equals(str(o, "tr_type")) && "2".equals(str(o, "state"))
                && !(o.has("loaded") && o.get("loaded").getAsBoolean());
    }

    private static JsonObject own(BackendServer.Call c, Map<String, JsonObject> orders) {
        JsonObject o = orders.get(c.str("order_id"));
        return c.user == null || o == null || !str(c.user, "phone").equals(str(o, "phone")) ? null : o;
    }

    private static boolean usable(JsonObject user, JsonObject coupon, String trCode, int amt) {
        JsonElement used = user.get("used_coupons");
        if (used != null && used.isJsonArray()) {
            for (JsonElement e : used.getAsJsonArray()) if (e.getAsString().equals(str(coupon, "id"))) return false;
        }
        return trCode.equals(str(coupon, "tr_code")) && Integer.parseInt(str(coupon, "full_amt")) <= amt;
    }

    private static void spend(JsonObject user, String couponId) {
        if (!user.has("used_coupons")) user.add("used_coupons", new JsonArray());
        user.getAsJsonArray("used_coupons").add(couponId);
    }

    /** The user whose citizen account (card_no) this is, or null. */
    private static JsonObject account(BackendServer server, String cardNo) {
        for (JsonObject u : server.users()) if (cardNo.equals(str(u, "card_no"))) return u;
        return null;
    }

    private static String balance(JsonObject user) {
        String b = str(user, "account_balance");
        return b.isEmpty() ? "0" : b;
    }

    private static JsonObject payWay(String way, String name) {
        JsonObject w = new JsonObject();
        w.addProperty("pay_way", way);
        w.addProperty("org_name", name);
        w.addProperty("service_rate", "0");
        w.addProperty("icon_src", "");
        return w;
    }

    private static String orderType(JsonObject o) {
        return TR_CARD_LOAD.equals(str(o, "tr_type")) ? "电子钱包圈存" : "市民账户充值";
    }

    private static String wayName(String way) {
        switch (way) {
            case "ONLINE":
                return "市民卡账户";
            case "ALIPAY":
                return "支付宝";
            case "WECHAT":
                return "微信支付";
            default:
                return way;
        }
    }

    /** The secure keyboard's cipher of a PIN: lower-case hex SHA-256 of its digits. */
    private static String cipher(String pin) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.US_ASCII));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now(String pattern) {
        return ZonedDateTime.now(ZONE).format(DateTimeFormatter.ofPattern(pattern));
    }
}
