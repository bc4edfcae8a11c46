package com.galteren.android.core.util;

import android.content.Context;

import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.download.Download;

import java.io.File;

/**
 * Files of the learner's recordings in speak mode. A recording is made to "<line>.rawtmp" and kept
 * as "<line>-<session time key>.raw"; one fetched from the service is cached by the asset cache
 * under "speakmode/<line>-<session time key>".
 */
public class AudioRecordingUtil {

    private static final String FOLDER = "speakmode";
    private static final String RAW = ".raw";

    private static final AudioRecordingUtil instance = new AudioRecordingUtil();

    public static AudioRecordingUtil getInstance() {
        return instance;
    }

    private static String name(String lineId, String sessionTimeKey) {
        return sessionTimeKey == null ? lineId : lineId + "-" + sessionTimeKey;
    }

    public File getAudioFile(Context context, boolean temp, String sessionTimeKey, String lineId) {
        File dir = Download.getLocalFolder(context, FOLDER);
        return new File(dir, temp ? lineId + ".rawtmp" : name(lineId, sessionTimeKey) + RAW);
    }

    public File getAudioFile(Context context, boolean temp, EcSpokenLine spokenLine, String lineId) {
        return getAudioFile(context, temp, spokenLine != null ? spokenLine.getSessionTimeKey() : null, lineId);
    }

    /** Deletes the kept recordings of the line from other sessions. */
    public void deleteAudioFiles(Context context, String lineId, String sessionTimeKey) {
        File keep = getAudioFile(context, false, sessionTimeKey, lineId);
        File[] files = keep.getParentFile().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String fileName = file.getName();
            boolean ofLine = fileName.equals(lineId + RAW) || (fileName.startsWith(lineId + "-") && fileName.endsWith(RAW));
            if (ofLine && !file.equals(keep)) {
                file.delete();
            }
        }
    }

    /** The kept recording of the spoken line, else where the asset cache keeps its audio. */
    public File getCachedFile(Context context, EcSpokenLine spokenLine, String lineId) {
        File raw = getAudioFile(context, false, spokenLine, lineId);
        if (raw.exists() || spokenLine == null || spokenLine.getAudioURL() == null) {
            return raw;
        }
        String url = spokenLine.getAudioURL();
        String ext = url.substring(url.lastIndexOf('.'));
        if (ext.contains("?")) {
            ext = ext.substring(0, ext.indexOf('?'));
        }
        return new File(context.getCacheDir(), FOLDER + File.separator + name(lineId, spokenLine.getSessionTimeKey()) + ext);
    }

    public boolean isRecordingCached(Context context, EcSpokenLine spokenLine) {
        return spokenLine != null && getCachedFile(context, spokenLine, Long.toString(spokenLine.getLineId())).exists();
    }

    public boolean isRaw(File file) {
        return file.getName().endsWith(RAW);
    }
}
