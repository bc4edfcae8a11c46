package com.galteren.android.core.data;

import android.content.Context;

import com.galteren.android.core.data.models.Models;

/**
 * Convenience container for the activities that can be retrieved for a given dialog.
 */

public class ActivityHolder {
  private Context appContext;
  private Models.ECActivity watchActivity = null;
  private Models.ECActivity learnActivity = null;
  private Models.ECActivity speakActivity = null;

  /**
   * Constructor queries the data library to retrieve all relevant, valid activities for the dialog
   * with the given ID. Basically, attempts to retrieve the three activities and if any fail/return null, those
   * simply won't be included in the holder.
   *
   * @param appContext Application context
   * @param id         ID of the dialog from which to retrieve activities
   */
  public ActivityHolder(Context appContext, int id, boolean includeWatch, boolean includeLearn, boolean includeSpeak) {
    // Keeps the application context so the holder does not pin a shorter-lived context; the
    // lookups below still use the context as passed.
    this.appContext = appContext.getApplicationContext();
    if (includeWatch) {
      // A failed lookup, including a dialog absent from the database, is swallowed so the
      // remaining activities can still be loaded.
      try {
        watchActivity = Content.getWatchActivity(appContext, id);
      } catch (Exception e) {
      }
    }
    if (includeLearn) {
      try {
        learnActivity = Content.getLearnActivity(appContext, id);
      } catch (Exception e) {
      }
    }
    if (includeSpeak) {
      try {
        speakActivity = Content.getSpeakActivity(appContext, id);
      } catch (Exception e) {
      }
    }
  }

  /**
   * Returns the first open activity in watch/learn/speak order; falls back to watch (which may
   * be null) when none is open.
   */
  private Models.ECActivity getFirstIncompleteActivity() {
    Models.ECActivity candidate = null;

    if (isValidAndIncomplete(watchActivity)) {
      candidate = watchActivity;
    } else if (isValidAndIncomplete(learnActivity)) {
      candidate = learnActivity;
    } else {
      candidate = isValidAndIncomplete(speakActivity) ? speakActivity : watchActivity;
    }

    return candidate;
  }

  /**
   * Returns the next incomplete activity WLS (watch/learn/speak), if any
   *
   * @param current Current activity
   * @return Next incomplete activity, otherwise the first incomplete activity
   */
  public Models.ECActivity getNextIncompleteActivity(Models.ECActivity current) {
    if (current != null) {
      boolean learnValid = isValidAndIncomplete(learnActivity);
      boolean speakValid = isValidAndIncomplete(speakActivity);

      // Relies on ECActivity equality; a null holder field never matches because current is
      // non-null here.
      if (current.equals(watchActivity)) {
        if (learnValid) {
          return learnActivity;
        } else if (speakValid) {
          return speakActivity;
        }
      } else if (current.equals(learnActivity)) {
        if (speakValid) {
          return speakActivity;
        }
      }
    }

    //current isn't valid, or it is but it's the last of the three, either way find and return the first incomplete activity
    return this.getFirstIncompleteActivity();
  }

  /**
   * @return the watch, learn, or speak activity as the default activity
   */
  public Models.ECActivity getDefaultActivity() {
    // Preference order is watch, then speak, then learn, unlike the watch/learn/speak order used
    // for progression.
    return (watchActivity != null) ?
        watchActivity : ((speakActivity != null) ?
        speakActivity : learnActivity);
  }

  /**
   * @return the cached watch activity
   */
  public Models.ECActivity getWatch() {
    return this.watchActivity;
  }

  /**
   * @return the cached learn activity
   */
  public Models.ECActivity getLearn() {
    return this.learnActivity;
  }

  /**
   * @return the cached speak activity
   */
  public Models.ECActivity getSpeak() {
    return this.speakActivity;
  }

  public boolean isWatchComplete() {
    return isComplete(this.watchActivity);
  }

  public boolean isLearnComplete() {
    return isComplete(this.learnActivity);
  }

  public boolean isSpeakComplete() {
    return isComplete(this.speakActivity);
  }

  private boolean isValidAndIncomplete(Models.ECActivity activity) {
    return (activity != null && !isComplete(activity));
  }

  private boolean isComplete(Models.ECActivity activity) {
    // Only an exact 100 counts as complete; a progress string that fails to parse reads as 0.
    return (activity != null && getProgress(activity) == 100);
  }

  public int getWatchProgress() {
    return getProgress(watchActivity);
  }

  public int getLearnProgress() {
    return getProgress(learnActivity);
  }

  public int getSpeakProgress() {
    return getProgress(speakActivity);
  }

  private int getProgress(Models.ECActivity currActivity) {
    // -1 marks a missing activity, so callers can tell "no activity" apart from 0 percent.
    int progressInt = -1;

    if (currActivity != null) {
      // Reads the stored progress under the "Activity%" key; any non-integer result is treated as
      // 0.
      String progress = Progress.getProgress(appContext, currActivity, "Activity%");
      progressInt = 0;
      try {
        progressInt = Integer.parseInt(progress);
      } catch (Exception e) {
      }
    }

    return progressInt;
  }
}
