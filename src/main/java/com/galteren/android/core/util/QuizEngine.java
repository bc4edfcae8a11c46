/*
 * Runs a two-step vocabulary quiz over a set of words: each word is first asked in match mode (its
 * name is shown and descriptions are offered) and then in reverse-match mode (its description is
 * shown and names are offered). The constructor sorts the words into pending maps by their stored
 * progress. Each round calls getNextWord, then getShuffledChoices, then isAnswerCorrect, because
 * each later call reads currentWord, choices, correctIndex and startTime as set by the earlier
 * ones. Each answer moves the word one map forward, stores GOOD or BAD progress, queues events and
 * writes a WordState row to the progress database.
 */
package com.galteren.android.core.util;

import android.content.Context;
import android.util.SparseArray;

import com.galteren.android.core.data.InternalProgress;
import com.galteren.android.core.data.Progress;
import com.galteren.android.core.data.db.ProgressDB;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.events.EventQueue;
import com.galteren.android.core.data.models.AbstractModel;
import com.galteren.android.core.data.models.InternalModels.QuizExample;
import com.galteren.android.core.data.models.InternalModels.QuizWord;
import com.galteren.android.core.data.models.InternalModels.RootQuizWord;
import com.galteren.android.core.data.models.InternalModels.WordState;
import com.galteren.android.core.data.models.ModelHelper;
import com.galteren.android.core.data.models.Models.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizEngine extends Observable{

	/**
	 * Cap on pending reverse-match words: once this many are waiting, selectRandomWord stops
	 * offering new match-mode words.
	 */
	private static final int MAX_REVERSE_MATCH_WORD_SIZE = 6;
	/**
	 * Number of recently selected word ids remembered, to avoid asking the same word again right
	 * away.
	 */
	private static final int MAX_RECENT_WORD_SIZE = 2;
	/**
	 * Distractors requested per question; together with the correct word this gives up to four
	 * choices.
	 */
	private static final int DISTRACTOR_SIZE = 3;
	/**
	 * Replacement text for the quiz word when it is hidden in an example sentence.
	 */
	private static final String BLANK = "________";

	/**
	 * Wraps one RootQuizWord; the same instance moves between the pending maps as its steps are
	 * answered.
	 */
	public class Word {
		RootQuizWord rootQuizWord;

		Word(RootQuizWord sw){
			rootQuizWord=sw;
		}

		public RootQuizWord getRootQuizWord() {
			return rootQuizWord;
		}
	}


	private Context context;

	private String activitySessionId;
	private int quizId;
	private int quizTypeId;

	/**
	 * Words, keyed by word id, whose match step is still unanswered; isAnswerCorrect moves each
	 * one to reverseMatchWordMap.
	 */
	private SparseArray<Word> matchWordMap= new SparseArray<Word>();
	private SparseArray<Word> reverseMatchWordMap= new SparseArray<Word>();
	/**
	 * Words whose reverse step has been answered in this session.
	 */
	private SparseArray<Word> completedWordMap= new SparseArray<Word>();

	/**
	 * Ids of the last two selected words, oldest first, kept by isRecentWord.
	 */
	private ConcurrentLinkedQueue<Integer> lastTwoWords = new ConcurrentLinkedQueue<Integer>();

	private List<Word> allWords;
	private Word currentWord;

	/**
	 * True while the current question is in match mode; getNextWord sets it, and the question,
	 * choice, answer and database methods read it.
	 */
	private boolean matchWord;
	/**
	 * Time the current word was selected; the answer events report the elapsed milliseconds since
	 * then.
	 */
	private long startTime;
	/**
	 * Position of the current word within choices, set by getShuffledChoices.
	 */
	private int correctIndex;
	private List<QuizWord> choices;

	private int unitId;

	/**
	 * Answered steps, counted as two per word, to be compared with getMaxProgress.
	 */
	private int progress;

	/**
	 * Done means any stored value other than null or INCOMPLETE, so a BAD result also counts. A
	 * finished reverse step adds 2 and leaves the word out of both maps, a finished match step
	 * adds 1 and queues the reverse step, and otherwise the match step is queued. Example: three
	 * words with no progress, MatchModeProgress BAD, and ReverseMatchModeProgress GOOD start
	 * progress at 0+1+2=3 out of 6.
	 */
	public QuizEngine(Context context, String activitySessionId, int quizId, int quizTypeId, int unitId, List<RootQuizWord> words){
		this.activitySessionId = activitySessionId;
		this.context = context;
		this.quizId = quizId;
		this.quizTypeId = quizTypeId;
		this.unitId = unitId;

		this.allWords = new LinkedList<Word>();

		// Sort words
		for(RootQuizWord word : words){
			Word w = new Word(word);
			allWords.add(w);
			if(isModeDone(word, "ReverseMatchModeProgress")){
				progress +=2;
				continue;
			} else if(isModeDone(word,"MatchModeProgress")){
				progress++;
				reverseMatchWordMap.put(word.getId(), w);
				continue;
			} else {
				matchWordMap.put(word.getId(), w);
			}
		}
	}

	/**
	 * Draws random pending words until one passes the recent-word check, which also records the
	 * pick, and returns null once nothing is pending. The mode follows the stored match progress,
	 * and only the match step queues a start event.
	 */
	public RootQuizWord getNextWord(){
		Word selectedWord;
		do {
			selectedWord = selectRandomWord();
			if(selectedWord == null)
				return null;
		}while(isRecentWord(selectedWord));
		if(!isModeDone(selectedWord,"MatchModeProgress")){
			matchWord=true;
		} else {
			matchWord=false;
		}
		this.currentWord= selectedWord;

		if(matchWord)
			queueStartWordEvent();

		startTime = System.currentTimeMillis();
		return currentWord.rootQuizWord;
	}

	/**
	 * Valid only after getNextWord has returned a word; before that currentWord is null and this
	 * throws NullPointerException.
	 */
	public RootQuizWord getCurrentWord(){
		return currentWord.rootQuizWord;
		
	}

	public String getQuestion(){
		QuizWord w = currentWord.rootQuizWord.getWordDetail(context);
		// Match mode asks with the word's name, reverse mode with its description.
		return matchWord? w.getName(): w.getDescription();
	}

	public String getExample(){
		QuizExample ew= getQuizExample();
		// In reverse mode the word's orthography is replaced with BLANK in the first example's
		// text; match mode returns the text unchanged.
		return matchWord? ew.getText() :blankWord(ew.getText(), ew.getOrthogrophy(context,currentWord.rootQuizWord));
	}

	public List<Word> getAllWords(){
		return allWords;
	}

	/**
	 * Collects up to DISTRACTOR_SIZE distractors plus the current word, shuffles them, and keeps
	 * the list in choices and the correct position in correctIndex. getAudioURL(int), the answer
	 * events and isAnswerCorrect all depend on these, so call this once per question before
	 * isAnswerCorrect.
	 */
	public List<String> getShuffledChoices(){

		List<AbstractModel> distractors=getDistractors(DISTRACTOR_SIZE);
		choices = new ArrayList<QuizWord>();
		for(AbstractModel cm: distractors){
			choices.add((QuizWord)cm);
		}
		choices.add(currentWord.rootQuizWord.getWordDetail(context));
		Collections.shuffle(choices);
		Collections.shuffle(choices);

		List<String> choicesText = new ArrayList<String>();

		for(int x=0; x<choices.size(); x++){
			// The correct entry is located by id after shuffling, stopping at the first match.
			if(currentWord.rootQuizWord.getWordDetail(context).getId() == choices.get(x).getId()){
				correctIndex=x;
				break;
			}
		}
		for(int ix=0; ix<choices.size(); ix++){
			if(matchWord){
				choicesText.add(choices.get(ix).getDescription());
			} else {
				// In reverse mode the correct slot shows the orthography from the first example,
				// the same text that getExample blanks out, while distractors show their names.
				if(correctIndex==ix){
					QuizExample ew;
					ew = (QuizExample) currentWord.rootQuizWord.getExamples(context).get(0);
					choicesText.add(ew.getOrthogrophy(context,currentWord.rootQuizWord));
				} else {
					choicesText.add(choices.get(ix).getName());
				}
			}
		}
		return choicesText;
	}

	public String getAudioURL(){
		return currentWord.rootQuizWord.getWordDetail(context).getAudioURL();
	}

	/**
	 * index is a position in the list last returned by getShuffledChoices.
	 */
	public String getAudioURL(int index){
		return choices.get(index).getAudioURL();
	}

	/**
	 * Two steps per word, match then reverse; for example, 5 words give 10.
	 */
	public int getMaxProgress(){
		return allWords.size()*2;
	}

	public int getProgress(){
		return progress;
	}

	/**
	 * Advances the current word one map whether or not the answer is right, so each step is asked
	 * once per session. An index equal to correctIndex stores GOOD with reportModeValue 1; any
	 * other index stores BAD with 0. ifBothCorrect reads the other mode's stored progress after
	 * this mode has been set, and only the reverse step queues the complete event. Returns
	 * correctIndex for the caller to compare with index.
	 */
	public int isAnswerCorrect(int index){
		boolean ifBothCorrect=false;
		int reportModeValue=0;
		int wordId = currentWord.rootQuizWord.getId();

		if(matchWord){
			Word w = matchWordMap.get(wordId);
			matchWordMap.remove(wordId);
			reverseMatchWordMap.put(wordId, w);
			if(index==correctIndex){
				InternalProgress.setProgress(context, currentWord.rootQuizWord, "MatchModeProgress", "GOOD");
				ifBothCorrect = "GOOD".equals(Progress.getProgress(context, currentWord.rootQuizWord, "ReverseMatchModeProgress"));
				reportModeValue=1;
			} else {
				InternalProgress.setProgress(context, currentWord.rootQuizWord, "MatchModeProgress", "BAD");
			}
			queueMatchWordEvent(index);
		} else {
			Word w = reverseMatchWordMap.get(wordId);
			reverseMatchWordMap.remove(wordId);
			completedWordMap.put(wordId, w);
			if(index==correctIndex){
				InternalProgress.setProgress(context, currentWord.rootQuizWord, "ReverseMatchModeProgress", "GOOD");
				ifBothCorrect = "GOOD".equals(Progress.getProgress(context, currentWord.rootQuizWord, "MatchModeProgress"));
				reportModeValue=1;
			} else {
				InternalProgress.setProgress(context, currentWord.rootQuizWord, "ReverseMatchModeProgress", "BAD");
			}
			queueReverseMatchWordEvent(index);
			if(ifBothCorrect)
				queueCompleteWordEvent();
		}
		// One step per answer, matching the two-per-word count used in the constructor.
		progress++;

		updateWordStateInDB(currentWord.rootQuizWord,ifBothCorrect,reportModeValue);
		return correctIndex;
	}

	public boolean isMatchWord(){
		return matchWord;
	}

	/**
	 * Unlike isModeDone, only GOOD counts here; BAD or missing progress gives false.
	 */
	public boolean isModeCorrect(Word word, String modeState){
		String progressValue=Progress.getProgress(context, word.rootQuizWord, modeState);
		Boolean isCorrect = progressValue!=null && progressValue.equals("GOOD") ?  true : false;
		return isCorrect;
	}

	private boolean isModeDone(Word word, String modeState){
		return isModeDone(word.rootQuizWord, modeState);
	}

	/**
	 * BAD counts as done here; only a missing value or INCOMPLETE does not.
	 */
	private boolean isModeDone(AbstractModel model, String modeState){
		String progressValue=Progress.getProgress(context, model, modeState);
		Boolean isDone = progressValue!=null && !progressValue.equals("INCOMPLETE") ? true : false;
		return isDone;
	}

	/**
	 * Always the first example of the current word.
	 */
	private QuizExample getQuizExample(){
		return (QuizExample) currentWord.rootQuizWord.getExamples(context).get(0);
	}

	/**
	 * First keeps those among the first selectionNum distractors that have a description. Then it
	 * scans the whole list for further unchosen ones with a description, returning as soon as
	 * selectionNum are held. Example: with selectionNum 3 and [A without description, B, C, D],
	 * the first pass keeps B and C and the second adds D. If too few qualify, the result is
	 * shorter.
	 */
	private List<AbstractModel> getDistractors(int selectionNum){
		List<AbstractModel> distractors=currentWord.rootQuizWord.getDistractors(context);
		if(distractors.size() < selectionNum){

		}
		List<AbstractModel> selectedDistractors = new ArrayList<AbstractModel>();
		for(int x = 0; x<selectionNum && x<distractors.size(); x++){
			if(((QuizWord)distractors.get(x)).getDescription() != null)
				selectedDistractors.add(distractors.get(x));
		}
		if(selectedDistractors.size() < selectionNum){
			for(int dx=0; dx<distractors.size(); dx++){
				AbstractModel theDistractor=distractors.get(dx);
				if(!selectedDistractors.contains(theDistractor)){
					if(((QuizWord)theDistractor).getDescription() != null){
						selectedDistractors.add(theDistractor);
						//stop as soon as enough distractors have been collected
						if(selectedDistractors.size()>=selectionNum){
							return selectedDistractors;
						}
					}
				}
			}
		}

		return selectedDistractors;
	}

	/**
	 * The pool always holds every pending reverse-match word, and it adds the pending match words
	 * only while fewer than MAX_REVERSE_MATCH_WORD_SIZE reverse steps wait. Example: with 6
	 * reverse and 10 match words pending, only the 6 can be drawn. Returns null when both maps are
	 * empty.
	 */
	private Word selectRandomWord(){
		double randy;
		List<Word> remainingWordsMap= new ArrayList<Word>();
		for(int x=0; x<reverseMatchWordMap.size(); x++)
			remainingWordsMap.add(reverseMatchWordMap.valueAt(x));
		if(reverseMatchWordMap.size()<MAX_REVERSE_MATCH_WORD_SIZE){
			for(int y=0; y<matchWordMap.size(); y++)
				remainingWordsMap.add(matchWordMap.valueAt(y));
		}
		Word selectedWord;
		if(remainingWordsMap.size()==0){
			selectedWord =null;
		} else {
			// Math.random() is below 1, so the truncated index always lies in 0..size-1.
			randy = Math.random() * remainingWordsMap.size();
			int thePosition=(int)randy;
			selectedWord = remainingWordsMap.get(thePosition);
		}
		return selectedWord;
	}

	/**
	 * Rejects a word whose id is among the last two selected; otherwise it records the id,
	 * dropping the oldest once two are held. With two or fewer words pending, the check is skipped
	 * and nothing is recorded, since otherwise getNextWord could find no acceptable word.
	 */
	private boolean isRecentWord(Word selectedWord){
		boolean ifRecentWord=false;
		int remainingWords = matchWordMap.size()+reverseMatchWordMap.size();
		if(remainingWords>MAX_RECENT_WORD_SIZE){
			if(lastTwoWords.contains(selectedWord.rootQuizWord.getId())){
				ifRecentWord = true;
			} else {
				if(lastTwoWords.size()<MAX_RECENT_WORD_SIZE){
					if(lastTwoWords.contains(selectedWord.rootQuizWord.getId())){
						ifRecentWord=true;
					} else {
						lastTwoWords.offer(selectedWord.rootQuizWord.getId());
					}
				} else {
					if(lastTwoWords.contains(selectedWord.rootQuizWord.getId())){
						ifRecentWord=true;
					} else {
						lastTwoWords.poll();
						lastTwoWords.offer(selectedWord.rootQuizWord.getId());
					}
				}
			}
		} else {
			//if there are not many words to select from just allow the process to continue
		}
		return ifRecentWord;
	}


	/**
	 * Acts only when NetworkHelper reports no connection. It takes the word's WordState, or builds
	 * one from the word head id, stamps a new ready date and updates it by id. A JSON error
	 * returns without writing; a database error is printed and ignored.
	 */
	private void updateWordState(RootQuizWord model, boolean matchWord, int reportModeValue){
		if(!NetworkHelper.verifyConnection(context.getApplicationContext())){
			WordState ws = model.getWordDetail(context).getWordState();
			if(ws == null){
				JSONObject tempObj = new JSONObject();
				try {
					tempObj.put("wordHeadID", model.getWordDetail(context).getWordHeadId());
					ws = ModelHelper.buildWordState(tempObj);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				
			}
			ws.setReadyDate(ECStringUtils.getSynchronizedDateString(context, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
			ReflectionDB progDB = ProgressDB.getInstance(context);
			try {
				progDB.updateById(ws);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Failed persisting word state to db.");
			}
		}
	}

	/**
	 * Records one answer on the word's WordState and links that state to the quiz unit. If the
	 * word has no state, one is built from the word head id and then either filled with the mode
	 * values already stored under that id or inserted and linked as new. Any exception in that
	 * step abandons the whole update.
	 */
	private void updateWordStateInDB(RootQuizWord model, boolean ifBothCorrect, int reportModeValue){
		WordState ws = model.getWordDetail(context).getWordState();
		ReflectionDB progDB = ProgressDB.getInstance(context);
		Unit mod = progDB.retrieve(new Unit(), "id", unitId);
		if(ws == null){
			JSONObject tempObj = new JSONObject();
			try {
				tempObj.put("wordHeadID", model.getWordDetail(context).getWordHeadId());
				ws = ModelHelper.buildWordState(tempObj);
				WordState tempWS = progDB.retrieve(new WordState(), "id", ws.getId());
				if(tempWS!=null){
					ws.setMatchMode(tempWS.getMatchMode());
					ws.setMatchModeDate(tempWS.getMatchModeDate());
					ws.setReverseMatchMode(tempWS.getReverseMatchMode());
					ws.setReverseMatchModeDate(tempWS.getReverseMatchModeDate());
					progDB.updateById(ws);
				} else {
					progDB.insert(ws);
					progDB.addLink(mod, mod.getId(), ws.getId());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}


		// The bucket advances only when both steps are GOOD and no connection is available.
		if(ifBothCorrect && !NetworkHelper.verifyConnection(context.getApplicationContext())){
			ws.setBucket(ws.getBucket()+1);
		}
		ws.setReadyDate(ECStringUtils.getSynchronizedDateString(context, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
		// Mode dates are stored as epoch milliseconds in text form, while the ready date uses the
		// synchronized timestamp string.
		long date = System.currentTimeMillis();
		// Reads the matchWord field, which is the mode of the question just answered; only that
		// mode's value and date are overwritten.
		if(matchWord){
			ws.setMatchMode(reportModeValue);
			ws.setMatchModeDate(""+date);
			ws.getMatchMode();
		} else {
			ws.setReverseMatchMode(reportModeValue);
			ws.setReverseMatchModeDate(""+date);
			ws.getReverseMatchMode();
		}
		// Failures are printed and ignored, so the in-memory progress and queued events remain
		// even if the row is not saved.
		try {
			progDB.updateById(ws);
			progDB.addLink(mod, mod.getId(), ws.getId());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Failed persisting word state to db.");
		}
		return;
	}

	/**
	 * Replaces every whole-word, case-insensitive occurrence of w with BLANK, and Pattern.quote
	 * keeps any regex characters in w literal. Example: blankWord("Cat and cat", "cat") gives
	 * "________ and ________".
	 */
	private String blankWord(String example, String w){
		String reg = "\\b"+Pattern.quote(w)+"\\b";
		return example.replaceAll("(?i)"+reg, BLANK);
	}

	/**
	 * Observable.setChanged is protected; this lets callers mark the engine as changed so that a
	 * later notifyObservers call reaches observers.
	 */
	public void setObserverChanged(){
		setChanged();
	}
	
	/**
	 * Each event carries the session, quiz and quiz type ids plus a synchronized timestamp in the
	 * same format used for WordState dates.
	 */
	private void queueStartWordEvent(){
		QuizWord word = currentWord.rootQuizWord.getWordDetail(context);
		EventQueue.queueStartWordEvent(context, activitySessionId, quizId, quizTypeId, ECStringUtils.getSynchronizedDateString(context, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), word, word.getWordHeadId());
	}

	/**
	 * Reports the chosen and correct positions within choices and the milliseconds since
	 * startTime; getShuffledChoices must already have run for this question.
	 */
	private void queueMatchWordEvent(int index){
		QuizWord word = currentWord.rootQuizWord.getWordDetail(context);
		EventQueue.queueMatchWordEvent(context, activitySessionId, quizId, quizTypeId, ECStringUtils.getSynchronizedDateString(context, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), word, getQuizExample().getId(), choices, index, correctIndex, System.currentTimeMillis()-startTime, word.getWordHeadId());
	}

	private void queueReverseMatchWordEvent(int index){
		QuizWord word = currentWord.rootQuizWord.getWordDetail(context);
		EventQueue.queueReverseMatchWordEvent(context, activitySessionId, quizId, quizTypeId, ECStringUtils.getSynchronizedDateString(context, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), word, getQuizExample().getId(), choices, index, correctIndex, System.currentTimeMillis()-startTime, word.getWordHeadId());
	}

	private void queueCompleteWordEvent(){
		QuizWord word = currentWord.rootQuizWord.getWordDetail(context);
		EventQueue.queueCompleteWordEvent(context, activitySessionId, quizId, quizTypeId, ECStringUtils.getSynchronizedDateString(context, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), word, word.getWordHeadId());
	}

}
