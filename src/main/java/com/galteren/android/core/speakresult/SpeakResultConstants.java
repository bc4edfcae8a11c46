/*
 * Groups the evaluation kinds whose exact names SpeakResultUtil.parseEvaluation maps from strings.
 */
package com.galteren.android.core.speakresult;

public class SpeakResultConstants {

    public enum Evaluation {
        MATCH,
        DELETION,
        INSERTION,
        SUBSTITUTION,
        PAUSE
    }

}
