/*
 * Holds one learned word row as a Serializable bean: its own key, root, head and instance IDs, the
 * completed and incorrect flags, a numeric state, the wrong answer text, and the learnedLineId
 * that ties it to a line row. The static create method fills a new or existing instance from a
 * JSON object and derives state from the flags, so callers can refresh an instance in place.
 * Equality and hashing use the same seven fields and leave out completed and incorrect.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity mapped to table "EC_LEARNED_WORD".
 */
public class EcLearnedWord implements Serializable {

    /**
     * Fixed so serialized instances stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 3658909957279251407L;
    /**
     * Null until the row is inserted; the DAO then writes the assigned row ID here.
     */
    private Long learnedWordId;
    private long wordRootId;
    private long wordHeadId;
    private Long wordInstanceID;
    private Boolean completed;
    private Boolean incorrect;
    private Integer state;
    private String incorrectAnswer;
    /**
     * Primitive, so it is 0 rather than null until set; create sets it on every path.
     */
    private long learnedLineId;

    public EcLearnedWord() {
    }

    public EcLearnedWord(Long learnedWordId) {
        this.learnedWordId = learnedWordId;
    }

    public EcLearnedWord(Long learnedWordId, long wordRootId, long wordHeadId, Long wordInstanceID, Boolean completed, Boolean incorrect, Integer state, String incorrectAnswer, long learnedLineId) {
        this.learnedWordId = learnedWordId;
        this.wordRootId = wordRootId;
        this.wordHeadId = wordHeadId;
        this.wordInstanceID = wordInstanceID;
        this.completed = completed;
        this.incorrect = incorrect;
        this.state = state;
        this.incorrectAnswer = incorrectAnswer;
        this.learnedLineId = learnedLineId;
    }

    public Long getLearnedWordId() {
        return learnedWordId;
    }

    public void setLearnedWordId(Long learnedWordId) {
        this.learnedWordId = learnedWordId;
    }

    public long getWordRootId() {
        return wordRootId;
    }

    public void setWordRootId(long wordRootId) {
        this.wordRootId = wordRootId;
    }

    public long getWordHeadId() {
        return wordHeadId;
    }

    public void setWordHeadId(long wordHeadId) {
        this.wordHeadId = wordHeadId;
    }

    public Long getWordInstanceID() {
        return wordInstanceID;
    }

    public void setWordInstanceID(Long wordInstanceID) {
        this.wordInstanceID = wordInstanceID;
    }

    public Boolean getCompleted() {
        return completed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public Boolean getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(Boolean incorrect) {
        this.incorrect = incorrect;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getIncorrectAnswer() {
        return incorrectAnswer;
    }

    public void setIncorrectAnswer(String incorrectAnswer) {
        this.incorrectAnswer = incorrectAnswer;
    }

    public long getLearnedLineId() {
        return learnedLineId;
    }

    public void setLearnedLineId(long learnedLineId) {
        this.learnedLineId = learnedLineId;
    }

    /**
     * Fills the given word (or a new one when null) from its JSON form and derives its state.
     */
    public static EcLearnedWord create(EcLearnedWord ecLearnedWord, JSONObject learnedWordJson, String incorrectAnswer, long learnedLineID) throws JSONException {
        // Passing an existing instance updates it in place and returns that same object; passing
        // null yields a fresh one.
        if (ecLearnedWord == null) {
            ecLearnedWord = new EcLearnedWord();
        }
        ecLearnedWord.setWordRootId(JsonUtil.optLong(learnedWordJson, "wordRootID", null));
        ecLearnedWord.setWordHeadId(JsonUtil.optLong(learnedWordJson, "wordHeadID", null));
        ecLearnedWord.setWordInstanceID(JsonUtil.optLong(learnedWordJson, "wordInstanceID", null));

        // "v2" is passed as the fallback; only a version equal to "v1", ignoring case, takes the
        // first branch.
        String version = JsonUtil.optString(learnedWordJson, "version", "v2");
        if (version.equalsIgnoreCase("v1")) {
            // v1 words are always marked CORRECT, and their completed and incorrect fields are
            // left untouched, which means null on a fresh instance.
            ecLearnedWord.setState(EcConstants.LearnedWordState.CORRECT.getValue());
        } else {
            boolean completed = JsonUtil.optBoolean(learnedWordJson, "completed", true);
            boolean incorrect = JsonUtil.optBoolean(learnedWordJson, "incorrect", false);
            ecLearnedWord.setCompleted(completed);
            ecLearnedWord.setIncorrect(incorrect);
            // completed is checked first: completed=true with incorrect=true still gives CORRECT,
            // completed=false with incorrect=true gives INCORRECT, and both false gives SELECTED.
            if (completed) {
                ecLearnedWord.setState(EcConstants.LearnedWordState.CORRECT.getValue());
            } else if (incorrect) {
                ecLearnedWord.setState(EcConstants.LearnedWordState.INCORRECT.getValue());
            } else {
                ecLearnedWord.setState(EcConstants.LearnedWordState.SELECTED.getValue());
            }
        }

        // Set on both branches, including v1, and may be null.
        ecLearnedWord.setIncorrectAnswer(incorrectAnswer);
        ecLearnedWord.setLearnedLineId(learnedLineID);
        return ecLearnedWord;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (o == this) {
                return true;
            }
            // The getClass check means a subclass instance never equals an EcLearnedWord, which
            // keeps equals symmetric.
            if (o instanceof EcLearnedWord && o.getClass() == this.getClass()) {
                EcLearnedWord that = (EcLearnedWord)o;
                // completed and incorrect are not compared, so two words that differ only in those
                // flags but share the same state are equal.
                return new EqualsBuilder()
                        .append(this.learnedWordId, that.learnedWordId)
                        .append(Long.valueOf(this.wordRootId), Long.valueOf(that.wordRootId))
                        .append(Long.valueOf(this.wordHeadId), Long.valueOf(that.wordHeadId))
                        .append(this.wordInstanceID, that.wordInstanceID)
                        .append(this.state, that.state)
                        .append(this.incorrectAnswer, that.incorrectAnswer)
                        .append(Long.valueOf(this.learnedLineId), Long.valueOf(that.learnedLineId))
                        .isEquals();
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields equals compares, so equal words give equal hash codes.
        return new HashCodeBuilder()
                .append(this.learnedWordId)
                .append(Long.valueOf(this.wordRootId))
                .append(Long.valueOf(this.wordHeadId))
                .append(this.wordInstanceID)
                .append(this.state)
                .append(this.incorrectAnswer)
                .append(Long.valueOf(this.learnedLineId))
                .toHashCode();
    }
}
