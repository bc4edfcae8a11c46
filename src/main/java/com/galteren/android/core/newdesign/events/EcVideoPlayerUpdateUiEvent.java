/*
 * Carries what a video player needs to rebuild its UI for a dialog: the EcDialog, activity type,
 * load timestamp and course id come through the constructor, while three progress maps and several
 * flags are set afterwards. Each map is keyed by EcLine and holds watched, learned or spoken
 * progress for that line; any map not set stays null.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.util.EcConstants;

import java.util.Map;

public class EcVideoPlayerUpdateUiEvent extends EcBaseEvent {

    private Map<EcLine, EcWatchedLine> watchProgressMap;
    private Map<EcLine, EcLearnedLine> learnProgressMap;
    private Map<EcLine, EcSpokenLine> spokenProgressMap;
    private EcConstants.ActivityType activityType;
    private EcDialog ecDialog;
    /**
     * Both origin flags start false and change only through their setters.
     */
    private boolean fromStartScreen;
    private boolean fromAutoNextActivity;
    /**
     * Defaults to true, so a sender that never calls setPlayOnLoad gets playback on load; pass
     * false to load without playing.
     */
    private boolean playOnLoad = true;
    private boolean fromResume = false;
    private long dialogLoadTimestamp;
    /**
     * The -1 default is always replaced, since the only constructor assigns courseId; setCourseId
     * can change it later.
     */
    private long courseId = -1;

    public EcVideoPlayerUpdateUiEvent(EcDialog ecDialog, EcConstants.ActivityType activityType,
                                      long dialogLoadTimestamp, long courseId) {
        this.ecDialog = ecDialog;
        this.activityType = activityType;
        this.dialogLoadTimestamp = dialogLoadTimestamp;
        this.courseId = courseId;
    }

    //getters
    public EcDialog getEcDialog() {
        return ecDialog;
    }

    public EcConstants.ActivityType getActivityType() {
        return activityType;
    }

    public Map<EcLine, EcWatchedLine> getWatchProgressMap() {
        return watchProgressMap;
    }

    public Map<EcLine, EcLearnedLine> getLearnProgressMap() {
        return learnProgressMap;
    }

    public Map<EcLine, EcSpokenLine> getSpokenProgressMap() {
        return spokenProgressMap;
    }

    //setters
    public void setWatchProgressMap(Map<EcLine, EcWatchedLine> watchProgressMap) {
        this.watchProgressMap = watchProgressMap;
    }

    public void setLearnProgressMap(Map<EcLine, EcLearnedLine> learnProgressMap) {
        this.learnProgressMap = learnProgressMap;
    }

    /**
     * Returns the same object as getLearnProgressMap, typed with a wildcard so callers can read it
     * generically; it is null until setLearnProgressMap runs.
     */
    public Map<EcLine, ?> getMap() {
        return learnProgressMap;
    }

    public void setSpokenProgressMap(Map<EcLine, EcSpokenLine> spokenProgressMap) {
        this.spokenProgressMap = spokenProgressMap;
    }


    public boolean isFromStartScreen() {
        return fromStartScreen;
    }

    public void setFromStartScreen(boolean fromStartScreen) {
        this.fromStartScreen = fromStartScreen;
    }

    public boolean isFromAutoNextActivity() {
        return fromAutoNextActivity;
    }

    public void setFromAutoNextActivity(boolean fromAutoNextActivity) {
        this.fromAutoNextActivity = fromAutoNextActivity;
    }

    public boolean isPlayOnLoad() {
        return playOnLoad;
    }

    public void setPlayOnLoad(boolean playOnLoad) {
        this.playOnLoad = playOnLoad;
    }

    public boolean isFromResume() {
        return fromResume;
    }

    public void setFromResume(boolean fromResume) {
        this.fromResume = fromResume;
    }

    public long getDialogLoadTimestamp() {
        return dialogLoadTimestamp;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }
}
