package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of the backend stand-in: the endpoints of the home tab, the function router, scanning and the citizen-card menu.
 * Content comes from seed-home.json (menus by id from seed.json); per server it keeps the menu click counts (C/C011)
 * and the state of the bike businesses (CC/CC14).
 */
public final class HomeEndpoints {
    /** Answer code of C/C018 for a user without a card account (the app offers to recharge). */
    static final String NO_CARD_ACCOUNT = "100049";

    private static final Map<BackendServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private static final class State {
        final Map<String, Integer> clicks = new HashMap<>();          // menu_id → clicks
        final Map<String, String> bikeServices = new LinkedHashMap<>(); // biz_id → biz_type ("0" = in service)
    }

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        JsonObject home, menus = new JsonObject();
        try {
            home = BackendServer.loadSeed("seed-home.json");
            JsonElement list = BackendServer.loadSeed("seed.json").get("menus");
            if (list != null && list.isJsonArray())
                for (JsonElement e : list.getAsJsonArray()) menus.add(e.getAsJsonObject().get("id").getAsString(), e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        State state = new State();
        for (JsonElement e : array(home, "bike_services")) {
            JsonObject s = e.getAsJsonObject();
            state.bikeServices.put(BackendServer.str(s, "biz_id"), BackendServer.str(s, "biz_type"));
        }
        STATES.put(server, state);

        // C/C011: counts a click on a menu entry.
        server.route("C/C011", c -> {
            String id = c.str("menu_id");
            if (id.isEmpty()) return BackendServer.fail("100001", "菜单编号不能为空");
            state.clicks.merge(id, 1, Integer::sum);
            return BackendServer.ok("成功");
        });
        // C/C018: the bus code needs a card account.
        server.route("C/C018", c -> {
            if (c.user == null) return BackendServer.sessionInvalid();
            if (BackendServer.str(c.user, "card_no").isEmpty())
                return BackendServer.fail(NO_CARD_ACCOUNT, "您尚未开通市民卡账户，请先充值后使用乘车码");
            return BackendServer.ok("成功");
        });
        // C/C023: the points page of the signed-in user (CreditResp).
        server.route("C/C023", c -> {
            if (c.user == null) return BackendServer.sessionInvalid();
            JsonObject r = BackendServer.ok("成功");
            r.addProperty("url", BackendServer.str(home, "credit_url") + "?userId=" + BackendServer.str(c.user, "phone"));
            return r;
        });
        // CC/CC01: the citizen-card menu (SmkMenuResp; every list present).
        server.route("CC/CC01", c -> {
            JsonObject smk = home.getAsJsonObject("smk_menu");
            JsonObject r = BackendServer.ok("成功");
            r.add("topList", menuItems(array(smk, "top"), menus));
            r.add("middleList", menuItems(array(smk, "middle"), menus));
            r.add("rotList", array(smk, "rot").deepCopy());
            r.add("chiMinList", array(smk, "chi_min").deepCopy());
            r.add("chiMaxList", array(smk, "chi_max").deepCopy());
            return r;
        });
        // CC/CC14: the user's bike function (QueryBIkeResp): is_open_flag "0" = open, as the app reads it; one entry
        // per bike business with biz_type (its state) and kt_type ("0" = opened for this user).
        server.route("CC/CC14", c -> {
            if (c.user == null) return BackendServer.sessionInvalid();
            JsonElement open = c.user.get("bike_open");
            JsonArray opened = array(c.user, "bike_opened");
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> s : state.bikeServices.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("biz_id", s.getKey());
                item.addProperty("biz_type", s.getValue());
                item.addProperty("kt_type", opened.contains(new JsonPrimitive(s.getKey())) ? "0" : "1");
                list.add(item);
            }
            JsonObject r = BackendServer.ok("成功");
            r.addProperty("is_open_flag", open != null && open.isJsonPrimitive() && open.getAsBoolean() ? "0" : "1");
            r.addProperty("card_no", BackendServer.str(c.user, "card_no"));
            r.addProperty("cert_type", BackendServer.str(c.user, "cert_type"));
            r.addProperty("cert_no", BackendServer.str(c.user, "cert_no"));
            r.add("list", list);
            return r;
        });
    }

    /** Clicks that C/C011 counted for a menu id on this server. */
    public static int menuClicks(BackendServer server, String menuId) {
        synchronized (server) {
            Integer n = STATES.get(server).clicks.get(menuId);
            return n == null ? 0 : n;
        }
    }

    /** Sets a bike business's state on this server: "0" = in service, anything else = under maintenance. */
    public static void setBikeService(BackendServer server, String bizId, String bizType) {
        synchronized (server) {
            STATES.get(server).bikeServices.put(bizId, bizType);
        }
    }

    private static JsonArray menuItems(JsonArray ids, JsonObject menus) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject m = menus.getAsJsonObject(id.getAsString());
            if (m == null || "0".equals(BackendServer.str(m, "func_state"))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("menu_id", id.getAsString());
            item.addProperty("menu_name", BackendServer.str(m, "func_name"));
            for (String k : new String[]{"img_url", "func_code", "jump_url", "vilidate", "ad_url"})
                item.addProperty(k, BackendServer.str(m, k));
            out.add(item);
        }
        return out;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
