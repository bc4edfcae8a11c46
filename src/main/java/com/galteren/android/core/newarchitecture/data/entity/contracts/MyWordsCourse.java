/*
 * Word count for one course in the word list, with its id and name.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

public interface MyWordsCourse {
    long getCourseId();

    String getCourseName();

    int getWordCount();
}
