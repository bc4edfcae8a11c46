/*
 * Holds a scheduler topic entry: a session type, an optional video dialog, and selected, locked
 * and footer flags that are stored and read back as set. Whether the entry counts as a video is
 * derived from the video being non-null, and header is fixed at false.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogModel;
import com.galteren.android.core.newarchitecture.presentation.contract.SchedulerTopicItem;
import com.galteren.android.core.util.EcConstants;

public class TopicItemVM extends Model implements SchedulerTopicItem {

    EcConstants.SessionType sessionType;
    private DialogModel video;
    boolean selected;
    boolean locked;
    boolean footer;

    /**
     * Leaves sessionType and video null, so getItemType returns null and isVideo returns false
     * until they are set.
     */
    public TopicItemVM() {
    }

    public TopicItemVM(int instanceType ) {

        super(instanceType);
    }

    public TopicItemVM(EcConstants.SessionType type) {

        sessionType = type;
    }

    @Override
    public void setItemType(EcConstants.SessionType type) {

        sessionType = type;
    }

    @Override
    public EcConstants.SessionType getItemType() {

        return sessionType;
    }

    @Override
    public DialogModel getVideo() {

        return video;
    }

    @Override
    public void setVideo(DialogModel video) {

        this.video = video;
    }

    /**
     * True exactly when setVideo last received a non-null value; setVideo(null) turns it back to
     * false.
     */
    @Override
    public boolean isVideo() {

        return video != null;
    }

    /**
     * Always false, yet setSelected still records the flag and isSelected returns it.
     */
    @Override
    public boolean isSelectable() {

        return false;
    }

    @Override
    public void setSelected(boolean isSelected) {

        selected = isSelected;
    }

    @Override
    public boolean isSelected() {

        return selected;
    }

    @Override
    public boolean isHeader() {

        return false;
    }

    @Override
    public void setIsHeader(boolean isHeader) {
        //Not being used
    }

    @Override
    public boolean isFooter() {

        return footer;
    }

    @Override
    public void setIsFooter(boolean isFooter) {

        footer = isFooter;
    }

    @Override
    public boolean isLocked() {

        return locked;
    }

    @Override
    public void setIsLocked(boolean isLocked) {

        locked = isLocked;
    }
}
