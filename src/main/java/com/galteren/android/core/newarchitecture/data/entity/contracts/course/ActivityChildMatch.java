/*
 * Link record joining an activity id to a child activity id, plus its id and resolved Activity.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts.course;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface ActivityChildMatch extends NullChecker {
    Long getId();

    Activity getActivity();

    Long getChildActivityId();

    Long getActivityId();
}
