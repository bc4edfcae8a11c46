/*
 * Reads per-activity experience point values from the cache held by EcProgressManager and fills
 * that cache when asked. Each getter returns the matching field of the cached
 * EcInfoExperiencePoints, or 0 when the cache is empty or reading it fails, so callers of the
 * getters never see an exception. Filling happens either on a background thread through
 * CacheInfoExperience or, in cacheInfoExperiencePointsIfNotAvailable, on the calling thread.
 */
package com.galteren.android.core.util;

import android.content.Context;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcInfoExperiencePoints;

import org.androidannotations.api.BackgroundExecutor;

public class EcInfoExperiencePointsUtil {
    
    /**
     * A fixed value, not taken from the cache.
     */
    public static int getQuizFromCoursePoints() {
        return 100;
    }
    
    /**
     * Only the watch, learn and speak activity types map to cached values; every other type yields
     * 0. A null activity throws NullPointerException, as switching on a null enum does.
     */
    public static int getPoints(Context ctx, EcConstants.ActivityType activity) {
        int points = 0;
        switch(activity) {
            case DIALOG_WATCH: {
                points = getWatchPoints(ctx);
                break;
            }
            case DIALOG_LEARN: {
                points = getLearnPoints(ctx);
                break;
            }
            case DIALOG_SPEAK: {
                points = getSpeakPoints(ctx);
                break;
            }
            default: {
                break;
            }
        }
        return points;
    }
    
    public static int getWatchPoints(Context ctx) {
        int points = 0;
        
        try {
            // This line only ever sees a non-null object, because getInfoExperiencePointsFromCache
            // throws instead of returning null; the catch then leaves points at 0.
            points = getInfoExperiencePointsFromCache(ctx).getWatch();
        } catch (EcException e) {
            e.printStackTrace();
        }
        
        return points;
    }
    
    public static int getLearnPoints(Context ctx) {
        int points = 0;
        
        try {
            points = getInfoExperiencePointsFromCache(ctx).getLearn();
        } catch (EcException e) {
            e.printStackTrace();
        }
        
        return points;
    }
    
    public static int getSpeakPoints(Context ctx) {
        int points = 0;
        
        try {
            points = getInfoExperiencePointsFromCache(ctx).getSpeak();
        } catch (EcException e) {
            e.printStackTrace();
        }
        
        return points;
    }
    
    public static int getSharingPoints(Context ctx) {
        int points = 0;
        
        try {
            points = getInfoExperiencePointsFromCache(ctx).getSharing();
        } catch (EcException e) {
            e.printStackTrace();
        }
        
        return points;
    }
    
    public static int getLevelTestPoints(Context ctx) {
        int points = 0;
        
        try {
            points = getInfoExperiencePointsFromCache(ctx).getLevelTest();
        } catch (EcException e) {
            e.printStackTrace();
        }
        
        return points;
    }
    
    public static int getGoLivePoints(Context ctx) {
        int points = 0;
        
        try {
            points = getInfoExperiencePointsFromCache(ctx).getGoLive();
        } catch (EcException e) {
            e.printStackTrace();
        }
        
        return points;
    }
    
    public static int getLevelUpTestPoints(Context ctx) {
        int points = 0;
        
        try {
            points = getInfoExperiencePointsFromCache(ctx).getLevelUpTest();
        } catch (EcException e) {
            e.printStackTrace();
        }
        
        return points;
    }
    
    /**
     * Turns an empty cache into an EcException with code NO_CACHED_DATA, so every caller either
     * gets a non-null object or has to handle that code.
     */
    public static EcInfoExperiencePoints getInfoExperiencePointsFromCache(Context ctx) throws EcException {
        
        EcProgressManager epm = EcProgressManager.getInstance();
        
        EcInfoExperiencePoints points = epm.loadInfoExperiencePointsFromCache(ctx);
        
        if (points == null) {
            throw new EcException(EcException.Code.NO_CACHED_DATA, "There were no cached data for the Info Experience Points");
        }
        
        return points;
    }
    
    public static void cacheInfoExperiencePoints(Context ctx) {
        // Returns at once; the load runs on the androidannotations BackgroundExecutor and its
        // errors are only printed.
        BackgroundExecutor.execute(new CacheInfoExperience(ctx));
    }
    
    public static void cacheInfoExperiencePointsIfNotAvailable(Context ctx) throws EcException {
        
        try {

            EcInfoExperiencePoints experiencePoints = getInfoExperiencePointsFromCache(ctx);
            if (experiencePoints == null) {
                cacheInfoExperiencePoints(ctx);
            }
            
        } catch (EcException e) {
            // Only a missing cache triggers a load, and that load runs synchronously here. If it
            // throws, the new EcException leaves this catch and reaches the caller before
            // printStackTrace runs. Other codes are only printed.
            if (e.getCode() == EcException.Code.NO_CACHED_DATA) {
                EcProgressManager epm = EcProgressManager.getInstance();
                epm.loadInfoExperiencePoints(ctx);
            }
            e.printStackTrace();
        }
    }
    
    /**
     * Runnable that performs one cache load; it keeps the given Context until the task has run.
     */
    public static class CacheInfoExperience implements Runnable {
        
        private Context context;
        
        public CacheInfoExperience(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                EcProgressManager epm = EcProgressManager.getInstance();
                epm.loadInfoExperiencePoints(context);
            } catch (EcException e) {
                e.printStackTrace();
            }
        }
        
    }
    
}
