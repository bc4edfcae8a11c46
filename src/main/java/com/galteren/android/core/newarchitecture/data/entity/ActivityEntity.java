/*
 * Presents a stored activity row through the Activity contract, and the scalar getters read the
 * row directly each time. Child links come back as ActivityChildMatchEntity wrappers, and each of
 * those can lead back to an ActivityEntity for its own linked activity. Together the two classes
 * form a tree that can be walked over the stored rows.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcActivityChildMatch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Activity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.ActivityChildMatch;

import java.util.ArrayList;
import java.util.List;

public class ActivityEntity extends Model implements Activity {
    EcActivity activity;

    public ActivityEntity(EcActivity activity) {
        this.activity = activity;
    }

    @Override
    public Long getActivityId() {
        return activity.getActivityId();
    }

    @Override
    public Integer getTypeId() {
        return activity.getTypeId();
    }

    @Override
    public Integer getPoints() {
        return activity.getPoints();
    }

    @Override
    public String getThumbnailUrl() {
        return activity.getThumbnailUrl();
    }

    @Override
    public String getMetadataTitle() {
        return activity.getMetadataTitle();
    }

    /**
     * Returns null when the row's child list is null or empty, never an empty list. Otherwise it
     * returns a new list with one ActivityChildMatchEntity per row, in the row list's order, so
     * three stored links give a list of three.
     */
    @Override
    public List<ActivityChildMatch> getChildActivities() {
        List<ActivityChildMatch> activities = null;
        List<EcActivityChildMatch> childActivities = activity.getActivityChildMatches();
        if (childActivities != null && !childActivities.isEmpty()) {
            activities = new ArrayList<>();
            for (EcActivityChildMatch ecActivityChildMatch : childActivities) {
                ActivityChildMatch activityChildMatch =
                        new ActivityChildMatchEntity(ecActivityChildMatch);
                activities.add(activityChildMatch);
            }
        }

        return activities;
    }

}
