/*
 * Read-only class announcement, with its id, text and creation date.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import java.util.Date;

public interface ClassAnnouncementModel {

    long getId();

    String getAnnouncement();

    Date getDateCreated();
}
