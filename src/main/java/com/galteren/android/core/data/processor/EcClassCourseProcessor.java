/*
 * Builds pages of cached class courses for an account, ordered by progress. It loads one page of
 * courses from the content database and asks a fresh EcCourseProgressProcessor for their progress
 * rows ordered by session. It then rebuilds the list in that order, and the first page also begins
 * with every class course of the difficulty that has no progress. loadClassCoursesMetadata passes
 * the result through the inherited checkAndLoadCoursesByLanguage.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcCourseProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Facade class to access the class courses functionality, such as
 * retrieving cached course metadata ordered by course progress.
 */
public class EcClassCourseProcessor extends EcBaseProcessor {

    public EcClassCourseProcessor(Context context, EcBaseManager manager) {
        super(context, manager);
    }

    /**
     * pageIndex and numRows page the course query; the progress query covers only that page's ids.
     */
    public List<EcCourse> loadClassCoursesMetadataFromCache(Context context, long accountId, EcDialog.DifficultyLevel difficultyLevel, int pageIndex, int numRows) throws EcException {
        List<EcCourse> classCourses = ecContentDb.loadClassCourses(accountId, difficultyLevel, pageIndex, numRows);
        Map<Long, EcCourse> coursesMap = new HashMap<>();
        for (EcCourse item : classCourses) {
            // Keyed by course id, so a duplicate id keeps the last course and sends only one id to
            // the progress query.
            coursesMap.put(item.getCourseId(), item);
        }
        EcCourseProgressProcessor progressProcessor = new EcCourseProgressProcessor(context, ecBaseManager);
        ArrayList<Long> courseIds = new ArrayList<Long>(coursesMap.keySet());
        // The progress query always starts at offset 0 and takes numRows, because the ids already
        // belong to the requested page.
        List<EcCourseProgress> courseProgressList = progressProcessor.loadCoursesProgressOrderbySession(accountId, courseIds, 0, numRows);
        classCourses.clear();
        if (pageIndex == 0) {
            // order course list by progress status
            List<Long> courseIdsWithoutProgress = progressProcessor.loadCourseIdsWithoutProgress(accountId, ecContentDb.loadClassCourseIds(accountId, difficultyLevel, 0, Integer.MAX_VALUE));
            classCourses.addAll(ecContentDb.loadCourses(courseIdsWithoutProgress));
        }
        for (EcCourseProgress courseProgress : courseProgressList) {
            EcCourse crs = coursesMap.get(courseProgress.getCourseId());
            // Progress rows for ids outside this page's map are skipped. A page course without a
            // progress row appears only through the page-0 prefix.
            if (crs != null) {
                classCourses.add(crs);
            }
        }
        return classCourses;
    }

    public boolean hasClassCourses(long accountId) {
        return ecContentDb.hasClassCourses(accountId);
    }

    public boolean hasClassDialogs(long accountId) {
        return ecContentDb.hasClassDialogs(accountId);
    }

    public List<EcCourse> loadClassCoursesMetadata(Context context, long accountId, EcDialog.DifficultyLevel difficultyLevel, String language, int pageIndex, int numRows) throws EcException {
        List<EcCourse> classCourses = loadClassCoursesMetadataFromCache(context, accountId, difficultyLevel, pageIndex, numRows);
        return checkAndLoadCoursesByLanguage(classCourses, language);
    }

}
