/*
 * Wraps a Line entity for display, passing the entity's fields straight through to it. It adds
 * view-only state: header, footer, lock, selection and session-selection flags, the spoken line
 * and a word list. Entity words become WordVM objects through RxJava, either as an Observable
 * built on demand or, for featured words, fetched once by blocking and then cached. Only the Line
 * constructor sets the entity; after either other constructor, every entity-backed method throws
 * NullPointerException.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Line;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.presentation.contract.LineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.SpokenLineModel;
import com.galteren.android.core.newarchitecture.presentation.contract.WordModel;

import io.reactivex.Observable;

import java.util.List;

public class LineVM extends Model implements LineModel {

    Line line;

    /**
     * Constructor
     */
    public LineVM() {
        super();
    }


    public LineVM(int modelType) {
        super(modelType);
    }


    /**
     * Does not chain to the modelType constructor, so Model's no-argument constructor runs
     * implicitly.
     */
    public LineVM(Line line) {
        this.line = line;
    }

    /** Line Data **/
    boolean isHeader;
    boolean isFooter;
    boolean isLocked;

    public Long getLineId() {
        return line.getLineId();
    }

    /**
     * Writes go into the wrapped entity itself, so any other holder of the same Line sees the
     * change.
     */
    public void setLineId(Long lineId) {
        line.setLineId(lineId);
    }

    public Integer getCharacterId() {
        return line.getCharacterId();
    }

    public void setCharacterId(Integer characterId) {
        line.setCharacterId(characterId);
    }

    public String getTranscript() {
        return line.getTranscript();
    }

    public void setTranscript(String transcript) {
        line.setTranscript(transcript);
    }

    public String getTranslation() {
        return line.getTranslation();
    }

    public void setTranslation(String translation) {
        line.setTranslation(translation);
    }

    public String getVideoUrl() {
        return line.getVideoUrl();
    }

    public void setVideoUrl(String videoUrl) {
        line.setVideoUrl(videoUrl);
    }

    public String getThumbnailUrl() {
        return line.getThumbnailUrl();
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        line.setThumbnailUrl(thumbnailUrl);
    }

    public Integer getPointsMax() {
        return line.getPointsMax();
    }

    public void setPointsMax(Integer pointsMax) {
        line.setPointsMax(pointsMax);
    }

    /**
     * App Data
     **/
    List<WordModel> lineFeaturedWords;
    /**
     * Not derived from the entity; it stays null until setWords is called, independent of
     * getStudiableWords.
     */
    List<WordModel> words;
    private SpokenLineModel spokenLine;

    private boolean isSelected;

    public Observable<List<WordModel>> getStudiableWords() {

        // Each emitted list is flattened into single words, each wrapped in a WordVM. toList then
        // gathers every word from every emission into one list, emitted only when the source
        // completes; an empty source gives an empty list. Nothing is cached, so each subscription
        // rebuilds it.
        return this.line.getStudiableWords().flatMap(words -> Observable.fromIterable(words)).<WordModel>map(word -> new WordVM(word))
                .toList()
                .toObservable();
    }

    public void setSpokenLine(SpokenLineModel spokenLine) {
        this.spokenLine = spokenLine;
    }

    public SpokenLineModel getSpokenLine() {
        return this.spokenLine;
    }

    public List<WordModel> getWords() {
        return words;
    }

    public void setWords(List<WordModel> words) {
        this.words = words;
    }

    public List<WordModel> getLineFeaturedWord() {
        if (lineFeaturedWords == null) {
            // blockingGet holds the calling thread until the featured-words source completes. The
            // resulting list, even when empty, is cached, so later calls return it without
            // subscribing again.
            this.lineFeaturedWords = this.line.getFeaturedWords()
                    .flatMap(words -> Observable.fromIterable(words))
                    .<WordModel>map(word -> new WordVM(word))
                    .toList()
                    .blockingGet();
        }
        return lineFeaturedWords;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public boolean isSelectable() {
        // Always true, whatever the lock, header or footer state.
        return true;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean header) {
        isHeader = header;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public void setIsFooter(boolean footer) {
        isFooter = footer;
    }

    /**
     * Is Line Lock
     *
     * @return
     */
    public boolean isLocked() {
        return isLocked;
    }

    public void setIsLocked(boolean locked) {
        this.isLocked = locked;
    }

    /**
     * Separate from isSelected; setting one flag never changes the other.
     */
    boolean isSessionSelected;

    public void setSessionSelected(boolean selected) {
        this.isSessionSelected = selected;
    }

    public boolean isSessionSelected() {
        return this.isSessionSelected;
    }
}
