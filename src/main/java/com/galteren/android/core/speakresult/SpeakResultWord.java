/*
 * Holds one scored word from a speech result: label, status, start and end times, evaluation,
 * several ids, ignore and hidden flags, an optional score and its phonemes. The ids are primitive
 * ints starting at -1, and evaluation starts at DELETION, so those are the values a never-set word
 * reports. Score, label and status start null, and the phoneme list starts empty.
 */
package com.galteren.android.core.speakresult;

import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.List;

public class SpeakResultWord {

    private String label;
    private EcConstants.SpokenWordStatus status;
    private long startTime;
    private long endTime;
    private EcConstants.SpokenWordEvaluation evaluation = EcConstants.SpokenWordEvaluation.DELETION;
    private int wordId = -1;
    private int wordRootId = -1;
    private int wordInstanceId = -1;
    private int pronunciationId = -1;
    private boolean ignoreWord;
    private boolean hidden;

    private Double score;

    private List<SpeakResultPhoneme> phonemes = new ArrayList<SpeakResultPhoneme>();

    /**
     * The format is the simple class name, wordId, the quoted label, a colon, status, then the
     * root and instance ids; a fresh object prints SpeakResultWord -1
     * "null":null,wordRootId:-1,wordInstanceId:-1. The name comes from getClass, so a subclass
     * prints its own name.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append(this.getClass().getSimpleName()).append(' ');
        sb.append(getWordId()).append(' ');
        sb.append('\"').append(getLabel()).append("\":");
        sb.append(getStatus());
        sb.append(",wordRootId:").append(getWordRootId());
        sb.append(",wordInstanceId:").append(getWordInstanceId());
        return sb.toString();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public EcConstants.SpokenWordStatus getStatus() {
        return status;
    }

    public void setStatus(EcConstants.SpokenWordStatus status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public EcConstants.SpokenWordEvaluation getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(EcConstants.SpokenWordEvaluation evaluation) {
        this.evaluation = evaluation;
    }

    /**
     * The id getters box the int field into an Integer, so they never return null; the matching
     * setters unbox their Integer argument, so passing null throws a NullPointerException.
     */
    public Integer getWordId() {
        return wordId;
    }

    public void setWordId(final Integer wordId) {
        this.wordId = wordId;
    }

    public Integer getWordRootId() {
        return wordRootId;
    }

    public void setWordRootId(final Integer wordRootId) {
        this.wordRootId = wordRootId;
    }

    public Integer getWordInstanceId() {
        return wordInstanceId;
    }

    public void setWordInstanceId(final Integer wordInstanceId) {
        this.wordInstanceId = wordInstanceId;
    }

    public Integer getPronunciationId() {
        return pronunciationId;
    }

    public void setPronunciationId(final Integer pronunciationId) {
        this.pronunciationId = pronunciationId;
    }

    public boolean isIgnoreWord() {
        return ignoreWord;
    }

    public void setIgnoreWord(final boolean ignoreWord) {
        this.ignoreWord = ignoreWord;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(final Double score) {
        this.score = score;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this word; setPhonemes can
     * replace the list with null.
     */
    public List<SpeakResultPhoneme> getPhonemes() {
        return phonemes;
    }

    public void setPhonemes(List<SpeakResultPhoneme> phonemes) {
        this.phonemes = phonemes;
    }


}
