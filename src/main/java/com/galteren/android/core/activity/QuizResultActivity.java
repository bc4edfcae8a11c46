/*
 * Shows the grade and per-word results of a finished quiz, read from the intent extras the quiz
 * screen sets, and manages per-parent return preferences in a private SharedPreferences file.
 * setReturnPreferences stores a label under a temporary key when a quiz starts. afterQuiz calls
 * advanceReturnPreferences, which moves that label to the permanent key that getReturnPreferences
 * reads. This screen's finish() runs afterQuiz with the parent key from its extras, so the label
 * is promoted when the results close, provided that key is non-null.
 */
package com.galteren.android.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.fragments.AbstractDialogFragment;
import com.galteren.android.core.quiz.adapter.ResultListAdapter;
import com.galteren.android.core.quiz.fragments.QuizDefinitionDialogFragment;

import org.androidannotations.annotations.EActivity;

@EActivity
public class QuizResultActivity extends AbstractLibraryActivity implements AbstractDialogFragment.DialogFragmentListener {

	private String parentKey = null;

	/**
	 * Only finishes the screen; the overridden finish() below does the return-preference work.
	 */
	View.OnClickListener continueQuizListener = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(getString(R.string.quiz_screen)); //"Quiz"

		infocusLogo(true);
		Intent intent = getIntent();
		// getExtras() returns null when the intent has no extras, so the reads below assume the
		// quiz screen supplied them.
		Bundle bundle = intent.getExtras();

		// The three arrays are parallel: index i of each describes the same quiz word.
		int[] wordID = bundle.getIntArray(QuizActivity.QUIZ_RESULT_ID);
		boolean[] wordMatchStatus = bundle.getBooleanArray(QuizActivity.QUIZ_MATCH_STATUS);
		boolean[] wordReverseStatus = bundle.getBooleanArray(QuizActivity.QUIZ_REVERSE_STATUS);
		String grade = bundle.getString(QuizActivity.QUIZ_GRADE);
		parentKey = bundle.getString(QuizActivity.RETURN_PARENT_KEY_EXTRA);
		
		LayoutInflater inflater = getLayoutInflater();
		View resultView = inflater.inflate(R.layout.ec_quiz_result, null);

		// Setup button - closes the results screen
		Button continueQuiz = (Button) resultView.findViewById(R.id.continue_quiz);
		continueQuiz.setOnClickListener(continueQuizListener);
		
		TextView quizGrade = (TextView) resultView.findViewById(R.id.quiz_grade);
		quizGrade.setText(grade);
		
		ListView lv = (ListView) resultView.findViewById(R.id.list_view);
		lv.setAdapter(new ResultListAdapter(this, wordID, wordMatchStatus, wordReverseStatus));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,	long arg3) {
				// Each list item is cast to a QuizWord, whose id opens its definition dialog.
				InternalModels.QuizWord q = (InternalModels.QuizWord)arg0.getAdapter().getItem(pos);
				showWordDetails(q.getId());			
			}});
		// The view is inflated with no parent and attached only after its listeners and adapter
		// are wired.
		setContentView(resultView);
	}

	/**
	 * Cleans up after the user completes a quiz
	 * 
	 * @param returnToParentKey
	 * @param finishToo : TRUE if the activity is requested to finish anyway
	 */
	public static final void afterQuiz(Activity activity, String returnToParentKey, boolean finishToo) {
		// Turn the temporary return preference into the current one
		if (null != returnToParentKey) {
			// With a null key, nothing is promoted and both stored values stay as they were.
			QuizResultActivity.advanceReturnPreferences(activity, returnToParentKey);
		} 

		// finish() below passes false here, because true would call activity.finish() and re-enter
		// that override endlessly.
		if (finishToo) {
			activity.finish();
		}
	}
	
	// Supporting Methods
    public void finish() {
		// False is required: afterQuiz would otherwise call this same finish() again and recurse.
		afterQuiz(this, parentKey, false);
        super.finish();
    }

	// Methods
	private void showWordDetails(int wordID) {

		Bundle args = new Bundle(1);
		// The dialog receives the word id under the argument name "wordKey".
		args.putInt("wordKey", wordID);
		QuizDefinitionDialogFragment quizDefinitionDialogFragment = new QuizDefinitionDialogFragment();
		quizDefinitionDialogFragment.setArguments(args);
		quizDefinitionDialogFragment.show(getSupportFragmentManager(), "Word Detail");

	}

    @Override
    protected boolean showHomeAsUp() {
        return true;
    }
    

    ///////////////////////////////////////////////
    // DialogFragmentListener Interface 
    ///////////////////////////////////////////////
	
	public void positiveDialogClick(DialogFragment dialog){
		// Only the positive action dismisses; the other listener callbacks do nothing on this
		// screen.
		dialog.dismiss();
	}
	
	public void negativeDialogClick(DialogFragment dialog){
		
		}
	
	public void cancelDialogOnOutsideTouch(DialogInterface dialog){

	}
	
	public void cancelDialogClick(DialogFragment dialog){}

	// ================================================================================

	/**
	 * 
	 * Managing Quiz Return Preferences
	 * 
	 * A Simple API for handling quiz return preferences.  This API doesn't 
	 * care where the preferences are directed towards.
	 *
	 */
	
	public static void setReturnPreferences(Context context, String parentKey, String returnLabel) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

		// Build the key we need to set
		String fullyQualifiedKey = fullyQualifiedConfigKey(parentKey);
		String fullyQualifiedKey_tmp = fullyQualifiedConfigKey_tmp(parentKey);
		
		// Removing the permanent key means getReturnPreferences returns null for this parent until
		// the quiz ends. For example, parentKey "12" and label "7" remove "QuizReturn-12" and set
		// "QuizReturn-12-tmp" to "7" in one commit.
		prefs.edit().remove(fullyQualifiedKey).putString(fullyQualifiedKey_tmp, returnLabel).commit();
	}
	
private static void advanceReturnPreferences(Context context, String parentKey) {
	
	SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

		// Build the key we need to set
		String fullyQualifiedKey = fullyQualifiedConfigKey(parentKey);
		String fullyQualifiedKey_tmp = fullyQualifiedConfigKey_tmp(parentKey);
		//Make this temp key become our return preferences
		String lastParent = prefs.getString(fullyQualifiedKey_tmp,null);
		//Remove tmp key and store new return preference
		prefs.edit().remove(fullyQualifiedKey_tmp).putString(fullyQualifiedKey, lastParent).commit();
	}
	
	public static void clearReturnPreferences(Context context, String channelID) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

		// Build the key we need to set
		String fullyQualifiedKey = fullyQualifiedConfigKey(channelID);
		String fullyQualifiedKey_tmp = fullyQualifiedConfigKey_tmp(channelID);
		
		// Drops both the pending and the promoted value for this channel in a single commit.
		prefs.edit().remove(fullyQualifiedKey).remove(fullyQualifiedKey_tmp).commit();
	}
	
	public static String getReturnPreferences(Context context, String channelID) {
		
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		String fullyQualifiedKey = fullyQualifiedConfigKey(channelID);
		
		// Null when no quiz for this channel has been promoted yet, or when one has started and is
		// still pending.
		return prefs.getString(fullyQualifiedKey, null);
	}

	// Private Supporting Methods
	private static final String PREFERENCE_NAME = "ECQuizReturnPrefs";
	private static final String RETURN_PREF_PREFIX = "QuizReturn-";
	private static final String RETURN_PREF_TMP_SUFFIX = "-tmp";
	
	private static String fullyQualifiedConfigKey(String channelID) {
		
		return RETURN_PREF_PREFIX + channelID;
	}

	private static String fullyQualifiedConfigKey_tmp(String channelID) {
		// For "12" this yields "QuizReturn-12-tmp", paired with the permanent key "QuizReturn-12".
		return fullyQualifiedConfigKey(channelID) + RETURN_PREF_TMP_SUFFIX; 
	}
	
}
