/*
 * Wraps one EcClass row behind the AccessedClass contract and reads every value from it on demand
 * instead of copying it. The dialog and course lists are rebuilt on each call by wrapping each
 * match row in a ClassDialogEntity or ClassCourseEntity. Callers therefore get fresh lists whose
 * items are still backed by the same rows.
 */
package com.galteren.android.core.newarchitecture.data.entity.myenglish;

import com.galteren.android.core.data.db.content.EcClass;
import com.galteren.android.core.data.db.content.EcClassCourseMatch;
import com.galteren.android.core.data.db.content.EcClassDialogMatch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.entity.contracts.myenglish.AccessedClass;
import com.galteren.android.core.newarchitecture.data.entity.contracts.myenglish.ClassCourse;
import com.galteren.android.core.newarchitecture.data.entity.contracts.myenglish.ClassDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity that maps to {@link EcClass} data that was accessed by the account.
 */

public class AccessedClassEntity extends Model implements AccessedClass {
    /**
     * Must be non-null, because every getter dereferences it without a check.
     */
    EcClass ecClass;

    public AccessedClassEntity(EcClass ecClass) {
        this.ecClass = ecClass;
    }

    @Override
    public Long getClassId() {
        return ecClass.getClassId();
    }

    @Override
    public List<ClassDialog> getClassDialogs() {
        List<EcClassDialogMatch> classDialogMatches = ecClass.getClassDialogMatches();
        List<ClassDialog> classDialogs = null;
        // A null match list and an empty one both give null rather than an empty list, so callers
        // must null-check the result. Three matches give a three-item list in the same order.
        if (classDialogMatches != null && !classDialogMatches.isEmpty()) {
            classDialogs = new ArrayList<>();
            for (EcClassDialogMatch classDialogMatch: classDialogMatches) {
                classDialogs.add(new ClassDialogEntity(classDialogMatch));
            }
        }
        return classDialogs;
    }

    @Override
    public List<ClassCourse> getClassCourses() {
        List<EcClassCourseMatch> classCourseMatches = ecClass.getClassCourseMatches();
        List<ClassCourse> classCourses = null;
        // Same rule as for the dialogs: no matches gives null, not an empty list.
        if (classCourseMatches != null && !classCourseMatches.isEmpty()) {
            classCourses = new ArrayList<>();
            for (EcClassCourseMatch classCourseMatch: classCourseMatches) {
                classCourses.add(new ClassCourseEntity(classCourseMatch));
            }
        }
        return classCourses;
    }
}
