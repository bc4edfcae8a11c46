/*
 * Read-only teacher summary: id, name and avatar URL.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

public interface TeacherModel {

    long getId();

    String getName();

    String getAvatarUrl();
}
