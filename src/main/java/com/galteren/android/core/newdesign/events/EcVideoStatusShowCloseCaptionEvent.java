package com.galteren.android.core.newdesign.events;

public class EcVideoStatusShowCloseCaptionEvent extends EcBaseEvent {

	private boolean isAllLinesTranslated;
	private boolean isNoTranslationsAvailable;   

	/**
	 * 
	 * @param isAllLinesTranslated - All lines in a dialog has been translated.
	 * @param isNoTranslationsAvailable No 1 line is translated
	 * 
	 * 3 states are possible
	 * 1. An indicator saying no translations will appear (isAllLinesTranslated == false and isNoTranslationsAvailable == true)
	 * 2. All lines are translated (isAllLinesTranslated == true and isNoTranslationsAvailable == false)
	 * 3. Some lines are translated (isAllLinesTranslated == false and isNoTranslationsAvailable == false)
	 */
    public EcVideoStatusShowCloseCaptionEvent(boolean isAllLinesTranslated, boolean isNoTranslationsAvailable) {
    	// Both flags true is not one of the three documented states; the constructor does not
    	// reject it.
    	this.isAllLinesTranslated = isAllLinesTranslated;
    	this.isNoTranslationsAvailable = isNoTranslationsAvailable;
    }

	public boolean getIsAllLinesTranslated() {
		return isAllLinesTranslated;
	}

	public boolean getIsNoTranslationsAvailable() {
		return isNoTranslationsAvailable;
	}
}
