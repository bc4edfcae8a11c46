/*
 * A titled test holding a list of QuestionModel entries, each of which holds its own AnswerModel
 * choices.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import java.util.List;

public interface ActivityTestModel {

    String getTitle();

    void setTitle(String title);

    List<QuestionModel> getQuestions();

    void setQuestions(List<QuestionModel> questions);

}
