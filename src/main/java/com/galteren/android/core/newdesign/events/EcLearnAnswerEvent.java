/*
 * Holds a line index, a line, a word, an incorrect answer, an answer and a nullable word state;
 * only the answer can be replaced after construction, through setAnswer.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcWord;

public class EcLearnAnswerEvent extends EcBaseEvent {

    private int lineIndex;
    private EcLine ecLine;
    private EcWord ecWord;
    private String incorrectAnswer;
    private String answer;
    /**
     * Boxed Integer, so it can be null; unboxing the getter's result into an int would then throw
     * NullPointerException.
     */
    private Integer wordState;

    public EcLearnAnswerEvent(int lineIndex, EcLine ecLine, EcWord ecWord, String incorrectAnswer, String answer, Integer wordState) {
        this.lineIndex = lineIndex;
        this.ecLine = ecLine;
        this.ecWord = ecWord;
        this.incorrectAnswer = incorrectAnswer;
        this.wordState = wordState;
        this.answer = answer;
    }

    public int getLineIndex() {
        return lineIndex;
    }

    public EcLine getEcLine() {
        return ecLine;
    }

    public EcWord getEcWord() {
        return ecWord;
    }

    public String getIncorrectAnswer() {
        return incorrectAnswer;
    }

    public Integer getWordState() {
        return wordState;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Overwrites the constructor's answer in place, so every holder of this instance sees the new
     * value.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
