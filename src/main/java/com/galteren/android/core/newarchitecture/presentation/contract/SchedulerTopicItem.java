/*
 * List item that pairs a session type from EcConstants with a DialogModel video, plus an isVideo
 * check.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import com.galteren.android.core.newarchitecture.presentation.base.ListItem;
import com.galteren.android.core.util.EcConstants;

public interface SchedulerTopicItem extends ListItem {

    boolean isVideo();

    EcConstants.SessionType getItemType();

    void setItemType(EcConstants.SessionType itemType);

    DialogModel getVideo();

    void setVideo(DialogModel video);
}
