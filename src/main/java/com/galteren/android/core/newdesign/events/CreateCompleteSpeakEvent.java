/*
 * Mutable holder for speaking results: integer line points and maximum points, a grade string, a
 * fractional score and a line count. The constructor sets every field, and each field has a getter
 * and a setter. No value is checked or derived here, and the class does not extend EcBaseEvent.
 */
package com.galteren.android.core.newdesign.events;

public class CreateCompleteSpeakEvent {

	/**
	 * Arguments are stored in order with no validation, so zero, negative or null values pass
	 * through unchanged.
	 */
	public CreateCompleteSpeakEvent(int linePoints, int pointsMax, String dialogSpeakGrade, double dialogSpeakScore, int speakLineCount) {
		this.linePoints = linePoints;
		this.pointsMax = pointsMax;
		this.dialogSpeakGrade = dialogSpeakGrade;
		this.dialogSpeakScore = dialogSpeakScore;
		this.speakLineCount = speakLineCount;
	}

	public int getLinePoints() {
		return linePoints;
	}

	public void setLinePoints(int linePoints) {
		this.linePoints = linePoints;
	}

	public int getPointsMax() {
		return pointsMax;
	}

	public void setPointsMax(int poitnsMax) {
		this.pointsMax = poitnsMax;
	}

	public String getDialogSpeakGrade() {
		return dialogSpeakGrade;
	}

	public void setDialogSpeakGrade(String dialogSpeakGrade) {
		this.dialogSpeakGrade = dialogSpeakGrade;
	}

	public double getDialogSpeakScore() {
		return dialogSpeakScore;
	}

	public void setDialogSpeakScore(double dialogSpeakScore) {
		this.dialogSpeakScore = dialogSpeakScore;
	}

	private int linePoints;
	private int pointsMax;
	private String dialogSpeakGrade;
	private double dialogSpeakScore;
	private int speakLineCount;

	public int getSpeakLineCount() {
		return speakLineCount;
	}

	public void setSpeakLineCount(int speakLineCount) {
		this.speakLineCount = speakLineCount;
	}

}
