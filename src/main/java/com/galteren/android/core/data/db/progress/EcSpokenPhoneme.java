/*
 * Holds one stored phoneme result (id, sequence, status, evaluation, owning spoken-word id and
 * label), which EcSpokenPhonemeDao reads and writes field by field. create either fills a new
 * instance tied to a spoken word or refreshes an existing one from a SpeakResultPhoneme. equals
 * and hashCode are built from the same six fields.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.speakresult.SpeakResultPhoneme;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;

/** 
 * Entity mapped to table EC_SPOKEN_PHONEME.
 */
public class EcSpokenPhoneme  implements Serializable {

    private Long spokenPhonemeId;
    private Integer sequence;
    private Integer status;
    private Integer evaluation;
    private Long spokenWordId;
    private String label;
    
    public EcSpokenPhoneme() {
    }

    public EcSpokenPhoneme(Long spokenPhonemeId) {
        this.spokenPhonemeId = spokenPhonemeId;
    }

    public EcSpokenPhoneme(Long spokenPhonemeId, Integer sequence, Integer status, Integer evaluation, Long spokenWordId, String label) {
        this.spokenPhonemeId = spokenPhonemeId;
        this.sequence = sequence;
        this.status = status;
        this.evaluation = evaluation;
        this.spokenWordId = spokenWordId;
        this.label = label;
    }

    public Long getSpokenPhonemeId() {
        return spokenPhonemeId;
    }

    public void setSpokenPhonemeId(Long spokenPhonemeId) {
        this.spokenPhonemeId = spokenPhonemeId;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(Integer evaluation) {
        this.evaluation = evaluation;
    }

    public Long getSpokenWordId() {
        return spokenWordId;
    }

    public void setSpokenWordId(Long spokenWordId) {
        this.spokenWordId = spokenWordId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    // KEEP METHODS - put your custom methods here

    public static EcSpokenPhoneme create(EcSpokenPhoneme spokenPhoneme, EcSpokenWord ecSpokenWord, SpeakResultPhoneme speakResultPhoneme, int sequence) {
        // Only a new instance takes the word id and sequence; ecSpokenWord must be non-null in
        // this case, while for an existing instance both it and sequence are ignored.
        if (spokenPhoneme == null) {
            spokenPhoneme = new EcSpokenPhoneme();
            spokenPhoneme.setSpokenWordId(ecSpokenWord.getSpokenWordId());
            spokenPhoneme.setSequence(sequence);
        }
        // These three fields are overwritten on every call, whether the instance is new or
        // existing; speakResultPhoneme must be non-null.
        spokenPhoneme.setEvaluation(speakResultPhoneme.getEvaluation().getValue());
        spokenPhoneme.setStatus(speakResultPhoneme.getStatus().getValue());
        spokenPhoneme.setLabel(speakResultPhoneme.getLabel());

        return spokenPhoneme;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        // The getClass comparison means an instance of a subclass is never equal to an instance of
        // this class.
        if ((!(obj instanceof EcSpokenPhoneme)) || (obj.getClass() != getClass()))
            return false;

        EcSpokenPhoneme phoneme = (EcSpokenPhoneme) obj;
        // spokenPhonemeId, which the DAO fills in after an insert, is compared along with the
        // content fields, so equality depends on the stored id and not only on the phoneme data.
        return new EqualsBuilder().
            append(this.spokenPhonemeId, phoneme.spokenPhonemeId).
            append(this.spokenWordId, phoneme.spokenWordId).
            append(this.label, phoneme.label).
            append(this.sequence, phoneme.sequence).
            append(this.status, phoneme.status).
            append(this.evaluation, phoneme.evaluation).
            isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same six fields in the same order as equals, so the two methods depend on the
        // same state.
        return new HashCodeBuilder().
            append(spokenPhonemeId).
            append(spokenWordId).
            append(label).
            append(sequence).
            append(status).
            append(evaluation).
            toHashCode();
    }
    // KEEP METHODS END


}
