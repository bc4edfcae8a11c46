/*
 * Collects lint-checked constant sets used across the app: integer sets for topics, user levels,
 * chat script types, sort orders and token states, and string sets for environments, regional CDNs
 * and screen orientations. Each nested annotation lists its allowed values in IntDef or StringDef
 * and has SOURCE retention, so the checks happen only at build time and at runtime the values are
 * plain ints and strings that nothing validates.
 */
package com.galteren.android.core.newarchitecture.constants;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppDefs {

    @IntDef({Topic.TRAVEL,
            Topic.GRAMMAR, Topic.PRONUNCIATION, Topic.COMMUNICATION,
            Topic.MEDIA, Topic.BUSINESS, Topic.ACADEMIC,
            Topic.SOCIAL, Topic.YOUNG_LEARNERS, Topic.CAREER, Topic.ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Topic {
        int TRAVEL = 1;
        int MEDIA = 2;
        int BUSINESS = 3;
        int ACADEMIC = 4;
        int SOCIAL = 5;
        int YOUNG_LEARNERS = 6;
        int CAREER = 63;
        int PRONUNCIATION = 8;
        int GRAMMAR = 65;
        int COMMUNICATION = 66;
        // ALL is -1, below every topic id, so it cannot clash with one; the ids themselves are not
        // contiguous, so never derive them from position or range.
        int ALL = -1;
    }

    @IntDef({UserLevel.BEGINNER,
            UserLevel.HIGH_BEGINNER, UserLevel.INTERMEDIATE, UserLevel.HIGH_INTERMEDIATE,
            UserLevel.LOW_ADVANCED, UserLevel.ADVANCED, UserLevel.HIGH_ADVANCED, UserLevel.ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserLevel {
        // ALL is 0 and levels run 1 to 7, the same numbers LevelGroup uses, so
        // LevelGroup.getLevelGroup(UserLevel.ALL) falls through to LevelGroup.ALL.
        int ALL = 0;
        int BEGINNER = 1;
        int HIGH_BEGINNER = 2;
        int INTERMEDIATE = 3;
        int HIGH_INTERMEDIATE = 4;
        int LOW_ADVANCED = 5;
        int ADVANCED = 6;
        int HIGH_ADVANCED = 7;
    }

    @IntDef(value = {ChatScriptType.CS_GENERAL_INQUIRY, ChatScriptType.GL_VIDEO_LESSON, ChatScriptType.LT_FOCUSED, ChatScriptType.CONTACT_INFO_HELP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatScriptType {
        int CS_GENERAL_INQUIRY = 1;
        int GL_VIDEO_LESSON = 2;
        int LT_FOCUSED = 3;
        int CONTACT_INFO_HELP = 4;
    }

    @IntDef({SortBy.MY_FAVORITES, SortBy.LAST_VIEWED, SortBy.EASIEST, SortBy.HARDEST, SortBy.MOST_RECENT, SortBy.MOST_POPULAR, SortBy.TRENDING, SortBy.ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SortBy {
        // Sort values run 0 to 6 with ALL at -1; MY_FAVORITES and LAST_VIEWED come first in the
        // IntDef list but are numbered 5 and 6, so list order is not numeric order.
        int EASIEST = 0;
        int HARDEST = 1;
        int MOST_RECENT = 2;
        int MOST_POPULAR = 3;
        int TRENDING = 4;
        int MY_FAVORITES = 5;
        int LAST_VIEWED = 6;
        int ALL = -1;
    }

    @IntDef({TokenState.INVALID, TokenState.VALIDATING, TokenState.VALID, TokenState.EXPIRED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TokenState {
        // INVALID is 0, the default of an uninitialised int field, so a new holder starts out
        // invalid.
        int INVALID = 0;
        int VALIDATING = 1;
        int VALID = 2;
        int EXPIRED = 3;
    }

    @StringDef({Environment.DEV, Environment.QA, Environment.PROD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Environment {
        // Each environment string equals its constant's name.
        String DEV = "DEV";
        String QA = "QA";
        String PROD = "PROD";
    }

    @StringDef({RegionCDN.CHINA, RegionCDN.ROW})
    @Retention(RetentionPolicy.SOURCE)
    private @interface RegionCDN {
        String CHINA = "CHINA";
        String ROW = "ROW";
    }

    @StringDef({Orientation.ANY, Orientation.LANDSCAPE, Orientation.PORTRAIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {
        String ANY = "ANY";
        String LANDSCAPE = "LANDSCAPE";
        String PORTRAIT = "PORTRAIT";
    }
}
