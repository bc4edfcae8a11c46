/*
 * Holds the ClassReportModel passed to its constructor in a private field while itself
 * implementing ClassReportModel.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.presentation.contract.ClassReportModel;

public class ClassReportVM implements ClassReportModel {

    private ClassReportModel classReportModel;

    public ClassReportVM(ClassReportModel classReportModel) {
        this.classReportModel = classReportModel;
    }
}
