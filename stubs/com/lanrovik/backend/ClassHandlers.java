package com.lanrovik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrovik.backend.BackendServer.Call;
import com.lanrovik.backend.BackendServer.Fail;
import com.lanrovik.backend.BackendServer.Reply;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the backend's class services: a student's classes, groups and announcements, the
 * class's dialogs and courses (bridge roots, from the data file), and on the report card root the
 * class report, leader board and goals, and the student's words ("my words"), all worked out from
 * the progress events the app posted.
 */
final class ClassHandlers {

    private static final int MAX_AGE = 60;
    private static final int MASTERED = 3;

    private final BackendServer server;
    private final ProgressHandlers progress;

    private ClassHandlers(BackendServer server) {
        this.server = server;
        this.progress = new ProgressHandlers(server);
    }

    public static void register(BackendServer server) {
        ProgressHandlers.seed(server);
        ClassHandlers h = new ClassHandlers(server);
        for (String root : new String[] {BackendServer.BRIDGE_DEFAULT, BackendServer.BRIDGE}) {
            server.route("GET", root + "identity/student/*/classes", c -> {
                JsonArray result = new JsonArray();
                for (JsonObject klass : h.classesOf(h.own(c))) {
                    JsonObject json = classJson(klass);
                    json.addProperty("active", true);
                    result.add(json);
                }
                return Reply.json(result);
            });
            server.route("GET", root + "identity/class/*", c -> Reply.json(classJson(h.klass(c))));
            server.route("GET", root + "identity/class/*/announcements", c -> Reply.json(h.klass(c).get("announcements")));
            server.route("GET", root + "identity/student/*/classgroups", h::groups);
            server.route("GET", root + "identity/class/*/dialogs", c -> h.classContent(c, "dialogIDs", "dialogs", "dialogID", "dialog"));
            server.route("GET", root + "identity/class/*/courses", c -> h.classContent(c, "courseIDs", "courses", "courseID", "course"));
        }
        String rc = BackendServer.REPORTCARD;
        server.route("GET", rc + "class/*/report", h::report);
        server.route("GET", rc + "class/*/goal/summary", h::goals);
        server.route("GET", rc + "mywords", h::myWords);
        server.route("GET", rc + "mywords/summary", h::myWordsSummary);
    }

    // ---- classes ----

    /** The path's account id, which must be the caller's. */
    private long own(Call c) {
        long accountId = c.member().get("accountID").getAsLong();
        if (accountId != c.id(0)) {
            throw new Fail(403, "Forbidden");
        }
        return accountId;
    }

    private List<JsonObject> classesOf(long accountId) {
        List<JsonObject> result = new ArrayList<>();
        synchronized (server.data()) {
            for (JsonElement e : server.list("classes")) {
                if (e.getAsJsonObject().get("studentAccountIDs").toString().matches(".*\\b" + accountId + "\\b.*")) {
                    result.add(e.getAsJsonObject());
                }
            }
        }
        return result;
    }

    /** The path's class, which the caller must be a student of. */
    private JsonObject klass(Call c) {
        long accountId = c.member().get("accountID").getAsLong();
        for (JsonObject klass : classesOf(accountId)) {
            if (klass.get("classID").getAsLong() == c.id(0)) {
                return klass;
            }
        }
        throw new Fail(404, "Not found");
    }

    /** A class without its student, content and group lists. */
    private static JsonObject classJson(JsonObject klass) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, JsonElement> e : klass.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                json.add(e.getKey(), e.getValue());
            }
        }
        return json;
    }

    /** The caller's class groups: {addedOn, group}. */
    private Reply groups(Call c) {
        long accountId = own(c);
        JsonArray result = new JsonArray();
        for (JsonObject klass : classesOf(accountId)) {
            for (JsonElement e : klass.getAsJsonArray("groups")) {
                JsonObject group = e.getAsJsonObject();
                if (group.get("studentAccountIDs").toString().matches(".*\\b" + accountId + "\\b.*")) {
                    JsonObject json = classJson(group);
                    json.add("classID", klass.get("classID"));
                    JsonObject entry = new JsonObject();
                    entry.add("addedOn", group.get("addedOn"));
                    entry.add("group", json);
                    result.add(entry);
                }
            }
        }
        return Reply.json(result);
    }

    /** The class's dialogs or courses from the data file, each as {wrapper: item}, paged. */
    private Reply classContent(Call c, String idsKey, String listKey, String idField, String wrapper) {
        JsonArray result = new JsonArray();
        for (JsonElement id : klass(c).getAsJsonArray(idsKey)) {
            JsonObject item = server.find(listKey, idField, id.getAsLong());
            if (item != null) {
                JsonObject entry = new JsonObject();
                entry.add(wrapper, item);
                result.add(entry);
            }
        }
        return Reply.cached(ProgressHandlers.page(result, c), MAX_AGE);
    }

    // ---- reports ----

    /** Points of one report type for the account from the events between from and to. */
    private double points(long accountId, String type, Date from, Date to) {
        Set<Long> completed = new LinkedHashSet<>();
        Set<Long> lines = new LinkedHashSet<>();
        double points = 0;
        for (JsonObject event : progress.events(accountId, null)) {
            if (!event.has("eventTime")) {
                continue;
            }
            Date time = ProgressHandlers.parse(event.get("eventTime").getAsString());
            if (time.before(from) || time.after(to)) {
                continue;
            }
            String eventType = event.get("type").getAsString();
            if (eventType.startsWith("CompleteActivity") && completed.add(event.get("activityID").getAsLong())) {
                JsonObject activity = server.find("activities", "activityID", event.get("activityID").getAsLong());
                if (type.equals("xp")) {
                    points += activity != null && activity.has("activityPoints") ? activity.get("activityPoints").getAsInt() : 0;
                } else if (eventType.equalsIgnoreCase("CompleteActivity" + type)) {
                    points++;
                }
            } else if (eventType.equals("DialogLineWatch") || eventType.equals("DialogLineSpeak")) {
                lines.add(event.get("dialogLineID").getAsLong());
                if (type.equals("speakPoint") && eventType.equals("DialogLineSpeak") && event.has("pointsLine")) {
                    points += event.get("pointsLine").getAsDouble();
                }
            }
        }
        return type.equals("lines") || type.equals("totalLines") ? lines.size() : points;
    }

    /**
     * The caller's report (accountID given: every type of reportTypes) or the class's leader board
     * (the students ranked by the one type in reportTypes, paged, without empty entries unless
     * includeEmpty).
     */
    private Reply report(Call c) {
        JsonObject klass = klass(c);
        Date from = ProgressHandlers.parse(c.require("startDate"));
        Date to = ProgressHandlers.parse(c.require("endDate"));
        JsonArray result = new JsonArray();
        if (c.param("accountID") != null) {
            long accountId = c.member().get("accountID").getAsLong();
            JsonArray reports = new JsonArray();
            for (String type : c.require("reportTypes").split(",")) {
                JsonObject report = new JsonObject();
                report.addProperty("reportType", type);
                report.addProperty("points", type.equals("goalCompletion") ? goalCompletion(klass, accountId, from, to)
                        : type.equals("goLive") ? 0 : points(accountId, type, from, to));
                reports.add(report);
            }
            JsonObject json = new JsonObject();
            json.addProperty("classID", klass.get("classID").getAsLong());
            json.addProperty("accountID", accountId);
            json.add("reports", reports);
            result.add(json);
            return Reply.json(result);
        }
        String type = c.require("reportTypes");
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement id : klass.getAsJsonArray("studentAccountIDs")) {
            JsonObject account = server.find("accounts", "accountID", id.getAsLong());
            double points = points(id.getAsLong(), type, from, to);
            if (account != null && (points > 0 || "true".equals(c.param("includeEmpty")))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("accountID", id.getAsLong());
                entry.add("name", account.get("name"));
                entry.add("language", account.get("siteLanguage"));
                entry.addProperty("points", points);
                entries.add(entry);
            }
        }
        entries.sort((a, b) -> Double.compare(b.get("points").getAsDouble(), a.get("points").getAsDouble()));
        for (JsonObject entry : entries) {
            result.add(entry);
        }
        return Reply.json(ProgressHandlers.page(result, c));
    }

    /** The share of the class's watch, learn and speak goals the account reached (0 to 1). */
    private double goalCompletion(JsonObject klass, long accountId, Date from, Date to) {
        double sum = 0;
        int goals = 0;
        for (String type : new String[] {"watch", "learn", "speak"}) {
            int goal = klass.get(type + "Goal").getAsInt();
            if (goal > 0) {
                sum += Math.min(1, points(accountId, type, from, to) / goal);
                goals++;
            }
        }
        return goals == 0 ? 0 : sum / goals;
    }

    /** The class's (or group's) goals for the period. */
    private Reply goals(Call c) {
        JsonObject source = klass(c);
        if (c.param("groupID") != null) {
            for (JsonElement e : source.getAsJsonArray("groups")) {
                if (e.getAsJsonObject().get("groupID").getAsString().equals(c.param("groupID"))) {
                    source = e.getAsJsonObject();
                }
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("startDate", c.require("startDate"));
        json.addProperty("endDate", c.require("endDate"));
        for (String goal : new String[] {"watchGoal", "learnGoal", "speakGoal", "linesGoal", "speakPointGoal", "goLiveGoal"}) {
            json.addProperty(goal, source.has(goal) ? source.get(goal).getAsDouble() : 0);
        }
        return Reply.json(json);
    }

    // ---- my words ----

    /** The words of the account's word events, with favourite, known, missed and progress. */
    private Map<Long, JsonObject> words(long accountId) {
        Map<Long, JsonObject> words = new LinkedHashMap<>();
        for (JsonObject event : progress.events(accountId, null)) {
            if (!event.has("word") || !event.getAsJsonObject("word").has("wordHeadID")) {
                continue;
            }
            long head = event.getAsJsonObject("word").get("wordHeadID").getAsLong();
            String type = event.get("type").getAsString();
            JsonObject word = words.get(head);
            if (word == null) {
                word = new JsonObject();
                word.addProperty("wordHeadID", head);
                word.addProperty("word", orthography(head));
                word.addProperty("progress", 0);
                word.addProperty("isFavorite", false);
                word.addProperty("isKnown", false);
                word.addProperty("missed", false);
                words.put(head, word);
            }
            if (type.equals("FavoriteWord")) {
                word.addProperty("isFavorite", event.get("markAs").getAsBoolean());
            } else if (type.equals("KnownWord")) {
                word.addProperty("isKnown", event.get("markAs").getAsBoolean());
            } else if (event.has("correct")) {
                boolean correct = event.get("correct").getAsBoolean();
                word.addProperty("missed", !correct);
                if (correct) {
                    word.addProperty("progress", Math.min(MASTERED, word.get("progress").getAsInt() + 1));
                }
            }
            word.addProperty("lastUpdated", event.get("eventTime").getAsString());
        }
        for (JsonObject word : words.values()) {
            word.addProperty("isReady", word.get("progress").getAsInt() < MASTERED && !word.get("isKnown").getAsBoolean());
        }
        return words;
    }

    /** The word's spelling in the dialogs' lines. */
    private String orthography(long wordHeadId) {
        synchronized (server.data()) {
            for (JsonElement d : server.list("dialogs")) {
                for (JsonElement line : d.getAsJsonObject().getAsJsonArray("dialogLines")) {
                    for (JsonElement w : line.getAsJsonObject().getAsJsonArray("words")) {
                        if (w.getAsJsonObject().get("wordHeadID").getAsLong() == wordHeadId) {
                            return w.getAsJsonObject().get("orthography").getAsString();
                        }
                    }
                }
            }
        }
        return "";
    }

    private static boolean is(JsonObject word, String filter) {
        switch (filter) {
            case "favorited":
            case "favorites":
                return word.get("isFavorite").getAsBoolean();
            case "known":
                return word.get("isKnown").getAsBoolean();
            case "missed":
                return word.get("missed").getAsBoolean();
            case "mastered":
                return word.get("progress").getAsInt() >= MASTERED;
            case "ready":
                return word.get("isReady").getAsBoolean();
            default:
                return true;
        }
    }

    /** The words of wordHeadIDs, or those passing filters and not exclude, newest first, paged. */
    private Reply myWords(Call c) {
        long accountId = c.member().get("accountID").getAsLong();
        List<Long> heads = ProgressHandlers.longs(c.param("wordHeadIDs"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject word : words(accountId).values()) {
            boolean wanted = heads.isEmpty()
                    ? is(word, c.param("filters") != null ? c.param("filters") : "all")
                    && (c.param("exclude") == null || !is(word, c.param("exclude")))
                    : heads.contains(word.get("wordHeadID").getAsLong());
            if (wanted) {
                found.add(word);
            }
        }
        found.sort((a, b) -> b.get("lastUpdated").getAsString().compareTo(a.get("lastUpdated").getAsString()));
        JsonArray result = new JsonArray();
        for (JsonObject word : found) {
            result.add(word);
        }
        return Reply.json(ProgressHandlers.page(result, c));
    }

    /** Counts of the account's words: all, ready, missed, mastered, favorites, known. */
    private Reply myWordsSummary(Call c) {
        long accountId = c.member().get("accountID").getAsLong();
        JsonObject overall = new JsonObject();
        String[][] counts = {{"all", "all"}, {"ready", "ready"}, {"missed", "missed"}, {"mastered", "mastered"},
                {"favorites", "favorited"}, {"known", "known"}};
        Map<Long, JsonObject> words = words(accountId);
        for (String[] count : counts) {
            int n = 0;
            for (JsonObject word : words.values()) {
                n += is(word, count[1]) ? 1 : 0;
            }
            overall.addProperty(count[0], n);
        }
        JsonObject json = new JsonObject();
        json.add("overall", overall);
        return Reply.json(json);
    }
}
