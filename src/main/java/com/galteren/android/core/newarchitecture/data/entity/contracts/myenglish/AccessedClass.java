/*
 * Read-only contract for a class id with its ClassCourse and ClassDialog link lists.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts.myenglish;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.util.List;

public interface AccessedClass extends NullChecker {
    Long getClassId();
    List<ClassCourse> getClassCourses();
    List<ClassDialog> getClassDialogs();
}
