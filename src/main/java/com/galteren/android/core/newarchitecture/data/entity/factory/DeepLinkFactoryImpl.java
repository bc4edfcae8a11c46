/*
 * Builds each DeepLink.Link for DeepLinkFactory, either by constructing a concrete link class or,
 * for the schedule-session, lesson-detail and class-home links, by returning an anonymous
 * implementation that captures the arguments and hard-codes its type and screen values. The
 * factory has no fields, so one instance can serve every caller, and each call returns a new link
 * object. Plain screen links differ only by the value passed to ScreenDeepLink.
 */
package com.galteren.android.core.newarchitecture.data.entity.factory;

import android.support.annotation.Nullable;

import com.galteren.android.core.newarchitecture.data.entity.CourseDetailDeepLink;
import com.galteren.android.core.newarchitecture.data.entity.ScreenDeepLink;
import com.galteren.android.core.newarchitecture.data.entity.SkypeDeepLink;
import com.galteren.android.core.newarchitecture.data.entity.TutorSessionDeepLink;
import com.galteren.android.core.newarchitecture.data.entity.VideoPlayerDeepLink;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DeepLink;
import com.galteren.android.core.util.EcConstants;

import javax.inject.Inject;

public class DeepLinkFactoryImpl implements DeepLinkFactory {
    @Inject
    public DeepLinkFactoryImpl() {
    }

    @Override
    public DeepLink.Link createVideoPlayerDeepLink(final long dialogId, final Long activityId) {
        // activityId is passed on as given, so a null activityId reaches VideoPlayerDeepLink.
        return new VideoPlayerDeepLink(dialogId, activityId);
    }

    @Override
    public DeepLink.Link createCourseDeepLink(long courseId) {
        return new CourseDetailDeepLink(courseId);
    }

    @Override
    public DeepLink.Link createTutorSessionDeepLink(long activityId) {
        return new TutorSessionDeepLink(activityId);
    }

    @Override
    public DeepLink.Link createScheduleSessionDeepLink(final EcConstants.SessionType sessionType, final boolean isGeneric) {
        // Anonymous link capturing sessionType and isGeneric; type 4 and screen 6 are fixed
        // whatever the arguments.
        return new DeepLink.ScheduleSessionScreenLink() {
            @Override
            public int getType() {
                return 4;
            }

            @Override
            public int getScreen() {
                return 6;
            }

            @Override
            public EcConstants.SessionType getSessionType() {
                return sessionType;
            }

            @Override
            public boolean isGeneric() {
                return isGeneric;
            }
        };
    }

    @Override
    public DeepLink.Link createMyEnglishScreenDeepLink() {
        // Screen links share ScreenDeepLink and differ only by this value: 0 here, then 2, 4 and 5
        // in the methods below.
        return new ScreenDeepLink(0);
    }

    @Override
    public DeepLink.Link createMyCoursesOrCourseDetailScreenDeepLink() {
        return new ScreenDeepLink(2);
    }

    @Override
    public DeepLink.Link createLessonDetailScreenDeepLink(final EcConstants.SessionType sessionType, final Long sessionId) {
        // The captured sessionId is boxed and returned unchecked, so a null argument yields a link
        // whose getSessionId is null.
        return new DeepLink.LessonDetailScreenLink() {
            @Override
            public Long getSessionId() {
                return sessionId;
            }

            @Override
            public EcConstants.SessionType getSessionType() {
                return sessionType;
            }

            @Override
            public int getScreen() {
                return 1;
            }

            @Override
            public int getType() {
                return 2;
            }
        };
    }

    @Override
    public DeepLink.Link createSkypeDeepLink(String path) {
        return new SkypeDeepLink(path);
    }

    @Override
    public DeepLink.Link createClassHomeScreenDeepLink(@Nullable final Long classId) {
        // Shares type 2 with the lesson-detail link; only the screen value, 3 here versus 1 there,
        // differs.
        return new DeepLink.ClassHomeScreenLink() {
            @Nullable
            @Override
            public Long getClassId() {
                // Null passes straight through, as the @Nullable on both the parameter and the
                // getter allows.
                return classId;
            }

            @Override
            public int getScreen() {
                return 3;
            }

            @Override
            public int getType() {
                return 2;
            }
        };
    }

    @Override
    public DeepLink.Link createMyLessonsScreenDeepLink() {
        return new ScreenDeepLink(4);
    }

    @Override
    public DeepLink.Link createMyWordsScreenDeepLink() {
        return new ScreenDeepLink(5);
    }
}
