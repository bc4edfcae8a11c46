/*
 * Turns a speech-scoring result into stored progress for one dialog line. processXml creates and
 * saves the line record when none exists, copies the line score, status, points, grade and audio
 * location onto it, then walks the recognised words. It skips silence and junk markers and hands
 * each real word to setEcSpokenWordData. That method finds or creates the matching spoken word,
 * identified by root id, instance id and occurrence number, and refreshes its phonemes by
 * position. New words and phonemes are written to the progress database as they are made, and the
 * whole line with its words is saved once more at the end.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcSpokenPhoneme;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.speakresult.SpeakResult;
import com.galteren.android.core.speakresult.SpeakResultAudio;
import com.galteren.android.core.speakresult.SpeakResultPhoneme;
import com.galteren.android.core.speakresult.SpeakResultRequest;
import com.galteren.android.core.speakresult.SpeakResultScore;
import com.galteren.android.core.speakresult.SpeakResultWord;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.LetterGrade;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcXmlResultProcessor extends EcBaseProcessor {
	/**
	 * Maps a line's points score to a letter grade; it is initialised with the context in the
	 * constructor, before any processXml call.
	 */
	private LetterGrade letterGrade = new LetterGrade();

	public EcXmlResultProcessor(Context context, EcBaseManager ecBaseManager) {
		super(context, ecBaseManager);

		letterGrade.init(context);
	}
	
	public EcSpokenLine processXml(EcDialog ecDialog, EcSpokenLine ecSpokenline, SpeakResult speakResult) {
		// if the line wasn't recorded create a record for it
		if (ecSpokenline == null)
		{
			// A new record starts as NOT_STARTED and is saved with an empty word list straight
			// away, so it exists before words are attached; words created later copy its
			// getSpokenLineId.
			ecSpokenline = new EcSpokenLine();
			ecSpokenline.setProgressStatus(EcConstants.ProgressStatus.NOT_STARTED.getValue());
			ecSpokenline.setLineId(speakResult.getSpeakResultRequest().getDialogLineId().intValue());
			// record line progress
			try {
				// A missing activity progress leaves the id unset. Any EcException here is logged,
				// and processing of the result continues.
				EcActivityProgress activityProgress = EcProgressManager.getInstance().getDialogSpeakActivityProgress(context, ecDialog);
				if (activityProgress != null) {
					ecSpokenline.setActivityProgressId(activityProgress.getActivityProgressId());
				}
				EcProgressManager.getInstance().updateSpokenLine(context, ecDialog, ecDialog.getSpeakActivity(), ecSpokenline, new ArrayList<EcSpokenWord>());
			}
			catch (EcException e) {
				Crashlytics.logException(e);
				e.printStackTrace();
			}
        }

		SpeakResultScore speakResultScore = speakResult.getSpeakResultScore();
		SpeakResultRequest speakResultRequest = speakResult.getSpeakResultRequest();
		
		ecSpokenline.setPoints(speakResultScore.getLinePoints());
		ecSpokenline.setSessionTimeKey(speakResultRequest.getSessionLineTimeKey());
		// The status becomes COMPLETED whatever the score, once a result has arrived for the line.
		ecSpokenline.setProgressStatus(EcConstants.ProgressStatus.COMPLETED.getValue());
		ecSpokenline.setScore(speakResultScore.getLineScore());
		ecSpokenline.setStatus(speakResultScore.getStatus().getValue());
		ecSpokenline.setMaxPoints(speakResultScore.getMaxPoints());
		// The grade is looked up by LetterGrade from the line's points score.
		ecSpokenline.setGrade(letterGrade.getLetterGrade(ecSpokenline.getPointsScore()));
		
		SpeakResultAudio speakResultAudio = speakResult.getSpeakResultAudio();	
		if (speakResultAudio != null) {
			String streamName = speakResultAudio.getStreamName();
			// When the audio part carries no stream name, the name sent with the request is used
			// for the URL; stream "abc" gives the recording base URL, a separator, then "abc.mp3".
			if (streamName == null) {
                streamName = speakResult.getSpeakResultRequest().getStreamName();
			}
			String mp3RecordingUrl = Config.getAudioRecordingUrl(context) + File.separator + streamName + ".mp3";
			ecSpokenline.setStreamName(speakResultAudio.getStreamName());
			ecSpokenline.setAudioURL(mp3RecordingUrl);
		}

		// Counts how often each word occurrence appears in this result, so repeats get sequence 1,
		// 2, 3 and map to separate spoken words.
		Map<String, Integer> wordSequence = new HashMap<String, Integer>();
		List<SpeakResultWord> wordResultList = speakResult.getSpeakResultWords();
		int wordResultListSize = wordResultList.size();
		// A pause flagged on a silence or junk marker is carried to the next real word and cleared
		// once that word is recorded; a pause after the last word is dropped.
		boolean hasPause = false;
		for (int i = 0; i < wordResultListSize; i++) {
			SpeakResultWord wordResult = wordResultList.get(i);

			if (wordResult.getLabel().equalsIgnoreCase("#SIL#") || wordResult.getLabel().equalsIgnoreCase("#JUNK#")) {
				if (wordResult.getEvaluation() == EcConstants.SpokenWordEvaluation.PAUSE) {
					hasPause = true;
				}
			}
			else {
				// The key joins root id and instance id as text. The first time a key is seen its
				// sequence is 1, the second time 2.
				String key = "" + wordResult.getWordRootId() + wordResult.getWordInstanceId();
				int sequence = 1;
				if (wordSequence.containsKey(key)) {
					sequence = wordSequence.get(key) + 1;
				}
				wordSequence.put(key, sequence);

				setEcSpokenWordData(ecSpokenline, wordResult, sequence, hasPause);
				hasPause = false;
			}
		}

		try {
			// Saves the line with all its words, and the returned object replaces the local one.
			// If saving throws, the in-memory line is returned as it is.
			ecSpokenline = EcProgressManager.getInstance().updateSpokenLine(context, ecDialog, ecDialog.getSpeakActivity(), ecSpokenline, ecSpokenline.getSpokenWords());
		} catch (EcException e) {
			e.printStackTrace();
		}

		return ecSpokenline;
	}

	/**
	 * Reuses the spoken word already on the line with the same root id, instance id and sequence,
	 * so scoring a line again updates its words in place instead of adding more.
	 */
	private void setEcSpokenWordData(EcSpokenLine ecSpokenline, SpeakResultWord wordResult, int sequence, boolean hasPause) {
		EcSpokenWord ecSpokenWord = null;
		boolean newSpokenWord = false;
		List<EcSpokenWord> spokenWords = ecSpokenline.getSpokenWords();
		int spokenWordsSize = spokenWords.size();
		for(int i=0; i<spokenWordsSize; i++) {
			EcSpokenWord lword = spokenWords.get(i);
			if (ecSpokenWordMatch(lword, wordResult, sequence)) {
				ecSpokenWord = lword;
				break;
			}
		}

		if (ecSpokenWord == null) {
			ecSpokenWord = new EcSpokenWord();
			ecSpokenWord.setSpokenLineId(ecSpokenline.getSpokenLineId());
			ecSpokenWord.setSpeakResultWordId((long) wordResult.getWordId().intValue());
			ecSpokenWord.setWordRootId(wordResult.getWordRootId().intValue());
			ecSpokenWord.setWordInstanceId(wordResult.getWordInstanceId().intValue());
			ecSpokenWord.setSequence(sequence);
			// required to set the spoken word id
			ecProgressDb.upsertSpokenWord(ecSpokenWord);
			newSpokenWord = true;
		}

		ecSpokenWord.setPause(hasPause);
		ecSpokenWord.setEvaluation(wordResult.getEvaluation().getValue());
		ecSpokenWord.setScore(wordResult.getScore());
		ecSpokenWord.setStatus(wordResult.getStatus().getValue());
		ecSpokenWord.setStartTime(wordResult.getStartTime());
		ecSpokenWord.setEndTime(wordResult.getEndTime());

		// Phonemes are matched by position: the n-th phoneme of the result, counting from 0,
		// updates the existing phoneme with sequence n; otherwise a new one is created, added to
		// the word and upserted.
		int phonemeSequence = 0;

		List<SpeakResultPhoneme> resultPhonemeList = wordResult.getPhonemes();
		int speakResultPhonemesListSize = resultPhonemeList.size();
		for (int i = 0; i < speakResultPhonemesListSize; i++) {
			SpeakResultPhoneme resultPhoneme = resultPhonemeList.get(i);
			EcSpokenPhoneme spokenPhoneme = null;

			List<EcSpokenPhoneme> spokenPhonemeList = ecSpokenWord.getSpokenPhonemes();

			int spokenPhonemeListSize = spokenPhonemeList.size();
			for (int spokenPhonemeListIndex = 0; spokenPhonemeListIndex < spokenPhonemeListSize; spokenPhonemeListIndex++) {
				EcSpokenPhoneme existingSpokenPhoneme = spokenPhonemeList.get(spokenPhonemeListIndex);
				if (existingSpokenPhoneme.getSequence().intValue() == phonemeSequence) {
					spokenPhoneme = existingSpokenPhoneme;
					break;
				}
			}

			if (spokenPhoneme == null) {
				spokenPhoneme = EcSpokenPhoneme.create(spokenPhoneme, ecSpokenWord, resultPhoneme, phonemeSequence);
				ecSpokenWord.getSpokenPhonemes().add(spokenPhoneme);
				ecProgressDb.upsertSpokenPhoneme(spokenPhoneme);
			}

			// Status and evaluation are refreshed on every run, whether the phoneme is new or
			// reused.
			spokenPhoneme.setStatus(resultPhoneme.getStatus().getValue());
			spokenPhoneme.setEvaluation(resultPhoneme.getEvaluation().getValue());

			phonemeSequence++;
		}
		// New words are appended to the line's list only here, after their phonemes are set;
		// reused words are already in it.
		if (newSpokenWord) {
			spokenWords.add(ecSpokenWord);
		}
	}

	/**
	 * Root id, instance id and sequence must all be equal for a match.
	 */
	private boolean ecSpokenWordMatch(EcSpokenWord lword, SpeakResultWord wordResult, int sequence) {
		boolean result = true;
		result &= lword.getWordRootId() == wordResult.getWordRootId().intValue();
		result &= lword.getWordInstanceId() == wordResult.getWordInstanceId().intValue();
		result &= lword.getSequence().intValue() == sequence;
		return result;
	}

}
