/*
 * A word in the user's word list, with mastery, dormancy, known and favorite flags, a level, a
 * progress value and a ready time. Two filter sets are nested here: one as strings, one as ints.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MyWord extends NullChecker {

    /**
     * String values do not always match their constant names: INCORRECT is "missed" and REMOVED is
     * "known".
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MY_WORDS_WS_FILTER {
        String INCORRECT = "missed";
        String MASTERED = "mastered";
        String FAVORITES = "favorites";
        String READY_TO_QUIZ = "ready";
        String PROGRESS = "progress";
        String FAVORITED = "favorited";
        String REMOVED = "known";
        String ALL = "all";
    }

    /**
     * Int codes run from 0 to 5 and have no FAVORITES or PROGRESS entries, unlike the string set.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MY_WORDS_FILTER {
        int ALL = 0;
        int INCORRECT = 1;
        int MASTERED = 2;
        int FAVORITED = 3;
        int REMOVED = 4;
        int READY_TO_QUIZ = 5;
    }

    String getWord();

    boolean isMastered();

    boolean isDormant();

    boolean isKnown();

    boolean isFavorite();

    long getWordHeadId();

    long getWordId();

    /**
     * The ready time is a primitive long read without a get prefix.
     */
    long readyTimestamp();

    int getLevel();

    int getProgress();
}
