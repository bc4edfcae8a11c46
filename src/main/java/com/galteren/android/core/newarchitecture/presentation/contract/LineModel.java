/*
 * A line that is also a list item. It holds the line's transcript, translation, video and
 * thumbnail URLs, character id, maximum points, its spoken-line result, its words and a
 * session-selected flag.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import com.galteren.android.core.newarchitecture.presentation.base.ListItem;

import io.reactivex.Observable;

import java.util.List;

public interface LineModel extends ListItem {

    Long getLineId();

    void setLineId(Long lineId);

    SpokenLineModel getSpokenLine();

    void setSpokenLine(SpokenLineModel spokenLine);

    String getTranscript();

    void setTranscript(String transcript);

    String getTranslation();

    void setTranslation(String translation);

    String getVideoUrl();

    void setVideoUrl(String videoUrl);

    String getThumbnailUrl();

    void setThumbnailUrl(String thumbnailUrl);

    Integer getCharacterId();

    void setCharacterId(Integer characterId);

    Integer getPointsMax();

    void setPointsMax(Integer pointsMax);

    List<WordModel> getWords();

    void setWords(List<WordModel> words);

    List<WordModel> getLineFeaturedWord();

    /**
     * Studiable words arrive as an RxJava stream of whole lists, while getWords returns a list
     * directly.
     */
    Observable<List<WordModel>> getStudiableWords();

    /**
     * This flag is separate from the isSelected and setSelected flag that ListItem provides.
     */
    boolean isSessionSelected();

    void setSessionSelected(boolean sessionSelected);
}
