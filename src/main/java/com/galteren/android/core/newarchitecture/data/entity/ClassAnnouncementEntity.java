/*
 * Presents a stored class announcement row through the ClassAnnouncement contract, with getters
 * and setters passing to the wrapped row. Unlike the other entities here it does not extend Model,
 * so it has no persisted-flag constructor and only one way to be built.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcClassAnnouncement;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassAnnouncement;

import java.util.Date;

public class ClassAnnouncementEntity implements ClassAnnouncement {

    private EcClassAnnouncement ecClassAnnouncement;

    public ClassAnnouncementEntity(EcClassAnnouncement ecClassAnnouncement) {
        this.ecClassAnnouncement = ecClassAnnouncement;
    }

    /**
     * The contract id maps to the row's class announcement id, and setId writes that same field.
     */
    @Override
    public long getId() {
        return this.ecClassAnnouncement.getClassAnnouncementId();
    }

    @Override
    public void setId(long id) {
        this.ecClassAnnouncement.setClassAnnouncementId(id);
    }

    @Override
    public long getClassId() {
        return this.ecClassAnnouncement.getClassId();
    }

    @Override
    public void setClassId(long classId) {
        this.ecClassAnnouncement.setClassId(classId);
    }

    @Override
    public long getGroupId() {
        return this.ecClassAnnouncement.getGroupId();
    }

    @Override
    public void setGroupId(long groupId) {
        this.ecClassAnnouncement.setGroupId(groupId);
    }

    @Override
    public String getAnnouncement() {
        return this.ecClassAnnouncement.getAnnouncement();
    }

    @Override
    public void setAnnouncement(String announcement) {
        this.ecClassAnnouncement.setAnnouncement(announcement);
    }

    /**
     * The date is the row's creation date, and it is read-only here because there is no setter for
     * it.
     */
    @Override
    public Date getDate() {
        return this.ecClassAnnouncement.getDateCreated();
    }
}
