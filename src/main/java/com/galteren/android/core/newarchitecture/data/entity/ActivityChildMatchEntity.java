/*
 * Presents a stored link row between an activity and one of its child activities through the
 * ActivityChildMatch contract. Every value is read straight from the wrapped row at call time.
 * getActivity turns the row's linked activity into an ActivityEntity, which lets this class and
 * ActivityEntity lead from one to the other.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcActivityChildMatch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Activity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.ActivityChildMatch;

public class ActivityChildMatchEntity extends Model implements ActivityChildMatch {
    EcActivityChildMatch ecActivityChildMatch;

    public ActivityChildMatchEntity(EcActivityChildMatch ecActivityChildMatch) {
        this.ecActivityChildMatch = ecActivityChildMatch;
    }

    @Override
    public Long getId() {
        return ecActivityChildMatch.getId();
    }

    @Override
    public Long getActivityId() {
        return ecActivityChildMatch.getActivityId();
    }

    @Override
    public Long getChildActivityId() {
        // The contract's child activity id comes from the row's activity-child id getter, whose
        // words are in a different order.
        return ecActivityChildMatch.getActivityChildId();
    }

    @Override
    public Activity getActivity() {
        EcActivity activity = ecActivityChildMatch.getEcActivity();

        // Builds a fresh ActivityEntity on each call, or returns null when the row has no linked
        // activity.
        Activity activityEntity =
                activity != null ?
                        new ActivityEntity(activity)
                        : null
                ;

        return activityEntity;
    }
}
