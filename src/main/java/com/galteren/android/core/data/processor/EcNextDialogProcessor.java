/*
 * Computes the ordered ids of dialogs that follow a given dialog in one of several contexts: a
 * stored dialog search, a progress query, a course's unit order, or a class split by whether the
 * user has progress on each dialog. Content lookups go through ecContentDb and progress lookups
 * through ecProgressDb. Site language and the completed-dialog filter are read from Preferences
 * for each search page.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcActivityGroup;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcCourseUnit;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class EcNextDialogProcessor extends EcBaseProcessor {
    private Preferences preferences;

    public EcNextDialogProcessor(Context context, EcBaseManager manager) {
        super(context, manager);
        this.preferences = new Preferences(context);
    }

    public List<Long> getNextDialogList(Long goalId, EcConstants.SortBy sortBy, EcDialog.DifficultyLevel difficulty, EcDialog dialog) throws EcException {
        return getNextDialogList(goalId, sortBy, difficulty, dialog.getDialogId().longValue());
    }

    /**
     * Reads the stored search 25 ids per page, skips ids up to and including dialogId, and
     * collects every id after it. Paging stops at the first empty page, or once 100 or more ids
     * have been collected. Because the limit is checked only before each page, the result can hold
     * up to 124 ids. If dialogId never appears, every page is read and an empty list comes back.
     */
    public List<Long> getNextDialogList(Long goalId, EcConstants.SortBy sortBy, EcDialog.DifficultyLevel difficulty, long dialogId) throws EcException {
        List<Long> nextDialogs = new ArrayList<>();
        int page = 0;
        boolean found = false;
        boolean sourceDialogFound = false;
        long userId = getCurrentUserAccountId();
        while (!found && nextDialogs.size() < 100) {
            // The page number is part of the search key, so each page is a separate lookup.
            String dialogSearchKey = EcDialogSearch.createDialogSearchKey(createDialogSearchParameters(userId, goalId, sortBy, difficulty, this.preferences.getSiteLanguage(), page, 25, this.preferences.isFilterCompletedDialogs()));
            List<Long> dialogIds = this.ecContentDb.getNextDialogList(dialogSearchKey);
            if (dialogIds.isEmpty()) {
                found = true;
            } else {
                for (int i = 0; i < dialogIds.size(); i++) {
                    long id = dialogIds.get(i).longValue();
                    if (sourceDialogFound) {
                        nextDialogs.add(Long.valueOf(id));
                    } else if (id == dialogId) {
                        sourceDialogFound = true;
                    }
                }
            }
            page++;
        }
        return nextDialogs;
    }

    public List<Long> getNextDialogList(long userId, EcDialog.DifficultyLevel difficulty, EcConstants.ProgressStatus progress, EcDialogProgress ecDialogProgress) throws EcException {
        return this.ecProgressDb.loadDialogIdsProgressMacroRecentDown(ecDialogProgress, userId, progress, 100);
    }

    /**
     * Walks the course units in sequence order, and each unit's activity groups in their listed
     * order. It collects the dialog ids of dialog groups that come after the group matching
     * ecDialogId. The limit is checked before each group and each group adds at most one id, so
     * the result never exceeds 100. It is empty if the dialog is not found.
     */
    public List<Long> getNextDialogList(long courseId, long ecDialogId) throws EcException {
        List<Long> dialogIds = new ArrayList<>();
        final EcCourse course = this.ecContentDb.loadCourse(courseId);
        List<EcCourseUnit> courseUnits = course.getCourseUnits();
        int courseUnitsCount = courseUnits.size();
        boolean sourceDialogFound = false;
        // Sorts the list from getCourseUnits in place by each unit's sequence within this course;
        // for example, sequences 3 and 1 put the second unit first.
        Collections.sort(courseUnits, new Comparator<EcCourseUnit>() {
            @Override
            public int compare(EcCourseUnit courseUnit, EcCourseUnit anotherCourseUnit) {
                return course.getCourseCourseUnitMatchFor(courseUnit).getSequence().intValue() - course.getCourseCourseUnitMatchFor(anotherCourseUnit).getSequence().intValue();
            }
        });
        for (int courseUnitPosition = 0; courseUnitPosition < courseUnitsCount && dialogIds.size() < 100; courseUnitPosition++) {
            EcCourseUnit courseUnit = courseUnits.get(courseUnitPosition);
            List<EcActivityGroup> activityGroupsList = courseUnit.getActivityGroupsOrderedList();
            int activityGroupsListCount = activityGroupsList.size();
            int activityGroupsListPosition = 0;
            while (activityGroupsListPosition < activityGroupsListCount && dialogIds.size() < 100) {
                EcActivityGroup ecActivityGroup = activityGroupsList.get(activityGroupsListPosition);
                if (ecActivityGroup.isDialog()) {
                    if (sourceDialogFound) {
                        dialogIds.add(Long.valueOf(ecActivityGroup.getDialogId(this.context)));
                    } else if (ecActivityGroup.getDialogId(this.context) == ecDialogId) {
                        sourceDialogFound = true;
                    }
                }
                activityGroupsListPosition++;
            }
        }
        return dialogIds;
    }

    public List<Long> getNextClassDialogList(long userId, EcDialog.DifficultyLevel difficultyLevel, EcConstants.ProgressStatus progress, long ecDialogId) throws EcException {
        // Progress ordering is used only when a progress status is given and the difficulty is
        // ALL; a null progress or any specific difficulty takes the difficulty-based path.
        if (progress == null || difficultyLevel != EcDialog.DifficultyLevel.ALL) {
            return getNextClassDialogList(userId, difficultyLevel, ecDialogId);
        }
        return getNextClassDialogList(userId, progress, ecDialogId);
    }

    /**
     * First tries the class dialogs without progress that come after dialogId in that list. If
     * dialogId is absent from that list or is its last entry, the method instead loads up to 25
     * dialogs with progress, ordered by session relative to dialogId's session time. That time is
     * null when the user has no progress on the dialog. If fewer than 10 dialogs follow, up to 25
     * session-ordered dialogs with progress are appended.
     */
    private List<Long> getNextClassDialogList(long userId, EcDialog.DifficultyLevel difficultyLevel, long dialogId) throws EcException {
        List<Long> nextClassDialogs = new ArrayList<>();
        List<Long> classDialogIds = getClassDialogIds(userId, difficultyLevel);
        List<Long> dialogsIdWithoutProgress = getClassDialogIdsWithoutProgress(userId, classDialogIds);
        if (dialogsIdWithoutProgress.contains(Long.valueOf(dialogId))) {
            int startPosition = dialogsIdWithoutProgress.indexOf(Long.valueOf(dialogId)) + 1;
            if (startPosition < dialogsIdWithoutProgress.size()) {
                // For example, ids [4,7,9] with dialogId 4 give [7,9]; subList returns a view
                // backed by dialogsIdWithoutProgress.
                nextClassDialogs = dialogsIdWithoutProgress.subList(startPosition, dialogsIdWithoutProgress.size());
            }
        }
        if (nextClassDialogs.isEmpty()) {
            Date sessionTimeKey = null;
            EcDialogProgress ecDialogProgress = this.ecProgressDb.loadDialogProgress(dialogId, userId);
            if (ecDialogProgress != null) {
                sessionTimeKey = ecDialogProgress.getSessionTimeKey();
            }
            nextClassDialogs = this.ecProgressDb.loadDialogIdsWithProgressOrderBySession(userId, classDialogIds, sessionTimeKey, 25);
        } else if (nextClassDialogs.size() < 10) {
            nextClassDialogs.addAll(this.ecProgressDb.loadDialogIdsWithProgressOrderBySession(userId, classDialogIds, 25));
        }
        return nextClassDialogs;
    }

    public List<Long> getClassDialogIdsWithoutProgress(long userId, List<Long> classDialogIds) throws EcException {
        return this.ecProgressDb.loadDialogIdsWithoutProgress(userId, classDialogIds);
    }

    /**
     * Uses every class dialog (difficulty ALL) and asks for up to 25 ids filtered by progress and
     * ordered by session relative to ecDialogId's session time, which is null when the user has no
     * progress on it.
     */
    public List<Long> getNextClassDialogList(long userId, EcConstants.ProgressStatus progress, long ecDialogId) throws EcException {
        List<Long> classDialogIds = getClassDialogIds(userId);
        EcDialogProgress ecDialogProgress = this.ecProgressDb.loadDialogProgress(ecDialogId, userId);
        Date sessionTimeKey = ecDialogProgress != null ? ecDialogProgress.getSessionTimeKey() : null;
        List<Long> nextClassDialogs = this.ecProgressDb.getDialogIdsOrderBySession(userId, classDialogIds, sessionTimeKey, progress, 25);
        return nextClassDialogs;
    }

    private List<Long> getClassDialogIds(long userId) throws EcException {
        return getClassDialogIds(userId, EcDialog.DifficultyLevel.ALL);
    }

    private List<Long> getClassDialogIds(long userId, EcDialog.DifficultyLevel difficultyLevel) throws EcException {
        return this.ecContentDb.getClassDialogIds(userId, difficultyLevel);
    }
}
