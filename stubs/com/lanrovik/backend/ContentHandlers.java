package com.lanrovik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrovik.backend.BackendServer.Call;
import com.lanrovik.backend.BackendServer.Fail;
import com.lanrovik.backend.BackendServer.Reply;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the backend's content services (bridge roots): dialogs with lines and words,
 * their activities, dialog search and metadata, courses, dialogs of the day and the account's
 * content access, word details and vocabulary quiz, all from the data file.
 */
final class ContentHandlers {

    /** Seconds the app may keep content (it reads max-age from Cache-Control). */
    private static final int MAX_AGE = 86400;
    private static final String DATE = "2026-01-01T00:00:00.000Z";

    private final BackendServer server;

    private ContentHandlers(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        ContentHandlers h = new ContentHandlers(server);
        for (String root : new String[] {BackendServer.BRIDGE_DEFAULT, BackendServer.BRIDGE}) {
            server.route("GET", root + "dialog/*", h::dialog);
            server.route("GET", root + "dialog", h::searchDialogs);
            server.route("GET", root + "activity", h::activities);
            server.route("GET", root + "course", h::courses);
            server.route("GET", root + "course/complete/*", c -> {
                c.account();
                return Reply.cached(h.course(c.id(0)), MAX_AGE);
            });
            server.route("GET", root + "commerce/dialogoftheday", h::dialogsOfTheDay);
            server.route("GET", root + "commerce/myenglish", h::myEnglish);
            server.route("GET", root + "commerce/account/*/contentaccess", h::contentAccess);
            server.route("GET", root + "content/word", h::wordDetails);
            server.route("GET", root + "content/vocabularyQuiz", h::vocabularyQuiz);
            server.route("GET", root + "content/recommendation/dialog", h::dialogRecommendation);
        }
        // the dialogs' pictures and videos, at the data file's {backend}/media/ URLs
        server.route("GET", "media/*", c -> Reply.file(c.ids.get(0).replace("/", ""),
                c.ids.get(0).endsWith(".png") ? "image/png" : "video/mp4"));
    }

    /** One dialog: metadata, and its lines and words when complete=true. */
    private Reply dialog(Call c) {
        JsonObject dialog = server.find("dialogs", "dialogID", c.id(0));
        if (dialog == null) {
            throw new Fail(404, "Not found");
        }
        return Reply.cached("true".equals(c.param("complete")) ? copy(dialog) : metadata(dialog), MAX_AGE);
    }

    /** Dialog search (topicID, difficulty, sortBy, page, pageSize) or metadata for dialogIDs. */
    private Reply searchDialogs(Call c) {
        c.account();
        List<Long> ids = longs(c.param("dialogIDs"));
        List<Long> difficulties = longs(c.param("difficulty"));
        List<JsonObject> found = new ArrayList<>();
        synchronized (server.data()) {
            for (JsonElement e : server.list("dialogs")) {
                JsonObject d = e.getAsJsonObject();
                if ((ids.isEmpty() || ids.contains(d.get("dialogID").getAsLong()))
                        && (c.param("topicID") == null || d.get("goalIDs").toString().contains(c.param("topicID")))
                        && (difficulties.isEmpty() || difficulties.contains(d.get("difficulty").getAsLong()))) {
                    found.add(metadata(d));
                }
            }
        }
        if (c.param("sortBy") != null) {
            found.sort((a, b) -> Long.compare(b.get("viewCountsTotal").getAsLong(), a.get("viewCountsTotal").getAsLong()));
        }
        int pageSize = c.param("pageSize") != null ? Integer.parseInt(c.param("pageSize")) : found.size();
        int from = Math.min(found.size(), (c.param("page") != null ? Integer.parseInt(c.param("page")) - 1 : 0) * pageSize);
        JsonArray page = new JsonArray();
        for (JsonObject d : found.subList(Math.max(0, from), Math.min(found.size(), Math.max(0, from) + pageSize))) {
            page.add(d);
        }
        return Reply.cached(page, MAX_AGE);
    }

    /** The activities of the dialogs in dialogIDs. */
    private Reply activities(Call c) {
        List<Long> ids = longs(c.require("dialogIDs"));
        JsonArray result = new JsonArray();
        synchronized (server.data()) {
            for (JsonElement e : server.list("activities")) {
                if (ids.contains(e.getAsJsonObject().get("dialogID").getAsLong())) {
                    result.add(copy(e.getAsJsonObject()));
                }
            }
        }
        return Reply.json(result);
    }

    /** Course metadata for courseIDs (all courses when none). */
    private Reply courses(Call c) {
        c.account();
        List<Long> ids = longs(c.param("courseIDs"));
        JsonArray result = new JsonArray();
        synchronized (server.data()) {
            for (JsonElement e : server.list("courses")) {
                long id = e.getAsJsonObject().get("courseID").getAsLong();
                if (ids.isEmpty() || ids.contains(id)) {
                    JsonObject meta = copy(e.getAsJsonObject());
                    meta.remove("dialogIDs");
                    result.add(meta);
                }
            }
        }
        return Reply.cached(result, MAX_AGE);
    }

    /** A course with its dialogs as one unit. */
    private JsonObject course(long courseId) {
        JsonObject course = server.find("courses", "courseID", courseId);
        if (course == null) {
            throw new Fail(404, "Not found");
        }
        JsonObject result = copy(course);
        JsonArray dialogs = new JsonArray();
        for (JsonElement id : course.getAsJsonArray("dialogIDs")) {
            dialogs.add(metadata(server.find("dialogs", "dialogID", id.getAsLong())));
        }
        result.add("dialogs", dialogs);
        return result;
    }

    /** One dialog a day for each day of dates=start,end, taken in turn from the rotation. */
    private Reply dialogsOfTheDay(Call c) {
        c.account();
        String[] dates = c.require("dates").split(",");
        LocalDate day = LocalDate.parse(dates[0].substring(0, 10));
        LocalDate end = LocalDate.parse(dates[dates.length - 1].substring(0, 10));
        JsonArray rotation = server.data().getAsJsonArray("dialogOfTheDayRotation");
        JsonArray result = new JsonArray();
        for (int n = 0; !day.isAfter(end) && n < 366; day = day.plusDays(1), n++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("dialogOfTheDayID", day.toEpochDay());
            entry.add("dialogId", rotation.get((int) (day.toEpochDay() % rotation.size())));
            entry.addProperty("language", c.param("siteLanguage") != null ? c.param("siteLanguage") : "en");
            entry.addProperty("active", true);
            entry.addProperty("date", day.toString());
            result.add(entry);
        }
        return Reply.json(result);
    }

    /** The courses and classes the account may open. */
    private Reply myEnglish(Call c) {
        JsonObject account = c.member();
        JsonObject result = new JsonObject();
        JsonArray courseIds = new JsonArray();
        for (JsonElement e : server.list("courses")) {
            courseIds.add(e.getAsJsonObject().get("courseID"));
        }
        result.add("courseIDs", courseIds);
        result.add("classes", new JsonArray());
        result.addProperty("accountID", account.get("accountID").getAsLong());
        return Reply.json(result);
    }

    /**
     * The account's access to each dialog or course (contentType=dialog|course): access when it
     * holds the role type of an active mobile product, else none and subject to the paywall.
     */
    private Reply contentAccess(Call c) {
        JsonObject account = c.member();
        if (account.get("accountID").getAsLong() != c.id(0)) {
            throw new Fail(401, "UNAUTHORIZED_FATAL");
        }
        boolean hasAccess = false;
        for (JsonElement p : server.list("mobileProducts")) {
            hasAccess |= p.getAsJsonObject().get("active").getAsBoolean()
                    && account.getAsJsonArray("roleTypeIDs").contains(p.getAsJsonObject().get("roleTypeId"));
        }
        boolean courses = "course".equals(c.param("contentType"));
        JsonArray result = new JsonArray();
        for (JsonElement e : server.list(courses ? "courses" : "dialogs")) {
            JsonObject access = new JsonObject();
            access.addProperty("accountID", c.id(0));
            access.add(courses ? "courseID" : "dialogID", e.getAsJsonObject().get(courses ? "courseID" : "dialogID"));
            access.addProperty("hasAccess", hasAccess);
            access.addProperty("subjectToPaywall", true);
            access.addProperty("dateCreated", DATE);
            result.add(access);
        }
        return Reply.json(result);
    }

    /** The words of wordHeadIDs as [[word...]], each with the number of dialog lines using it. */
    private Reply wordDetails(Call c) {
        c.account();
        List<Long> ids = longs(c.require("wordHeadIDs"));
        List<JsonObject> found = new ArrayList<>();
        synchronized (server.data()) {
            for (long id : ids) {
                JsonObject word = null;
                int clips = 0;
                for (JsonElement d : server.list("dialogs")) {
                    for (JsonElement line : d.getAsJsonObject().getAsJsonArray("dialogLines")) {
                        for (JsonElement w : line.getAsJsonObject().getAsJsonArray("words")) {
                            if (w.getAsJsonObject().get("wordHeadID").getAsLong() == id) {
                                word = word != null ? word : w.getAsJsonObject();
                                clips++;
                                break;
                            }
                        }
                    }
                }
                if (word != null) {
                    JsonObject detail = head(word);
                    detail.addProperty("cliplistCount", clips);
                    found.add(detail);
                }
            }
        }
        JsonArray words = new JsonArray();
        found.forEach(words::add);
        JsonArray result = new JsonArray();
        result.add(words);
        return Reply.json(result);
    }

    /** A copy of a word instance in a line, as its word head: without the instance's own fields. */
    private static JsonObject head(JsonObject instance) {
        JsonObject word = copy(instance);
        word.remove("wordInstanceID");
        word.remove("dialogLineID");
        word.remove("sequence");
        return word;
    }

    /**
     * The vocabulary quiz of wordHeadIDs for activityID: each word found, with up to maxDistractors
     * of the data's other words (other spellings) as distractors.
     */
    private Reply vocabularyQuiz(Call c) {
        c.account();
        List<Long> ids = longs(c.require("wordHeadIDs"));
        int maxDistractors = Integer.parseInt(c.require("maxDistractors"));
        Map<Long, JsonObject> words = new LinkedHashMap<>();
        synchronized (server.data()) {
            for (JsonElement d : server.list("dialogs")) {
                for (JsonElement line : d.getAsJsonObject().getAsJsonArray("dialogLines")) {
                    for (JsonElement w : line.getAsJsonObject().getAsJsonArray("words")) {
                        long id = w.getAsJsonObject().get("wordHeadID").getAsLong();
                        words.putIfAbsent(id, head(w.getAsJsonObject()));
                    }
                }
            }
        }
        JsonArray quiz = new JsonArray();
        for (long id : ids) {
            if (words.containsKey(id)) {
                JsonObject word = copy(words.get(id));
                JsonArray distractors = new JsonArray();
                Set<JsonElement> spellings = new HashSet<>(Collections.singleton(word.get("orthography")));
                for (JsonObject other : words.values()) {
                    if (distractors.size() < maxDistractors && spellings.add(other.get("orthography"))) {
                        distractors.add(other);
                    }
                }
                word.add("distractors", distractors);
                quiz.add(word);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("activityID", Long.parseLong(c.require("activityID")));
        result.add("words", quiz);
        return Reply.json(result);
    }

    /**
     * Dialogs to go on with after dialogID (within courseID when given): those the account has not
     * completed, nearest in difficulty first; page (from 0) of pageSize.
     */
    private Reply dialogRecommendation(Call c) {
        long accountId = c.member().get("accountID").getAsLong();
        JsonObject current = server.find("dialogs", "dialogID", Long.parseLong(c.require("dialogID")));
        JsonObject course = c.param("courseID") != null ? server.find("courses", "courseID", Long.parseLong(c.param("courseID"))) : null;
        if (current == null) {
            throw new Fail(404, "Not found");
        }
        ProgressHandlers progress = new ProgressHandlers(server);
        List<JsonObject> found = new ArrayList<>();
        synchronized (server.data()) {
            for (JsonElement e : server.list("dialogs")) {
                JsonObject d = e.getAsJsonObject();
                if (!d.get("dialogID").equals(current.get("dialogID")) && !completed(progress, accountId, d.get("dialogID").getAsLong())
                        && (course == null || course.getAsJsonArray("dialogIDs").contains(d.get("dialogID")))) {
                    found.add(metadata(d));
                }
            }
        }
        long level = current.get("difficulty").getAsLong();
        found.sort((a, b) -> Long.compare(Math.abs(a.get("difficulty").getAsLong() - level), Math.abs(b.get("difficulty").getAsLong() - level)));
        int pageSize = c.param("pageSize") != null ? Integer.parseInt(c.param("pageSize")) : found.size();
        int from = Math.min(found.size(), (c.param("page") != null ? Integer.parseInt(c.param("page")) : 0) * pageSize);
        JsonArray page = new JsonArray();
        found.subList(from, Math.min(found.size(), from + pageSize)).forEach(page::add);
        return Reply.json(page);
    }

    /** Whether the account has completed every activity of the dialog. */
    private boolean completed(ProgressHandlers progress, long accountId, long dialogId) {
        boolean any = false;
        for (JsonElement a : server.list("activities")) {
            if (a.getAsJsonObject().get("dialogID").getAsLong() == dialogId) {
                if (progress.activityProgress(accountId, a.getAsJsonObject()) < 1) {
                    return false;
                }
                any = true;
            }
        }
        return any;
    }

    private static JsonObject metadata(JsonObject dialog) {
        JsonObject meta = copy(dialog);
        meta.remove("dialogLines");
        return meta;
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static List<Long> longs(String csv) {
        List<Long> result = new ArrayList<>();
        if (csv != null) {
            for (String s : Arrays.asList(csv.split(","))) {
                if (!s.trim().isEmpty()) {
                    result.add(Long.parseLong(s.trim()));
                }
            }
        }
        return result;
    }
}
