/*
 * Pairs a phoneme label with its spoken status and evaluation, both enums from EcConstants; the
 * no-argument constructor leaves all three fields null for the setters to fill later.
 */
package com.galteren.android.core.speakresult;

import com.galteren.android.core.util.EcConstants;

public class SpeakResultPhoneme {

    private String label;
    private EcConstants.SpokenPhonemeStatus status;
    private EcConstants.SpokenPhonemeEvaluation evaluation;

    public SpeakResultPhoneme() {

    }

    /**
     * Stores the values as given, with no null or consistency checks.
     */
    public SpeakResultPhoneme(String label, EcConstants.SpokenPhonemeStatus status, EcConstants.SpokenPhonemeEvaluation evaluation) {
        this.label = label;
        this.status = status;
        this.evaluation = evaluation;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public EcConstants.SpokenPhonemeStatus getStatus() {
        return status;
    }

    public void setStatus(EcConstants.SpokenPhonemeStatus status) {
        this.status = status;
    }

    public EcConstants.SpokenPhonemeEvaluation getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(EcConstants.SpokenPhonemeEvaluation evaluation) {
        this.evaluation = evaluation;
    }


}
