package com.lanrovik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrovik.backend.BackendServer.Call;
import com.lanrovik.backend.BackendServer.Fail;
import com.lanrovik.backend.BackendServer.Reply;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stands in for the backend's commerce end points: the mobile product list (from
 * commerce-data.json), the account's validated store purchases, the store licence key and store
 * receipt validation. As a licence server it always refuses: no licence key is handed out and no
 * receipt is accepted, so no purchase is ever recorded.
 */
final class CommerceHandlers {

    private CommerceHandlers() {
    }

    public static void register(BackendServer server) {
        JsonObject seed = new JsonParser().parse(new String(BackendServer.resource("commerce-data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        synchronized (server.data()) {
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (!server.data().has(e.getKey())) {
                    server.data().add(e.getKey(), e.getValue());
                }
            }
        }
        String def = BackendServer.BRIDGE_DEFAULT;
        server.route("GET", def + "commerce/product/mobile", c -> Reply.json(active(server.list("mobileProducts"))));
        server.route("GET", BackendServer.BRIDGE + "commerce/purchase/mobile/receipt", c -> purchases(c));
        server.route("GET", def + "commerce/purchase/mobile/key/*", c -> {
            throw new Fail(404, "LICENSE_KEY_NOT_AVAILABLE");
        });
        server.route("POST", def + "commerce/purchase/mobile/receipt", c -> {
            c.member();
            throw new Fail(400, "RECEIPT_REJECTED");
        });
    }

    private static JsonArray active(JsonArray products) {
        JsonArray out = new JsonArray();
        for (JsonElement e : products) {
            if (e.getAsJsonObject().get("active").getAsBoolean()) {
                out.add(e);
            }
        }
        return out;
    }

    /** The caller's validated purchases: none, since no receipt is ever accepted. */
    private static Reply purchases(Call c) {
        c.member();
        return Reply.json(new JsonArray());
    }
}
