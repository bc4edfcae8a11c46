package com.lanrovik.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the speech recognizer (POST uploadRecognize, multipart): a plain scorer, not speech
 * recognition. It splits the uploaded recording into one equal slice per word of the line and
 * scores each word by how much of its slice is sound (non-zero bytes); silence is rejected as too
 * quiet and an empty upload as an empty file. The reply is the <session> XML the app parses.
 */
public class RecognizerHandler {

    private static final int GOOD_SCORE = 50;
    private static final int POINTS_PER_WORD = 10;

    public static void register(BackendServer server) {
        server.route("POST", "uploadRecognize", call -> new BackendServer.Reply(200, score(server, call)));
    }

    static String score(BackendServer server, BackendServer.Call call) {
        Map<String, String> parts = new HashMap<>();
        String audio = multipart(call, parts);
        JsonObject line = findLine(server, Long.parseLong(parts.get("dialogLineID")));
        int wordCount = line.getAsJsonArray("words").size();
        StringBuilder words = new StringBuilder();
        double total = 0;
        int index = 0;
        for (JsonElement e : line.getAsJsonArray("words")) {
            JsonObject word = e.getAsJsonObject();
            int from = audio.length() * index / wordCount;
            int to = audio.length() * (index + 1) / wordCount;
            long start = line.get("cueStart").getAsLong(), end = line.get("cueEnd").getAsLong();
            int score = soundPercent(audio, from, to);
            total += score;
            words.append("<word><label>").append(word.get("orthography").getAsString()).append("</label>")
                    .append("<status>").append(score >= GOOD_SCORE ? "GOOD" : "BAD").append("</status>")
                    .append("<evaluation>MATCH</evaluation>")
                    .append("<startTime>").append(start + (end - start) * index / wordCount).append("</startTime>")
                    .append("<endTime>").append(start + (end - start) * (index + 1) / wordCount).append("</endTime>")
                    .append("<wordID>").append(word.get("wordHeadID").getAsLong()).append("</wordID>")
                    .append("<wordRootID>").append(word.get("wordRootID").getAsLong()).append("</wordRootID>")
                    .append("<wordInstanceID>").append(word.get("wordInstanceID").getAsLong()).append("</wordInstanceID>")
                    .append("<score>").append(score).append("</score>")
                    .append("<phonemes><phoneme><label>").append(word.get("orthography").getAsString())
                    .append("</label><status>").append(score >= GOOD_SCORE ? "GOOD" : "BAD")
                    .append("</status><evaluation>MATCH</evaluation></phoneme></phonemes></word>");
            index++;
        }
        double lineScore = wordCount == 0 ? 0 : total / wordCount;
        // rejection codes the app tells apart: 2 too quiet, 5 empty file
        int rejection = audio.isEmpty() ? 5 : soundPercent(audio, 0, audio.length()) < 5 ? 2 : 0;
        String status = rejection != 0 ? "REJECTED" : lineScore >= GOOD_SCORE ? "GOOD" : "BAD";
        int maxPoints = wordCount * POINTS_PER_WORD;
        int points = rejection != 0 ? 0 : (int) Math.round(maxPoints * lineScore / 100);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><session>"
                + "<meta><creator>recognizer</creator><xmlURL>" + call.baseUrl + "</xmlURL><dateCreated>"
                + parts.get("sessionLineTimeKey") + "</dateCreated></meta>"
                + "<request><streamName>" + parts.get("streamName") + "</streamName>"
                + "<sessionLineTimeKey>" + parts.get("sessionLineTimeKey") + "</sessionLineTimeKey>"
                + "<sessionTimeKey>" + parts.get("sessionTimeKey") + "</sessionTimeKey>"
                + "<sessionTypeID>" + parts.get("sessionTypeID") + "</sessionTypeID>"
                + "<accountID>" + parts.get("accountID") + "</accountID>"
                + "<dialogID>" + parts.get("dialogID") + "</dialogID>"
                + "<dialogLineID>" + parts.get("dialogLineID") + "</dialogLineID>"
                + "<nativeLanguage>" + parts.get("nativeLanguage") + "</nativeLanguage></request>"
                + "<server><instance>stand-in</instance><publicDns>localhost</publicDns></server>"
                + "<result><score><status>" + status + "</status><warningCode>0</warningCode><errorCode>0</errorCode>"
                + "<rejectionCode>" + rejection + "</rejectionCode><linePoints>" + points + "</linePoints>"
                + "<maxPoints>" + maxPoints + "</maxPoints><lineScore>" + lineScore + "</lineScore></score>"
                + "<audio><streamName>" + parts.get("streamName") + "</streamName><audioURL>" + call.baseUrl
                + "</audioURL></audio><words>" + words + "</words></result></session>";
    }

    /** Percentage of the characters in [from, to) of the recording that are not silence (zero). */
    private static int soundPercent(String audio, int from, int to) {
        if (to <= from) {
            return 0;
        }
        int sound = 0;
        for (int i = from; i < to; i++) {
            if (audio.charAt(i) != 0) {
                sound++;
            }
        }
        return sound * 100 / (to - from);
    }

    private static JsonObject findLine(BackendServer server, long lineId) {
        synchronized (server.data()) {
            for (JsonElement dialog : server.list("dialogs")) {
                for (JsonElement line : dialog.getAsJsonObject().getAsJsonArray("dialogLines")) {
                    if (line.getAsJsonObject().get("dialogLineID").getAsLong() == lineId) {
                        return line.getAsJsonObject();
                    }
                }
            }
        }
        throw new BackendServer.Fail(404, "Unknown dialog line");
    }

    /** Puts the text parts of the multipart body into parts and returns the recordingFile part. */
    private static String multipart(BackendServer.Call call, Map<String, String> parts) {
        String type = call.header("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String audio = "";
        for (String part : call.body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            int name = headers.indexOf("name=\"");
            String field = headers.substring(name + 6, headers.indexOf('"', name + 6));
            if (field.equals("recordingFile")) {
                audio = value;
            } else {
                parts.put(field, value);
            }
        }
        return audio;
    }
}
