/*
 * Contract for a test tied to a dialog and an activity, with a type, a title and a list of
 * questions.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.List;

public interface ActivityTest extends NullChecker {
    Long getDialogId();

    /**
     * Primitive setter with a boxed getter: null can be read back but cannot be set here.
     */
    void setDialogId(long dialogId);

    Long getActivityId();

    void setActivityId(Long activityId);

    Integer getActivityTypeId();

    void setActivityTypeId(Integer activityTypeId);

    String getTitle();

    void setTitle(String title);

    List<Question> getQuestions();
}
