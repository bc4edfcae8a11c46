/*
 * Connects dialog screens to the EcProgressManager singleton. It recomputes cached dialog
 * progress, saves watched and learned line results, and builds per-line maps of progress records
 * for a dialog's lines. Learned-line grading runs from updateLearnedLine through getLearnedWord,
 * which finds or creates the word record, then getLearnedLineProgress, which derives the line
 * status from the per-word states, and finally the manager, which persists the line. Words are
 * matched to learned words by the pair of head id and root id, never by instance id. Most manager
 * calls that throw EcException are caught and printed, so callers get a default result (nothing
 * done, null or false) rather than an exception.
 */
package com.galteren.android.core.newdesign.util;

import android.content.Context;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcCourseLineFeaturedWordMatch;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcLineFeaturedWordMatch;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcLearnedWord;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.util.EcConstants;

import de.greenrobot.dao.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgressUtil
{

	public static void computeProgress(Context context, EcDialog dialog)
	{
		// A course id of -1 means no course, and the same sentinel is checked against in
		// getLineLearnedProgress.
		computeProgress(context, dialog, -1);
	}

	public static void computeProgress(Context context, EcDialog dialog, long courseId)
	{
		EcProgressManager progressManager = EcProgressManager.getInstance();

		EcDialogProgress dialogProgress;
		try
		{
			// Progress is only recomputed for a dialog that already has a cached progress record;
			// a null result leaves everything untouched.
			dialogProgress = progressManager.loadDialogProgressFromCache(context, dialog);
			if (dialogProgress != null)
			{
				// The two true flags and the course id are passed straight through; what they
				// control is decided inside the manager.
				progressManager.computeDialogProgress(context, dialogProgress, dialog, true,
				        true,
				        courseId);
			}
		}
		catch (EcException e)
		{
			e.printStackTrace();
		}
	}

	public static void forceComputeProgress(Context context, EcDialog dialog)
	{
		forceComputeProgress(context, dialog, -1);
	}

	public static void forceComputeProgress(Context context, EcDialog dialog, long courseId)
	{
		EcProgressManager progressManager = EcProgressManager.getInstance();

		EcDialogProgress dialogProgress;
		try
		{
			dialogProgress = progressManager.loadDialogProgressFromCache(context, dialog);
			if (dialogProgress != null)
			{
				// Same flow as computeProgress, but it goes through the manager's forced variant
				// for callers that need a recomputation regardless of the manager's own
				// conditions.
				progressManager.forceComputeDialogProgress(context, dialogProgress, dialog, true,
				        true,
				        courseId);
			}
		}
		catch (EcException e)
		{
			e.printStackTrace();
		}
	}

	public static void updateProgressSessionTimeKey(Context context, EcDialog dialog)
	{
		EcProgressManager progressManager = EcProgressManager.getInstance();

		try
		{
			progressManager.updateDialogSessionTimeKeyInCache(context, dialog);
		}
		catch (EcException e)
		{
			e.printStackTrace();
		}
	}

	public static void updateWatchedLine(Context context, EcDialog dialog, EcWatchedLine watchedLine,
			int progressStatus)
	{
		EcProgressManager progressManager = EcProgressManager.getInstance();
		// The status is set on the passed object before saving, so the caller's instance keeps the
		// new status even if the save below fails.
		watchedLine.setProgressStatus(progressStatus);
		try
		{
			// The watched line is attached to the dialog's watch activity, so the dialog must have
			// one loaded.
			progressManager.updateWatchedLine(context, dialog, dialog.getWatchActivity(),
			        watchedLine);
		}
		catch (EcException e)
		{
			e.printStackTrace();
		}
	}

	public static void updateLearnedLine(Context context, EcDialog dialog, EcLine line, EcWord word,
			EcLearnedLine learnedLine, String incorrectAnswer, Integer learnedWordState)
			throws EcException
	{
	}

	public static EcLearnedLine updateLearnedLine(Context context, EcDialog dialog, EcLine line,
			EcWord word, EcLearnedLine learnedLine, List<EcWord> words, String incorrectAnswer,
			Integer learnedWordState, long courseId) throws EcException
	{
		EcProgressManager progressManager = EcProgressManager.getInstance();

		// Reuses the line's existing record for this word when one exists; otherwise a new unsaved
		// record is created that is not yet in the line's word list.
		EcLearnedWord learnedWord = getLearnedWord(word, learnedLine);
		learnedWord.setState(learnedWordState);
		learnedWord.setIncorrectAnswer(incorrectAnswer);

		// The status must be derived after the new state is set, because getLearnedLineProgress
		// reads the state from this word record.
		EcConstants.ProgressStatus status = getLearnedLineProgress(learnedWord, learnedLine, words,
		        line, courseId);
		learnedLine.setProgressStatus(status.getValue());

		try
		{
			// The manager's returned line replaces the local reference; if it throws, the method
			// returns the caller's line with the new status set only in memory.
			learnedLine = progressManager.updateLearnedLine(context, dialog,
			        dialog.getLearnActivity(), learnedLine, learnedWord);
		}
		catch (EcException e)
		{
			e.printStackTrace();
		}

		return learnedLine;
	}

	/**
	 * Yields COMPLETED only when the answered word is CORRECT and every other word in the list
	 * already has a matching learned word that is not INCORRECT; otherwise it yields STARTED. For
	 * example, with words A, B and C, answering A correctly while B is CORRECT and C has no record
	 * yields STARTED because of C.
	 */
	private static EcConstants.ProgressStatus getLearnedLineProgress(EcLearnedWord learnedWord, EcLearnedLine learnedLine,
			List<EcWord> words, EcLine line, long courseId) throws EcException
	{
		EcConstants.ProgressStatus status = EcConstants.ProgressStatus.STARTED;
		int state = learnedWord.getState();

		if (state == EcConstants.LearnedWordState.CORRECT.getValue())
		{
			status = EcConstants.ProgressStatus.COMPLETED;
			int notStartedStatus = EcConstants.ProgressStatus.NOT_STARTED.getValue();
			EcWord word;

			if (learnedLine != null)
			{
				// Resetting the cached list makes the following getLearnedWords calls reload the
				// line's words, so they reflect records stored by earlier saves.
				learnedLine.resetLearnedWords();
			}

			for (int i = 0; i < words.size(); i++)
			{
				word = words.get(i);
				// The answered word is skipped because its new state lives only in the in-memory
				// record, which may not be in the line's list yet.
				if (isFeaturedAndWordEqual(learnedWord, word))
				{
					continue;
				}

				try
				{
					if(hasMatchingLearnedWord(word, learnedLine.getLearnedWords()))
						continue;
				}
				catch(Exception ex)
				{
				}

				// The line's stored status is the one from before this answer, since the new
				// status is assigned only after this method returns.
				if (learnedLine.getProgressStatus() == notStartedStatus)
				{
					status = EcConstants.ProgressStatus.STARTED;
					break;
				}
				List<EcLearnedWord> learnedWords = learnedLine.getLearnedWords();
				if (learnedWords != null && hasMatchingLearnedWord(word, learnedWords))
				{
					continue;
				}
				else
				{
					status = EcConstants.ProgressStatus.STARTED;
					break;
				}
			}
		}

		return status;
	}

	/**
	 * Same grading rule as getLearnedLineProgress, but the words to check come from the line's
	 * featured word matches rather than a passed-in list.
	 */
	private static EcConstants.ProgressStatus getLineLearnedProgress(EcLearnedWord learnedWord, EcLearnedLine learnedLine,
			EcLine line, long courseId) throws EcException
	{
		EcConstants.ProgressStatus status = EcConstants.ProgressStatus.STARTED;
		int state = learnedWord.getState();

		if (state == EcConstants.LearnedWordState.CORRECT.getValue())
		{
			status = EcConstants.ProgressStatus.COMPLETED;
			int notStartedStatus = EcConstants.ProgressStatus.NOT_STARTED.getValue();
			List<EcLineFeaturedWordMatch> ecLineFeaturedWords;
			EcWord ecWord;

			// A course-specific featured list is used only for a real course id that has at least
			// one entry; otherwise the line's general featured matches are used, e.g. a course id
			// of -1 always takes the general list.
			if (courseId != -1 && !line.getCourseLineFeaturedWords(courseId).isEmpty())
			{
				List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatches = line
						.getCourseLineFeaturedWords(courseId);
				int featuredWordMatches = ecCourseLineFeaturedWordMatches.size();

				for (int i = 0; i < featuredWordMatches; i++)
				{
					EcCourseLineFeaturedWordMatch ecCourseLineFeaturedWordMatch = ecCourseLineFeaturedWordMatches
							.get(i);
					ecWord = ecCourseLineFeaturedWordMatch.getEcWord();
					if (isFeaturedAndWordEqual(learnedWord, ecWord))
					{
						continue;
					}
					if (learnedLine.getProgressStatus() == notStartedStatus)
					{
						status = EcConstants.ProgressStatus.STARTED;
						break;
					}
					List<EcLearnedWord> learnedWords = learnedLine.getLearnedWords();
					if (learnedWords != null && hasMatchingLearnedWord(ecWord, learnedWords))
					{
						continue;
					}
					else
					{
						status = EcConstants.ProgressStatus.STARTED;
						break;
					}
				}
			}
			else
			{
				ecLineFeaturedWords = line.getLineFeaturedWordMatches();
				int featuredWordMatches = ecLineFeaturedWords.size();
				for (int i = 0; i < featuredWordMatches; i++)
				{
					EcLineFeaturedWordMatch ecLineFeaturedWordMatch = ecLineFeaturedWords.get(i);
					ecWord = ecLineFeaturedWordMatch.getEcWord();
					if (isFeaturedAndWordEqual(learnedWord, ecWord))
					{
						continue;
					}
					if (learnedLine.getProgressStatus() == notStartedStatus)
					{
						status = EcConstants.ProgressStatus.STARTED;
						break;
					}
					List<EcLearnedWord> learnedWords = learnedLine.getLearnedWords();
					if (learnedWords != null && hasMatchingLearnedWord(ecWord, learnedWords))
					{
						continue;
					}
					else
					{
						status = EcConstants.ProgressStatus.STARTED;
						break;
					}
				}
			}
		}

		return status;
	}

	/**
	 * Returns false as soon as any matching record is INCORRECT, even if an earlier match was
	 * correct; returns true only if at least one record matches and none of the matches is
	 * INCORRECT. No match at all gives false, as does an empty list.
	 */
	private static boolean hasMatchingLearnedWord(EcWord word, List<EcLearnedWord> learnedWords)
	{
		boolean correct = false;
		EcLearnedWord learnedWord;
		int size = learnedWords.size();
		int incorrectState = EcConstants.LearnedWordState.INCORRECT.getValue();

		for (int i = 0; i < size; i++)
		{
			learnedWord = learnedWords.get(i);

			if (learnedWord.getWordHeadId() == word.getWordHeadId()
					&& learnedWord.getWordRootId() == word.getWordRootId())
			{
				if (learnedWord.getState() == incorrectState)
				{
					return false;
				}
				else
				{
					correct = true;
				}
			}
		}

		return correct;
	}

	private static boolean isFeaturedAndWordEqual(EcLearnedWord featured, EcWord word)
	{
		boolean featuredAndWordEqual = (featured.getWordHeadId() == word.getWordHeadId() && featured
				.getWordRootId() == word.getWordRootId());
		return featuredAndWordEqual;
	}

	/**
	 * Looks up the word's record in the line by head and root id and returns the first hit; with a
	 * null line, a failed lazy load or no hit, it falls back to a fresh record.
	 */
	public static EcLearnedWord getLearnedWord(EcWord ecWord, EcLearnedLine learnedLine)
	{
		EcLearnedWord learnedWord;

		try
		{
			if (learnedLine != null)
			{
				List<EcLearnedWord> learnedWords = learnedLine.getLearnedWords();
				int size = learnedWords.size();
				for (int i = 0; i < size; i++)
				{
					learnedWord = learnedWords.get(i);

					if (ecWord.getWordHeadId() == learnedWord.getWordHeadId() && ecWord.getWordRootId() == learnedWord.getWordRootId())
					{
						return learnedWord;
					}
				}
			}
		}
		catch (DaoException e)
		{
		}

		learnedWord = createNewLearnedWord(ecWord, learnedLine);
		return learnedWord;
	}

	/**
	 * True if any word record on the line is CORRECT; an empty list, or a DaoException while
	 * loading it, gives false.
	 */
	public static boolean lineHasCorrectAnswer(EcLearnedLine learnedLine)
	{
		EcLearnedWord learnedWord;

		try
		{
			List<EcLearnedWord> learnedWords = learnedLine.getLearnedWords();
			int size = learnedWords.size();
			int correctState = EcConstants.LearnedWordState.CORRECT.getValue();
			for (int i = 0; i < size; i++)
			{
				learnedWord = learnedWords.get(i);

				if (learnedWord.getState() == correctState)
				{
					return true;
				}
			}
		}
		catch (DaoException e)
		{
		}

		return false;
	}

	/**
	 * A null line list gives an empty map. Keys are the line objects themselves, so a line that
	 * appears twice keeps only its last entry. Every line gets a value, either its stored watched
	 * line or a new NOT_STARTED one.
	 */
	public static Map<EcLine, EcWatchedLine> createWatchedLineMap(List<EcLine> ecLines,
			EcActivityProgress watchActivityProgress)
	{
		Map<EcLine, EcWatchedLine> watchedLineMap = new HashMap<EcLine, EcWatchedLine>();
		EcLine line;
		if (ecLines != null)
		{
			int size = ecLines.size();
			for (int i = 0; i < size; i++)
			{
				line = ecLines.get(i);
				watchedLineMap.put(line,
				        createWatchedLine(line.getLineId(), watchActivityProgress));
			}
		}

		return watchedLineMap;
	}

	/**
	 * Linear search by line id, where the first stored match wins; if none is found, an unsaved
	 * record is built for this line.
	 */
	private static EcWatchedLine createWatchedLine(long lineId, EcActivityProgress watchActivityProgress)
	{
		EcWatchedLine watchedLine;

		if (watchActivityProgress != null)
		{
			List<EcWatchedLine> watchedLines = watchActivityProgress.getWatchedLines();
			if (watchedLines != null)
			{
				int size = watchedLines.size();
				for (int i = 0; i < size; i++)
				{
					watchedLine = watchedLines.get(i);
					if (lineId == watchedLine.getLineId())
					{
						return watchedLine;
					}
				}
			}
		}

		watchedLine = createNewWatchedLine(lineId, watchActivityProgress);
		return watchedLine;
	}

	private static EcWatchedLine createNewWatchedLine(long lineId,
			EcActivityProgress watchActivityProgress)
	{
		EcWatchedLine watchedLine = new EcWatchedLine();
		watchedLine.setProgressStatus(EcConstants.ProgressStatus.NOT_STARTED.getValue());
		watchedLine.setLineId(lineId);
		if (watchActivityProgress != null)
		{
			// Without an activity progress the new record has no activity progress id, so it is
			// not linked to an activity until one is assigned.
			watchedLine.setActivityProgressId(watchActivityProgress.getActivityProgressId());
		}
		return watchedLine;
	}

	public static Map<EcLine, EcLearnedLine> createLearnedLineMap(List<EcLine> ecLines,
			EcActivityProgress learnActivityProgress)
	{
		Map<EcLine, EcLearnedLine> learnedLineMap = new HashMap<EcLine, EcLearnedLine>();
		EcLine line;
		if (ecLines != null)
		{
			int size = ecLines.size();
			for (int i = 0; i < size; i++)
			{
				line = ecLines.get(i);
				learnedLineMap.put(line,
				        createLearnedLine(line.getLineId(), learnActivityProgress));
			}
		}

		return learnedLineMap;
	}

	/**
	 * Unlike the watched and learned maps, a line with no stored spoken record maps to null, since
	 * createSpokenLine does not build a new one.
	 */
	public static Map<EcLine, EcSpokenLine> createSpokenLineMap(List<EcLine> ecLines,
	        EcActivityProgress speakActivityProgress)
	{
		Map<EcLine, EcSpokenLine> spokenLineMap = new HashMap<EcLine, EcSpokenLine>();
		EcLine line;
		if (ecLines != null)
		{
			int size = ecLines.size();
			for (int i = 0; i < size; i++)
			{
				line = ecLines.get(i);
				spokenLineMap.put(line,
				        createSpokenLine(line.getLineId(), speakActivityProgress));
			}
		}

		return spokenLineMap;
	}

	private static EcLearnedLine createLearnedLine(long lineId,
			EcActivityProgress learnActivityProgress)
	{
		EcLearnedLine learnedLine;

		if (learnActivityProgress != null)
		{
			List<EcLearnedLine> learnedLines = learnActivityProgress.getLearnedLines();
			if (learnedLines != null)
			{
				int size = learnedLines.size();
				for (int i = 0; i < size; i++)
				{
					learnedLine = learnedLines.get(i);
					if (lineId == learnedLine.getLineId())
					{
						return learnedLine;
					}
				}
			}
		}

		learnedLine = createNewLearnedLine(lineId, learnActivityProgress);
		return learnedLine;
	}

	/**
	 * The new line starts NOT_STARTED with no learned words; it is not persisted here.
	 */
	public static EcLearnedLine createNewLearnedLine(long lineId,
	        EcActivityProgress learnActivityProgress)
	{
		EcLearnedLine ecLearnedLine = new EcLearnedLine();
		ecLearnedLine.setProgressStatus(EcConstants.ProgressStatus.NOT_STARTED.getValue());
		ecLearnedLine.setLineId(lineId);
		if (learnActivityProgress != null)
		{
			ecLearnedLine.setActivityProgressId(learnActivityProgress.getActivityProgressId());
		}

		return ecLearnedLine;
	}

	public static EcLearnedWord createNewLearnedWord(EcWord ecWord, EcLearnedLine ecLearnedLine)
	{
		EcLearnedWord learnedWord = new EcLearnedWord();
		learnedWord.setWordHeadId(ecWord.getWordHeadId());
		learnedWord.setWordRootId(ecWord.getWordRootId());
		learnedWord.setWordInstanceID(ecWord.getWordInstanceId());
		// A null state marks the word as unanswered, so it neither counts as CORRECT nor fails the
		// INCORRECT check in hasMatchingLearnedWord.
		learnedWord.setState(null);
		// The learned line id is copied only when the line already has one, meaning it has been
		// saved; otherwise the word stays unlinked.
		if (ecLearnedLine != null && ecLearnedLine.getLearnedLineId() != null)
		{
			learnedWord.setLearnedLineId(ecLearnedLine.getLearnedLineId());
		}
		return learnedWord;
	}

	public static EcActivityProgress getActivityProgress(Context context, EcDialog dialog,
			EcConstants.ActivityType activityType)
	{
		EcActivityProgress progress = null;
		EcProgressManager progressManager = EcProgressManager.getInstance();
		try
		{
			// Only the learn, speak and watch activity types are handled; any other type, or an
			// EcException, returns null.
			switch (activityType)
			{
			case DIALOG_LEARN:
				progress = progressManager.getDialogLearnActivityProgress(context, dialog);
				break;
			case DIALOG_SPEAK:
				progress = progressManager.getDialogSpeakActivityProgress(context, dialog);
				break;
			case DIALOG_WATCH:
				progress = progressManager.getDialogWatchActivityProgress(context, dialog);
				break;
			}
		}
		catch (EcException ex)
		{
			ex.printStackTrace();
		}

		return progress;
	}

	private static EcSpokenLine createSpokenLine(long lineId, EcActivityProgress speakActivityProgress)
	{
		if (speakActivityProgress != null)
		{
			List<EcSpokenLine> spokenLines = speakActivityProgress.getSpokenLines();
			if (spokenLines != null)
			{
				int size = spokenLines.size();
				for (int i = 0; i < size; i++)
				{
					EcSpokenLine spokenLine = spokenLines.get(i);
					if (lineId == spokenLine.getLineId())
					{
						return spokenLine;
					}
				}
			}
		}

		// Null here means the line has never been spoken in this activity.
		return null;
	}

	/**
	 * True if any started learned line in the cached learn progress has at least one CORRECT word;
	 * a missing progress record, activity or line list gives false.
	 */
	public static boolean isLearnAlreadyStarted(Context context, EcDialog dialog)
	{
		boolean alreadyStarted = false;

		try
		{
			EcProgressManager progressManager = EcProgressManager.getInstance();
			final EcDialogProgress dialogProgress = progressManager.loadDialogProgressFromCache(
			        context, dialog);

			if (dialogProgress != null)
			{
				if (dialogProgress.getLearnActivityProgress() != null)
				{
					if (dialogProgress.getLearnActivityProgress().getLearnedLines() != null)
					{

						List<EcLearnedLine> ecLearnedLines = dialogProgress
								.getLearnActivityProgress().getLearnedLines();
						int size = ecLearnedLines.size();
						for (int i = 0; i < size; i++)
						{
							EcLearnedLine ecLearnedLine = ecLearnedLines.get(i);
							if (ecLearnedLine != null)
							{
								if (ecLearnedLine.isStarted())
								{

									for (EcLearnedWord learnedWord : ecLearnedLine
											.getLearnedWords())
									{
										if (learnedWord.getState() == EcConstants.LearnedWordState.CORRECT
												.getValue())
										{
											alreadyStarted = true;
											// break out of the second for loop
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch (EcException e)
		{
			e.printStackTrace();
		}

		return alreadyStarted;
	}

	/**
	 * Returns true when the manager records the hit and false when it throws EcException.
	 */
	public static boolean addDialogPaywallHit(Context context, EcDialog dialog)
	{
		return addDialogPaywallHit(context, dialog.getDialogId());
	}

	public static boolean addDialogPaywallHit(Context context, long dialogId)
	{
		try
		{
			EcProgressManager progressManager = EcProgressManager.getInstance();
			progressManager.addDialogPaywallHit(context, dialogId);
			return true;
		}
		catch (EcException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Return the number of completed spoken lines that are featured lines. If featuredLinesOnly is false, count all
	 * spoken lines. BEWARE: if it's the former, it resets the spoken lines of the speakActivityProgress.
	 *
	 * @return The number of spoken lines.
	 */
	public static int getNumberOfSpokenLines(boolean featuredLinesOnly, EcDialog dialog,
	        EcActivityProgress speakActivityProgress)
	{
		int numberOfSpokenLines = 0;
		// The list is read before the reset below, so the featured count runs over this list as it
		// was loaded at entry.
		List<EcSpokenLine> spokenLines = speakActivityProgress.getSpokenLines();

		if (featuredLinesOnly)
		{
			speakActivityProgress.resetSpokenLines();
			List<EcLine> featuredLines = dialog.getFeaturedLines();

			int sizeOfFeaturedLines = featuredLines.size();
			int sizeOfSpokenLines = spokenLines.size();
			for (int i = 0; i < sizeOfFeaturedLines; i++)
			{
				EcLine currentFeaturedLine = featuredLines.get(i);
				for (int j = 0; j < sizeOfSpokenLines; j++)
				{
					EcSpokenLine currentSpokenLine = spokenLines.get(j);
					if (currentSpokenLine.isCompleted() && currentSpokenLine.getLineId() == currentFeaturedLine.getLineId())
					{
						numberOfSpokenLines++;
					}
				}
			}
		}
		else
		{
			// In this branch every spoken line counts, completed or not, so the example above
			// would give 3.
			numberOfSpokenLines = spokenLines.size();
		}

		return numberOfSpokenLines;
	}

	/**
	 * Any word whose evaluation is not MATCH counts as an error; an empty word list has no errors.
	 */
	public static boolean hasWordErrors(EcSpokenLine ecSpokenLine)
	{
		List<EcSpokenWord> words = ecSpokenLine.getSpokenWords();
		int size = words.size();
		int deletion = EcConstants.SpokenWordEvaluation.DELETION.getValue();
		int match = EcConstants.SpokenWordEvaluation.MATCH.getValue();
		for (int i = 0; i < size; i++)
		{
			EcSpokenWord word = words.get(i);
			if(word.getEvaluation() == deletion)
			{
				return true;
			}
			if (word.getEvaluation() != match)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Zero or less gives NOT_STARTED, exactly 1.0 gives COMPLETED, and anything else above zero
	 * gives STARTED, e.g. 0.5 or 1.2. Because Double.compare orders NaN above every value, a NaN
	 * progress yields STARTED.
	 */
	public static EcConstants.ProgressStatus getProgressStatusFromProgress(double progress)
	{
		EcConstants.ProgressStatus progressStatus = EcConstants.ProgressStatus.NOT_STARTED;

		if (Double.compare(progress, 0.0) > 0)
		{
			if (Double.compare(progress, 1.0) == 0)
			{
				progressStatus = EcConstants.ProgressStatus.COMPLETED;
			}
			else
			{
				progressStatus = EcConstants.ProgressStatus.STARTED;
			}
		}

		return progressStatus;
	}

	public static EcConstants.ProgressStatus getProgressStatus(EcDialogProgress dialogProgress)
	{
		EcConstants.ProgressStatus status;

		// A null progress stays NOT_STARTED even if lines have been watched; only a recorded
		// progress of zero can be raised by the watch check below.
		if (dialogProgress.getProgress() == null)
			status = EcConstants.ProgressStatus.NOT_STARTED;
		else
		{
			status = getProgressStatusFromProgress(dialogProgress.getProgress());

			if (status == EcConstants.ProgressStatus.NOT_STARTED && isWatchStarted(dialogProgress))
				status = EcConstants.ProgressStatus.STARTED;
		}

		return status;
	}

	public static boolean isWatchStarted(EcDialogProgress dialogProgress)
	{
		// The attachment check comes before the lazy watched-lines access, because greenDAO
		// entities that are detached from their DAO session cannot load related lists.
		return dialogProgress != null && dialogProgress.isAttachedToDao() && dialogProgress.getWatchActivityProgress() != null
				&& dialogProgress.getWatchActivityProgress().getWatchedLines().size() > 0;
	}

	public static boolean isWatchStarted(Context context, EcDialog dialog)
	{
		try
		{
			EcProgressManager progressManager = EcProgressManager.getInstance();
			EcDialogProgress dialogProgress = progressManager.loadDialogProgressFromCache(context,
			        dialog);
			// A null cached progress gives false through the null check in the overload.
			return isWatchStarted(dialogProgress);
		}
		catch (EcException e)
		{
			e.printStackTrace();
		}

		return false;
	}

}
