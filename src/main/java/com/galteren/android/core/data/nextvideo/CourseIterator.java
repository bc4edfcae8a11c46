/*
 * Queues the ids of the dialogs that come after a given dialog in a course, walking course units
 * in sequence order and each unit's activity groups in key order. setup reads the site language
 * and schedules one background loader. That loader loads the course, sorts it and queues every
 * dialog found after the first match of dialogId. hasNext waits for that loader through
 * awaitFirstLoad. next only pops the queue head and returns null when it is empty.
 */
package com.galteren.android.core.data.nextvideo;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcActivityGroup;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcCourseCourseUnitMatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class CourseIterator extends NextDialogIdIterator {

    Context context;
    long    courseId;
    long    dialogId;
    List<Long> dialogIds = new ArrayList<Long>();
    Object  dialogIdsLock = new Object();
    String  siteLanguage = "en";

    public CourseIterator(Context context, long courseId, long dialogId) {
        setup(context, courseId, dialogId);
    }

    /**
     * The fields and the site language are set before the loader is scheduled because the loader
     * reads them.
     */
    public void setup(Context context, long courseId,long dialogId) {
        this.context = context;
        this.courseId = courseId;
        this.dialogId = dialogId;
        getSiteLanuage();
        loadNextDialogIds();

    }

    @Override
    public boolean hasNext() {
        synchronized (this) {
            awaitFirstLoad();
            return !dialogIds.isEmpty();
        }
    }

    @Override
    public Long next() {
        synchronized (dialogIdsLock) {
            return dialogIds.isEmpty() ? null : dialogIds.remove(0);
        }
    }

    @Override
    public void remove() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    private void loadNextDialogIds() {
        BackgroundExecutor.execute(new NextDialogIdsLoader());
    }

    private void getSiteLanuage() {
        siteLanguage = new Preferences(context).getSiteLanguage();
    }

    class NextDialogIdsLoader implements Runnable {
        @Override
        public void run() {
            try {
                load();
            } finally {
                // In finally so that hasNext stops waiting even when loading fails.
                markLoaded();
            }
        }

        private void load() {
            // While the loader holds the iterator's monitor, a hasNext call cannot enter its own
            // synchronized block on the same object.
            synchronized (CourseIterator.this) {
                try {
                    EcCourse course = EcContentManager.getInstance().loadCourse(context, courseId, siteLanguage);
                    List<EcCourseCourseUnitMatch> courseUnitMatchList = course.getCourseCourseUnitMatches();
                    
                    // Sorts the course's list in place by ascending sequence; for sequences 3 and
                    // 1 the comparator returns 2, so the unit with sequence 1 comes first.
                    Collections.sort(courseUnitMatchList, new Comparator<EcCourseCourseUnitMatch>() {
                        @Override
                        public int compare(EcCourseCourseUnitMatch arg0, EcCourseCourseUnitMatch arg1) {
                            return arg0.getSequence() - arg1.getSequence();
                        }
                    });
                    
                    boolean dialogFound = false;
                    for (int courseUnitMatchIndex = 0, courseUnitMatchListSize = courseUnitMatchList.size(); courseUnitMatchIndex < courseUnitMatchListSize; courseUnitMatchIndex++) {
                        EcCourseCourseUnitMatch courseUnitMatch = courseUnitMatchList.get(courseUnitMatchIndex);
                        Map<Integer, EcActivityGroup> activityGroupList = courseUnitMatch.getEcCourseUnit().getActivityGroups();
                        // The keys are copied and sorted so groups are visited in ascending key
                        // order, whatever order the map yields.
                        List<Integer> keys = new ArrayList<Integer>(activityGroupList.keySet());
                        Collections.sort(keys);
                        
                        for (Integer activityGroupIndex : keys) {
                            EcActivityGroup ecActivityGroup = activityGroupList.get(activityGroupIndex);
                            // Null entries and groups that are not dialogs are skipped and never
                            // queued.
                            if (ecActivityGroup != null && ecActivityGroup.isDialog()) {
                                // Only the first group holding dialogId is skipped; a later group
                                // with the same dialog id is queued like the rest.
                                if (ecActivityGroup.getDialogId(context) == dialogId && !dialogFound) {
                                    dialogFound = true;
                                    continue;
                                }

                                if (dialogFound) {
                                    // Added under dialogIdsLock while next() may be removing.
                                    synchronized (dialogIdsLock) {
                                        dialogIds.add(ecActivityGroup.getDialogId(context));
                                    }
                                }
                            }
                        }
                    }
                } catch (EcException e) {
                    // A failure stops the walk; ids queued before it stay, and with none queued
                    // hasNext returns false.
                    e.printStackTrace();
                }
            }
        }
    }
}
