/*
 * Presents a stored activity test row through the ActivityTest contract. Id, type, title and
 * dialog id pass through to the row in both directions, and getQuestions wraps the row's questions
 * in QuestionEntity objects.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcActivityTest;
import com.galteren.android.core.data.db.content.EcQuestion;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ActivityTest;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Question;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.ArrayList;
import java.util.List;

public class ActivityTestEntity extends Model implements ActivityTest {

    EcActivityTest ecActivityTest;

    public ActivityTestEntity(EcActivityTest ecActivityTest) {
        this.ecActivityTest = ecActivityTest;
    }

    @Override
    public Long getActivityId() {
        return ecActivityTest.getActivityId();
    }

    @Override
    public void setActivityId(Long activityId) {
        ecActivityTest.setActivityId(activityId);
    }

    @Override
    public Integer getActivityTypeId() {
        return ecActivityTest.getActivityTypeId();
    }

    @Override
    public void setActivityTypeId(Integer activityTypeId) {
        ecActivityTest.setActivityTypeId(activityTypeId);
    }

    @Override
    public String getTitle() {
        return ecActivityTest.getTitle();
    }

    @Override
    public void setTitle(String title) {
        ecActivityTest.setTitle(title);
    }

    @Override
    public Long getDialogId() {
        return ecActivityTest.getDialogId();
    }

    /**
     * Takes a primitive long although getDialogId returns a Long, so a null dialog id can be read
     * but not written through this setter.
     */
    @Override
    public void setDialogId(long dialogId) {
        ecActivityTest.setDialogId(dialogId);
    }

    /**
     * Always returns a new list, which is empty when the row has no questions, unlike
     * ActivityEntity, which returns null in that case. Each call builds fresh QuestionEntity
     * wrappers in the row's order.
     */
    @Override
    public List<Question> getQuestions() {
        List<EcQuestion> ecQuestions = ecActivityTest.getQuestions();
        List<Question> list = new ArrayList<>();

        for(EcQuestion ecQuestion : ecQuestions) {
            list.add(new QuestionEntity(ecQuestion));
        }

        return list;
    }
}
