package com.lanrovik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrovik.backend.BackendServer.Call;
import com.lanrovik.backend.BackendServer.Fail;
import com.lanrovik.backend.BackendServer.Reply;

import java.util.Map;

/**
 * Stands in for the backend's identity service (bridge roots): OAuth 1.0a request/access tokens,
 * email and anonymous login, registration, logout, token check, account info and features, JWT
 * refresh, arrivals; also the remote config file and the password-reset host.
 */
final class IdentityHandlers {

    private final BackendServer server;

    private IdentityHandlers(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        IdentityHandlers h = new IdentityHandlers(server);
        for (String root : new String[] {BackendServer.BRIDGE_DEFAULT, BackendServer.BRIDGE}) {
            server.route("POST", root + "oauth/request_token", h::requestToken);
            server.route("POST", root + "oauth/access_token", h::accessToken);
            server.route("POST", root + "identity/login", h::login);
            server.route("POST", root + "identity/login/refresh", c -> h.loginReply(c.account(), null));
            server.route("POST", root + "identity/authorize/refresh", c -> Reply.text(server.issueJwt(
                    c.member().get("accountID").getAsLong(), c.oauth().get("oauth_consumer_key"))));
            server.route("POST", root + "identity/account", h::createAccount);
            server.route("GET", root + "identity/account/*", c -> Reply.json(publicAccount(h.own(c))));
            server.route("PUT", root + "account/*", h::putAccount);
            server.route("GET", root + "account/*/features", c -> Reply.json(h.own(c).get("features")));
            server.route("GET", root + "oauth/validate", c -> Reply.json(publicAccount(c.account())));
            server.route("POST", root + "oauth/logout", h::logout);
            server.route("POST", root + "oauth/resetpassword", c -> {
                c.account();
                return h.resetPassword(c.require("email"));
            });
            server.route("POST", root + "identity/arrival", c -> {
                c.account();
                JsonObject arrival = new JsonObject();
                arrival.addProperty("arrivalID", BackendServer.newToken());
                return Reply.json(arrival);
            });
        }
        server.route("GET", "config.json", c -> Reply.json(server.data().get("config")));
        server.route("POST", "email/checkexists", c -> {
            JsonObject exists = new JsonObject();
            exists.addProperty("exists", h.accountByEmail(c.body.trim()) != null);
            return Reply.json(exists);
        });
        server.route("POST", "login/pwreset", c -> h.resetPassword(BackendServer.decode(
                new JsonParser().parse(c.body).getAsJsonObject().get("email").getAsString())));
    }

    private Reply requestToken(Call c) {
        c.verifySignature("");
        JsonObject token = newTokenRecord();
        synchronized (server.data()) {
            server.list("requestTokens").add(token);
        }
        return Reply.text(tokenForm(token) + "&oauth_callback_confirmed=true");
    }

    /** Swaps a request token and a login's verifier (used once) for an access token. */
    private Reply accessToken(Call c) {
        Map<String, String> o = c.oauth();
        JsonObject request = o.get("oauth_token") == null ? null : c.tokenOf("requestTokens", o.get("oauth_token"));
        if (request == null) {
            throw new Fail(401, "Missing oauth_token");
        }
        c.verifySignature(request.get("secret").getAsString());
        JsonObject verifier = o.get("oauth_verifier") == null ? null : c.tokenOf("verifiers", o.get("oauth_verifier"));
        if (verifier == null) {
            throw new Fail(401, "IDENTITY_INVALIDAUTHORIZATIONREQUEST");
        }
        JsonObject access = newTokenRecord();
        access.add("accountID", verifier.get("accountID"));
        synchronized (server.data()) {
            server.list("requestTokens").remove(request);
            server.list("verifiers").remove(verifier);
            server.list("accessTokens").add(access);
        }
        return Reply.text(tokenForm(access));
    }

    private Reply login(Call c) {
        String identityId = c.param("identityID");
        if (identityId != null && identityOf(identityId) == null) {
            throw new Fail(404, "IDENTITY_IDENTITYNOTFOUND");
        }
        String email = c.param("email");
        if (email == null) {
            JsonObject anonymous = new JsonObject();
            anonymous.addProperty("accountID", 0);
            return loginReply(anonymous, identityId);
        }
        JsonObject account = accountByEmail(email);
        if (account == null || !account.get("password").getAsString().equals(c.param("password"))) {
            throw new Fail(404, "IDENTITY_EMAILPASSWORDINCORRECT");
        }
        return loginReply(account, identityId);
    }

    /** The login answer: identity, a one-time verifier for the access token, account, features. */
    private Reply loginReply(JsonObject account, String identityId) {
        long accountId = account.get("accountID").getAsLong();
        JsonObject identity = identityId != null ? identityOf(identityId) : null;
        if (identity == null || identity.get("accountID").getAsLong() != accountId) {
            identity = new JsonObject();
            identity.addProperty("identityID", BackendServer.newToken());
            identity.addProperty("accountID", accountId);
        }
        JsonObject verifier = new JsonObject();
        verifier.addProperty("token", BackendServer.newToken());
        verifier.addProperty("accountID", accountId);
        synchronized (server.data()) {
            server.list("identities").add(identity);
            server.list("verifiers").add(verifier);
        }
        JsonObject login = new JsonObject();
        login.add("identityID", identity.get("identityID"));
        login.add("verifier", verifier.get("token"));
        login.addProperty("arrivalID", BackendServer.newToken());
        synchronized (server.data()) {
            login.addProperty("isNewRegistration", account.remove("isNewRegistration") != null);
        }
        if (accountId != 0) {
            login.add("account", publicAccount(account));
            login.add("features", account.get("features"));
        }
        return Reply.json(login);
    }

    private Reply createAccount(Call c) {
        c.account();
        String email = c.require("email");
        String password = c.require("password");
        synchronized (server.data()) {
            if (accountByEmail(email) != null) {
                throw new Fail(405, "Account with Email already exists");
            }
            long id = 2000;
            for (JsonElement e : server.list("accounts")) {
                id = Math.max(id, e.getAsJsonObject().get("accountID").getAsLong());
            }
            JsonObject account = new JsonObject();
            account.addProperty("accountID", id + 1);
            account.addProperty("email", email);
            account.addProperty("password", password);
            account.addProperty("name", c.param("name"));
            account.addProperty("nativeLanguage", c.param("nativeLanguage"));
            account.addProperty("siteLanguage", c.param("siteLanguage"));
            account.addProperty("timezone", c.param("timezone"));
            account.addProperty("isTeacher", Boolean.parseBoolean(c.param("isTeacher")));
            account.addProperty("isStudent", !Boolean.parseBoolean(c.param("isTeacher")));
            account.addProperty("isNewRegistration", true);
            JsonArray partners = new JsonArray();
            partners.add(Integer.parseInt(c.param("partnerID") != null ? c.param("partnerID") : "1"));
            account.add("partnerIDs", partners);
            account.add("roleTypeIDs", new JsonArray());
            account.add("studentClassIDs", new JsonArray());
            account.add("features", new JsonArray());
            server.list("accounts").add(account);
            return Reply.json(publicAccount(account));
        }
    }

    /** Changes the caller's own account fields that were sent. */
    private Reply putAccount(Call c) {
        JsonObject account = own(c);
        synchronized (server.data()) {
            for (String field : new String[] {"name", "nativeLanguage", "siteLanguage", "difficultyLevel", "timezone"}) {
                if (c.param(field) != null) {
                    account.addProperty(field, c.param(field));
                }
            }
        }
        return Reply.json(publicAccount(account));
    }

    private Reply logout(Call c) {
        c.account();
        synchronized (server.data()) {
            server.list("accessTokens").remove(c.tokenOf("accessTokens", c.oauth().get("oauth_token")));
        }
        return Reply.text("");
    }

    private Reply resetPassword(String email) {
        if (accountByEmail(email) == null) {
            throw new Fail(404, "No Account found for email");
        }
        JsonObject reset = new JsonObject();
        reset.addProperty("email", email);
        reset.addProperty("token", BackendServer.newToken());
        synchronized (server.data()) {
            server.list("passwordResets").add(reset);
        }
        return Reply.text("");
    }

    /** The account the path names, which must be the caller's. */
    private JsonObject own(Call c) {
        JsonObject account = c.member();
        if (account.get("accountID").getAsLong() != c.id(0)) {
            throw new Fail(401, "UNAUTHORIZED_FATAL");
        }
        return account;
    }

    private JsonObject accountByEmail(String email) {
        synchronized (server.data()) {
            for (JsonElement e : server.list("accounts")) {
                if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }

    private JsonObject identityOf(String identityId) {
        synchronized (server.data()) {
            for (JsonElement e : server.list("identities")) {
                if (e.getAsJsonObject().get("identityID").getAsString().equals(identityId)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }

    private static JsonObject publicAccount(JsonObject account) {
        JsonObject copy = new JsonParser().parse(account.toString()).getAsJsonObject();
        copy.remove("password");
        copy.remove("isNewRegistration");
        return copy;
    }

    private static JsonObject newTokenRecord() {
        JsonObject token = new JsonObject();
        token.addProperty("token", BackendServer.newToken());
        token.addProperty("secret", BackendServer.newToken());
        return token;
    }

    private static String tokenForm(JsonObject token) {
        return "oauth_token=" + token.get("token").getAsString() + "&oauth_token_secret=" + token.get("secret").getAsString();
    }
}
