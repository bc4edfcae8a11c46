/*
 * Reads courses, course progress, units and access records from the local cache through the shared
 * content and progress managers, and wraps each raw cache record in the matching entity type.
 * Every method returns an Observable built with fromCallable, so the cache read runs only when
 * subscribed, on whatever thread subscribes, and emits one value or an error. Single-item lookups
 * that find nothing emit an entity built with 0, while list and map lookups emit empty
 * collections.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcCourseAccess;
import com.galteren.android.core.data.db.content.EcCourseUnit;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcCourseProgress;
import com.galteren.android.core.newarchitecture.constants.LevelGroup;
import com.galteren.android.core.newarchitecture.data.entity.CourseAccessEntity;
import com.galteren.android.core.newarchitecture.data.entity.CourseEntity;
import com.galteren.android.core.newarchitecture.data.entity.CourseProgressEntity;
import com.galteren.android.core.newarchitecture.data.entity.CourseUnitEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Course;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseAccess;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseProgress;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseUnit;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheCourseDataStore;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DBCourseStore implements CacheCourseDataStore {

    /**
     * Injected once through the constructor and passed to every manager call.
     */
    private Context context;
    /**
     * The manager instances are captured when the store is created: progress lookups go through
     * ecProgressManager and content lookups through ecContentManager.
     */
    EcProgressManager ecProgressManager = EcProgressManager.getInstance();
    EcContentManager ecContentManager = EcContentManager.getInstance();


     @Inject
     public DBCourseStore(Context context) {
         this.context = context;
     }

    @Override
    public Observable<Course> getCourse(Long courseId, String locale) {
        return Observable.fromCallable(() -> {
            Course course;
            // A null result takes the fallback branch below instead of reaching the CourseEntity
            // constructor.
            EcCourse ecCourse = ecContentManager.loadCourseFromCache(context, courseId, locale);
            if (ecCourse != null ){
                course = new CourseEntity(ecCourse);
            } else {
                // A cache miss still emits one item, a CourseEntity built with 0, rather than an
                // empty or failing stream, so callers have to inspect the entity instead of
                // waiting for onError.
                course = new CourseEntity(0);
            }
            return course;
        });
    }

    @Override
    public Observable<CourseProgress> getCourseProgress(Long courseId) {
        return Observable.fromCallable(() -> {
            CourseProgress courseProgress;
            EcCourseProgress ecCourseProgress = ecProgressManager.loadCourseProgressFromCache(context, courseId);
            if (ecCourseProgress != null){
                courseProgress = new CourseProgressEntity(ecCourseProgress);
            } else{
                // Same miss handling as getCourse: a progress entity built with 0 is emitted.
                courseProgress = new CourseProgressEntity(0);
            }
            return courseProgress;
        });
    }

    @Override
    public Observable<Map<Long, CourseProgress>> getCoursesProgressMap(List<Long> courseIds) {
        return Observable.fromCallable(() -> {
           Map<Long, CourseProgress> map;
            Map<Long, EcCourseProgress> ecMap = ecProgressManager.loadCoursesProgressMapFromCache(context, courseIds);
            // Null and empty results share one branch, so the emitted map is never null.
            if (ecMap != null && !ecMap.isEmpty()){
                map = new HashMap<>();
                // Every key is copied unchanged and each raw progress value is wrapped, so the
                // result has the same key set as ecMap.
                for(Long key : ecMap.keySet()){
                    CourseProgress courseProgress = new CourseProgressEntity(ecMap.get(key));
                    map.put(key, courseProgress);
                }
            } else {
                // Collections.emptyMap is immutable, unlike the HashMap above, so a caller that
                // modifies the result would get UnsupportedOperationException only when the map is
                // empty.
                map = Collections.emptyMap();
            }
            return map;
        });
    }

    @Override
    public Observable<List<Course>> getCourseMetadata(List<Long> courseIds, String locale) {
        return Observable.fromCallable(() -> {
            List<Course> courses;
            List<EcCourse> ecCourses = ecContentManager.loadCoursesFromCache(context, courseIds);
            // Unlike the map variant, both branches return a mutable ArrayList.
            if (ecCourses != null && !ecCourses.isEmpty()){
                courses = new ArrayList<>();
                // The result keeps the order in which loadCoursesFromCache returned the courses.
                for (EcCourse ecCourse : ecCourses){
                    Course course = new CourseEntity(ecCourse);
                    courses.add(course);
                }
            } else {
                courses = new ArrayList<>();
            }
            return courses;
        });
    }

    @Override
    public Observable<List<Course>> getClassCoursesByLevel(LevelGroup levelGroup, String locale, int offset, int limit) {
        return Observable.fromCallable(() -> {
            // LevelGroup is first mapped to a difficulty level, and offset and limit are forwarded
            // unchanged to the manager's query.
            List<EcCourse> ecCourses = ecContentManager.loadCoursesMetadata(context,
                    EcDialog.DifficultyLevel.levelGroupToDifficultyLvl(levelGroup),
                    locale, true, offset, limit);
            // The list is created before the result is checked, so a null or empty lookup returns
            // it empty.
            List<Course> courses = new ArrayList<>();
            if (ecCourses != null && !ecCourses.isEmpty()){
                for (EcCourse ecCourse: ecCourses){
                    Course course = new CourseEntity(ecCourse);
                    courses.add(course);
                }
            }
            return courses;
        });
    }

    @Override
    public Observable<List<Course>> getClassCoursesByProgressStatus(int progressStatus, String locale,
                                                                    int offset,
                                                                    int limit) {
        return Observable.fromCallable(() -> {
            // The int status is converted with ProgressStatus.toEnum before querying, and this
            // query runs in the progress manager rather than the content manager.
            List<EcCourse> ecCourses = ecProgressManager.loadCoursesMetadata(context,
                    EcConstants.ProgressStatus.toEnum(progressStatus), locale,
                    true, offset, limit);
            List<Course> courses = new ArrayList<>();
            if (ecCourses != null && !ecCourses.isEmpty()){
                for (EcCourse ecCourse : ecCourses){
                    Course course = new CourseEntity(ecCourse);
                    courses.add(course);
                }
            }

            return courses;
        });
    }

    @Override
    public Observable<CourseUnit> getCourseUnit(long unitId) {
        return Observable.fromCallable(() ->{
            CourseUnit courseUnit;
            EcCourseUnit ecCourseUnit = ecContentManager.getCourseUnitFromCache(context, unitId);
            if (ecCourseUnit != null){
                courseUnit = new CourseUnitEntity(ecCourseUnit);
            } else{
                // A missing unit yields a CourseUnitEntity built with 0, matching the other
                // single-item lookups.
                courseUnit = new CourseUnitEntity(0);
            }
            return courseUnit;
        });
    }

    @Override
    public Observable<CourseAccess> getCourseAccess(Long courseId) {
        return Observable.fromCallable(() -> {
            CourseAccess access;
            EcCourseAccess ecAccess = ecContentManager.loadCourseAccessFromCache(context, courseId);
            if(ecAccess != null){
                access = new CourseAccessEntity(ecAccess);
            } else {
                // Access follows the same rule: a cache miss emits an entity built with 0.
                access = new CourseAccessEntity(0);
            }
            return access;
        });
    }
}
