package com.galteren.android.core.data.processor;
import com.galteren.android.core.data.db.content.DaoSession;
import com.galteren.android.core.data.db.content.EcCourseAccess;
import com.galteren.android.core.data.db.content.EcCourseAccessDao;
import com.galteren.android.core.data.db.content.EcDialogAccess;
import com.galteren.android.core.data.db.content.EcDialogAccessDao;
import com.galteren.android.core.data.db.content.EcDialogRecommendationMatch;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcLineDao;
import com.galteren.android.core.data.db.content.EcMyWord;
import com.galteren.android.core.data.db.content.EcMyWordDao;
import com.galteren.android.core.data.db.content.EcMyWordsCourse;
import com.galteren.android.core.data.db.content.EcMyWordsCourseDao;
import com.galteren.android.core.data.db.content.EcMyWordsSummary;
import com.galteren.android.core.data.db.content.EcMyWordsSummaryDao;
import com.galteren.android.core.data.db.content.EcSelectedLine;
import com.galteren.android.core.data.db.content.EcSelectedLineDao;
import com.galteren.android.core.data.db.content.EcSelectedWord;
import com.galteren.android.core.data.db.content.EcSelectedWordDao;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.content.EcWordDao;
import de.greenrobot.dao.query.CloseableListIterator;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import java.util.List;

public class EcContentDb extends EcBaseDb {

    /**
     * Returns the account's words among the given word heads that pass the filter: 1 incorrect, 2
     * complete, 3 favorite, 4 known, 0 not known and not complete. A courseId above 0 also
     * requires a course match.
     */
    List<EcMyWord> loadMyWordsMatchBasedOnFilterAndCourse(final long accountId, final int filter, long courseId,
                                                          List<Long> wordHeadIds) {
        final EcMyWordDao ecMyWordDao = getDaoSession().getEcMyWordDao();
        QueryBuilder<EcMyWord> myWordQb = ecMyWordDao.queryBuilder();

        String addtlCondition = "";
        // MyWords Filter
        if (filter == 1) {
            addtlCondition = "IS_INCORRECT = 1";
        } else if (filter == 2) {
            // 5 Stands for Complete
            addtlCondition = "PROGRESS = 5";
        } else if (filter == 3) {
            addtlCondition = "IS_FAVORITE = 1";
        } else if (filter == 4) {
            addtlCondition = "IS_KNOWN = 1";
        } else if (filter == 0) {
            // Inside the course subquery, the word table is aliased MWC. The filter text gets an
            // MWC. prefix, but the second column needs its own qualifier.
            if (courseId > 0) {
                addtlCondition = "IS_KNOWN = 0 AND MWC.PROGRESS < 5";
            } else {
                addtlCondition = "IS_KNOWN = 0 AND PROGRESS < 5";
            }
        }

        // building where condition
        String stringCondition;
        // With a course, the condition is an id subquery over the word table joined to the course
        // match table. Without one, the filter applies directly to the word table.
        if (courseId > 0) {
            // Ids are concatenated into the SQL text instead of being bound, so they must be
            // numeric values only.
            stringCondition = "MY_WORD_ID IN (" +
                    "SELECT MWC.MY_WORD_ID FROM EC_MY_WORD MWC LEFT JOIN EC_MY_WORD_COURSE_MATCH MWM " +
                    "ON MWC.MY_WORD_ID = MWM.MY_WORD_ID " +
                    "WHERE MWC.ACCOUNT_ID= " + accountId +
                    " AND MWM.COURSE_ID=" + courseId + (addtlCondition.equals("") ? "" : " AND MWC." + addtlCondition) +
                    " AND MWC.WORD_HEAD_ID IN (" + getMyWordsHeadIdArg(wordHeadIds) + "))";
        } else {
            // This branch neither restricts by account nor skips an empty filter clause. It relies
            // on a non-empty addtlCondition, which exists only for filters 0 to 4.
            stringCondition = "WORD_HEAD_ID IN (" + getMyWordsHeadIdArg(wordHeadIds) + ") AND " + addtlCondition;
        }

        myWordQb.where(new WhereCondition.StringCondition(stringCondition));
        myWordQb.build();
        return myWordQb.list();
    }

    /**
     * Joins the ids into a comma-separated list for an SQL IN clause, for example [3, 7, 9]
     * becomes "3, 7, 9". An empty list gives an empty string.
     */
    private String getMyWordsHeadIdArg(List<Long> wordHeadIds) {
        String myWordIds = "";
        for (int i = 0; i < wordHeadIds.size(); i++){
            myWordIds = myWordIds + String.valueOf(wordHeadIds.get(i));
            // The separator is skipped after the last id, so the list has no trailing comma.
            if (i != (wordHeadIds.size() - 1)) {
                myWordIds = myWordIds + ", ";
            }
        }
        return myWordIds;
    }

    List<EcMyWord> loadMyWordsWithCourse(final long accountId, final int filter, long courseId, int page, int pageSize) {
        final EcMyWordDao ecMyWordDao = getDaoSession().getEcMyWordDao();
        QueryBuilder<EcMyWord> myWordQb = ecMyWordDao.queryBuilder();

        String addtlCondition = "";
        // MyWords Filter
        if (filter == 1) {
            addtlCondition = " AND MWC.IS_INCORRECT = 1";
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 2) {
            // 5 Stands for Complete
            addtlCondition = " AND MWC.PROGRESS = 5";
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 3) {
            addtlCondition = " AND MWC.IS_FAVORITE = 1";
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 4) {
            addtlCondition = " AND MWC.IS_KNOWN = 1";
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 0) {
            // The unfiltered view is ordered by ready timestamp; every other filter is ordered by
            // progress.
            myWordQb.orderDesc(EcMyWordDao.Properties.ReadyTimestamp);
        }

        // Course membership comes from the match table, so the outer query keeps only word ids
        // that the subquery links to this account and course. The filter clause is appended with
        // its own leading AND.
        myWordQb.where(new WhereCondition.StringCondition("MY_WORD_ID IN (" +
                "SELECT MWC.MY_WORD_ID FROM EC_MY_WORD MWC LEFT JOIN EC_MY_WORD_COURSE_MATCH MWM " +
                "ON MWC.MY_WORD_ID = MWM.MY_WORD_ID " +
                "WHERE MWC.ACCOUNT_ID= " + accountId + " AND MWM.COURSE_ID=" + courseId + addtlCondition + ")"));

        myWordQb.build();
        // Paging is zero-based: page 2 with pageSize 20 skips 40 rows and returns rows 41 to 60.
        myWordQb.limit(pageSize);
        // page * pageSize is int arithmetic, so a very large page overflows before it reaches the
        // query.
        myWordQb.offset(page * pageSize);
        return myWordQb.list();
    }

    List<EcMyWord> loadMyWords(final long accountId, final int filter, int page, int pageSize) {
        final EcMyWordDao ecMyWordDao = getDaoSession().getEcMyWordDao();
        QueryBuilder<EcMyWord> myWordQb = ecMyWordDao.queryBuilder();
        if (filter == 1) {
            myWordQb.where(EcMyWordDao.Properties.IsIncorrect.eq(true), EcMyWordDao.Properties.AccountId.eq(accountId));
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 2) {
            myWordQb.where(EcMyWordDao.Properties.Progress.eq(5), EcMyWordDao.Properties.AccountId.eq(accountId));
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 3) {
            myWordQb.where(EcMyWordDao.Properties.IsFavorite.eq(true), EcMyWordDao.Properties.AccountId.eq(accountId));
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 4) {
            myWordQb.where(EcMyWordDao.Properties.IsKnown.eq(true), EcMyWordDao.Properties.AccountId.eq(accountId));
            myWordQb.orderDesc(EcMyWordDao.Properties.Progress);
        } else if (filter == 0) {
            // The unfiltered view shows only words not yet marked known, newest ready timestamp
            // first.
            myWordQb.where(EcMyWordDao.Properties.AccountId.eq(accountId), EcMyWordDao.Properties.IsKnown.eq(false));
            myWordQb.orderDesc(EcMyWordDao.Properties.ReadyTimestamp);
        }
        myWordQb.limit(pageSize);
        // Zero-based paging: page 0 returns the first pageSize rows.
        myWordQb.offset(page * pageSize);
        return myWordQb.list();
    }

    List<EcMyWord> getMyWordsWithProgress(final long accountId, final int filter, long courseId) {
        final EcMyWordDao ecMyWordDao = getDaoSession().getEcMyWordDao();
        QueryBuilder<EcMyWord> myWordQb = ecMyWordDao.queryBuilder();

        String addtlCondition = "";
        // MyWords Filter
        if (filter == 1) {
            addtlCondition = "IS_INCORRECT = 1";
        } else if (filter == 2) {
            // 5 Stands for Complete
            addtlCondition = "PROGRESS = 5";
        } else if (filter == 3) {
            addtlCondition = "IS_FAVORITE = 1";
        } else if (filter == 4) {
            addtlCondition = "IS_KNOWN = 1";
        } else if (filter == 0) {
            if (courseId > 0) {
                addtlCondition = "IS_KNOWN = 0 AND MWC.PROGRESS < 5";
            } else {
                addtlCondition = "IS_KNOWN = 0 AND PROGRESS < 5";
            }
        }

        // building where condition
        String stringCondition;
        // Only words with some progress count here. Filter 0 further limits the result to words
        // that are not known and not complete.
        if (courseId > 0) {
            stringCondition = "MY_WORD_ID IN (" +
                    "SELECT MWC.MY_WORD_ID FROM EC_MY_WORD MWC LEFT JOIN EC_MY_WORD_COURSE_MATCH MWM " +
                    "ON MWC.MY_WORD_ID = MWM.MY_WORD_ID " +
                    "WHERE MWC.PROGRESS > 0 AND MWC.ACCOUNT_ID= " + accountId + " AND MWM.COURSE_ID=" + courseId +
                    (addtlCondition.equals("") ? "" : " AND MWC." + addtlCondition) +
                    ")";
        } else {
            // The account restriction is always present, so the filter clause is added only when
            // one was chosen.
            stringCondition = "PROGRESS > 0 AND ACCOUNT_ID =" + accountId + (addtlCondition.equals("") ? "" : " AND " + addtlCondition);
        }

        myWordQb.where(new WhereCondition.StringCondition(stringCondition));
        return myWordQb.list();
    }

    List<EcMyWord> loadMyWords(long accountId, List<Long> wordHeadIds) {
        final EcMyWordDao ecMyWordDao = getDaoSession().getEcMyWordDao();
        QueryBuilder<EcMyWord> myWordQb = ecMyWordDao.queryBuilder();
        // Restricts by account as well as by word head, so other accounts' rows for the same words
        // are excluded.
        myWordQb.where(EcMyWordDao.Properties.WordHeadId.in(wordHeadIds), EcMyWordDao.Properties.AccountId.eq(accountId));
        return myWordQb.list();
    }

    EcMyWordsSummary insertMyWordsSummary(EcMyWordsSummary ecMyWordSummary) {
        EcMyWordsSummaryDao ecMyWordSummaryDao = getDaoSession().getEcMyWordsSummaryDao();
        ecMyWordSummaryDao.insert(ecMyWordSummary);
        return ecMyWordSummary;
    }

    EcMyWordsSummary updatetMyWordsSummary(EcMyWordsSummary ecMyWordSummary) {
        EcMyWordsSummaryDao ecMyWordsSummaryDao = getDaoSession().getEcMyWordsSummaryDao();
        ecMyWordsSummaryDao.update(ecMyWordSummary);
        return ecMyWordSummary;
    }

    EcMyWordsSummary loadMyWordsSummary(long accountId, long courseId) {
        EcMyWordsSummaryDao ecMyWordSummaryDao = getDaoSession().getEcMyWordsSummaryDao();
        QueryBuilder<EcMyWordsSummary> myWordsSummaryQb = ecMyWordSummaryDao.queryBuilder();
        myWordsSummaryQb.where(EcMyWordsSummaryDao.Properties.AccountId.eq(accountId),
                EcMyWordsSummaryDao.Properties.CourseId.eq(courseId));
        List<EcMyWordsSummary> myWordsSummaryList = myWordsSummaryQb.list();
        // Returns the first matching summary, or null when none exist for this account and course.
        return myWordsSummaryList != null && !myWordsSummaryList.isEmpty()? myWordsSummaryList.get(0):null;
    }

    List<EcMyWordsSummary> loadMyWordsSummaryList(long accountId, long courseId) {
        EcMyWordsSummaryDao ecMyWordSummaryDao = getDaoSession().getEcMyWordsSummaryDao();
        QueryBuilder<EcMyWordsSummary> myWordsSummaryQb = ecMyWordSummaryDao.queryBuilder();
        myWordsSummaryQb.where(EcMyWordsSummaryDao.Properties.AccountId.eq(accountId),
                EcMyWordsSummaryDao.Properties.CourseId.eq(courseId));
        return myWordsSummaryQb.list();
    }

    List<EcWord> loadWordDetails(long wordRootId) {
        EcWordDao ecWordDao = getDaoSession().getEcWordDao();
        QueryBuilder<EcWord> qb = ecWordDao.queryBuilder();
        // Only entries that have a definition are returned for the word head.
        qb.where(EcWordDao.Properties.WordHeadId.eq(wordRootId), EcWordDao.Properties.Definition.isNotNull());
        return qb.list();
    }

    List<EcMyWordsCourse> loadMyWordsCourses(final long accountId) {
        EcMyWordsCourseDao ecMyWordsCourseDao = getDaoSession().getEcMyWordsCourseDao();
        QueryBuilder<EcMyWordsCourse> myWordCoursesQb = ecMyWordsCourseDao.queryBuilder();
        myWordCoursesQb.where(EcMyWordsCourseDao.Properties.AccountId.eq(accountId));
        return myWordCoursesQb.list();
    }

    EcMyWordsCourse loadMyWordsCourse(long courseId) {
        QueryBuilder<EcMyWordsCourse> qb =  getDaoSession().getEcMyWordsCourseDao().queryBuilder();
        qb.where(EcMyWordsCourseDao.Properties.CourseId.eq(courseId));
        List<EcMyWordsCourse> course = qb.list();
        // Matches by course id only, with no account filter. The first row wins, and null means
        // none is stored.
        return course != null && !course.isEmpty()? course.get(0):null;
    }

    EcMyWordsCourse insertMyWordsCourse(EcMyWordsCourse ecMyWordsCourse) {
        EcMyWordsCourseDao ecMyWordsCourseDao =  getDaoSession().getEcMyWordsCourseDao();
        ecMyWordsCourseDao.insert(ecMyWordsCourse);
        return ecMyWordsCourse;
    }

    EcMyWordsCourse updateMyWordsCourse(EcMyWordsCourse ecMyWordsCourse) {
        EcMyWordsCourseDao ecMyWordsCourseDao =  getDaoSession().getEcMyWordsCourseDao();
        ecMyWordsCourseDao.update(ecMyWordsCourse);
        return ecMyWordsCourse;
    }

    EcSelectedWord loadSelectedWord(long accountId, long wordHeadId, long activityId) {
        EcSelectedWordDao dao = getDaoSession().getEcSelectedWordDao();
        // unique() expects at most one row per account, word head and activity. It returns null
        // when there is none.
        return dao.queryBuilder()
                .where(EcSelectedWordDao.Properties.AccountId.eq(accountId),
                        EcSelectedWordDao.Properties.WordHeadId.eq(wordHeadId),
                        EcSelectedWordDao.Properties.ActivityId.eq(activityId))
                .build()
                .unique();
    }

    EcSelectedWord upsertSelectedWord(EcSelectedWord selectedWord) {
        // Insert-or-replace keyed by the entity's primary key, so saving again overwrites the
        // earlier row.
        getDaoSession().insertOrReplace(selectedWord);
        return selectedWord;
    }

    List<EcSelectedWord> loadSelectedWords(long accountId, long activityId) {
        EcSelectedWordDao dao = getDaoSession().getEcSelectedWordDao();
        return dao.queryBuilder()
                .where(EcSelectedWordDao.Properties.AccountId.eq(accountId),
                        EcSelectedWordDao.Properties.ActivityId.eq(activityId))
                .build().list();
    }

    void deleteSelectedWords(long accountId, long activityId, List<Long> wordHeadIds) {
        EcSelectedWordDao dao = getDaoSession().getEcSelectedWordDao();
        // The rows are deleted in SQL without detaching cached entities, so entities already
        // loaded in the session keep their state.
        dao.queryBuilder()
                .where(EcSelectedWordDao.Properties.AccountId.eq(accountId),
                        EcSelectedWordDao.Properties.ActivityId.eq(activityId),
                        EcSelectedWordDao.Properties.WordHeadId.in(wordHeadIds))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    EcSelectedLine loadSelectedLine(long accountId, long lineId, long activityId) {
        EcSelectedLineDao dao = getDaoSession().getEcSelectedLineDao();
        return dao.queryBuilder()
                .where(EcSelectedLineDao.Properties.AccountId.eq(accountId),
                        EcSelectedLineDao.Properties.LineId.eq(lineId),
                        EcSelectedLineDao.Properties.ActivityId.eq(activityId))
                .build()
                .unique();
    }

    EcSelectedLine upsertSelectedLine(EcSelectedLine selectedLine) {
        getDaoSession().insertOrReplace(selectedLine);
        return selectedLine;
    }

    List<EcSelectedLine> loadSelectedLine(long accountId, long activityId) {
        EcSelectedLineDao dao = getDaoSession().getEcSelectedLineDao();
        return dao.queryBuilder()
                .where(EcSelectedLineDao.Properties.AccountId.eq(accountId),
                        EcSelectedLineDao.Properties.ActivityId.eq(activityId))
                .build().list();
    }

    void deleteSelectedLines(long accountId, long activityId, List<Long> lineIds) {
        EcSelectedLineDao dao = getDaoSession().getEcSelectedLineDao();
        dao.queryBuilder()
                .where(EcSelectedLineDao.Properties.AccountId.eq(accountId),
                        EcSelectedLineDao.Properties.ActivityId.eq(activityId),
                        EcSelectedLineDao.Properties.LineId.in(lineIds))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns List of EcLine by lineIdList
     */
    List<EcLine> loadLineByLineIds(List<Long> lineIdList) {
        final EcLineDao ecLineDao = getDaoSession().getEcLineDao();
        QueryBuilder<EcLine> qb = ecLineDao.queryBuilder();
        qb.where(EcLineDao.Properties.LineId.in(lineIdList));

        return qb.list();
    }

    /**
     * The word ids go into an IN list by hand. For example, words with ids 4 and 9 give "4,9".
     */
    List<EcLine> getLinesOfFeaturedWords(long dialogId, List<EcWord> words) {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<words.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            // getWordId is unboxed, so a word whose id is null throws here.
            sb.append(words.get(i).getWordId().longValue());
        }
        QueryBuilder<EcLine> qb = getDaoSession().getEcLineDao().queryBuilder();
        // T is the alias of the outer line table. The subquery keeps the lines of this dialog that
        // match any listed featured word.
        qb.where(new WhereCondition.StringCondition("T.LINE_ID IN (" +
                "SELECT L.LINE_ID FROM EC_LINE L LEFT JOIN EC_LINE_FEATURED_WORD_MATCH M ON L.LINE_ID=M.LINE_ID " +
                "WHERE L.DIALOG_ID = " + dialogId +
                " AND M.WORD_ID IN (" + sb.toString() + "))"));

        return qb.list();
    }

    List<EcLine> getLinesOfCourseVideoFeaturedWords(long dialogId, List<EcWord> words) {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<words.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(words.get(i).getWordId().longValue());
        }
        QueryBuilder<EcLine> qb = getDaoSession().getEcLineDao().queryBuilder();
        // This query is the same as the featured-word lookup, but it reads the course-specific
        // featured word match table.
        qb.where(new WhereCondition.StringCondition("T.LINE_ID IN (" +
                "SELECT L.LINE_ID FROM EC_LINE L LEFT JOIN EC_COURSE_LINE_FEATURED_WORD_MATCH M ON L.LINE_ID=M.LINE_ID " +
                "WHERE L.DIALOG_ID = " + dialogId +
                " AND M.WORD_ID IN (" + sb.toString() + "))"));

        return qb.list();
    }

    public void updateDialogAccess(EcDialogAccess ecDialogAccess) {
        DaoSession daoSession = getDaoSession();
        EcDialogAccessDao ecDialogAccessDao = daoSession.getEcDialogAccessDao();

        ecDialogAccessDao.update(ecDialogAccess);
    }

    public void updateCourseAccess(EcCourseAccess ecCourseAccess) {
        DaoSession daoSession = getDaoSession();
        EcCourseAccessDao ecCourseAccessDao = daoSession.getEcCourseAccessDao();

        ecCourseAccessDao.update(ecCourseAccess);
    }

    Flowable<EcDialogAccess> getDialogAccess(final long accountId, final boolean subjectToPaywallOnly) {
        return Flowable.create(e -> {
                QueryBuilder<EcDialogAccess> qb = getDaoSession().getEcDialogAccessDao().queryBuilder();
                if (subjectToPaywallOnly) {
                    qb.where(EcDialogAccessDao.Properties.AccountId.eq(accountId),
                            EcDialogAccessDao.Properties.SubjectToPaywall.eq(true));
                } else {
                    qb.where(EcDialogAccessDao.Properties.AccountId.eq(accountId));
                }

                // The list iterator reads lazily from a database cursor, so it must be closed in
                // the finally block even when emission throws or the subscriber cancels.
                CloseableListIterator<EcDialogAccess> iterator = qb.listIterator();
                try {
                    // Items are emitted only while downstream has outstanding demand, and the loop
                    // ends as soon as the subscriber cancels or the cursor is exhausted.
                    while (!e.isCancelled() && iterator.hasNext()) {
                        if (e.requested() > 0) {
                            e.onNext(iterator.next());
                        }
                    }
                    e.onComplete();
                } finally {
                    iterator.close();
                }
        }, BackpressureStrategy.BUFFER);
    }

    Flowable<EcCourseAccess> getCourseAccess(final long accountId, final boolean subjectToPaywallOnly) {
        return Flowable.create(e -> {
            QueryBuilder<EcCourseAccess> qb = getDaoSession().getEcCourseAccessDao().queryBuilder();
            if (subjectToPaywallOnly) {
                qb.where(EcCourseAccessDao.Properties.AccountId.eq(accountId),
                        EcCourseAccessDao.Properties.SubjectToPaywall.eq(true));
            } else {
                qb.where(EcCourseAccessDao.Properties.AccountId.eq(accountId));
            }

            // The iterator is lazy and cursor-backed, so the finally block below must close it on
            // every exit path, including cancellation.
            CloseableListIterator<EcCourseAccess> iterator = qb.listIterator();
            try {
                // Emission waits for downstream demand and stops on cancellation; onComplete is
                // sent only after the cursor is fully read.
                while (!e.isCancelled() && iterator.hasNext()) {
                    if (e.requested() > 0) {
                        e.onNext(iterator.next());
                    }
                }
                e.onComplete();
            } finally {
                iterator.close();
            }
        }, BackpressureStrategy.BUFFER);
    }

	void updateDialogRecommendationMatch(EcDialogRecommendationMatch match) {
		getDaoSession().getEcDialogRecommendationMatchDao().update(match);
	}
}
