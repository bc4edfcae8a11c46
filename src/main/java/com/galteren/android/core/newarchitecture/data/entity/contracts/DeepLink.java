package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;
import com.galteren.android.core.util.EcConstants;

/**
 * Groups the deep link shapes under one LINK_TYPE code, with subtypes that carry the ids each
 * destination needs.
 */
public interface DeepLink extends NullChecker {

    @interface LINK_TYPE {
        int VIDEO_PLAYER = 0;
        int COURSE_DETAIL = 1;
        int SCREEN = 2;
        int TUTOR_SESSION = 3;
        int SCHEDULE_SESSION = 4;
        int SKYPE = 5;
    }

    /**
     * Base of every link subtype; getType returns a LINK_TYPE constant so callers can pick the
     * subtype to cast to.
     */
    interface Link {

        @LINK_TYPE
        int getType();
    }

    interface VideoPlayerLink extends Link {

        long getDialogId();

        /**
         * The course id is a nullable Long, so a video link may omit it, while CourseDetailLink
         * requires a primitive long.
         */
        Long getCourseId();
    }

    interface CourseDetailLink extends Link {

        long getCourseId();
    }

    interface ScreenLink extends Link {

        /**
         * Screen codes run from 0 to 6, for example SCHEDULER is 6.
         */
        @interface SCREEN {
            int MY_ENGLISH = 0;
            int LESSON_DETAIL = 1;
            int MY_COURSES_OR_COURSE_DETAIL = 2;
            int MY_CLASS_HOME = 3;
            int MY_LESSONS = 4;
            int MY_WORDS = 5;
            int SCHEDULER = 6;
        }

        @SCREEN
        int getScreen();
    }

    /**
     * A screen link that adds an optional class id, as a nullable Long.
     */
    interface ClassHomeScreenLink extends ScreenLink {

        Long getClassId();
    }

    interface TutorSessionLink extends Link {

        long getSessionId();
    }

    /**
     * A screen link that adds a session type and a generic flag.
     */
    interface ScheduleSessionScreenLink extends ScreenLink {

        EcConstants.SessionType getSessionType();
        boolean isGeneric();
    }

    /**
     * A screen link that adds a session type and a nullable session id.
     */
    interface LessonDetailScreenLink extends ScreenLink {
        EcConstants.SessionType getSessionType();
        Long getSessionId();
    }

    /**
     * The only link kind that carries a string identifier rather than a numeric id.
     */
    interface SkypeLink extends Link {
        String getTutorSkypeId();

    }
}
