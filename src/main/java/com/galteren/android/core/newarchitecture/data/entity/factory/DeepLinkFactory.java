/*
 * Contract for building DeepLink.Link objects, one method per destination: video player, course,
 * tutor session, schedule session, several app screens, class home, and a path-based Skype link.
 * Callers depending on this interface need not know the concrete link classes.
 */
package com.galteren.android.core.newarchitecture.data.entity.factory;

import android.support.annotation.Nullable;

import com.galteren.android.core.newarchitecture.data.entity.contracts.DeepLink;
import com.galteren.android.core.util.EcConstants;

public interface DeepLinkFactory {
    /**
     * activityId is boxed, so callers may pass null; dialogId is primitive and may not be null.
     */
    DeepLink.Link createVideoPlayerDeepLink(long dialogId, Long activityId);

    DeepLink.Link createCourseDeepLink(long courseId);

    DeepLink.Link createTutorSessionDeepLink(long activityId);

    DeepLink.Link createScheduleSessionDeepLink(EcConstants.SessionType sessionType, boolean isGeneric);

    DeepLink.Link createMyEnglishScreenDeepLink();

    DeepLink.Link createMyCoursesOrCourseDetailScreenDeepLink();

    DeepLink.Link createLessonDetailScreenDeepLink(EcConstants.SessionType sessionType, Long sessionId);

    DeepLink.Link createSkypeDeepLink(String path);

    DeepLink.Link createClassHomeScreenDeepLink(@Nullable Long classId);

    DeepLink.Link createMyLessonsScreenDeepLink();

    DeepLink.Link createMyWordsScreenDeepLink();
}
