/*
 * One transcript line of a dialog, holding its sequence, cue timing, slow-speech timing, text,
 * translation, maximum points and media URLs. The dialog id is a primitive, so every line is bound
 * to a dialog, while the other fields are nullable wrappers.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import io.reactivex.Observable;

import java.util.List;

public interface Line extends NullChecker {

    Long getLineId();

    void setLineId(Long lineId);

    void setDialogId(long dialogId);

    long getDialogId();

    Integer getSequence();

    void setSequence(Integer sequence);

    /**
     * Cue and slow-speech bounds are nullable Integers, so callers must null-check them before
     * doing any arithmetic.
     */
    Integer getCueStart();

    void setCueStart(Integer cueStart);

    Integer getCueEnd();

    void setCueEnd(Integer cueEnd);

    String getTranscript();

    void setTranscript(String transcript);

    String getTranslation();

    void setTranslation(String translation);

    Integer getPointsMax();

    void setPointsMax(Integer pointsMax);

    Integer getSlowSpeakStart();

    void setSlowSpeakStart(Integer slowSpeakStart);

    Integer getSlowSpeakEnd();

    void setSlowSpeakEnd(Integer slowSpeakEnd);

    Integer getCharacterId();

    void setCharacterId(Integer characterId);

    String getThumbnailUrl();

    void setThumbnailUrl(String thumbnailUrl);

    String getVideoUrl();

    void setVideoUrl(String videoUrl);

    /**
     * All three word sets are Observables of whole lists, so each emission delivers a complete
     * list.
     */
    Observable<List<Word>> getAllWords();
    Observable<List<Word>> getFeaturedWords();
    Observable<List<Word>> getStudiableWords();
}
