/*
 * Keeps watch, learn and speak counters in one process-wide Session backed by private
 * SharedPreferences. The first getCurrentSession call compares the identifier stored under name
 * with the app's package name. On a match the saved counters are loaded; otherwise the preferences
 * are cleared and the counters start at zero. Each setter updates its field and commits the value
 * at once, so the next process reads it back.
 */
package com.galteren.android.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Session {

	private static final String SESSION_KEY = "com.galteren.android.core.util.Session";
    private static final String SESSION_NAME = "name";
    
    private static final String WATCH_NAME = "watch";
    private static final String LEARN_NAME = "learn";
    private static final String SPEAK_NAME = "speak";
    
    /**
     * Created by the first getCurrentSession call and reused afterwards within the process.
     */
    private static Session currentSession = null;
    
    private int watchCounter = 0;
    private int learnCounter = 0;
    private int speakCounter = 0;
	
	public static Session getCurrentSession(Context ctx) {
		if (currentSession == null) {
		    String currentSessionString = getAppSessionIdentifier(ctx);
		    String existingSessionString = getExistingSessionString(ctx);
		    // On a first run nothing is stored, getString returns null, equals gives false, and
		    // the preferences are reset.
		    currentSession = new Session(ctx, currentSessionString.equals(existingSessionString));
		}
		return currentSession;
	}
	
	private static String getExistingSessionString(Context ctx) {
        return getPrefs(ctx).getString(SESSION_NAME, null);
    }
	
	private static SharedPreferences getPrefs(Context ctx) {
	    return ctx.getSharedPreferences(SESSION_KEY, Context.MODE_PRIVATE);
	}
	
	private static String getAppSessionIdentifier(Context ctx) {
	    // The package name does not change between launches, so once stored it matches every later
	    // time and the counters persist.
	    return ctx.getApplicationContext().getPackageName();
	}
	
	private Session(Context ctx, boolean loadFromPrefs) {
        SharedPreferences sp = getPrefs(ctx);
        SharedPreferences.Editor e = sp.edit();
        if (loadFromPrefs) {
            watchCounter = sp.getInt(WATCH_NAME, 0);
            learnCounter = sp.getInt(LEARN_NAME, 0);
            speakCounter = sp.getInt(SPEAK_NAME, 0);
        } else {
            e.clear();
        }
        // Written on both paths, so the next process loads the counters instead of clearing them.
        e.putString(SESSION_NAME, getAppSessionIdentifier(ctx));
        e.commit();
    }

    public int getWatchCounter() {
        return watchCounter;
    }

    public void setWatchCounter(Context ctx, int watchCounter) {
        this.watchCounter = watchCounter;
        // commit writes the value synchronously before returning.
        getPrefs(ctx).edit().putInt(WATCH_NAME, watchCounter).commit();
    }

    public int getLearnCounter() {
        return learnCounter;
    }

    public void setLearnCounter(Context ctx, int learnCounter) {
        this.learnCounter = learnCounter;
        getPrefs(ctx).edit().putInt(LEARN_NAME, learnCounter).commit();
    }

    public int getSpeakCounter() {
        return speakCounter;
    }

    public void setSpeakCounter(Context ctx, int speakCounter) {
        this.speakCounter = speakCounter;
        getPrefs(ctx).edit().putInt(SPEAK_NAME, speakCounter).commit();
    }

}
