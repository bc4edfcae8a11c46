/*
 * Presents a stored EcLine as the Line contract: each scalar getter and setter forwards straight
 * to the wrapped record. The three word methods build RxJava 2 pipelines. Each pipeline walks one
 * of the line's match collections, takes the EcWord out of each match and wraps it in a
 * WordEntity. Each pipeline then emits a single list and completes.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Line;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Word;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import io.reactivex.Observable;

import java.util.List;

public class LineEntity extends Model implements Line {

    /**
     * Set only by the EcLine constructor, and every accessor dereferences it, so an instance made
     * with the instanceType constructor can't have them called.
     */
    EcLine ecLine;

    public LineEntity(EcLine line) {
        ecLine = line;
    }

    public LineEntity(int instanceType) {
        super(instanceType);
    }

    @Override
    public Long getLineId() {
        return ecLine.getLineId();
    }

    @Override
    public void setLineId(Long queryId) {
        ecLine.setLineId(queryId);
    }

    @Override
    public Integer getSequence() {
        return ecLine.getSequence();
    }

    @Override
    public void setSequence(Integer sequence) {
        ecLine.setSequence(sequence);
    }

    @Override
    public Integer getCharacterId() {
        return ecLine.getCharacterId();
    }

    @Override
    public void setCharacterId(Integer characterId) {
        ecLine.setCharacterId(characterId);
    }

    @Override
    public String getTranscript() {
        return ecLine.getTranscript();
    }

    @Override
    public void setTranscript(String transcript) {
        ecLine.setTranscript(transcript);
    }

    @Override
    public String getTranslation() {
        return ecLine.getTranslation();
    }

    @Override
    public void setTranslation(String translation) {
        ecLine.setTranslation(translation);
    }

    @Override
    public String getVideoUrl() {
        return ecLine.getVideoUrl();
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        ecLine.setVideoUrl(videoUrl);
    }

    @Override
    public String getThumbnailUrl() {
        return ecLine.getThumbnailUrl();
    }

    @Override
    public void setThumbnailUrl(String thumbnailUrl) {
        ecLine.setThumbnailUrl(thumbnailUrl);
    }

    @Override
    public Integer getCueStart() {
        return ecLine.getCueStart();
    }

    @Override
    public void setCueStart(Integer cueStart) {
        ecLine.setCueStart(cueStart);
    }

    @Override
    public Integer getCueEnd() {
        return ecLine.getCueEnd();
    }

    @Override
    public void setCueEnd(Integer cueEnd) {
        ecLine.setCueEnd(cueEnd);
    }

    @Override
    public Integer getSlowSpeakStart() {
        return ecLine.getSlowSpeakStart();
    }

    @Override
    public void setSlowSpeakStart(Integer slowSpeakStart) {
        ecLine.setSlowSpeakStart(slowSpeakStart);
    }

    @Override
    public Integer getSlowSpeakEnd() {
        return ecLine.getSlowSpeakEnd();
    }

    @Override
    public void setSlowSpeakEnd(Integer slowSpeakEnd) {
        ecLine.setSlowSpeakEnd(slowSpeakEnd);
    }

    @Override
    public Integer getPointsMax() {
        return ecLine.getPointsMax();
    }

    @Override
    public void setPointsMax(Integer pointsMax) {
        ecLine.setPointsMax(pointsMax);
    }

    @Override
    public long getDialogId() {
        return ecLine.getDialogId();
    }

    @Override
    public void setDialogId(long dialogId) {
        ecLine.setDialogId(dialogId);
    }

    /**
     * The explicit <Word> type witness on map makes the stream's element type Word rather than
     * WordEntity, which the List<Word> return type needs because generic lists are invariant.
     */
    @Override
    public Observable<List<Word>> getAllWords() {
        // Collects every matched word, studiable or not, into one list emitted after the match
        // stream completes; a line with no matches yields an empty list rather than no emission.
        return extractWordsFromLine()
                .<Word>map(WordEntity::new)
                .toList()
                .toObservable();
    }

    @Override
    public Observable<List<Word>> getStudiableWords() {
        // Keeps a word only when it is flagged studiable and not excluded: studiable with excluded
        // false passes, studiable with excluded true is dropped.
        return extractWordsFromLine()
                .filter(ecWord -> ecWord.getIsStudiable() && !ecWord.getExcluded())
                .<Word>map(WordEntity::new)
                .toList()
                .toObservable();
    }

    @Override
    public Observable<List<Word>> getFeaturedWords() {
        // Builds its own pipeline instead of using extractWordsFromLine because it reads the
        // featured-word matches, a separate collection from the general word matches.
        return Observable.just(ecLine)
                .map(EcLine::getLineFeaturedWordMatches)
                .flatMap(Observable::fromIterable)
                .map(match -> match.getEcWord())
                .<Word>map(WordEntity::new)
                .toList()
                .toObservable();
    }

    /**
     * Shared source for getAllWords and getStudiableWords. ecLine is captured when this is called,
     * but the match collection is read only on subscription. A null collection ends the stream
     * with an error, because RxJava 2 map rejects null results.
     */
    private Observable<EcWord> extractWordsFromLine() {
        return Observable.just(ecLine)
                .map(EcLine::getLineWordMatches)
                .flatMap(Observable::fromIterable)
                .map(match -> match.getEcWord());
    }
}
