/*
 * Read-only contract for class data: the classes for an account, leaderboards per activity kind,
 * goals, reports, courses, dialogs, groups and announcements. Every query returns an RxJava
 * Observable. Most of them take a class id plus an optional group id, where a null group id marks
 * the group as absent. Date ranges bound the leaderboard, goal and report queries.
 */
package com.galteren.android.core.newarchitecture.domain.repository;

import android.support.annotation.Nullable;

import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountClassGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassAnnouncement;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassGoal;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassLeaderBoard;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassReport;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Course;

import io.reactivex.Observable;

import java.util.Date;

/**
 * Repository responsible for EC Class activity and reports
 */
public interface ClassRepository {
    /**
     * The fully qualified type avoids a clash with java.lang.Class. A FromCache twin below reads
     * the same data locally.
     */
    Observable<com.galteren.android.core.newarchitecture.data.entity.contracts.Class> getClasses(long accountId);

    Observable<com.galteren.android.core.newarchitecture.data.entity.contracts.Class> getClassesFromCache(long accountId);

    /**
     * Argument order here differs from the per-activity leaderboards below: offset comes before
     * the dates and limit after them, and there is an extra sortBy. Passing arguments positionally
     * by analogy with the others would mix them up.
     */
    Observable<ClassLeaderBoard> getLeaderBoard(long classId, @Nullable Long groupId, int offset,
                                                Date fromDate, Date toDate, int limit, int sortBy);

    /**
     * These four share one order: dates first, then limit, then offset. For example, limit 20 with
     * offset 40 asks for the third page of 20.
     */
    Observable<ClassLeaderBoard> getSpeakLineLeaderBoard(long classId, @Nullable Long groupId, Date fromDate,
                                                         Date toDate, int limit, int offset);

    Observable<ClassLeaderBoard> getWatchLeaderBoard(long classId, @Nullable Long groupId, Date fromDate,
                                                                       Date toDate, int limit, int offset);

    Observable<ClassLeaderBoard> getLearnLeaderBoard(long classId, @Nullable Long groupId, Date fromDate,
                                                                       Date toDate, int limit, int offset);

    Observable<ClassLeaderBoard> getSpeakVideoLeaderBoard(long classId, @Nullable Long groupId, Date fromDate,
                                                          Date toDate, int limit, int offset);

    Observable<ClassGoal> getGoal(long classId, @Nullable Long groupId, Date fromDate, Date toDate);

    /**
     * Unlike the other queries, this one also needs the account id, so the report is tied to one
     * account in the class.
     */
    Observable<ClassReport> getReport(long classId, long accountId, @Nullable Long groupId, Date fromDate, Date toDate);
    Observable<Course> getCourses(long classId, @Nullable Long groupId, int levelId);
    Observable<Dialog> getDialogs(long classId, @Nullable Long groupId, int levelId);
    /**
     * The account id comes first here, while getClassGroupId takes the class id first and the
     * account id second.
     */
    Observable<AccountClassGroup> getGroupFromCache(long accountId, long classId);
    Observable<AccountClassGroup> getClassGroup(long classId);
    /**
     * This parameter is named classGroupId but is the same nullable group id used elsewhere.
     */
    Observable<ClassAnnouncement> getAnnouncement(long classId, @Nullable Long classGroupId);
    Observable<Long> getClassGroupId(long classId, long accountId);
}
