/*
 * Announcement posted to a class, linked by class id and group id, with its text and date; the
 * date can only be read.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import java.util.Date;

public interface ClassAnnouncement {
    long getId();

    void setId(long id);

    String getAnnouncement();

    void setAnnouncement(String announcement);

    Date getDate();

    long getGroupId();

    void setGroupId(long groupId);

    long getClassId();

    void setClassId(long classId);
}
