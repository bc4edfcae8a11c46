/*
 * Marker interface with no members, so any class can implement it without adding code.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

public interface ClassReportModel {
}
