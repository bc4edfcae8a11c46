/*
 * Converts an evaluation name into SpeakResultConstants.Evaluation by exact, case-sensitive
 * comparison with each constant name.
 */
package com.galteren.android.core.speakresult;

/**
 * Static utils methods for parsing values into enum types
 */
public class SpeakResultUtil {

    /**
     * Unknown text such as "Match" yields null rather than an exception; a null argument throws a
     * NullPointerException because equals is called on it.
     */
    public static SpeakResultConstants.Evaluation parseEvaluation(final String evaluationStr) {
        SpeakResultConstants.Evaluation evaluation = null;
        if ( evaluationStr.equals("MATCH") ) {
            evaluation = SpeakResultConstants.Evaluation.MATCH;
        } else if ( evaluationStr.equals("DELETION") ) {
            evaluation = SpeakResultConstants.Evaluation.DELETION;
        } else if ( evaluationStr.equals("INSERTION") ) {
            evaluation = SpeakResultConstants.Evaluation.INSERTION;
        } else if ( evaluationStr.equals("SUBSTITUTION") ) {
            evaluation = SpeakResultConstants.Evaluation.SUBSTITUTION;
        } else if ( evaluationStr.equals("PAUSE") ) {
            evaluation = SpeakResultConstants.Evaluation.PAUSE;
        }
        return evaluation;
    }

}
