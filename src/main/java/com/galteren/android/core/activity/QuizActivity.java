package com.galteren.android.core.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ProgressBar;

import com.galteren.android.core.R;
import com.galteren.android.core.account.AccountAccess;
import com.galteren.android.core.audio.player.SimpleMediaPlayer;
import com.galteren.android.core.data.Content;
import com.galteren.android.core.data.db.ProgressDB;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.events.EventQueue;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.data.models.Models;
import com.galteren.android.core.fragments.AbstractDialogFragment;
import com.galteren.android.core.quiz.fragments.QuizChoicesFragment;
import com.galteren.android.core.quiz.fragments.SwipeableQuizQuestionFragment;
import com.galteren.android.core.service.EventService;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.GA;
import com.galteren.android.core.util.IntentHelper;
import com.galteren.android.core.util.QuizEngine;
import com.galteren.android.core.video.fragments.QuizPreRollDialogFragment;

import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Runs a vocabulary quiz over the words of a unit. The quiz engine picks
 * the next word to ask; once all words are done, the results are shown
 * on the quiz result screen.
 * 
 */
@EActivity(resName="ec_quiz")
public class QuizActivity extends AbstractLibraryActivity implements AbstractDialogFragment.DialogFragmentListener, Observer {


    /**
     * Extras holding the quiz result data that is passed
     * to the quiz result screen
     */
    public static final String QUIZ_RESULT_ID = "quiz_result_id";
    /**
     * Per-word booleans, indexed like the QUIZ_RESULT_ID array; true means the word was answered
     * correctly in that mode.
     */
    public static final String QUIZ_MATCH_STATUS = "quiz_match_status";
    public static final String QUIZ_REVERSE_STATUS = "quiz_reverse_status";
    public static final String QUIZ_GRADE = "quiz_grade";


	//The parent id of the caller item
    public static final String RETURN_PARENT_KEY_EXTRA = "ParentKey";
    /**
     * Holds the unit id as an int extra; afterViews reads it back with the literal "child_key", so
     * both must stay equal.
     */
    public static final String CHILD_KEY = "child_key";
    
    /**
     * The list of word inside this quiz
     */
    private List<InternalModels.RootQuizWord> wordsToQuiz = null;
    
    private QuizEngine quizEngine = null;

    private InternalModels.VocabQuiz theQuiz;
    
    /**
     * Course id as a string; parsed into courseId and handed on to the result screen, where it
     * keys the return preferences.
     */
    private String returnToParentKey = null;
    
    private String activitySessionId;
    private int accountId;
    private int quizId, quizTypeId, courseId, unitId;

    //Views
    @FragmentById
    QuizChoicesFragment choicesFragment;

    @FragmentById
    SwipeableQuizQuestionFragment questionFragment;

    @ViewById
    ProgressBar quiz_progress;

    /**
     * Called once the views have been injected.
     */
    @AfterViews
    protected void afterViews (){
        infocusLogo(true);
        setTitle(getString(R.string.quiz_screen));
        
        // Load up the quiz
        Intent intent = getIntent();
        Context appContext = getApplicationContext();

        // Throws if there is no current account, so the quiz must only be opened for a signed-in
        // user.
        accountId = AccountAccess.getCurrentAccount(appContext).getId();
        quizId = IntentHelper.getIdFromIntent(intent);
        quizTypeId = IntentHelper.getTypeIdFromIntent(intent);
        // -1 when the extra is missing; the unit lookups in the event methods would then find no
        // unit.
        unitId = intent.getIntExtra("child_key", -1);
        
        returnToParentKey = intent.getStringExtra(QuizActivity.RETURN_PARENT_KEY_EXTRA);
        // Throws NumberFormatException if the parent key extra is missing or not numeric; start()
        // always sets it from parentId.
        courseId = Integer.parseInt(returnToParentKey);
        
        activitySessionId = ECStringUtils.getActivitySessionId(appContext, quizId, accountId);
        theQuiz = Content.getQuiz(this, quizId, courseId);

        wordsToQuiz = getWordsToQuiz();
        // The engine is built from the word list loaded just above, so getWordsToQuiz must run
        // after theQuiz is set.
        quizEngine = new QuizEngine(this, activitySessionId, quizId, quizTypeId, unitId, wordsToQuiz);
        quizEngine.addObserver(this);
          
        //get max progress and set it
        quiz_progress.setMax(quizEngine.getMaxProgress());

        // A first run shows the preroll and waits for the dialog; the first word is sent from
        // positiveDialogClick or cancelDialogClick instead of here.
        if (!theQuiz.isStarted()) {
          theQuiz.flagAsStarted(this);
          showQuizPreroll(getWordLabels(wordsToQuiz));
        } else {
          //send the first word to the quiz
          nextWord();
        }
          
        updateProgressBar();

        //Track words with missing data
        trackData(wordsToQuiz);
          
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
	    
    /**
     * Unregister event listener
     */
    @Override
    protected void onDestroy() {
        // Needed because the engine keeps a reference to this activity as an observer; without it
        // the finished activity would still get update calls.
        quizEngine.deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Shows the next word, or starts the results flow when the engine returns null. Calling it
     * again after the quiz is over would start a second results task.
     */
    public void nextWord() {

      InternalModels.RootQuizWord rootQuizWord = quizEngine.getNextWord();
      if (rootQuizWord!=null){
        questionFragment.prepare(quizEngine);
        choicesFragment.prepare(quizEngine);

        // Only match words have audio; reverse words hide the speaker and play nothing.
        if (quizEngine.isMatchWord()){
          questionFragment.setSpeakerVisibility(true);
          startPlayCurrentAudioURL();
        }else{
          questionFragment.setSpeakerVisibility(false);
        }
        
        // Observable only notifies after setChanged, so this call must come first; the
        // notification goes to this activity's update method.
        quizEngine.setObserverChanged();
        quizEngine.notifyObservers();
      }
      else{
        //No words left: show the results
        SendEventsAsync sendEventsAsync = new SendEventsAsync();
        sendEventsAsync.execute();
      }
    }

    @UiThread
    public void updateProgressBar(){
      // Runs on the UI thread because it may be called after background work.
      quiz_progress.setProgress(quizEngine.getProgress());
    }
        
    @Background
    public void startPlayCurrentAudioURL(){
    	// Runs off the UI thread so loading the audio does not block the screen.
    	SimpleMediaPlayer.play(this, quizEngine.getAudioURL());
    }

    /**
     * This generates a list of word labels for the word list preroll
     * 
     * @param quizWords
     * @return the word names
     */
    private String[] getWordLabels(List<InternalModels.RootQuizWord> quizWords) {
        // The labels follow the order of quizWords, so the preroll lists words in quiz order.
        String[] wordLabels = new String[quizWords.size()];
        for (int idx=0;idx<quizWords.size();idx++) {
        	InternalModels.RootQuizWord quizWord = quizWords.get(idx);
        	InternalModels.QuizWord word = quizWord.getWordDetail(this);
          wordLabels[idx] = word.getName();
        }
        return wordLabels;
    }
    
    /**
     * This sets up a pool of words to be used for our quiz
     * 
     * @return the words of the current quiz
     */
    private List<InternalModels.RootQuizWord> getWordsToQuiz() {

        ReflectionDB refDB = ReflectionDB.getInstance(this);
        
        List<InternalModels.RootQuizWord> wordsInCurrentQuiz = new LinkedList<>();
        for (int rootQuizWordId : theQuiz.getRootWordIdsInCurrentQuiz()) {
        	// Each root word id is loaded one at a time; the cast assumes the database returns a
        	// RootQuizWord for that class.
        	wordsInCurrentQuiz.add((InternalModels.RootQuizWord) refDB.retrieveById(InternalModels.RootQuizWord.class, rootQuizWordId));
        }
        
        return wordsInCurrentQuiz;
    }

    /**
     * Shows the list of quiz words before the quiz starts
     * 
     */
    void showQuizPreroll(String[] quizWords) {
        Bundle args = new Bundle();
        // The preroll reads the word labels from the "words" key.
        args.putStringArray("words", quizWords);
        QuizPreRollDialogFragment qprdf = new QuizPreRollDialogFragment();
        qprdf.setArguments(args);
        qprdf.show(getSupportFragmentManager(), "");
    }


    /**
     * Show the user the result of their quiz
     */
    void showQuizResult(List<QuizEngine.Word> words) {
      int[] items = new int[words.size()];
      boolean[] matchStatus = new boolean[words.size()];
      boolean[] reverseStatus = new boolean[words.size()];
      // Counts both modes together, so the top score is twice the number of words.
      int matchCorrectCount = 0;

      for(int i=0; i<words.size(); i++){
      	QuizEngine.Word word =  words.get(i);
        InternalModels.QuizWord qWord = word.getRootQuizWord().getWordDetail(this);
        items[i] = qWord.getId();
      	if (quizEngine.isModeCorrect(word, "MatchModeProgress")){
      		matchStatus[i] = true;
      		matchCorrectCount++;
      	}
      	if (quizEngine.isModeCorrect(word, "ReverseMatchModeProgress")){
      		reverseStatus[i] = true;
      		matchCorrectCount++;
      	}
      }

      // The fraction is between 0 and 1; for example 7 correct over 5 words gives 7/(5*2) = 0.7.
      // An empty word list gives 0/0, which is NaN.
      final String grade = ECStringUtils.getGrade(matchCorrectCount/(float)(words.size()*2));

      // Sends the completion event at most once per unit, even when the quiz is retaken.
      if(!Content.isCompleteActivityEventSent(this, unitId)){
      	queueCompleteActivityEvent(matchCorrectCount,grade);
      }
      
      //Cleanup the sessionId after queuing all events
      ECStringUtils.deleteActivitySessionId(getApplicationContext());
      
      /* Pass the word ids, match statuses, grade and parent key to the result screen */            
      Bundle b = new Bundle(5);            
      b.putIntArray(QUIZ_RESULT_ID, items);
      b.putBooleanArray(QUIZ_MATCH_STATUS, matchStatus);
      b.putBooleanArray(QUIZ_REVERSE_STATUS, reverseStatus);
      b.putString(QUIZ_GRADE, grade);
      b.putString(RETURN_PARENT_KEY_EXTRA, returnToParentKey);
      
      Intent intent = new Intent(getApplicationContext(), QuizResultActivity_.class);
      intent.putExtras(b);
    	startActivity(intent);

      //Terminate this quiz
      theQuiz.end(this);
    	
      finish();
    }
    
    /**
     * Starts the quiz.
     * 
     * @param context The calling context.
     * @param quizId The id of the quiz.
     * @param quizTypeId The type id of the quiz.
     * @param parentId The id of the parent item the quiz was started from.
     * @param childId The id of the child item the quiz was started from.
     */
    public static void start(Context context, int quizId, int quizTypeId, String parentId, String childId) {
        Intent intent = IntentHelper.getIntentForClassWithId(context, QuizActivity_.class, quizId, quizTypeId);
        // Needed when context is not an Activity, such as the application context.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
    	//Save quiz return preferences to be used by the QuizResultActivity:
        //see QuizResultActivity.getReturnPreferences()
    	QuizResultActivity.setReturnPreferences(context, parentId, childId);
    	//Save the parent id of the caller item
        intent.putExtra(RETURN_PARENT_KEY_EXTRA, parentId);
        //Save the child id of the caller item
        intent.putExtra(CHILD_KEY, Integer.parseInt(childId));
        context.startActivity(intent);
    }
    
    @Override
    protected boolean showHomeAsUp() {
        return true;
    }
    
    ///////////////////////////////////////////////
    // DialogFragmentListener Interface 
    ///////////////////////////////////////////////
	public void positiveDialogClick(DialogFragment dialog){
		// Sends the first word before the dialog is dismissed and the start event is queued.
		nextWord();
		dialog.dismiss();
		//Time to send the start activity event
		if(! isStartActivityEventSent()){
			// The start date on the unit marks the event as sent, so a retry does not queue it
			// again.
			queueStartActivityEvent();
		}
		choicesFragment.showInstructions();

	}
	
	public void negativeDialogClick(DialogFragment dialog){
		// Declining the preroll ends the quiz and leaves; the stored temporary return preference
		// becomes the current one.
		theQuiz.end(this);
		QuizResultActivity.afterQuiz(this, returnToParentKey, true);
	}
	
	public void cancelDialogClick(DialogFragment dialog){
		nextWord();
	    dialog.dismiss();
		if(! isStartActivityEventSent()){
			queueStartActivityEvent();
		}
	}

	public void cancelDialogOnOutsideTouch(DialogInterface dialog){

	}

	private void queueStartActivityEvent(){
		ReflectionDB progDB = ProgressDB.getInstance(this);
		Models.Unit unit = (Models.Unit) progDB.retrieveById(Models.Unit.class, unitId);
		
		EventQueue.queueStartActivityEvent(this, 
				activitySessionId, 
				quizId,
				quizTypeId, 
				ECStringUtils.getSynchronizedDateString(getApplicationContext(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
		
		//mark unit as started
		unit.setStartActivityEventDate("" + System.currentTimeMillis());
		try{
			// A failed save is only logged, so the start event may be queued again on a later run.
			progDB.updateById(unit);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}

	private void queueCompleteActivityEvent(int score, String scoreGrade){
		
		ReflectionDB progDB = ProgressDB.getInstance(this);
		// Assumes the unit row exists; a missing unit makes the next line throw
		// NullPointerException.
		Models.Unit unit = (Models.Unit) progDB.retrieveById(Models.Unit.class, unitId);

		//Get all word states associated with this unit
		List<InternalModels.WordState> quizUnitWordStates = progDB.retrieveAllWordStates(InternalModels.WordState.class, unit.getId());

		//words in a bucket are set as done in both modes; the check stops at the first word without a bucket,
		//which must have both mode dates set
		boolean isAbleToUpdateDate = true;
		// Marks words with a bucket as done in both modes, and stops at the first word without
		// one; that word decides whether the unit may be completed.
		for(int i=0; i < quizUnitWordStates.size(); i++){
			if(quizUnitWordStates.get(i).getBucket()> 0 ){
				quizUnitWordStates.get(i).setMatchMode(1);
				quizUnitWordStates.get(i).setReverseMatchMode(1);
				quizUnitWordStates.get(i).setMatchModeDate( "" +System.currentTimeMillis());
				quizUnitWordStates.get(i).setReverseMatchModeDate("" +System.currentTimeMillis());
				try{
					progDB.updateById(quizUnitWordStates.get(i));
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			else {
				if(quizUnitWordStates.get(i).getMatchModeDate() == null){
					isAbleToUpdateDate = false;
				}
				if(quizUnitWordStates.get(i).getReverseMatchModeDate() == null){
					isAbleToUpdateDate = false;
				}
				break;
			}
		}
		
		//Update status as complete
		if(isAbleToUpdateDate){
			unit.setCompleteActivityEventDate("" + System.currentTimeMillis());
			
			//cleanup the sessionId after queueing all events
			ECStringUtils.deleteActivitySessionId(getApplicationContext());
			
			// Time on task in whole seconds; for example a start of 1000 ms and a completion of
			// 61500 ms gives 60.
			long timeOnTask = (Long.parseLong(unit.getCompleteActivityEventDate()) - Long.parseLong(unit.getStartActivityEventDate()))/1000;
			EventQueue.queueCompleteActivityEvent(this, 
					activitySessionId, 
					quizId,
					quizTypeId, 
					ECStringUtils.getSynchronizedDateString(getApplicationContext(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
					score,  
					quizUnitWordStates.size() * 2,
					scoreGrade,
					timeOnTask);

			try{
				progDB.updateById(unit);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	    
	private boolean isStartActivityEventSent(){
		
		ReflectionDB progDB = ProgressDB.getInstance(this);
		Models.Unit unit = (Models.Unit) progDB.retrieveById(Models.Unit.class, unitId);
		// Any stored start date counts as sent.
		return (unit.getStartActivityEventDate() != null);

	}
	///////////////////////////////////////////////
	//Send async task
	///////////////////////////////////////////////
    private class SendEventsAsync extends AsyncTask<Void, Void, Boolean> {
		 ProgressDialog progressDialog;
		 
		 @Override
		 protected void onPreExecute(){
			 // Shown on the UI thread before the background step; onPostExecute closes it.
			 progressDialog = ProgressDialog.show(QuizActivity.this, "", getString(R.string.quiz_loading_results));
		 }
		 
		 @Override
		 protected Boolean doInBackground(Void... params) {
			assert false;
			return true;
		}
		
		@Override
	    protected void onPostExecute(Boolean isEventsSent) {
	       // Dismissed before the result screen is opened and this activity finishes.
	       if(progressDialog != null){
	           progressDialog.dismiss();
	           progressDialog = null;
	       }
	       
	       //Show quiz results
	       showQuizResult(quizEngine.getAllWords());
	    }
	};
	
	private void runEventService(){
		EventService eventService = new EventService();
	    eventService.run(this);
	}
	
	private void trackData(List<InternalModels.RootQuizWord> allQuizWords) {
		for(InternalModels.RootQuizWord rootWord : allQuizWords) {
			InternalModels.QuizWord quizWord = rootWord.getWordDetail(this);
			// Empty or blank values count as missing, just like null.
			if (quizWord.getDescription() == null || quizWord.getDescription().trim().length() <= 0) {
				GA.trackEvent("QUIZ", "1:Android.Data", "NoDefinition", "wordHeadId", (long) quizWord.getWordHeadId());
			}
			if (quizWord.getPartOfSpeech() == null || quizWord.getPartOfSpeech().trim().length() <= 0) {
				GA.trackEvent("QUIZ", "1:Android.Data", "NoPartOfSpeech", "wordHeadId", (long) quizWord.getWordHeadId());

			}
			if (quizWord.getPronunciation() == null || quizWord.getPronunciation().trim().length() <= 0) {
				GA.trackEvent("QUIZ", "1:Android.Data", "NoPhoneme", "wordHeadId", (long) quizWord.getWordHeadId());

			}
			if (quizWord.getAudioURL() == null || quizWord.getAudioURL().trim().length() <= 0) {
				GA.trackEvent("QUIZ", "1:Android.Data", "NoAudioURL", "wordHeadId", (long) quizWord.getWordHeadId());

			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		//Send events when the queue grows this large
		final int BATCH_SIZE = 10;
		
		// Runs on every notification from the engine, that is once for each word shown.
		List<InternalModels.EventLogEntry> nextEventBatch = EventQueue.getNextEventBatch(this.getApplicationContext());

		//check if the batch is large enough
		if(nextEventBatch.size() >= BATCH_SIZE){
			//run the event service
			runEventService();
		}
	}

}
