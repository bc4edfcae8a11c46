/*
 * Value holder for a video-player deep link: the dialog id and a course id that may be null are
 * fixed at construction and returned as given.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.newarchitecture.data.entity.contracts.DeepLink;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class VideoPlayerDeepLink extends Model implements DeepLink.VideoPlayerLink {
    private long dialogId;
    private Long courseId;

    public VideoPlayerDeepLink(long dialogId, Long courseId) {
        this.dialogId = dialogId;
        this.courseId = courseId;
    }

    @Override
    public long getDialogId() {
        return dialogId;
    }

    @Override
    public Long getCourseId() {
        return courseId;
    }

    @Override
    public int getType() {
        // Fixed type code, the same for every instance whatever its ids.
        return 0;
    }
}
