package standin.backend;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Part of the backend stand-in: the endpoints of the H5 pages and their bridge.
 */
final class WebEndpoints {
    private WebEndpoints() {
    }

    static void register(BackendServer server) {
        // C/C017 (AuthReq: targetbizid): a signed-in user authorises an H5 service; the answer's
        // authcode is a fresh token the page hands to that service.
        server.route("C/C017", call -> {
            if (call.user == null) return BackendServer.sessionInvalid();
            JsonObject r = BackendServer.ok("授权成功");
            r.addProperty("authcode", UUID.randomUUID().toString().replace("-", ""));
            return r;
        });
    }
}
