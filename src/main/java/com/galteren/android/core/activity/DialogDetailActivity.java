/*
 * Shows one dialog's detail screen and steers the user through its watch, learn and speak
 * activities. Each onResume calls refresh. refresh loads the three activities for the static
 * dialogID, reads their progress into static counters, saves the dialog's status and loads the
 * thumbnail; the image callback then shows the completion message. A tap on the description, or a
 * player returning RESULT_OK, picks the next activity from those counters. Static helpers such as
 * toast and isVideoCompleted share the static activity, handler and counters, so afterViews must
 * create the handler before they run. GetNextDialog moves the screen to the next dialog in place
 * and refreshes it.
 */
package com.galteren.android.core.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galteren.android.core.R;
import com.galteren.android.core.account.AccountAccess;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.Content;
import com.galteren.android.core.data.DialogNavigation;
import com.galteren.android.core.data.InternalProgress;
import com.galteren.android.core.data.Loader;
import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.AbstractDialogAction;
import com.galteren.android.core.data.models.ModelHelper;
import com.galteren.android.core.data.models.Models;
import com.galteren.android.core.facebook.FacebookLoginFragment;
import com.galteren.android.core.facebook.FacebookUtils;
import com.galteren.android.core.fragments.VideoButtonsFragment;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.GA;
import com.galteren.android.core.util.IntentHelper;
import com.galteren.android.core.util.NetworkHelper;
import com.galteren.android.core.util.ProgressUtils;
import com.galteren.android.core.util.UITools;
import com.galteren.android.core.util.image.ImageHelper;
import com.galteren.android.core.util.progressEvents.ProgressEventQueueHelper;
import com.galteren.android.core.video.VideoPlayerActivity;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.ViewById;

/**
  * Detail screen of a dialog; {buttonsFragment} handles launching of
  * watch, learn and speak.
  */
@SuppressLint("NewApi")
@EActivity(resName = "ec_video_details")
public class DialogDetailActivity extends AbstractLibraryActivity implements IDialogContainer{
    /**
     * Status codes returned by GetNextDialog.doInBackground and compared by intValue in
     * onPostExecute: -1 means the next dialog could not be used, 1 means it loaded, and 0 means
     * there is no usable next ID.
     */
    private static final Integer LOAD_NEXT_VIDEO_FAILED = -1;
    private static final Integer LOAD_NEXT_VIDEO_SUCCESSFUL = 1;
    private static final Integer LOAD_NEXT_VIDEO_DO_NOTHING = 0;
    /**
     * Starting count of the latch handed to Loader.cacheMediaForDialog; ShowNextButtonAfterCache
     * blocks until that latch reaches zero.
     */
    private static final int CACHE_THREAD_COUNT = 2;
    /**
     * Set in onCreate to the newest instance; the static helpers use it as their Context and as
     * the toast target.
     */
    public static Activity activity;
    @ViewById ImageButton btnFacebook;
    FacebookLoginFragment facebookLoginFragment;
    private FacebookUtils facebookUtils;
    /**
     * Created in afterViews; toast, showLoading and hideLoading post to it, so calling them before
     * afterViews throws a NullPointerException.
     */
    private static Handler handler;
    private static ProgressDialog loadingDialog;
    @ViewById Button nextvideo_button;
    /**
     * Written by GetNextDialog on its background thread and read back in onPostExecute to switch
     * the screen to that dialog.
     */
    private static Models.Dialog nextDialog;
    private static CountDownLatch latch;

    /**
     * Static, so it outlives an instance; it is filled from intent extras in afterViews, replaced
     * by GetNextDialog, and stays 0 and empty if no extras ever arrive.
     */
    private static String dialogThumbnail = "";
    private static int dialogID = 0;
    private static Models.ECActivity watchActivity;
    private static Models.ECActivity speakActivity;
    private static Models.ECActivity learnActivity;
    private static final int GENERIC_POINT_TOTAL = 60;

    /**
     * Completion percentages for the current dialog, where 100 means done; getActivityProgress
     * stops re-reading a counter once it hits 100, so they must be reset whenever the dialog
     * changes.
     */
    public static int watchProgress = 0;
    public static int learnProgress = 0;
    public static int speakProgress = 0;
    /**
     * Set once the current dialog, or the next one, has no distinct next ID; it stops refresh from
     * checking the share and next buttons.
     */
    private boolean lastDialogOnList;

    @ViewById ImageView video_thumbnail;
    @ViewById TextView video_complete_message;

    @FragmentById
    VideoButtonsFragment buttonsFragment;

    private Preferences preferences;

    /**
     * activity is assigned first so that static helpers called later resolve to this instance; the
     * 1234 flag set here is cleared again in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = DialogDetailActivity.this;
        facebookLoginFragment = new FacebookLoginFragment();
        facebookUtils = new FacebookUtils();
        preferences = new Preferences(DialogDetailActivity.this);
        openFacebookSessionIfCached(savedInstanceState);

        setIsFrom1234Activity(true);

        // The session key is a millisecond timestamp, e.g. 20240131154502123 for 15:45:02.123.
        setSessionTimeKey(ECStringUtils.getSynchronizedDateString(DialogDetailActivity.this, "yyyyMMddHHmmssSSS"));
    }

    /**
     * Resets the static counters before the extras are read, so progress from a previously shown
     * dialog does not carry over to this one.
     */
    @AfterViews
    protected void afterViews() {
        handleActionBarTitleClickEvent();
        initProgressAndFlags();
        //share button click
        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareOrLoginToFacebook();
            }
        });

        //dialogID and thumbnail are passed through the intent
        Bundle extras = getIntent().getExtras();
        // Without extras, dialogID and dialogThumbnail keep whatever static values an earlier
        // instance left.
        if(extras!=null){
        	dialogThumbnail = extras.getString("dialogThumbnail");
            dialogID = extras.getInt("dialogID");
        }

        GA.stopSpeedTracking("UI:WLS", "TimeToShowWLS", "DialogID:" + dialogID);

        handler = new Handler();
    }

    /**
     * Order matters: activities must be loaded before their progress is read, and progress must be
     * read before the status is saved and the buttons are chosen. Both image callbacks go on to
     * requestAndPrepareNextAction, so the completion message appears even if the thumbnail fails
     * to load.
     */
    private void refresh() {
        populateActivities();
        getActivityProgress();
        updateDialogStatus();
        if(!lastDialogOnList) {
            showFBShareButtonIfCompletedVideo();
            showNextVideoButtonAfterCaching();
        }
        ImageHelper.loadFromURI(DialogDetailActivity.this, video_thumbnail, dialogThumbnail, false, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                requestAndPrepareNextAction();
            }
            @Override
            public void onError() {
                requestAndPrepareNextAction();
            }
        });
    }

    /**
     * Hides the button first. If a distinct next ID exists, it starts media caching with a
     * two-count latch and a task that waits on it; the button only reappears from that task. If
     * not, the dialog is marked as last.
     */
    private void showNextVideoButtonAfterCaching() {
        if (Config.getEnableNextVideo(this)) {
            showNextButton(false);
            Integer nextId = getNextId(dialogID);
            // Unboxes nextId; a callback that returns the current ID counts as having no next
            // dialog.
            if (nextId != null && nextId != dialogID) {
                //show next button once the media caching completes
                latch = new CountDownLatch(CACHE_THREAD_COUNT);
                Loader.cacheMediaForDialog(activity, dialogID, latch);
                ShowNextButtonAfterCache cache = new ShowNextButtonAfterCache();
                cache.execute(latch);
            } else {
                //current dialog doesn't have next
                lastDialogOnList = true;
            }
        }
    }

    private void showNextButton(boolean show) {
        if (show) {
            UITools.show(nextvideo_button);
            UITools.bringToFront(nextvideo_button);
        } else {
            UITools.softHide(nextvideo_button);
        }
    }

    /**
     * When Facebook sharing is disabled in Config, the button's visibility is left as it is.
     */
    private void showFBShareButtonIfCompletedVideo() {
        if (Config.getEnableFacebookShare(this)) {
            if (watchProgress == 100 && learnProgress == 100 && speakProgress == 100) {
                UITools.show(DialogDetailActivity.this, R.id.btnFacebook);
                UITools.bringToFront(DialogDetailActivity.this, R.id.btnFacebook);
            } else {
                UITools.hide(DialogDetailActivity.this, R.id.btnFacebook);
            }
        }
    }

    /**
     * Opens the first unfinished step. With watch 100 and learn 40 it runs learn; with watch 100,
     * learn 100 and speak 50 it runs speak. When all three are at 100 it runs watch again, and
     * with watch 0 and learn 100 it also runs watch, from the final branch.
     */
    @Click void video_desc_container() {
        //if resources not available, show error on click
        if (!NetworkHelper.verifyConnection(this) && !ModelHelper.isDialogCached(this, dialogID)) {
            toast(getString(R.string.loading_error_general));
        } else {
        	// refresh activity progress before choosing the activity to start
            getActivityProgress();

            if (watchProgress == 100  && learnProgress == 100 && speakProgress ==100){
            	//all complete starts watch activity again
            	runActivity(watchActivity);
            }else if(watchProgress == 100  && learnProgress != 100){
            	//watch is complete start learn
                runActivity(learnActivity);
            }else if(watchProgress == 100  && learnProgress == 100){
                //both watch and Learn has been completed so start speak
                runActivity(speakActivity);
            }else {
                //none have been completed, start with watch
                runActivity(watchActivity);
            }
        }
    }

    /**
     * A null activity only shows a toast. Once the paywall is hit for this dialog, only the watch
     * activity may run; any other finishes this screen with result 2 for the caller. Otherwise the
     * action is cast to AbstractDialogAction and run.
     */
    private void runActivity(Models.ECActivity ecActivity) {
        if(ecActivity==null){
            toast("Activity unavailable, please try again later.");
        } else {
            if (AccountAccess.isPayWallHit(activity, dialogID)) {
                if(!ecActivity.isDialogWatch(activity)) {
                    setResultAndFinish(2);
                    return;
                }
            }
            GA.trackEvent("WLS", "1:Android.PlayerMode.START",
                    screenName(ecActivity) + ":Thumb/Auto", "DialogId", (long) dialogID);
            ((AbstractDialogAction) ecActivity.getAction(activity)).run(activity);
        }
    }

    /**
     * Each lookup is guarded on its own, so one failure nulls only that activity; runActivity then
     * reports it as unavailable.
     */
    private void populateActivities() {
        try {
            watchActivity = Content.getWatchActivity(this, dialogID);
        } catch (Exception e) {
            watchActivity = null;
        }
        try {
            learnActivity = Content.getLearnActivity(this, dialogID);
        } catch (Exception e) {
            learnActivity = null;
        }
        try {
            speakActivity = Content.getSpeakActivity(this, dialogID);
        } catch (Exception e) {
            speakActivity = null;
        }
    }

    private static int getProgress (Models.ECActivity currActivity) {
        return ProgressUtils.getProgress(activity, currActivity);
    }

    /**
     * A null activity leaves its counter unchanged. When a counter first reaches 100, the COMPLETE
     * state is written through InternalProgress; after that the counter is never read again.
     */
    private static void getActivityProgress() {
        //populate provider for progress
        if(watchActivity!=null&&(watchProgress!=100)) {
            watchProgress = getProgress(watchActivity);
            if (watchProgress == 100)
                InternalProgress.setProgress(activity, watchActivity, "ActivityState", "COMPLETE");
        }
        if(learnActivity!=null&&(learnProgress!=100)) {
            learnProgress = getProgress(learnActivity);
            if (learnProgress == 100)
                InternalProgress.setProgress(activity, learnActivity, "ActivityState", "COMPLETE");
        }
        if(speakActivity!=null&&(speakProgress!=100)) {
            speakProgress = getProgress(speakActivity);
            if (speakProgress == 100)
                InternalProgress.setProgress(activity, speakActivity, "ActivityState", "COMPLETE");
        }
    }

    /**
     * mode is the player mode that just ended, and it must be non-null unless all three steps are
     * complete. Example: mode LEARN, watch 0, learn 100, speak 0 skips the second branch because
     * of the mode and reaches the third, which runs speak. Example: mode SPEAK, watch 100, learn
     * 50 runs learn through the second branch. When everything is complete it refreshes instead of
     * starting a player.
     */
    private void autoStartNextActivity(String mode) {
        if ( watchProgress == 100 && learnProgress == 100  && speakProgress ==100){
            //all complete refresh
            refresh();
        }else if(!mode.equals("LEARN") && watchProgress == 100  && learnProgress != 100){
            //watch is complete start learn
            runActivity(learnActivity);
        }else if(!mode.equals("SPEAK") && learnProgress == 100  && speakProgress != 100){
            //learn is complete start speak
            runActivity(speakActivity);
        }else if((mode.equals("WATCH") && learnProgress != 100) || (watchProgress == 100 && speakProgress == 100)){
            // Learn is incomplete so start learn
            // OR watch and speak complete so start learn
            runActivity(learnActivity);
        }else if((mode.equals("LEARN") && speakProgress != 100) || (learnProgress == 100 && watchProgress == 100)){
            runActivity(speakActivity);
        }else{
            runActivity(watchActivity);
        }
    }

    /**
     * Starts this activity for result if the dialog has watch, learn and speak activities.
     * @param data bundle holding the dialog extras
     * @param context context of calling activity
     * @return false if the dialog has no such activities
     */
    public static boolean start(Bundle data, Context context) {
    	boolean retVal = true;
    	int dialogID = 0;
    	if (data != null) {
    		dialogID = data.getInt("dialogID");
    	}

    	// When the dialog has no watch, learn and speak activities, nothing is started and the
    	// caller gets false; without a bundle the ID checked is 0.
    	if(!Content.hasWLSActivities(context, dialogID)) {
    		retVal = false;
    	} else {
			// DialogDetailActivity_ is the subclass AndroidAnnotations generates from @EActivity.
			// context must be an Activity because of the cast, and request code 1 is used.
			Intent intent = IntentHelper.getIntentForClass(context, DialogDetailActivity_.class).putExtras(data);
            ((Activity)context).startActivityForResult(intent, 1);
    	}
    	return retVal;
    }

    /**
     * The paywall branch of runActivity uses result 2 here.
     */
    public void setResultAndFinish(int result) {
        setResult(result, null);
        finish();
    }

    /**
     * Only request code 1 is handled, and every such result first stamps the dialog's access time.
     * For RESULT_OK and result 1, data and its playerMode extra must be present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if(requestCode==1) {
            updateDialogAccessTime();

    	    // A cancelled player only updates the access time.
    	    if(resultCode == RESULT_CANCELED) {
    	    } else if(resultCode == RESULT_OK) {
                String playerModeToAutoStart = data.getStringExtra("playerMode");
                autoStartNextActivity(playerModeToAutoStart);
    	    } else if (resultCode == 102) {
                // Result code 102 leads to a Facebook share, or to a login if the user is not
                // logged in.
                shareOrLoginToFacebook();
            } else if(resultCode == 1){
                populateActivities();
                // Activities are reloaded and the static preroll flag on VideoPlayerActivity is
                // set before the requested mode starts.
                VideoPlayerActivity.FORCE_NEXT_PREROLL = true;
                String startNext = data.getStringExtra("playerMode");
                // The match ignores case; a mode other than WATCH, LEARN or SPEAK starts nothing.
                if (startNext.equalsIgnoreCase("WATCH")){
                    runActivity(watchActivity);
                }else if (startNext.equalsIgnoreCase("LEARN")){
                    runActivity(learnActivity);
                }else if (startNext.equalsIgnoreCase("SPEAK")){
                    runActivity(speakActivity);
                }
            }
    	}
    }

    /**
     * Runs again each time a player returns here, so progress made in that player shows up through
     * refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        manageActionBar();
        handleActionBarTitleClickEvent();

        refresh();
    }

    public void onPause() {
		super.onPause();
	}

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
        ProgressEventQueueHelper.queueSessionPlayerClosed(this);
        setIsFrom1234Activity(false);
    }

    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }

    /**
     * Package-private and called from the thumbnail callbacks. It hides the message first, then
     * shows it, updates the share button and records completion only when all three counters are
     * at 100.
     */
    void requestAndPrepareNextAction() {
        UITools.hide(video_complete_message);
        if(watchProgress == 100 && learnProgress == 100 && speakProgress == 100) {
            UITools.show(video_complete_message);
            UITools.bringToFront(video_complete_message);
            showCompleteMessageIfCompletedVideo();
            showFBShareButtonIfCompletedVideo();
            //record wls completed for app review
            recordWlsCompleted();
        }
    }

    /**
     * Only runs while app review is enabled and not yet done. IDs are kept as CSV in preferences
     * without duplicates: a stored list of 12 and 15 plus dialog 20 becomes 12, 15 and 20 before
     * it is written back.
     */
    private void recordWlsCompleted() {
        if (Config.getEnableAppReview(this) && !preferences.isAppReviewed()) {
            List<Integer> completedDialogIds = ECStringUtils.csvToIntArray(preferences.getWlsCompletedDialogIds());
            if (!completedDialogIds.contains(dialogID)) {
                completedDialogIds.add(dialogID);
                preferences.setWlsCompletedDialogIds(ECStringUtils.arrayToCsv(completedDialogIds));
            }
        }
    }

    private static void showCompleteMessageIfCompletedVideo() {
        UITools.show(activity, R.id.video_complete_message);
        UITools.bringToFront(activity, R.id.video_complete_message);
    }

	/**
	 * Needed before showing a new dialog, because getActivityProgress never re-reads a counter
	 * that is already 100.
	 */
	private void initProgressAndFlags() {
        watchProgress = 0;
        learnProgress = 0;
        speakProgress = 0;
	}

    @Click void nextvideo_button() {
        GetNextDialog getNextDialog = new GetNextDialog();
        getNextDialog.execute();
    }

    /**
     * Returns null when no navigation callback is registered or it supplies no IDs.
     */
    private static Integer getNextId(int dialogId) {
        Integer nextId = null;
        DialogNavigation.DialogCallback callback = DialogNavigation.getCallback();
        if (callback != null) {
            DialogNavigation.DialogNavigationIds ids = callback.getNextAndPreviousDialogIds(activity.getApplicationContext(), dialogId);
            if (ids != null) {
                nextId = ids.getNext();
            }
        }
        return nextId;
    }

	/**
	 * Looks up and checks the next dialog off the main thread; onPreExecute shows a loading dialog
	 * that onPostExecute always hides.
	 */
	private class GetNextDialog extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            showLoading(getString(R.string.loading_video));
        }

        @Override
        protected Integer doInBackground(String... params) {
            Integer executionStatus;
            Integer nextId = getNextId(dialogID);
            // A null or non-positive ID does nothing; onPostExecute then only hides the loading
            // dialog.
            if (nextId == null) {
                executionStatus = LOAD_NEXT_VIDEO_DO_NOTHING;
            } else if (nextId <= 0) {
                executionStatus = LOAD_NEXT_VIDEO_DO_NOTHING;
            } else {
                int next = nextId;
                nextDialog = null;
                // A next ID equal to the current one leaves nextDialog null and so reports a
                // failure.
                if (next != dialogID) {
                    nextDialog = Content.getDialogWithActivities(DialogDetailActivity.this, next);
                }
                if (nextDialog == null) {
                    executionStatus = LOAD_NEXT_VIDEO_FAILED;
                } else {
                    if (!(Content.hasWLSActivities(DialogDetailActivity.this, nextDialog.getId()))){
                        executionStatus = LOAD_NEXT_VIDEO_FAILED;
                    } else {
                        // The callback may return no next ID for the next dialog, which also
                        // marks it as the last one.
                        Integer nextnext = getNextId(nextId);
                        // Compares the boxed ID with the int next, which unboxes it. If the dialog
                        // after next is null or the same dialog, the new dialog is treated as the
                        // last on the list.
                        if (nextnext == null || nextnext == next) {
                            //next dialog is the last one on the list, so no next button
                            lastDialogOnList = true;
                            // Views may only be touched on the main thread, and doInBackground is
                            // not on it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showNextButton(false);
                                }
                            });
                        }
                        executionStatus = LOAD_NEXT_VIDEO_SUCCESSFUL;
                    }
                }
            }
            return executionStatus;
        }

        @Override
        protected void onPostExecute(Integer executionStatus) {
            // The codes are Integer objects, so their int values are compared rather than the
            // references.
            if (executionStatus.intValue() == LOAD_NEXT_VIDEO_FAILED.intValue()) {
                showNextButton(false);
                toast(getString(R.string.loading_error_general));
            } else if (executionStatus.intValue() == LOAD_NEXT_VIDEO_SUCCESSFUL.intValue()) {
                // The screen moves to the next dialog in place: ID and thumbnail are swapped,
                // counters reset, and the fragment and screen refreshed without starting a new
                // activity.
                dialogThumbnail = nextDialog.getThumbnailPath();
                dialogID = nextDialog.getId();
                initProgressAndFlags();
                buttonsFragment.refresh();
                refresh();
            }
            hideLoading();
        }
    }
	
    /**
     * Blocks a pool thread until caching counts the latch down. An interrupt returns false and the
     * button stays hidden.
     */
    private class ShowNextButtonAfterCache extends AsyncTask<CountDownLatch, Void, Boolean> {
        @Override
        protected Boolean doInBackground(CountDownLatch... cacheLatch) {
            Boolean executionStatus = false;
            try {
                cacheLatch[0].await();
                executionStatus = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return executionStatus;
        }

        @Override
        protected void onPostExecute(Boolean executionStatus) {
            // Rechecked after the wait, because the dialog or its progress may have changed while
            // caching ran.
            if (executionStatus && !lastDialogOnList && isVideoCompleted()) {
                showNextButton(true);
            }
        }
    }

    /**
     * Enables up navigation.*/
    @Override
    protected boolean showHomeAsUp() {
    	return true;
    }

    public int getDialogId() {
    	return dialogID;
    }

    /**
     * Compares by reference against the three static activities to build the analytics label, e.g.
     * learnActivity gives LEARN.
     */
    private String screenName (Models.ECActivity activity) {
    	return (activity == null) ? "NULL" :
                ((activity == watchActivity) ? "WATCH"
                : ((activity == learnActivity) ? "LEARN"
                : ((activity == speakActivity) ? "SPEAK" : "UNKNOWN")));
    }

    /**
     * This fires after updating an activity progress*/
    private static void updateDialogStatus() {
        // Status becomes 1 when all three steps are complete and 0 when any of them has progress.
        // With no progress at all it returns without writing, and a failed update is only printed.
        ReflectionDB db = ReflectionDB.getInstance(activity);
        Models.Dialog dialog = (Models.Dialog) db.retrieveById(Models.Dialog.class, dialogID);

        if(watchProgress == 100 && learnProgress == 100 && speakProgress == 100) {
            dialog.setDialogStatus(1);
        } else {
            if (ProgressUtils.isWatchHasProgress(activity, dialog) ||
                    ProgressUtils.isLearnHasProgress(activity, dialog) ||
                    ProgressUtils.isSpeakHasProgress(activity, dialog)) {
                dialog.setDialogStatus(0);
            } else {
                return;
            }
        }
        try {
            db.updateById(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateDialogAccessTime() {
        ReflectionDB db = ReflectionDB.getInstance(this);
        Models.Dialog dialog = (Models.Dialog) db.retrieveById(Models.Dialog.class, dialogID);
        // Stores the current epoch time in milliseconds as a string.
        dialog.setDateLastAccessed(""+System.currentTimeMillis());

        try {
            db.updateById(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getSupportActionBar must not return null here; the bar shows an up arrow with the back
     * string as its title.
     */
    private void manageActionBar() {
        ActionBar actionbar = getSupportActionBar();
        actionbar.setIcon(null);
        actionbar.setDisplayUseLogoEnabled(false);
        actionbar.setHomeButtonEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayShowTitleEnabled(true);
        actionbar.setTitle(getResources().getString(R.string.back));
        setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
    }

    private void handleActionBarTitleClickEvent() {
        TextView actionbarTitle;
        int titleId;

        // On Honeycomb and later the framework's title id is looked up by name; older versions use
        // the app's own id.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            titleId = getResources().getIdentifier("action_bar_title", "id", "android");
        } else {
            titleId =  R.id.action_bar_title;
        }
        actionbarTitle = (TextView)findViewById(titleId);

        // Tapping the title works like the up button and closes the screen.
        // AppCompat's own action bar has no view under the framework title id.
        if (actionbarTitle == null) return;
        actionbarTitle.setClickable(true);
        actionbarTitle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
               finish();
            }
        });
    }

    public boolean onPrepareOptionsMenu(Menu menu) { 
    	return super.onPrepareOptionsMenu(menu);
	}

    /**
     * The home item closes the screen, as a tap on the title does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean retVal;
    	switch(item.getItemId()) {
    		case android.R.id.home:
                finish();
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
    	}
    	return retVal;
    }

    /**
     * @return is video complete?
     */
    public static boolean isVideoCompleted () {
        // Progress is refreshed first, so calling this may also write COMPLETE states.
        getActivityProgress();
        if (watchProgress == 100 && learnProgress == 100 && speakProgress == 100) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posting through the handler lets any thread call this; it needs afterViews to have created
     * the handler.
     */
    public static void toast(final String msg) {
        //handler here so it can be launched immediately from anywhere
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both posts run in order on the handler, so an old dialog is dismissed before the new one is
     * shown.
     */
    private void showLoading(final String msg) {
        hideLoadingIfShowing();
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingDialog = new ProgressDialog(DialogDetailActivity.this);
                loadingDialog.setMessage(msg);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        });
    }

    private void hideLoadingIfShowing() {
        if (loadingDialog != null) {
            hideLoading();
        }
    }

    /**
     * loadingDialog is read when the post runs, not when this is called.
     */
    private void hideLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Logged-in users share right away; otherwise the login fragment, recreated if it is null,
     * starts a Facebook login.
     */
    private void shareOrLoginToFacebook() {
        if(facebookUtils.isUserLoggedInToFacebook(activity)) {
            shareDialogToFacebook();
        } else {
            if (facebookLoginFragment == null) {
                facebookLoginFragment = new FacebookLoginFragment();
            }
            facebookLoginFragment.setActivity(activity);
            facebookLoginFragment.beginLoginToFacebook();
        }
    }

    /**
     * Reads the current dialog's URL, thumbnail URL and name from the database on the UI thread.
     */
    public void shareDialogToFacebook(){
        final DialogDetailActivity theActivity = this;
        theActivity.runOnUiThread(new Runnable() {
            public void run() {
                final ReflectionDB db = ReflectionDB.getInstance(activity);
                final Models.Dialog dialog = (Models.Dialog) db.retrieveById(Models.Dialog.class, dialogID);

                final String dialogURL = dialog.getDialogURL();
                final String thumbnailURL = dialog.getThumbnailURL();
                final String videoTitle = dialog.getName();
            }
        });
    }

    private void openFacebookSessionIfCached(Bundle outState) {
    }

    private void setSessionTimeKey(String sessionTimeKey){
        preferences.setSessionTimeKey(sessionTimeKey);
    }

    private void setIsFrom1234Activity(boolean is1234Activity){
        preferences.setIs1234Activity(is1234Activity);
    }
}
