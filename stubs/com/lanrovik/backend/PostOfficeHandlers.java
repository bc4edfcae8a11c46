package com.lanrovik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrovik.backend.BackendServer.Call;
import com.lanrovik.backend.BackendServer.Fail;
import com.lanrovik.backend.BackendServer.Reply;

import java.util.Date;

/**
 * Stands in for the backend's post office (post office root): the account's contact information
 * (email, skype, phone, push registrations), where a new entry of a type replaces the active one,
 * and the notification events the app reports.
 */
final class PostOfficeHandlers {

    private static final String CONTACTS = "contactInformation";

    private final BackendServer server;

    private PostOfficeHandlers(BackendServer server) {
        this.server = server;
    }

    public static void register(BackendServer server) {
        PostOfficeHandlers h = new PostOfficeHandlers(server);
        String po = BackendServer.POSTOFFICE;
        server.route("POST", po + "contact", c -> Reply.json(h.addContact(h.own(c, c.require("accountID")), c.require("contactType"), c.require("contactValue"), c)));
        server.route("POST", po + "contact/standard", c -> Reply.json(h.addContact(h.own(c, c.require("accountID")), c.require("contactType"), c.require("phone"), c)));
        server.route("PUT", po + "contact", h::putContact);
        server.route("GET", po + "contact/account/*", h::contacts);
        server.route("POST", po + "event", h::event);
    }

    /** The caller's account id, which must be the one the request names. */
    private long own(Call c, String accountId) {
        long caller = c.member().get("accountID").getAsLong();
        if (caller != Long.parseLong(accountId)) {
            throw new Fail(403, "Forbidden");
        }
        return caller;
    }

    /** A new active entry of the type; the type's earlier active entry becomes inactive. */
    private JsonObject addContact(long accountId, String type, String value, Call c) {
        synchronized (server.data()) {
            for (JsonElement e : server.list(CONTACTS)) {
                JsonObject contact = e.getAsJsonObject();
                if (contact.get("accountId").getAsLong() == accountId && contact.get("contactType").getAsString().equals(type)) {
                    contact.addProperty("active", false);
                }
            }
            long now = new Date().getTime();
            JsonObject contact = new JsonObject();
            contact.addProperty("contactInformationId", 300000 + server.list(CONTACTS).size() + 1);
            contact.addProperty("accountId", accountId);
            contact.addProperty("contactType", type);
            contact.addProperty("contactValue", value);
            contact.addProperty("packageName", c.param("packageName"));
            contact.addProperty("mobileAppVersion", c.param("mobileAppVersion"));
            contact.addProperty("active", true);
            contact.addProperty("dateCreated", now);
            contact.addProperty("dateModified", now);
            server.list(CONTACTS).add(contact);
            return contact;
        }
    }

    /** Changes the value of the caller's entry contactInformationID. */
    private Reply putContact(Call c) {
        long accountId = own(c, c.require("accountID"));
        synchronized (server.data()) {
            JsonObject contact = server.find(CONTACTS, "contactInformationId", Long.parseLong(c.require("contactInformationID")));
            if (contact == null || contact.get("accountId").getAsLong() != accountId) {
                throw new Fail(404, "Not found");
            }
            contact.addProperty("contactValue", c.require("contactValue"));
            if (c.param("mobileAppVersion") != null) {
                contact.addProperty("mobileAppVersion", c.param("mobileAppVersion"));
            }
            contact.addProperty("dateModified", new Date().getTime());
            return Reply.json(contact);
        }
    }

    /** The account's entries of contactType (all types when none), only active ones when active=true. */
    private Reply contacts(Call c) {
        long accountId = own(c, Long.toString(c.id(0)));
        JsonArray result = new JsonArray();
        synchronized (server.data()) {
            for (JsonElement e : server.list(CONTACTS)) {
                JsonObject contact = e.getAsJsonObject();
                if (contact.get("accountId").getAsLong() == accountId
                        && (c.param("contactType") == null || contact.get("contactType").getAsString().equals(c.param("contactType")))
                        && (!"true".equals(c.param("active")) || contact.get("active").getAsBoolean())) {
                    result.add(contact);
                }
            }
        }
        return Reply.json(result);
    }

    /** Keeps a notification event of the caller. */
    private Reply event(Call c) {
        long accountId = own(c, c.require("accountID"));
        JsonObject event = new JsonObject();
        event.addProperty("accountID", accountId);
        event.addProperty("eventTypeID", Integer.parseInt(c.require("eventTypeID")));
        event.addProperty("messageTemplateID", Long.parseLong(c.require("messageTemplateID")));
        event.addProperty("messageTransactionID", Long.parseLong(c.require("messageTransactionID")));
        if (c.param("campaignHistoryID") != null) {
            event.addProperty("campaignHistoryID", Long.parseLong(c.param("campaignHistoryID")));
        }
        event.addProperty("dateOccured", c.require("dateOccured"));
        synchronized (server.data()) {
            server.list("postOfficeEvents").add(event);
        }
        return Reply.json(new JsonObject());
    }
}
