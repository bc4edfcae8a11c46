/*
 * Wraps a non-null EcMyWordsCourse record as the MyWordsCourse contract, exposing its id, name and
 * word count.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcMyWordsCourse;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWordsCourse;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class MyWordsCourseEntity extends Model implements MyWordsCourse {

    private EcMyWordsCourse ecMyWordsCourse;

    public MyWordsCourseEntity(EcMyWordsCourse ecMyWordsCourse) {
        // Rejecting null here lets every accessor dereference the record without checks, since
        // this is the only constructor.
        if (ecMyWordsCourse == null) {
            throw new IllegalArgumentException("Invalid argument for MyWordsCourseEntity constructor. MyWordsCourse should not be null");
        }
        this.ecMyWordsCourse = ecMyWordsCourse;
    }

    public long getCourseId() {
        return ecMyWordsCourse.getCourseId();
    }

    public String getCourseName() {
        return ecMyWordsCourse.getName();
    }

    public int getWordCount() {
        // A null count from the record is reported as 0 words.
        return ecMyWordsCourse.getCount() != null ? ecMyWordsCourse.getCount() : 0;
    }
}
