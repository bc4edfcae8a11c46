/*
 * Snapshot describing what a dialog detail screen should show: the dialog, its course, its lock
 * state and, when known, progress values. The five constructors fill different subsets of fields.
 * Any field a constructor does not take keeps its Java default, so progress counts read 0, the
 * progress object reads null and flags read false. isProgressLoaded tells a subscriber whether the
 * progress fields were supplied, since only the two constructors taking progress counts set it.
 * The dialog, locked and the progress counts have no setters and stay as constructed.
 */
package com.galteren.android.core.newdesign.events;

import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcDialogProgress;

public class EcDialogDetailUpdateUiEvent extends EcBaseEvent {

	/**
	 * Leaves locked false and progress unloaded.
	 */
	public EcDialogDetailUpdateUiEvent(EcDialog ecDialog, long courseId) {
		this.ecDialog = ecDialog;
		setCourseId(courseId);
	}

	public EcDialogDetailUpdateUiEvent(EcDialog ecDialog, long courseId, boolean locked) {
		this.ecDialog = ecDialog;
		setCourseId(courseId);
		this.locked = locked;
	}
	
	public EcDialogDetailUpdateUiEvent(EcDialog ecDialog, long courseId, boolean isCompletelyLoadedData, boolean locked) {
		this.ecDialog = ecDialog;
		this.isCompletelyLoadedData = isCompletelyLoadedData;
		setCourseId(courseId);
		this.locked = locked;
	}

	/**
	 * The only constructor that also takes the progress object, the speak-completion flag and the
	 * force-complete flag.
	 */
	public EcDialogDetailUpdateUiEvent(EcDialog ecDialog, EcDialogProgress ecDialogProgress, boolean isCompletelyLoadedData, int watchProgress, int learnProgress, int speakProgress,
			boolean speakFeatureProgressCompleted, boolean forceDialogComplete, long courseId, boolean locked) {
		this.ecDialog = ecDialog;
		this.isCompletelyLoadedData = isCompletelyLoadedData;
		this.watchProgress = watchProgress;
		this.learnProgress = learnProgress;
		this.speakProgress = speakProgress;
		this.ecDialogProgress = ecDialogProgress;
		this.setSpeakFeatureProgressCompleted(speakFeatureProgressCompleted);
		this.forceDialogComplete = forceDialogComplete;
		setCourseId(courseId);
		this.locked = locked;
		isProgressLoaded = true;
	}

	/**
	 * Marks progress as loaded but leaves locked false and the progress object null.
	 */
	public EcDialogDetailUpdateUiEvent(EcDialog ecDialog, boolean isCompletelyLoadedData, int watchProgress, int learnProgress, int speakProgress, long courseId) {
		this.ecDialog = ecDialog;
		this.isCompletelyLoadedData = isCompletelyLoadedData;
		this.watchProgress = watchProgress;
		this.learnProgress = learnProgress;
		this.speakProgress = speakProgress;
		this.isProgressLoaded = true;
		setCourseId(courseId);
	}

	public EcDialog getEcDialog() {
		return ecDialog;
	}

	public boolean isCompletelyLoadedData() {
		return isCompletelyLoadedData;
	}

	public int getWatchProgress() {
		return watchProgress;
	}

	public int getLearnProgress() {
		return learnProgress;
	}

	public int getSpeakProgress() {
		return speakProgress;
	}

	public boolean isForceDialogComplete() {
		return forceDialogComplete;
	}

	public EcDialogProgress getEcDialogProgress() {
		return ecDialogProgress;
	}

	private EcDialog ecDialog;
	private boolean isCompletelyLoadedData;
	private int watchProgress;
	private int learnProgress;
	private int speakProgress;
	private EcDialogProgress ecDialogProgress;
	private boolean forceDialogComplete;

	public boolean isSpeakFeatureProgressCompleted() {
		return speakFeatureProgressCompleted;
	}

	public void setSpeakFeatureProgressCompleted(boolean speakFeatureProgressCompleted) {
		this.speakFeatureProgressCompleted = speakFeatureProgressCompleted;
	}

	private boolean speakFeatureProgressCompleted;

	public boolean isFromResume() {
		return fromResume;
	}

	public void setFromResume(boolean fromResume) {
		this.fromResume = fromResume;
	}

	/**
	 * Changed only through its setter after construction; no constructor takes it.
	 */
	private boolean fromResume = false;

	public long getCourseId() {
		return courseId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	/**
	 * Every constructor overwrites this, so -1 only appears when a caller passes it.
	 */
	private long courseId = -1L;

	public boolean isLocked() {
		return locked;
	}

	private boolean locked;

	public boolean isProgressLoaded() {
		return isProgressLoaded;
	}

	public void setProgressLoaded(boolean isProgressLoaded) {
		this.isProgressLoaded = isProgressLoaded;
	}

	private boolean isProgressLoaded;
}
