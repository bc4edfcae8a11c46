/*
 * Cloud variant of the course contract, with no additional methods.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

public interface CloudCourseDataStore extends CourseDataStore {

}
