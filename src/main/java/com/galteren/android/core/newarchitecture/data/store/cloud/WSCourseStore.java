/*
 * Loads courses and course progress through the EcContentManager and EcProgressManager singletons
 * and turns the results into CourseEntity and CourseProgressEntity objects. Each method returns a
 * deferred RxJava Observable that emits a single item. The progress and metadata methods work in
 * two steps: first they ask a manager to load the data, then they read the result back from that
 * manager's cache. When a result is missing, the methods emit placeholder entities or empty
 * collections rather than errors.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.progress.EcCourseProgress;
import com.galteren.android.core.newarchitecture.data.entity.CourseEntity;
import com.galteren.android.core.newarchitecture.data.entity.CourseProgressEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Course;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseProgress;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudCourseDataStore;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implementation of {@link CloudCourseDataStore}.
 * <p>in this class we will do request throw web service to retrieve course Info</p>
 * <p>This class have a dependency for {@link EcContentManager}, and {@link EcProgressManager}</p>
 */
public class WSCourseStore implements CloudCourseDataStore {

    /**
     * Both singletons are looked up once, when each store instance is created, and are shared by
     * all its methods.
     */
    EcProgressManager ecProgressManager = EcProgressManager.getInstance();
    EcContentManager ecContentManager = EcContentManager.getInstance();

    private Context context;

    @Inject
    public WSCourseStore(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Course> getCourse(Long courseId, String deviceLocale) {
        return Observable.fromCallable(() -> {
            EcCourse dialog = ecContentManager.loadCourse(context, courseId, deviceLocale);
            if (dialog != null) {
                return new CourseEntity(dialog);
            }
            // A null course becomes a placeholder CourseEntity(0), so the Observable emits one
            // item instead of failing on a null callable result.
            return new CourseEntity(0);
        });
    }

    @Override
    public Observable<CourseProgress> getCourseProgress(Long courseId) {
        return Observable.fromCallable(() -> {
            // The result of this load is ignored; it runs only so that the loadCourseProgress call
            // on the next line reads after it.
            ecProgressManager.loadCourseProgressMacro(context, courseId);
            EcCourseProgress ecCourseProgress = ecProgressManager.loadCourseProgress(context, courseId);
            if (ecCourseProgress != null) {
                return new CourseProgressEntity(ecCourseProgress);
            }
            return new CourseProgressEntity(0);
        });
    }

    @Override
    public Observable<Map<Long, CourseProgress>> getCoursesProgressMap(List<Long> courseIds) {
        // andThen starts the cache read only after the load stream completes. If the load errors,
        // the read never runs and the error reaches the subscriber.
        return ecProgressManager.loadCoursesMacroProgress(context, courseIds)
                .andThen(Observable.fromCallable(() -> {
                    Map<Long, EcCourseProgress> dialogsProgress =
                            ecProgressManager.loadCoursesProgressMapFromCache(context, courseIds);
                    Map<Long, CourseProgress> dialogProgress;
                    // Each cached entry is wrapped one-to-one. For example, ids [5, 7] with a
                    // cache holding only id 5 give a map with the single key 5.
                    if (dialogsProgress != null && !dialogsProgress.isEmpty()) {
                        dialogProgress = new HashMap<>();

                        for (Long key : dialogsProgress.keySet()) {
                            dialogProgress.put(key, new CourseProgressEntity(dialogsProgress.get(key)));
                        }
                    } else {
                        // This map is immutable, unlike the HashMap built in the other branch, so
                        // callers must not put into the result when it is empty.
                        dialogProgress = Collections.emptyMap();
                    }
                    return dialogProgress;
                }));
    }

    @Override
    public Observable<List<Course>> getCourseMetadata(List<Long> courseIds, String deviceLocale) {
        return Observable.fromCallable(() -> {
            ecContentManager.loadCoursesMetadata(context, courseIds, deviceLocale);
            List<EcCourse> ecCourseList = ecContentManager.loadCoursesFromCache(context, courseIds);
            List<Course> dialogList;
            if (ecCourseList != null && !ecCourseList.isEmpty()) {
                dialogList = new ArrayList<>();

                for (EcCourse dialog : ecCourseList) {
                    dialogList.add(new CourseEntity(dialog));
                }
            } else {
                // Both branches return a new mutable ArrayList, so a null or empty cache read
                // yields an empty, writable list.
                dialogList = new ArrayList<>();
            }
            return dialogList;
        });
    }
}
