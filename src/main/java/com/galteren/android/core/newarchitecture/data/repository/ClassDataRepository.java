/*
 * Serves class data (classes, reports, goals, announcements, leaderboards, dialogs, courses) to
 * callers of ClassRepository by delegating to three singleton managers. Most fetch methods hash a
 * method label plus their arguments into a long key. Inside Observable.fromCallable they ask the
 * inherited getCache for a CachedConnectibleObservable under that key with a per-kind timeout,
 * then flatten its observable into the result. Because the lookup sits inside fromCallable, it
 * happens on each subscription rather than when the method is called. The four leaderboard
 * variants funnel into getLeaderBoard with a fixed type number, while group lookups and the
 * *FromCache methods call the managers directly.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import android.content.Context;
import android.support.annotation.Nullable;

import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountClassGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Class;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassAnnouncement;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassGoal;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassLeaderBoard;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassReport;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Course;
import com.galteren.android.core.newarchitecture.domain.repository.ClassRepository;
import com.galteren.android.core.util.CachedConnectibleObservable;
import com.galteren.android.core.util.HashCodeBuilder;

import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ClassDataRepository extends BaseCachingRepository implements ClassRepository {

    /**
     * Cache lifetimes in milliseconds handed to getCache: 15 seconds converts to 15000, and the
     * leaderboard lifetime to 2000, so leaderboard data is shared for the shortest span.
     */
    private static final long CLASSES_CACHE_TIMEOUT_MSEC = TimeUnit.MILLISECONDS.convert(15, TimeUnit.SECONDS);
    private static final long REPORT_CACHE_TIMEOUT_MSEC = TimeUnit.MILLISECONDS.convert(15, TimeUnit.SECONDS);
    private static final long LEADER_BOARD_CACHE_TIMEOUT_MSEC = TimeUnit.MILLISECONDS.convert(2, TimeUnit.SECONDS);
    private static final long ANNOUNCEMENT_CACHE_TIMEOUT_MSEC = TimeUnit.MILLISECONDS.convert(15, TimeUnit.SECONDS);
    private static final long DIALOGS_CACHE_TIMEOUT_MSEC = TimeUnit.MILLISECONDS.convert(60, TimeUnit.SECONDS);
    private static final long CLASS_GOAL_CACHE_TIMEOUT_MSEC = TimeUnit.MILLISECONDS.convert(60, TimeUnit.SECONDS);
    private static final long COURSES_CACHE_TIME_OUT = TimeUnit.MILLISECONDS.convert(60, TimeUnit.SECONDS);

    /**
     * The injected context is stored and passed to every manager call. The field initializers
     * below run before this body, so the managers are set once construction finishes.
     */
    @Inject
    public ClassDataRepository(Context context) {
        this.context = context;
    }

    private Context context;
    private Map<Long, CachedConnectibleObservable> cache = new HashMap<>();
    private EcAccountManager ecAccountManager = EcAccountManager.getInstance();
    private EcProgressManager ecProgressManager = EcProgressManager.getInstance();
    private EcContentManager ecContentManager = EcContentManager.getInstance();

    @Override
    public Observable<Class> getClasses(long accountId) {
        // The label keeps keys distinct across methods, so a report and a goal with equal
        // arguments do not share an entry.
        final long hash = new HashCodeBuilder()
                .append("getClasses()")
                .append(accountId)
                .toHashCode();

        // The manager's observable is built on every subscription, since Java evaluates the
        // argument before getCache chooses between it and an entry still alive under this key.
        // flatMap then subscribes the caller to whichever observable comes back.
        return Observable.fromCallable(() -> {
            CachedConnectibleObservable reuseableObservable = getCache(hash, ecAccountManager.getClasses(context, accountId), CLASSES_CACHE_TIMEOUT_MSEC);
            return (Observable<Class>) reuseableObservable.getObservable();
        }).flatMap(observable -> observable);
    }

    @Override
    public Observable<Class> getClassesFromCache(long accountId) {
        // Goes straight to the account manager's own cache read, bypassing this repository's keyed
        // cache.
        return ecAccountManager.getClassesFromCache(context, accountId);
    }

    @Override
    public Observable<ClassReport> getReport(long accountId, long classId, @Nullable Long groupId, Date startDate, Date endDate) {

        // Both dates and the nullable group id are in the key, so each date range and group of a
        // class gets its own entry.
        final long hash = new HashCodeBuilder()
                .append("getReport()")
                .append(accountId)
                .append(classId)
                .append(groupId)
                .append(startDate)
                .append(endDate)
                .toHashCode();

        return Observable.fromCallable(() -> {
            // Report entries live 15 seconds; a second subscription with the same arguments inside
            // that window reuses the entry rather than a newly built one.
            CachedConnectibleObservable reuseableObservable = getCache(hash, ecProgressManager.getClassReport(context, accountId, classId, groupId, startDate, endDate), REPORT_CACHE_TIMEOUT_MSEC);
            return (Observable<ClassReport>) reuseableObservable.getObservable();
        }).flatMap(observable -> observable);
    }

    @Override
    public Observable<ClassGoal> getGoal(long classId, @Nullable Long groupId, Date startDate, Date endDate) {
        final long hash = new HashCodeBuilder()
                .append("getGoal()")
                .append(classId)
                .append(groupId)
                .append(startDate)
                .append(endDate)
                .toHashCode();

        return Observable.fromCallable(() -> {
            CachedConnectibleObservable reuseableObservable = getCache(hash, ecProgressManager.getClassGoal(context, classId, groupId, startDate, endDate), CLASS_GOAL_CACHE_TIMEOUT_MSEC);
            return (Observable<ClassGoal>) reuseableObservable.getObservable();
        }).flatMap(observable -> observable);
    }

    @Override
    public Observable<ClassAnnouncement> getAnnouncement(long classId, @Nullable Long groupId) {
        // Announcements take no dates, so only class and group separate entries.
        final long hash = new HashCodeBuilder()
                .append("getAnnouncement()")
                .append(classId)
                .append(groupId)
                .toHashCode();

        return Observable.fromCallable(() -> {
            CachedConnectibleObservable reuseableObservable = getCache(hash, ecContentManager.getClassAnnouncements(context, classId, groupId), ANNOUNCEMENT_CACHE_TIMEOUT_MSEC);
            return (Observable<ClassAnnouncement>) reuseableObservable.getObservable();
        }).flatMap(observable -> observable);
    }

    @Override
    public Observable<ClassLeaderBoard> getLeaderBoard(long classId, @Nullable Long groupId, int type, Date startDate, Date endDate, int page, int pageSize) {
        // Page and pageSize are part of the key, so each page is cached separately; type keeps the
        // four leaderboard kinds apart.
        final long hash = new HashCodeBuilder()
                .append("getLeaderBoard()")
                .append(classId)
                .append(groupId)
                .append(type)
                .append(startDate)
                .append(endDate)
                .append(page)
                .append(pageSize)
                .toHashCode();

        return Observable.fromCallable(() -> {
            CachedConnectibleObservable reuseableObservable = getCache(hash, ecProgressManager.getLeaderBoard(context, classId, groupId, type, startDate, endDate, page, pageSize), LEADER_BOARD_CACHE_TIMEOUT_MSEC);
            return (Observable<ClassLeaderBoard>) reuseableObservable.getObservable();
        }).flatMap(observable -> observable);
    }

    @Override
    public Observable<ClassLeaderBoard> getWatchLeaderBoard (long classId, @Nullable Long groupId, Date startDate, Date endDate, int page, int pageSize) {
        // Folding 0 into null makes a group id of 0 and an absent one produce the same key and the
        // same manager request, for example groupId 0 becomes null before type 2 is requested.
        groupId = (groupId == null || groupId == 0) ? null : groupId;
        return getLeaderBoard(classId, groupId, 2, startDate, endDate, page, pageSize);
    }

    @Override
    public Observable<ClassLeaderBoard> getLearnLeaderBoard (long classId, @Nullable Long groupId, Date startDate, Date endDate, int page, int pageSize) {
        // Same 0-to-null folding as the watch variant, with type 3.
        groupId = (groupId == null || groupId == 0) ? null : groupId;
        return getLeaderBoard(classId, groupId, 3, startDate, endDate, page, pageSize);
    }

    @Override
    public Observable<ClassLeaderBoard> getSpeakLineLeaderBoard (long classId, @Nullable Long groupId, Date startDate, Date endDate, int page, int pageSize) {
        // Unlike the other variants, groupId is passed through unchanged, so 0 and null give
        // different cache keys and requests here.
        return getLeaderBoard(classId, groupId, 5, startDate, endDate, page, pageSize);
    }

    @Override
    public Observable<ClassLeaderBoard> getSpeakVideoLeaderBoard (long classId, @Nullable Long groupId, Date startDate, Date endDate, int page, int pageSize) {
        // Same 0-to-null folding, with type 4.
        groupId = (groupId == null || groupId == 0) ? null : groupId;
        return getLeaderBoard(classId, groupId, 4, startDate, endDate, page, pageSize);
    }

    @Override
    public Observable<Long> getClassGroupId(long classId, long accountId) {
        // Uses the content manager singleton directly, with no keyed caching in this repository.
        return EcContentManager.getInstance().getClassGroupId(context, classId, accountId);
    }

    @Override
    public Observable<AccountClassGroup> getClassGroup(long accountId) {
        // Also uncached here: each subscription gets whatever the content manager returns.
        return EcContentManager.getInstance().getClassGroups(context, accountId);
    }

    @Override
    public Observable<Dialog> getDialogs(long classId, @Nullable Long groupId, int page) {

        // Page is in the key, so each page of dialogs gets its own entry for 60 seconds.
        final long hash = new HashCodeBuilder()
                .append("getDialogs()")
                .append(classId)
                .append(groupId)
                .append(page)
                .toHashCode();


        return Observable.fromCallable(() -> {
            // The page size is fixed at 25 and is not part of the key, so changing it here would
            // reuse entries still alive from the old size for up to 60 seconds.
            CachedConnectibleObservable reuseableObservable = getCache(hash, ecContentManager.getClassDialogs(context, classId, groupId, page, 25), DIALOGS_CACHE_TIMEOUT_MSEC);
            return (Observable<Dialog>) reuseableObservable.getObservable();
        }).flatMap(observable -> observable);
    }

    @Override
    public Observable<Course> getCourses(long classId, @Nullable Long groupId, int page) {
        // groupId is part of this key, so calls that differ only in groupId get separate cached
        // entries.
        final long hash = new HashCodeBuilder()
                .append("getCourses()")
                .append(classId)
                .append(groupId)
                .append(page)
                .toHashCode();
        return Observable.fromCallable(() -> {
            // Courses share the dialog layout: fixed page size 25 outside the key and a 60 second
            // lifetime.
            CachedConnectibleObservable reuseableObservable = getCache(hash, ecContentManager.getClassCourses(context, classId, groupId, page, 25), COURSES_CACHE_TIME_OUT);
            return (Observable<Course>) reuseableObservable.getObservable();
        }).flatMap(observable -> observable);
    }

    @Override
    public Observable<AccountClassGroup> getGroupFromCache(long accountId, long classId) {
        // Reads the account's group for a class from the content manager's cache, with no keyed
        // caching in this repository.
        return ecContentManager.getAccountClassGroupFromCache(context, accountId, classId);
    }

}
