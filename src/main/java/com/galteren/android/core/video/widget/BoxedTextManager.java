/*
 * Keeps learn-mode answer boxes grouped by word id and rebuilds the user's typed answer from them.
 * learnBoxedTextMap maps each word id to an ordered list of LearnModeBoxedText pieces, filled
 * through addFeaturedWord. breakTypeMap records, per word id, a character or word break.
 * setCurrentLearnBoxedText marks the box being edited and syncs currentWordId, which
 * getCurrentFeaturedWordList and getUserLearnAnswer then read.
 */
package com.galteren.android.core.video.widget;

import android.widget.EditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxedTextManager {

	public enum BreakType {
		CHARACTER, WORD
	}

	private Map<Integer, List<LearnModeBoxedText>> learnBoxedTextMap = new HashMap<Integer, List<LearnModeBoxedText>>();
	private Map<Integer, BreakType> breakTypeMap;
	private LearnModeBoxedText currentLearnBoxedText;
	/**
	 * Set from the current box by setCurrentLearnBoxedText, but can also be set directly.
	 */
	private int currentWordId;
	private static final String SPACE = " ";

	public BoxedTextManager() {
		setBreakTypeMap(new HashMap<Integer, BreakType>());
	}

	/**
	 * Returns an empty string while no current box is set; otherwise joins the pieces stored under
	 * that box's word id.
	 */
	public String getUserLearnAnswer() {
		return (learnBoxedTextMap != null && currentLearnBoxedText != null) ? this.convertBoxedTextWordstoString(
				learnBoxedTextMap.get(this.currentLearnBoxedText.getWordId())) : "";
	}

	public String getUserLearnAnswer(final int boxedTextKey) {
		return (learnBoxedTextMap != null && currentLearnBoxedText != null) ? this.convertBoxedTextWordstoString(
				learnBoxedTextMap.get(boxedTextKey)) : "";
	}

	/**
	 * Appends each piece's text plus a space unless the piece is flagged as the last word: "GO"
	 * then "HOME", with only the second flagged, gives "GO HOME". A null list gives an empty
	 * string.
	 */
	private String convertBoxedTextWordstoString(final List<LearnModeBoxedText> boxedTextWords) {
		StringBuffer sb = new StringBuffer();
		if (boxedTextWords != null) {
			for (LearnModeBoxedText boxedTextWord : boxedTextWords) {
				sb.append(boxedTextWord.getText().toString());
				if (!boxedTextWord.isLastWord()) {
					sb.append(SPACE);
				}

			}
		}
		return sb.toString();
	}

	public LearnModeBoxedText getCurrentLearnBoxedText() {
		return currentLearnBoxedText;
	}

	/**
	 * The argument must not be null, since its word id is read immediately.
	 */
	public void setCurrentLearnBoxedText(final LearnModeBoxedText currentLearnBoxedText) {
		this.currentLearnBoxedText = currentLearnBoxedText;
		this.setCurrentWordId(this.currentLearnBoxedText.getWordId());
	}

	public Map<Integer, List<LearnModeBoxedText>> getLearnBoxedTextMap() {
		return learnBoxedTextMap;
	}

	public void setLearnBoxedTextMap(final Map<Integer, List<LearnModeBoxedText>> learnBoxedTextMap) {
		this.learnBoxedTextMap = learnBoxedTextMap;
	}

	public Map<Integer, BreakType> getBreakTypeMap() {
		return breakTypeMap;
	}

	public void setBreakTypeMap(final Map<Integer, BreakType> breakTypeMap) {
		this.breakTypeMap = breakTypeMap;
	}

	/**
	 * Replaces any list already stored under the same key.
	 */
	public void addFeaturedWord(final int boxedTextKey, final List<LearnModeBoxedText> boxedTextWords) {
		learnBoxedTextMap.put(boxedTextKey, boxedTextWords);
	}

	public List<LearnModeBoxedText> getFeaturedWordList(final int wordId) {
		return learnBoxedTextMap.get(wordId);
	}

	public int getCurrentWordId() {
		return currentWordId;
	}

	public void setCurrentWordId(final int currentWordId) {
		this.currentWordId = currentWordId;
	}

	public EditText getCurrentBox() {
		return currentLearnBoxedText.getCurrentBox();
	}

	public List<LearnModeBoxedText> getCurrentFeaturedWordList() {
		return learnBoxedTextMap.get(currentWordId);
	}

	/**
	 * An unknown wordId makes the first get return null, so the call throws a
	 * NullPointerException; an order outside the list throws IndexOutOfBoundsException.
	 */
	public LearnModeBoxedText getLearnModeBoxedText(final int order, final int wordId) {
		return getLearnBoxedTextMap().get(wordId).get(order);
	}

	public void assignBreakType(final int wordId, final BreakType breakType) {
		breakTypeMap.put(wordId, breakType);
	}

}
