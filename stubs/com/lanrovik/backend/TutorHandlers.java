package com.lanrovik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrovik.backend.BackendServer.Call;
import com.lanrovik.backend.BackendServer.Fail;
import com.lanrovik.backend.BackendServer.Reply;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stands in for the backend's tutor service (tutor root): lesson eligibility from the account's
 * tutor plan and experience points, hourly time slots from the tutors' hours less their booked
 * sessions, booking, cancelling and rescheduling sessions, session reports once a session is over,
 * ratings, and the staff chat's account, room and configuration.
 */
final class TutorHandlers {

    private static final int MAX_AGE = 60;
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;
    private static final long SESSION_LENGTH = HOUR / 2;
    private static final String[] TYPES = {"GL", "LT", "LUT", "OT"};

    private final BackendServer server;
    private final ProgressHandlers progress;

    private TutorHandlers(BackendServer server) {
        this.server = server;
        this.progress = new ProgressHandlers(server);
    }

    public static void register(BackendServer server) {
        ProgressHandlers.seed(server);
        TutorHandlers h = new TutorHandlers(server);
        String t = BackendServer.TUTOR;
        server.route("GET", t + "status/account", c -> Reply.cached(h.status(c.member()), MAX_AGE));
        server.route("GET", t + "status/account/eligibility", c -> Reply.cached(h.eligibility(c.member()), MAX_AGE));
        server.route("GET", t + "timeslot", c -> Reply.json(h.timeSlots(c)));
        server.route("GET", t + "timeslot/available", c -> {
            int open = 0;
            for (JsonElement slot : h.timeSlots(c)) {
                open += slot.getAsJsonObject().get("isAvailable").getAsBoolean() ? 1 : 0;
            }
            return Reply.text(Integer.toString(open));
        });
        server.route("GET", t + "session", h::searchSessions);
        server.route("POST", t + "session", h::postSession);
        server.route("GET", t + "session/next", h::nextSession);
        server.route("GET", t + "session/*", c -> Reply.cached(h.sessionJson(h.ownSession(c, c.id(0))), MAX_AGE));
        server.route("PUT", t + "session/*/cancel", h::cancel);
        server.route("PUT", t + "session/*/reschedule", h::reschedule);
        server.route("GET", t + "report/*", h::report);
        server.route("POST", t + "session/rating/*", h::rate);
        server.route("GET", t + "rating/reasons", c -> {
            c.account();
            return Reply.cached(server.list("ratingReasons"), MAX_AGE);
        });
        server.route("GET", t + "chat/account", c -> Reply.json(h.chatRecord(c, "chatAccounts", false)));
        server.route("POST", t + "chat/account", c -> Reply.json(h.chatRecord(c, "chatAccounts", true)));
        server.route("GET", t + "chat", c -> Reply.json(h.chatRecord(c, "chatRooms", false)));
        server.route("POST", t + "chat", c -> Reply.json(h.chatRecord(c, "chatRooms", true)));
        server.route("GET", t + "chat/configuration", c -> {
            c.member();
            return Reply.json(server.data().get("chatConfiguration"));
        });
        server.route("PUT", t + "chat/*/start", c -> {
            JsonObject room = h.chatRecord(c, "chatRooms", false);
            if (room.get("chatID").getAsLong() != c.id(0)) {
                throw new Fail(404, "Not found");
            }
            room.addProperty("started", true);
            return Reply.json(room);
        });
        server.route("GET", t + "chat/staff/present/count", c -> Reply.text(Integer.toString(h.staffPresent(c))));
        server.route("GET", t + "chat/staff/present", c -> Reply.text(Integer.toString(h.staffPresent(c))));
    }

    // ---- eligibility ----

    private long accountId(JsonObject account) {
        return account.get("accountID").getAsLong();
    }

    /** The account's own plan: its planName feature ("" without one). */
    private static String plan(JsonObject account) {
        for (JsonElement f : account.getAsJsonArray("features")) {
            if (f.getAsJsonObject().get("key").getAsString().equals("planName")) {
                return f.getAsJsonObject().get("value").getAsString();
            }
        }
        return "";
    }

    /** Points of every activity the account completed. */
    private int experiencePoints(long accountId) {
        int points = 0;
        List<Long> counted = new ArrayList<>();
        for (JsonObject event : progress.events(accountId, null)) {
            if (event.get("type").getAsString().startsWith("CompleteActivity") && !counted.contains(event.get("activityID").getAsLong())) {
                counted.add(event.get("activityID").getAsLong());
                JsonObject activity = server.find("activities", "activityID", event.get("activityID").getAsLong());
                points += activity != null && activity.has("activityPoints") ? activity.get("activityPoints").getAsInt() : 0;
            }
        }
        return points;
    }

    /** The account's sessions (cancelled ones too), with finished ones marked completed. */
    private List<JsonObject> sessions(long accountId) {
        List<JsonObject> result = new ArrayList<>();
        synchronized (server.data()) {
            for (JsonElement e : server.list("tutorSessions")) {
                JsonObject session = e.getAsJsonObject();
                if (session.get("accountID").getAsLong() == accountId) {
                    finishIfOver(session);
                    result.add(session);
                }
            }
        }
        return result;
    }

    /** A scheduled session whose time is over is completed, and its report is written. */
    private void finishIfOver(JsonObject session) {
        if (session.get("status").getAsString().equals("Scheduled")
                && schedule(session) + SESSION_LENGTH < new Date().getTime()) {
            long reportId = session.get("sessionID").getAsLong();
            JsonObject tutor = server.find("tutors", "tutorAccountID", session.get("tutorAccountID").getAsLong());
            JsonObject report = new JsonObject();
            report.addProperty("reportID", reportId);
            report.addProperty("sessionID", session.get("sessionID").getAsLong());
            report.addProperty("sessionType", session.get("sessionType").getAsString());
            report.addProperty("accountID", session.get("accountID").getAsLong());
            report.addProperty("reportStatus", "Completed");
            report.addProperty("tutorName", tutor.get("displayName").getAsString());
            report.addProperty("overallScore", 0.0);
            server.list("tutorReports").add(report);
            session.addProperty("status", "Completed");
            session.addProperty("reportID", reportId);
        }
    }

    private static long schedule(JsonObject session) {
        return ProgressHandlers.parse(session.get("schedule").getAsString()).getTime();
    }

    /** Sessions of one type that use a credit: all but cancelled ones. */
    private int used(long accountId, String type) {
        int n = 0;
        for (JsonObject s : sessions(accountId)) {
            n += s.get("sessionType").getAsString().equals(type) && !s.get("status").getAsString().equals("Cancelled") ? 1 : 0;
        }
        return n;
    }

    /**
     * One type's eligibility: GL credits come from experience points (one per threshold earned),
     * the other types' from the tutor plan in the data file; each booked session uses one.
     */
    private JsonObject eligibilityOf(long accountId, String type) {
        JsonObject plan = server.data().getAsJsonObject("tutorPlan");
        JsonObject json = new JsonObject();
        int credits;
        if (type.equals("GL")) {
            int threshold = plan.get("glThresholdExperiencePoints").getAsInt();
            int points = experiencePoints(accountId);
            credits = points / threshold - used(accountId, type);
            json.addProperty("thresholdExperiencePoints", threshold);
            json.addProperty("requiredExperiencePoints", threshold - points % threshold);
        } else {
            credits = plan.get(type).getAsInt() - used(accountId, type);
        }
        JsonObject latest = null;
        for (JsonObject s : sessions(accountId)) {
            if (s.get("sessionType").getAsString().equals(type) && (latest == null || schedule(s) > schedule(latest))) {
                latest = s;
            }
        }
        json.addProperty("isEligible", credits > 0);
        json.addProperty("credits", Math.max(0, credits));
        json.addProperty("status", latest == null ? "UNSCHEDULED" : latest.get("status").getAsString().toUpperCase());
        json.addProperty("eligibilityReasons", credits > 0 ? "" : type.equals("GL") ? "EXPERIENCE_POINTS" : "NO_CREDITS");
        return json;
    }

    private JsonObject eligibility(JsonObject account) {
        JsonObject lessons = new JsonObject();
        for (String type : TYPES) {
            lessons.add(type, eligibilityOf(accountId(account), type));
        }
        JsonObject json = new JsonObject();
        json.addProperty("accountID", accountId(account));
        json.addProperty("subscription", plan(account));
        json.add("lessonEligibility", lessons);
        return json;
    }

    private JsonObject status(JsonObject account) {
        long accountId = accountId(account);
        JsonObject gl = eligibilityOf(accountId, "GL");
        JsonObject json = new JsonObject();
        json.addProperty("accountID", accountId);
        json.addProperty("subscription", plan(account));
        json.addProperty("levelTest", eligibilityOf(accountId, "LT").get("status").getAsString());
        json.addProperty("goLiveEligibility", gl.get("isEligible").getAsBoolean() ? "ELIGIBLE" : "NOT_ELIGIBLE");
        json.addProperty("goLiveStatus", gl.get("status").getAsString());
        json.addProperty("levelUpEligibility", eligibilityOf(accountId, "LUT").get("isEligible").getAsBoolean() ? "ELIGIBLE" : "NOT_ELIGIBLE");
        json.addProperty("totalExperiencePointsEarned", experiencePoints(accountId));
        json.addProperty("totalExperiencePointsConsumedOnGoLive", used(accountId, "GL") * gl.get("thresholdExperiencePoints").getAsInt());
        json.addProperty("requiredExperiencePointsToGoLive", gl.get("requiredExperiencePoints").getAsInt());
        return json;
    }

    // ---- time slots ----

    /** Tutors offering the type who work at that hour and have no session then (but except). */
    private List<JsonObject> freeTutors(long time, String type, JsonObject except) {
        List<JsonObject> free = new ArrayList<>();
        int hour = (int) ((time % DAY) / HOUR);
        synchronized (server.data()) {
            for (JsonElement e : server.list("tutors")) {
                JsonObject tutor = e.getAsJsonObject();
                JsonArray hours = tutor.getAsJsonArray("hours");
                if (!tutor.get("offerTypes").toString().contains("\"" + type + "\"")
                        || hour < hours.get(0).getAsInt() || hour >= hours.get(1).getAsInt()) {
                    continue;
                }
                boolean busy = false;
                for (JsonElement s : server.list("tutorSessions")) {
                    JsonObject session = s.getAsJsonObject();
                    busy |= session != except && session.get("tutorAccountID").getAsLong() == tutor.get("tutorAccountID").getAsLong()
                            && session.get("status").getAsString().equals("Scheduled")
                            && Math.abs(schedule(session) - time) < HOUR;
                }
                if (!busy) {
                    free.add(tutor);
                }
            }
        }
        return free;
    }

    /** Hourly slots from fromDate to toDate (a week when not given) for sessionType and tutorAccountID. */
    private JsonArray timeSlots(Call c) {
        c.member();
        long from = ProgressHandlers.parse(c.require("fromDate")).getTime();
        long to = c.param("toDate") != null ? ProgressHandlers.parse(c.param("toDate")).getTime() : from + 7 * DAY;
        String tutorId = c.param("tutorAccountID");
        JsonArray slots = new JsonArray();
        for (long time = (from + HOUR - 1) / HOUR * HOUR; time < to; time += HOUR) {
            int count = 0;
            for (String type : c.require("sessionType").split(",")) {
                for (JsonObject tutor : freeTutors(time, type, null)) {
                    count += tutorId == null || tutor.get("tutorAccountID").getAsString().equals(tutorId) ? 1 : 0;
                }
            }
            JsonObject slot = new JsonObject();
            slot.addProperty("date", ProgressHandlers.format(new Date(time), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            slot.addProperty("isAvailable", count > 0);
            slot.addProperty("tutorCount", count);
            slots.add(slot);
        }
        return slots;
    }

    // ---- sessions ----

    private JsonObject ownSession(Call c, long sessionId) {
        long accountId = accountId(c.member());
        for (JsonObject session : sessions(accountId)) {
            if (session.get("sessionID").getAsLong() == sessionId) {
                return session;
            }
        }
        throw new Fail(404, "Not found");
    }

    private JsonObject sessionJson(JsonObject session) {
        JsonObject json = new JsonObject();
        synchronized (server.data()) {
            for (java.util.Map.Entry<String, JsonElement> e : session.entrySet()) {
                json.add(e.getKey(), e.getValue());
            }
            long time = schedule(session);
            json.addProperty("timezone", "UTC");
            json.addProperty("dateLatestAllowedCancel", ProgressHandlers.format(new Date(time - DAY), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            json.addProperty("dateLatestAllowedReschedule", ProgressHandlers.format(new Date(time - DAY), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            JsonObject tutor = server.find("tutors", "tutorAccountID", session.get("tutorAccountID").getAsLong());
            JsonObject tutorJson = new JsonObject();
            for (java.util.Map.Entry<String, JsonElement> e : tutor.entrySet()) {
                if (!e.getKey().equals("hours")) {
                    tutorJson.add(e.getKey(), e.getValue());
                }
            }
            json.add("tutor", tutorJson);
        }
        return json;
    }

    /** The account's sessions of sessionType (csv) and status (csv), newest first, paged. */
    private Reply searchSessions(Call c) {
        long accountId = accountId(c.member());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject session : sessions(accountId)) {
            if ((c.param("sessionType") == null || (c.param("sessionType") + ",").contains(session.get("sessionType").getAsString() + ","))
                    && (c.param("status") == null || c.param("status").isEmpty()
                    || c.param("status").toUpperCase().contains(session.get("status").getAsString().toUpperCase()))) {
                found.add(session);
            }
        }
        found.sort((a, b) -> Long.compare(schedule(b), schedule(a)));
        JsonArray all = new JsonArray();
        for (JsonObject session : found) {
            all.add(sessionJson(session));
        }
        return Reply.cached(ProgressHandlers.page(all, c), MAX_AGE);
    }

    /**
     * Books a session (sessionType, schedule, tutorAccountID optional) with a free tutor, or, with a
     * sessionID and no schedule, changes the contact (phone, skypeID) of that session.
     */
    private Reply postSession(Call c) {
        JsonObject account = c.member();
        long accountId = accountId(account);
        if (c.param("sessionID") != null && c.param("schedule") == null) {
            JsonObject session = ownSession(c, Long.parseLong(c.param("sessionID")));
            synchronized (server.data()) {
                setContact(session, c);
            }
            return Reply.cached(sessionJson(session), MAX_AGE);
        }
        String type = c.require("sessionType");
        long time = ProgressHandlers.parse(c.require("schedule")).getTime();
        if (time < new Date().getTime()) {
            throw new Fail(405, "TUTOR_INVALIDSESSIONDATE");
        }
        synchronized (server.data()) {
            if (!eligibilityOf(accountId, type).get("isEligible").getAsBoolean()) {
                throw new Fail(405, "TUTOR_CANNOTSCHEDULENEW");
            }
            JsonObject session = new JsonObject();
            session.addProperty("sessionID", 700000 + server.list("tutorSessions").size() + 1);
            session.addProperty("accountID", accountId);
            session.addProperty("sessionType", type);
            session.addProperty("status", "Scheduled");
            session.addProperty("reportID", 0);
            session.addProperty("transitionReasonID", 0);
            session.addProperty("dateCreated", ProgressHandlers.format(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            session.add("account", new JsonObject());
            setContact(session, c);
            book(session, time, c.param("tutorAccountID"));
            server.list("tutorSessions").add(session);
            return Reply.cached(sessionJson(session), MAX_AGE);
        }
    }

    private static void setContact(JsonObject session, Call c) {
        JsonObject contact = session.getAsJsonObject("account");
        String phone = c.param("phoneNumber") != null ? c.param("phoneNumber") : c.param("phone");
        if (phone != null) {
            contact.addProperty("phone", phone);
        }
        if (c.param("skypeID") != null) {
            contact.addProperty("skypeID", c.param("skypeID"));
        }
    }

    /** Puts the session at time with the tutor asked for, or any free one; 405 when none is free. */
    private void book(JsonObject session, long time, String tutorId) {
        String type = session.get("sessionType").getAsString();
        for (JsonElement s : server.list("tutorSessions")) {
            JsonObject other = s.getAsJsonObject();
            if (other != session && other.get("accountID").getAsLong() == session.get("accountID").getAsLong()
                    && !other.get("status").getAsString().equals("Cancelled") && Math.abs(schedule(other) - time) < HOUR) {
                throw new Fail(405, "TUTOR_CANNOTSCHEDULENEW_CONFLICTSCHEDULE");
            }
        }
        JsonObject chosen = null;
        for (JsonObject tutor : freeTutors(time, type, session)) {
            if (chosen == null && (tutorId == null || tutor.get("tutorAccountID").getAsString().equals(tutorId))) {
                chosen = tutor;
            }
        }
        if (chosen == null) {
            throw new Fail(405, "TUTOR_CANNOTSCHEDULENEW_CONFLICTSCHEDULE");
        }
        session.addProperty("schedule", ProgressHandlers.format(new Date(time), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        session.addProperty("tutorAccountID", chosen.get("tutorAccountID").getAsLong());
    }

    /** The account's first scheduled session of sessionType from fromDate on; {} when there is none. */
    private Reply nextSession(Call c) {
        long accountId = accountId(c.member());
        long from = c.param("fromDate") != null ? ProgressHandlers.parse(c.param("fromDate")).getTime() : new Date().getTime();
        JsonObject next = null;
        for (JsonObject session : sessions(accountId)) {
            if (session.get("status").getAsString().equals("Scheduled") && schedule(session) >= from
                    && (c.param("sessionType") == null || (c.param("sessionType") + ",").contains(session.get("sessionType").getAsString() + ","))
                    && (next == null || schedule(session) < schedule(next))) {
                next = session;
            }
        }
        return Reply.json(next == null ? new JsonObject() : sessionJson(next));
    }

    private Reply cancel(Call c) {
        JsonObject session = ownSession(c, c.id(0));
        synchronized (server.data()) {
            if (!session.get("status").getAsString().equals("Scheduled")) {
                throw new Fail(405, "TUTOR_UNABLETOFINDELEMENTWITHVALUE");
            }
            session.addProperty("status", "Cancelled");
            session.addProperty("dateCancelled", ProgressHandlers.format(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            if (c.param("transitionReasonID") != null) {
                session.addProperty("transitionReasonID", Integer.parseInt(c.param("transitionReasonID")));
            }
        }
        return Reply.json(sessionJson(session));
    }

    /** Moves a scheduled session to schedule (if given) and to tutorAccountID (if given). */
    private Reply reschedule(Call c) {
        JsonObject session = ownSession(c, c.id(0));
        synchronized (server.data()) {
            if (!session.get("status").getAsString().equals("Scheduled")) {
                throw new Fail(405, "TUTOR_UNABLETOFINDELEMENTWITHVALUE");
            }
            long time = c.param("schedule") != null ? ProgressHandlers.parse(c.param("schedule")).getTime() : schedule(session);
            if (time < new Date().getTime()) {
                throw new Fail(405, "TUTOR_INVALIDSESSIONDATE");
            }
            book(session, time, c.param("tutorAccountID"));
            setContact(session, c);
        }
        return Reply.cached(sessionJson(session), MAX_AGE);
    }

    private Reply report(Call c) {
        long accountId = accountId(c.member());
        sessions(accountId);
        JsonObject report = server.find("tutorReports", "reportID", c.id(0));
        if (report == null || report.get("accountID").getAsLong() != accountId) {
            throw new Fail(404, "Not found");
        }
        return Reply.cached(report, MAX_AGE);
    }

    /** Rates completed session /rating/{id}: rating 1 to 5, ratingReasonIDs (csv), ratingRemarks. */
    private Reply rate(Call c) {
        JsonObject session = ownSession(c, c.id(0));
        int rating = Integer.parseInt(c.require("rating"));
        if (!session.get("status").getAsString().equals("Completed") || rating < 1 || rating > 5) {
            throw new Fail(405, "TUTOR_UNABLETOFINDELEMENTWITHVALUE");
        }
        JsonObject json = new JsonObject();
        json.addProperty("rating", rating);
        json.addProperty("ratingRemarks", c.param("ratingRemarks") != null ? c.param("ratingRemarks") : "");
        JsonArray reasons = new JsonArray();
        for (Long id : ProgressHandlers.longs(c.param("ratingReasonIDs"))) {
            reasons.add(id);
        }
        json.add("ratingReasons", reasons);
        synchronized (server.data()) {
            session.add("sessionRating", json);
        }
        return Reply.json(json);
    }

    // ---- chat ----

    /** The account's chat account or room (key); made on create, 404 before it exists. */
    private JsonObject chatRecord(Call c, String key, boolean create) {
        long accountId = accountId(c.member());
        synchronized (server.data()) {
            JsonObject record = server.find(key, "accountID", accountId);
            if (record == null && !create) {
                throw new Fail(404, "Not found");
            }
            if (record == null) {
                record = new JsonObject();
                record.addProperty("accountID", accountId);
                if (key.equals("chatAccounts")) {
                    record.addProperty("chatAccountID", 800000 + accountId);
                    record.addProperty("chatUsername", "student" + accountId);
                    record.addProperty("chatPassword", BackendServer.newToken());
                } else {
                    record.addProperty("chatID", 900000 + accountId);
                    record.addProperty("chatRoomID", BackendServer.newToken());
                    record.addProperty("chatRoomName", "Support " + accountId);
                    record.addProperty("script", c.param("script"));
                    record.addProperty("sessionType", c.param("sessionType"));
                }
                server.list(key).add(record);
            }
            return record;
        }
    }

    /** Tutors working at this hour. */
    private int staffPresent(Call c) {
        c.member();
        int hour = (int) ((new Date().getTime() % DAY) / HOUR);
        int present = 0;
        synchronized (server.data()) {
            for (JsonElement e : server.list("tutors")) {
                JsonArray hours = e.getAsJsonObject().getAsJsonArray("hours");
                present += hour >= hours.get(0).getAsInt() && hour < hours.get(1).getAsInt() ? 1 : 0;
            }
        }
        return present;
    }
}
