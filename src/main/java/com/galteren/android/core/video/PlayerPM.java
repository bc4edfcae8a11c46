/*
 * Holds the player state for one dialog activity: the mode (watch, learn or speak), the current
 * line position, the dialog's line list filtered by quizzable words, and one score per mode. The
 * line list is built on the first getLines call and cached, so the mode, role-play and
 * featured-only flags must be set before that call. Progress updates write a per-line state field
 * picked by the mode, then checkModeScore recounts finished lines and dispatches
 * PlayerChangeEvents to listeners. The overloads that take an SQLiteDatabase and ReflectionDB use
 * the caller's connection instead of opening their own.
 */
package com.galteren.android.core.video;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.galteren.android.core.data.Content;
import com.galteren.android.core.data.InternalContent;
import com.galteren.android.core.data.InternalProgress;
import com.galteren.android.core.data.Progress;
import com.galteren.android.core.data.db.ProgressDB;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.ModelHelper;
import com.galteren.android.core.data.models.Models;
import com.galteren.android.core.newdesign.events.EcBaseEvent;
import com.galteren.android.core.util.progressEvents.ProgressEventQueueHelper;
import com.galteren.android.core.video.events.EventDispatcher;
import com.galteren.android.core.video.events.SimpleEvent;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

public class PlayerPM extends EventDispatcher {

	private Models.Dialog dialog;
	private Models.ECActivity ecActivity;
	private Context appContext;

	private String playerMode;

	/**
	 * Set by getLines when any line gets featured words; checkModeScore updates the learn score
	 * only while this is true.
	 */
	private boolean hasAtLeastOneQuizWord = false;
	private boolean isFeaturedLinesOnly = false;
	/**
	 * Null until the first getLines call, then the cached list that position and the scores index
	 * into.
	 */
	List<AbstractModel> lines = null;

	private int learnScore;
	private int watchScore;
	private int speakScore;

	/**
	 * Index into getLines(); getCurrentLine assumes it lies within that list's bounds.
	 */
	private int position = 0;
	private int characterId;

	private boolean isHiddenChallengeMode, isRolePlay;

	public PlayerPM(Models.ECActivity activity, Context ctx) {
		ecActivity = activity;
		appContext = ctx.getApplicationContext();
		// The dialog is looked up by the activity's child id; getLines and getVideoUri dereference
		// it.
		dialog = (Models.Dialog) ReflectionDB.getInstance(appContext)
			.retrieveById(Models.Dialog.class, activity.getChildId());
	}

	public Models.ECActivity getECActivity() {
		return ecActivity;
	}

	public String getPlayerMode() {
		return playerMode;
	}

	public boolean isWatchMode() {
		return "WATCH".equals(playerMode);
	}

	public boolean isLearnMode() {
		return "LEARN".equals(playerMode);
	}

	public boolean isSpeakMode() {
		return "SPEAK".equals(playerMode);
	}

	public void setPlayerMode(String player_mode) {
		playerMode = player_mode;
		// Each mode change also posts an EcBaseEvent on the default EventBus, apart from the
		// listeners of this dispatcher.
		EventBus.getDefault().post(new EcBaseEvent());
	}

	public int getPosition() {
		return position;
	}

	public boolean lastLine() {
		// With an empty list the last index is -1, so this is false for every valid position.
		return getPosition() == getLines().size() - 1;
	}

	public InternalModels.Line getCurrentLine() {
		return ((InternalModels.Line) getLines().get(position));
	}

	public void setPosition(int position) {
		this.position = position;
		notifyChange(PlayerChangeEvent.PLAYER_POSITION_CHANGED);
	}

	public Models.Dialog getDialog() {
		return dialog;
	}

	public int getCharacterId() {
		return characterId;
	}

	public void setCharacterId(int characterId) {
		this.characterId = characterId;
	}

	public Uri getVideoUri() {
		return Uri.parse(dialog.getVideoPath());
	}

	public void playerVideoToPause(){
		notifyChange(PlayerChangeEvent.PLAYER_VIDEO_TO_PAUSE);
	}

	public void playerVideoToPlay(){
		notifyChange(PlayerChangeEvent.PLAYER_VIDEO_TO_PLAY);
	}

	/**
	 * Lazily loads the dialog's lines and marks their featured words. If the activity has no
	 * quizzable words, it falls back to those of the dialog's learn activity; a failure there is
	 * printed and leaves the word list empty. Example: 5 lines, 2 with quiz words: learn mode, or
	 * speak mode with featured-only and no role-play, keeps the 2 lines, and any other mode keeps
	 * all 5.
	 */
	public List<AbstractModel> getLines() {
		if (lines == null) {
			lines = dialog.getLines(appContext);
			List<AbstractModel> quizzable = new LinkedList<AbstractModel>();
			List<AbstractModel> all = new LinkedList<AbstractModel>();
			List<InternalModels.FeaturedWord> quizWords = InternalContent.getQuizzableWords(appContext, ecActivity);

			// An empty result here, even after the fallback, skips the filtering and leaves the
			// full list cached.
			if(quizWords.size() == 0) {
				try {
					Models.ECActivity learnActivity = Content.getLearnActivity(appContext, ecActivity.getChildId());
					quizWords = InternalContent.getQuizzableWords(appContext, learnActivity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (quizWords.size() > 0) {
				for (AbstractModel model : lines) {
					if (initQuizzableLine((InternalModels.Line) model, quizWords)) {	// is this line quizzable?
						quizzable.add(model);
						hasAtLeastOneQuizWord = true;
					}
					all.add(model);
				}

				// No line matched, so the unfiltered list stays cached and hasAtLeastOneQuizWord
				// stays false.
				if(quizzable.size() == 0){
					return lines;
				}

				if (isLearnMode() || (isSpeakMode() && !isRolePlay && isFeaturedLinesOnly)) {
					lines = quizzable;
				} else {
					lines = all;
				}
			}
		}
		return lines;
	}

	/**
	 * Adds to line.featuredWords the id of each word in the line whose root id matches a quiz word
	 * tied to this line. The contains check keeps ids from being added twice when several quiz
	 * words share a root. Returns true if the set is non-empty, which counts ids that were already
	 * there.
	 */
	private boolean initQuizzableLine(InternalModels.Line line, List<InternalModels.FeaturedWord> quizWords) { // is this line quizzable?
		for (InternalModels.FeaturedWord quizWord : quizWords) {
			if (quizWord.getLineId() != line.getId()) {
				continue;
			}
			List<AbstractModel> words = line.getWords(appContext);
			for (AbstractModel word : words) {
				int wordId = ((InternalModels.LineWord) word).getId();
				if (line.featuredWords.contains(wordId)) {
					continue;
				}
				if (quizWord.getWordRootId() != ((InternalModels.LineWord) word).getRootWordId()) {
					continue;
				}
				// it's quizzable
				line.featuredWords.add(wordId);
			}
		}
		return line.featuredWords.size() != 0; // is it quizzable?
	}

	/**
	 * Writes the line's state for the current mode. Watch stores COMPLETE or INCOMPLETE from
	 * isLearned, learn derives the state from word progress, and speak stores speakStatus as
	 * given. updateLine runs before the watch event is queued, so getWatchScore already counts
	 * this line when it decides dialogCompleted.
	 */
	public void updateLineLearned(InternalModels.Line line, Boolean isLearned, String speakStatus) {
		String value = isLearned? "COMPLETE" : "INCOMPLETE";
		String field = "LineWatchState";

		if (isLearnMode()) {
			value = learnProgressState(line);
			field = "LineLearnState";
		} else if (isSpeakMode()) {
			field = "LineSpeakStatus";
			value = speakStatus;
		}
		InternalProgress.setProgress(appContext, line, field, value);
		updateLine(line);

		if (isWatchMode()) {
			boolean dialogCompleted = lastLine() || getWatchScore() == 100;
			ProgressEventQueueHelper.queueLineWatchProgressEvent(appContext, dialog, line, dialogCompleted);
		}
	}

	/**
	 * Same steps as the other overload, but progress and the score recount use the caller's
	 * database and reference.
	 */
	public void updateLineLearned(final SQLiteDatabase dB, final ReflectionDB reference, InternalModels.Line line, Boolean isLearned, String speakStatus) {
		String value = isLearned? "COMPLETE" : "INCOMPLETE";
		String field = "LineWatchState";

		if (isLearnMode()) {
			value = learnProgressState(line);
			field = "LineLearnState";
		} else if (isSpeakMode()) {
			field = "LineSpeakStatus";
			value = speakStatus;
		}
		InternalProgress.setProgress(appContext, dB, reference, line, field, value);
		updateLine(dB, reference, line);

		if (isWatchMode()) {
			boolean dialogCompleted = lastLine() || getWatchScore() == 100;
			ProgressEventQueueHelper.queueLineWatchProgressEvent(appContext, dialog, line, dialogCompleted);
		}
	}

	public boolean isLineLearned() {
		return ("COMPLETE").equals(learnProgressState(getCurrentLine()));
	}

	/**
	 * Counts featured words whose LearnProgress is missing or BAD. Example with 3 featured words:
	 * all 3 unlearned gives FAILED, 1 gives INCOMPLETE, 0 gives COMPLETE. A line with no featured
	 * words gives 0 == 0 and so returns FAILED.
	 */
	private String learnProgressState(InternalModels.Line line) {
		List<AbstractModel> words = line.getWords(appContext);
		List<Integer> featured = line.featuredWords;
		int wordQuizzed = 0;

		for (int i = 0; i < words.size(); i++) {
			InternalModels.LineWord lWord = (InternalModels.LineWord) words.get(i);
			String lWordState = Progress.getProgress(appContext, lWord, "LearnProgress");
			boolean isFeatured = featured.contains(lWord.getId());

			if (isFeatured && (lWordState == null || lWordState.equals("BAD"))) {
				wordQuizzed++;
			}
		}

		if (wordQuizzed == featured.size()) {
			return "FAILED";
		} else if (wordQuizzed > 0) {
			return "INCOMPLETE";
		}

		return "COMPLETE";
	}

	/**
	 * Saves the line under the dialog, then recomputes the current mode's score.
	 */
	public void updateLine(InternalModels.Line line) {
		ModelHelper.updateChild(appContext, dialog, line);
		checkModeScore();
	}

	public void updateLine(final SQLiteDatabase dB, final ReflectionDB reference, InternalModels.Line line) {
		ModelHelper.updateChild(appContext, dialog, line);
		checkModeScore(dB, reference);
	}

	public void updateLineWordLearned(final InternalModels.LineWord instance, String status) {
		InternalProgress.setProgress(appContext, instance, "LearnProgress", status);
		updateLineWord(instance);
	}

	public void updateLineWord(final InternalModels.LineWord instance) {
		ModelHelper.updateChild(appContext, dialog, instance);
		checkModeScore();
	}

	/**
	 * Copies the current mode's score into the activity's Activity% entry. Once that entry reads
	 * "100" it is left as is, and with no mode set it writes 0.
	 */
	public void refreshScore(final Context ctx) {
		String activityState = Progress.getProgress(ctx, ecActivity, "Activity%");
		if ("100".equals(activityState)) {
			return;
		}
		int score = 0;
		if (isWatchMode()) {
			score = getWatchScore();
		} else if (isLearnMode()) {
			score = getLearnScore();
		} else if (isSpeakMode()) {
			score = getSpeakScore();
		}
		InternalProgress.setProgress(ctx, ecActivity, "Activity%", Integer.toString(score));
	}

	public void refreshScore(final SQLiteDatabase dB, final ReflectionDB reference, final Context ctx) {
		String activityState = Progress.getProgress(ctx, dB, reference, ecActivity, "Activity%");
		if ("100".equals(activityState)) {
			return;
		}
		int score = 0;
		if (isWatchMode()) {
			score = getWatchScore();
		} else if (isLearnMode()) {
			score = getLearnScore();
		} else if (isSpeakMode()) {
			score = getSpeakScore();
		}
		InternalProgress.setProgress(ctx, dB, reference, ecActivity, "Activity%", Integer.toString(score));
	}

	public int getLearnScore() {
		return learnScore;
	}

	public int getWatchScore() {
		return watchScore;
	}

	public int getSpeakScore() {
		return speakScore;
	}

	public void reportSpeakProgress() {
		notifyChange(PlayerChangeEvent.SPEAK_PROGRESS_CHANGED);
	}

	/**
	 * Counts lines whose progress entry for the mode's field exists and is neither INCOMPLETE nor
	 * FAILED. The score is truncated: 2 of 3 lines gives 66. It opens its own ProgressDB
	 * connection and closes it after the loop.
	 */
	public void checkModeScore() {
		int cntScore = 0;
		List<AbstractModel> ls = getLines();
		String type = "LineWatchState";
		if (isLearnMode()) {
			type = "LineLearnState";
		} else if (isSpeakMode()) {
			type = "LineSpeakStatus";
		}
		final ReflectionDB progRefDb = ProgressDB.getInstance(appContext);
		final SQLiteDatabase progSQLdb = progRefDb.openDB();
		for (AbstractModel l : ls) {
			InternalModels.Line line = (InternalModels.Line) l;
			InternalModels.ProgressEntry pe = InternalProgress.getProgressEntry(progRefDb, progSQLdb, appContext, line, type);
			if (pe != null && !"INCOMPLETE".equals(pe.getProgressDetail()) && !"FAILED".equals(pe.getProgressDetail())) {
				cntScore++;
			}
		}
		progSQLdb.close();
		// An empty list gives 0/0, which is NaN as a float and casts to 0.
		int score = (int) (100f * cntScore / ls.size());
		// Watch and speak notify only when the score changes, while learn notifies on every call
		// once a quiz word exists.
		if (isWatchMode()) {
			if (watchScore != score) {
				watchScore = score;
				notifyChange(PlayerChangeEvent.WATCH_PROGRESS_CHANGED);
			}
		} else if (isLearnMode() && hasAtLeastOneQuizWord) {
			learnScore = score;
			notifyChange(PlayerChangeEvent.LEARN_PROGRESS_CHANGED);
		} else if (isSpeakMode() && speakScore != score) {
			speakScore = score;
			notifyChange(PlayerChangeEvent.SPEAK_PROGRESS_CHANGED);
		}
	}

	/**
	 * Uses the caller's connection and leaves it open. The speak event is dispatched through the
	 * database-aware dispatch, while watch and learn use the plain one.
	 */
	public void checkModeScore(final SQLiteDatabase dB, final ReflectionDB reference) {
		int cntScore = 0;
		List<AbstractModel> ls = getLines();
		String type = "LineWatchState";
		if (isLearnMode()) {
			type = "LineLearnState";
		} else if (isSpeakMode()) {
			type = "LineSpeakStatus";
		}
		for (AbstractModel l : ls) {
			InternalModels.Line line = (InternalModels.Line) l;
			InternalModels.ProgressEntry pe = InternalProgress.getProgressEntry(reference, dB, appContext, line, type);
			if (pe != null && !"INCOMPLETE".equals(pe.getProgressDetail()) && !"FAILED".equals(pe.getProgressDetail())) {
				cntScore++;
			}
		}
		int score = (int) (100f * cntScore / ls.size());
		if (isWatchMode()) {
			if (watchScore != score) {
				watchScore = score;
				notifyChange(PlayerChangeEvent.WATCH_PROGRESS_CHANGED);
			}
		} else if (isLearnMode() && hasAtLeastOneQuizWord) {
			learnScore = score;
			notifyChange(PlayerChangeEvent.LEARN_PROGRESS_CHANGED);
		} else if (isSpeakMode() && speakScore != score) {
			speakScore = score;
			notifyChange(dB, reference, PlayerChangeEvent.SPEAK_PROGRESS_CHANGED);
		}
	}

	public void setHiddenChallengeMode(boolean isHiddenChallengeMode) {
		this.isHiddenChallengeMode = isHiddenChallengeMode;
	}

	public boolean isHiddenChallengeMode() {
		return isHiddenChallengeMode;
	}

	public void setIsRolePlay(boolean isRolePlay) {
		this.isRolePlay = isRolePlay;
	}

	public boolean isRolePlay() {
		return isRolePlay;
	}

	/**
	 * Wraps the type string in a PlayerChangeEvent and sends it to this dispatcher's listeners.
	 */
	private void notifyChange(String type) {
		dispatchEvent(new PlayerChangeEvent(type));
	}

	private void notifyChange(final SQLiteDatabase dB, final ReflectionDB reference, String type) {
		dispatchEvent(dB, reference, new PlayerChangeEvent(type));
	}

	/**
	 * The type strings listeners receive for position, play or pause requests, and score changes
	 * in each mode.
	 */
	public static class PlayerChangeEvent extends SimpleEvent {
		public static final String PLAYER_POSITION_CHANGED = "playerPositionChanged";
		public static final String PLAYER_VIDEO_TO_PAUSE = "playerVideoToPause";
		public static final String PLAYER_VIDEO_TO_PLAY = "playerVideoToPlay";
		public static final String LEARN_PROGRESS_CHANGED = "learnProgressChanged";
		public static final String WATCH_PROGRESS_CHANGED = "watchProgressChanged";
		public static final String SPEAK_PROGRESS_CHANGED = "speakProgressChanged";

		public PlayerChangeEvent(String type) {
			super(type);
		}
	}

	/**
	 * Only takes effect if set before the first getLines call, because the filtered list is cached
	 * after that.
	 */
	public void setFeaturedLinesOnly(boolean isFeaturedLinesOnly) {
		this.isFeaturedLinesOnly = isFeaturedLinesOnly;
	}

}
