/*
 * Presents a ClassAnnouncement as a ClassAnnouncementModel, reading the id, text and date from the
 * wrapped entity on every call rather than copying them.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassAnnouncement;
import com.galteren.android.core.newarchitecture.presentation.contract.ClassAnnouncementModel;

import java.util.Date;

public class ClassAnnouncementVM implements ClassAnnouncementModel {

    private ClassAnnouncement classAnnouncement;

    public ClassAnnouncementVM(ClassAnnouncement classAnnouncement) {
        this.classAnnouncement = classAnnouncement;
    }


    @Override
    public long getId() {
        return this.classAnnouncement.getId();
    }

    @Override
    public String getAnnouncement() {
        return  this.classAnnouncement.getAnnouncement();
    }

    @Override
    public Date getDateCreated() {
        // The model's creation date is simply the entity's getDate value, passed through without
        // conversion.
        return  this.classAnnouncement.getDate();
    }
}
