package com.lanrovik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrovik.backend.BackendServer.Call;
import com.lanrovik.backend.BackendServer.Fail;
import com.lanrovik.backend.BackendServer.Reply;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Stands in for the backend's report card service (report card root): it keeps the progress events
 * the app posts and works out from them, with the dialogs and activities of the data file, the
 * progress of activities, dialogs and courses, the learned lines, the activity summary and the
 * experience points.
 */
final class ProgressHandlers {

    static final String EVENTS = "progressEvents";
    private static final int MAX_AGE = 60;
    private static final Set<String> EVENT_TYPES = new LinkedHashSet<>(Arrays.asList(
            "ViewedWord", "LearnedWord", "RecordedWord", "StudiedWord", "TypedWord", "StartActivity", "StartActivityWatch", "StartActivityLearn", "StartActivitySpeak",
            "DialogLineWatch", "DialogLineSpeak", "CompleteActivityWatch", "CompleteActivityLearn",
            "CompleteActivitySpeak", "MyClassCounter", "Share", "FavoriteWord", "KnownWord"));

    private final BackendServer server;

    ProgressHandlers(BackendServer server) {
        this.server = server;
    }

    /** Adds the lists of progress-data.json (tutors, classes, plans...) the data file lacks. */
    static void seed(BackendServer server) {
        JsonObject seed = new JsonParser().parse(new String(BackendServer.resource("progress-data.json"),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        synchronized (server.data()) {
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (!server.data().has(e.getKey())) {
                    server.data().add(e.getKey(), e.getValue());
                }
            }
        }
    }

    public static void register(BackendServer server) {
        seed(server);
        ProgressHandlers h = new ProgressHandlers(server);
        String rc = BackendServer.REPORTCARD;
        server.route("POST", rc + "event", h::postEvents);
        server.route("GET", rc + "progress/dialog/*/progress", h::dialogProgress);
        server.route("GET", rc + "progress/dialog/macro", c -> Reply.cached(h.dialogsMacro(h.accountId(c), longs(c.param("dialogIDs"))), MAX_AGE));
        server.route("GET", rc + "progress/dialog/macro/recent", c -> Reply.cached(page(h.recent(h.dialogsMacro(h.accountId(c), null)), c), MAX_AGE));
        server.route("GET", rc + "progress/course/macro", c -> Reply.cached(h.coursesMacro(h.accountId(c), longs(c.param("courseIDs"))), MAX_AGE));
        server.route("GET", rc + "progress/course/macro/recent", c -> Reply.cached(page(h.recent(h.coursesMacro(h.accountId(c), null)), c), MAX_AGE));
        server.route("GET", rc + "progress/course/*", h::courseProgress);
        server.route("GET", rc + "account/*/activity/*/learnedwords", c -> {
            if (h.accountId(c) != c.id(0)) {
                throw new Fail(403, "Forbidden");
            }
            return Reply.json(h.learnedLines(c.id(0), c.id(1)));
        });
        for (String[] kind : new String[][] {{"selectedwords", "wordHeadIDs"}, {"selectedlines", "dialogLineIDs"}}) {
            for (String verb : new String[] {"GET", "POST", "DELETE"}) {
                server.route(verb, rc + "activity/*/" + kind[0], c -> Reply.json(h.selection(c, verb, kind[0], longs(c.param(kind[1])))));
            }
        }
        server.route("GET", rc + "activity/summary", h::activitySummary);
        server.route("GET", rc + "activity/summary/completed", h::activitySummary);
        for (String root : new String[] {BackendServer.BRIDGE_DEFAULT, BackendServer.BRIDGE}) {
            server.route("GET", root + "info/points/reference", c -> {
                c.account();
                JsonArray reference = new JsonArray();
                reference.add(server.data().get("experiencePoints"));
                return Reply.cached(reference, MAX_AGE);
            });
        }
    }

    private long accountId(Call c) {
        return c.member().get("accountID").getAsLong();
    }

    /**
     * Keeps the events of a posted array. Events of an unknown type are not kept; the reply is then
     * 405 with the indexes of those events, and the others are kept.
     */
    private Reply postEvents(Call c) {
        long accountId = accountId(c);
        JsonArray events = new JsonParser().parse(c.body).getAsJsonArray();
        JsonArray failed = new JsonArray();
        synchronized (server.data()) {
            for (int i = 0; i < events.size(); i++) {
                JsonObject event = events.get(i).getAsJsonObject();
                if (!event.has("type") || !EVENT_TYPES.contains(event.get("type").getAsString())) {
                    JsonObject error = new JsonObject();
                    error.addProperty("index", i);
                    error.addProperty("eventType", event.has("type") ? event.get("type").getAsString() : "");
                    failed.add(error);
                    continue;
                }
                event.addProperty("accountID", accountId);
                server.list(EVENTS).add(event);
            }
        }
        return failed.size() > 0 ? new Reply(405, failed.toString()) : Reply.json(new JsonArray());
    }

    /** The events of the account for one activity (all activities when activityId is null). */
    List<JsonObject> events(long accountId, Long activityId) {
        List<JsonObject> result = new ArrayList<>();
        synchronized (server.data()) {
            for (JsonElement e : server.list(EVENTS)) {
                JsonObject event = e.getAsJsonObject();
                if (event.get("accountID").getAsLong() == accountId && (activityId == null
                        || event.has("activityID") && event.get("activityID").getAsLong() == activityId)) {
                    result.add(event);
                }
            }
        }
        return result;
    }

    /** The ids the account picked on an activity's start screen, after adding (POST) or removing (DELETE) ids. */
    private JsonArray selection(Call c, String verb, String kind, List<Long> ids) {
        long accountId = accountId(c);
        long activityId = c.id(0);
        JsonArray result = new JsonArray();
        synchronized (server.data()) {
            JsonArray all = server.list("selections");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject row = all.get(i).getAsJsonObject();
                if (row.get("accountID").getAsLong() == accountId && row.get("activityID").getAsLong() == activityId
                        && row.get("kind").getAsString().equals(kind) && !verb.equals("GET")
                        && ids.contains(row.get("id").getAsLong())) {
                    all.remove(i);
                }
            }
            for (Long id : verb.equals("POST") ? ids : new ArrayList<Long>()) {
                JsonObject row = new JsonObject();
                row.addProperty("accountID", accountId);
                row.addProperty("activityID", activityId);
                row.addProperty("kind", kind);
                row.addProperty("id", id);
                all.add(row);
            }
            for (JsonElement e : all) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("accountID").getAsLong() == accountId && row.get("activityID").getAsLong() == activityId
                        && row.get("kind").getAsString().equals(kind)) {
                    result.add(row.get("id").getAsLong());
                }
            }
        }
        return result;
    }

    /** The activities of a dialog in the data file. */
    private List<JsonObject> activitiesOf(long dialogId) {
        List<JsonObject> result = new ArrayList<>();
        synchronized (server.data()) {
            for (JsonElement e : server.list("activities")) {
                if (e.getAsJsonObject().get("dialogID").getAsLong() == dialogId) {
                    result.add(e.getAsJsonObject());
                }
            }
        }
        return result;
    }

    /** An activity's progress: 1 once completed, else the furthest line progress or share of words learned. */
    double activityProgress(long accountId, JsonObject activity) {
        double progress = 0;
        Set<Long> learned = new LinkedHashSet<>();
        for (JsonObject event : events(accountId, activity.get("activityID").getAsLong())) {
            String type = event.get("type").getAsString();
            if (type.startsWith("CompleteActivity")) {
                return 1;
            } else if (event.has("progress")) {
                progress = Math.max(progress, Math.min(1, event.get("progress").getAsDouble()));
            } else if (type.equals("LearnedWord") && event.has("word")) {
                learned.add(event.getAsJsonObject("word").get("wordHeadID").getAsLong());
            }
        }
        if (!learned.isEmpty() && activity.has("words")) {
            progress = Math.max(progress, Math.min(1, learned.size() / (double) activity.getAsJsonArray("words").size()));
        }
        return progress;
    }

    /** The session time key sent for no events: the epoch, in the key's format. */
    private static final long NO_SESSION = 19700101000000000L;

    /** Newest event time of the account's events on the activities, as a session time key (NO_SESSION for none). */
    private long sessionTimeKey(long accountId, List<JsonObject> activities) {
        String latest = null;
        for (JsonObject activity : activities) {
            for (JsonObject event : events(accountId, activity.get("activityID").getAsLong())) {
                String time = event.has("eventTime") ? event.get("eventTime").getAsString() : null;
                if (time != null && (latest == null || time.compareTo(latest) > 0)) {
                    latest = time;
                }
            }
        }
        return latest == null ? NO_SESSION : Long.parseLong(format(parse(latest), "yyyyMMddHHmmssSSS"));
    }

    private double dialogProgressValue(long accountId, List<JsonObject> activities) {
        double sum = 0;
        for (JsonObject activity : activities) {
            sum += activityProgress(accountId, activity);
        }
        return activities.isEmpty() ? 0 : sum / activities.size();
    }

    /** A dialog's progress with its activities; 304 when the hash the app has is still current. */
    private Reply dialogProgress(Call c) {
        long accountId = accountId(c);
        long dialogId = c.id(0);
        if (server.find("dialogs", "dialogID", dialogId) == null) {
            throw new Fail(404, "Not found");
        }
        List<JsonObject> activities = activitiesOf(dialogId);
        int hash = 0;
        for (JsonObject activity : activities) {
            hash += events(accountId, activity.get("activityID").getAsLong()).size();
        }
        if (String.valueOf(hash).equals(c.param("hash"))) {
            return new Reply(304, null);
        }
        JsonObject result = new JsonObject();
        result.addProperty("dialogID", dialogId);
        result.addProperty("progress", dialogProgressValue(accountId, activities));
        result.addProperty("sessionTimeKey", sessionTimeKey(accountId, activities));
        result.addProperty("hash", hash);
        JsonArray list = new JsonArray();
        for (JsonObject activity : activities) {
            list.add(activityJson(accountId, activity));
        }
        result.add("activities", list);
        return Reply.cached(result, MAX_AGE);
    }

    private JsonObject activityJson(long accountId, JsonObject activity) {
        long activityId = activity.get("activityID").getAsLong();
        double progress = activityProgress(accountId, activity);
        JsonObject json = new JsonObject();
        json.addProperty("activityID", activityId);
        json.addProperty("activityTypeID", activity.get("activityTypeID").getAsInt());
        json.addProperty("activityProgress", progress);
        json.addProperty("activityPoints", progress == 1 && activity.has("activityPoints") ? activity.get("activityPoints").getAsInt() : 0);
        json.addProperty("started", progress > 0 || !events(accountId, activityId).isEmpty());
        json.addProperty("completed", progress == 1);
        if (activity.get("activityTypeID").getAsInt() == 9) {
            Set<Long> lines = new LinkedHashSet<>();
            for (JsonObject event : events(accountId, activityId)) {
                if (event.get("type").getAsString().equals("DialogLineWatch")) {
                    lines.add(event.get("dialogLineID").getAsLong());
                }
            }
            JsonArray watched = new JsonArray();
            for (Long line : lines) {
                JsonObject l = new JsonObject();
                l.addProperty("dialogLineID", line);
                watched.add(l);
            }
            json.add("watchedDialogLines", watched);
        } else if (activity.get("activityTypeID").getAsInt() == 10) {
            json.add("learnedDialogLines", learnedLines(accountId, activityId));
        }
        return json;
    }

    /** The lines of a learn activity with the words learned on each (from LearnedWord events). */
    JsonArray learnedLines(long accountId, long activityId) {
        JsonObject activity = server.find("activities", "activityID", activityId);
        JsonArray result = new JsonArray();
        if (activity == null || !activity.has("words")) {
            return result;
        }
        Set<Long> learned = new LinkedHashSet<>();
        for (JsonObject event : events(accountId, activityId)) {
            if (event.get("type").getAsString().equals("LearnedWord") && event.has("word")) {
                learned.add(event.getAsJsonObject("word").get("wordHeadID").getAsLong());
            }
        }
        Map<Long, JsonArray> wordsByLine = new LinkedHashMap<>();
        Map<Long, Integer> countByLine = new LinkedHashMap<>();
        for (JsonElement e : activity.getAsJsonArray("words")) {
            JsonObject word = e.getAsJsonObject();
            long line = word.get("dialogLineID").getAsLong();
            countByLine.merge(line, 1, Integer::sum);
            if (learned.contains(word.get("wordHeadID").getAsLong())) {
                JsonObject w = new JsonObject();
                w.add("wordRootID", word.get("wordRootID"));
                w.add("wordHeadID", word.get("wordHeadID"));
                w.add("wordInstanceID", word.get("wordInstanceID"));
                wordsByLine.computeIfAbsent(line, k -> new JsonArray()).add(w);
            }
        }
        for (Map.Entry<Long, JsonArray> line : wordsByLine.entrySet()) {
            JsonObject l = new JsonObject();
            l.addProperty("dialogLineID", line.getKey());
            l.addProperty("learnedDialogLineProgress", line.getValue().size() / (double) countByLine.get(line.getKey()));
            l.add("learnedWords", line.getValue());
            result.add(l);
        }
        return result;
    }

    /** {dialogID, progress, sessionTimeKey} of the dialogs in ids (all dialogs with events when null). */
    JsonArray dialogsMacro(long accountId, List<Long> ids) {
        JsonArray result = new JsonArray();
        List<JsonObject> dialogs = new ArrayList<>();
        synchronized (server.data()) {
            for (JsonElement e : server.list("dialogs")) {
                dialogs.add(e.getAsJsonObject());
            }
        }
        for (JsonObject dialog : dialogs) {
            long dialogId = dialog.get("dialogID").getAsLong();
            List<JsonObject> activities = activitiesOf(dialogId);
            long timeKey = sessionTimeKey(accountId, activities);
            if (ids != null && !ids.isEmpty() ? ids.contains(dialogId) : timeKey != NO_SESSION) {
                JsonObject json = new JsonObject();
                json.addProperty("dialogID", dialogId);
                json.addProperty("progress", dialogProgressValue(accountId, activities));
                json.addProperty("sessionTimeKey", timeKey);
                result.add(json);
            }
        }
        return result;
    }

    /** {courseID, progress, sessionTimeKey}: the mean progress of a course's dialogs. */
    JsonArray coursesMacro(long accountId, List<Long> ids) {
        JsonArray result = new JsonArray();
        List<JsonObject> courses = new ArrayList<>();
        synchronized (server.data()) {
            for (JsonElement e : server.list("courses")) {
                courses.add(e.getAsJsonObject());
            }
        }
        for (JsonObject course : courses) {
            long courseId = course.get("courseID").getAsLong();
            double sum = 0;
            long timeKey = NO_SESSION;
            JsonArray dialogIds = course.getAsJsonArray("dialogIDs");
            for (JsonElement id : dialogIds) {
                List<JsonObject> activities = activitiesOf(id.getAsLong());
                sum += dialogProgressValue(accountId, activities);
                timeKey = Math.max(timeKey, sessionTimeKey(accountId, activities));
            }
            if (ids != null && !ids.isEmpty() ? ids.contains(courseId) : timeKey != NO_SESSION) {
                JsonObject json = new JsonObject();
                json.addProperty("courseID", courseId);
                json.addProperty("progress", dialogIds.size() == 0 ? 0 : sum / dialogIds.size());
                json.addProperty("sessionTimeKey", String.valueOf(timeKey));
                result.add(json);
            }
        }
        return result;
    }

    /** A course's progress by unit: one unit for each of its dialogs, with the activities' states. */
    private Reply courseProgress(Call c) {
        long accountId = accountId(c);
        JsonObject course = server.find("courses", "courseID", c.id(0));
        if (course == null) {
            throw new Fail(404, "Not found");
        }
        JsonArray units = new JsonArray();
        for (JsonElement id : course.getAsJsonArray("dialogIDs")) {
            JsonObject unit = new JsonObject();
            JsonArray activities = new JsonArray();
            boolean started = false;
            boolean completed = true;
            for (JsonObject activity : activitiesOf(id.getAsLong())) {
                JsonObject json = activityJson(accountId, activity);
                started |= json.get("started").getAsBoolean();
                completed &= json.get("completed").getAsBoolean();
                activities.add(json);
            }
            unit.addProperty("unitID", id.getAsLong());
            unit.addProperty("started", started);
            unit.addProperty("completed", completed && activities.size() > 0);
            unit.add("activities", activities);
            units.add(unit);
        }
        return Reply.cached(units, MAX_AGE);
    }

    /**
     * The account's completed activities within dateRanges=from,to (yyyy-MM-dd) or startDate and
     * days: per activity type ({activityTypeID, completedActivities}) when activityTypeIDs is given,
     * else one summary of points and activity counts (allTimeActivityPoints counts every one).
     */
    private Reply activitySummary(Call c) {
        long accountId = accountId(c);
        Date from = null;
        Date to = null;
        if (c.param("dateRanges") != null) {
            String[] range = c.param("dateRanges").split(",");
            from = parse(range[0], "yyyy-MM-dd");
            to = new Date(parse(range[1], "yyyy-MM-dd").getTime() + 86400000L);
        } else if (c.param("startDate") != null) {
            from = parse(c.param("startDate"));
            to = new Date(from.getTime() + 86400000L * Integer.parseInt(c.param("days")));
        }
        List<Long> types = longs(c.param("activityTypeIDs"));
        Set<Long> started = new LinkedHashSet<>();
        Set<Long> completed = new LinkedHashSet<>();
        Map<Long, Integer> completedByType = new LinkedHashMap<>();
        for (Long type : types) {
            completedByType.put(type, 0);
        }
        int points = 0;
        int allTimePoints = 0;
        for (JsonObject event : events(accountId, null)) {
            if (!event.has("activityID") || !event.has("eventTime")) {
                continue;
            }
            long activityId = event.get("activityID").getAsLong();
            JsonObject activity = server.find("activities", "activityID", activityId);
            int activityPoints = activity != null && activity.has("activityPoints") ? activity.get("activityPoints").getAsInt() : 0;
            Date time = parse(event.get("eventTime").getAsString());
            boolean inRange = from == null || !time.before(from) && time.before(to);
            boolean complete = event.get("type").getAsString().startsWith("CompleteActivity");
            if (complete) {
                allTimePoints += activityPoints;
            }
            if (inRange) {
                started.add(activityId);
                if (complete && completed.add(activityId)) {
                    points += activityPoints;
                    completedByType.computeIfPresent(event.get("activityTypeID").getAsLong(), (k, n) -> n + 1);
                }
            }
        }
        JsonArray result = new JsonArray();
        if (!types.isEmpty()) {
            for (Map.Entry<Long, Integer> type : completedByType.entrySet()) {
                JsonObject json = new JsonObject();
                json.addProperty("accountID", accountId);
                json.addProperty("activityTypeID", type.getKey());
                json.addProperty("completedActivities", type.getValue());
                result.add(json);
            }
            return Reply.json(result);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("accountID", accountId);
        summary.addProperty("totalActivityPoints", points);
        summary.addProperty("allTimeActivityPoints", allTimePoints);
        summary.addProperty("activitiesStarted", started.size());
        summary.addProperty("activitiesCompleted", completed.size());
        result.add(summary);
        return Reply.json(result);
    }

    /** Newest first by sessionTimeKey. */
    private JsonArray recent(JsonArray items) {
        List<JsonElement> list = new ArrayList<>();
        items.forEach(list::add);
        list.sort((a, b) -> Long.compare(b.getAsJsonObject().get("sessionTimeKey").getAsLong(),
                a.getAsJsonObject().get("sessionTimeKey").getAsLong()));
        JsonArray result = new JsonArray();
        list.forEach(result::add);
        return result;
    }

    /** The page (page, pageSize; pages from 0) of items; all items when no pageSize is given. */
    static JsonArray page(JsonArray items, Call c) {
        if (c.param("pageSize") == null) {
            return items;
        }
        int pageSize = Integer.parseInt(c.param("pageSize"));
        int from = (c.param("page") != null ? Integer.parseInt(c.param("page")) : 0) * pageSize;
        JsonArray result = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + pageSize); i++) {
            result.add(items.get(i));
        }
        return result;
    }

    static List<Long> longs(String csv) {
        List<Long> result = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) {
                    result.add(Long.parseLong(s.trim()));
                }
            }
        }
        return result;
    }

    static Date parse(String bson) {
        return parse(bson, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    static Date parse(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text);
        } catch (ParseException e) {
            throw new Fail(400, "Bad date " + text);
        }
    }

    static String format(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
