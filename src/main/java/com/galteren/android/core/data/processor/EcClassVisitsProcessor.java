package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcEvent;
import com.galteren.android.core.util.Config;

import java.util.List;

import org.json.JSONException;

public class EcClassVisitsProcessor extends EcBaseProcessor {

    public EcClassVisitsProcessor(Context context, EcBaseManager manager) {
        super(context, manager);
    }

    /**
     * Update the Class Visit (counter event) for a specific course to check for the current
     * "Arrival Id" and update it if necessary.
     *
     * @param accountId the current users accountId
     * @param arrivalId the "arrivalId" as a string
     * @param courseId the course id of the course the user is visiting
     */
    public void updateCourseClassVisit(long accountId, String arrivalId, long courseId) throws EcException {
        List<Long> classIds = this.ecContentDb.getCourseClassIds(accountId, courseId);
        this.updateClassesVisit(classIds, arrivalId);
    }

    /**
     * Update the Class Visit (counter event) for a specific dialog to check for the current
     * "Arrival Id" and update it if necessary.
     *
     * @param accountId the current users accountId
     * @param arrivalId the "arrivalId" as a string
     * @param dialogId the dialog id of the dialog the user is visiting
     */
    public void updateDialogClassVisit(long accountId, String arrivalId, long dialogId) throws EcException {
        List<Long> classIds = this.ecContentDb.getDialogClassIds(accountId, dialogId);
        this.updateClassesVisit(classIds, arrivalId);
    }

    /**
     * Does nothing when login is disabled. Otherwise an empty or null class list is treated as an
     * error, not a no-op.
     */
    private void updateClassesVisit(List<Long> classIds, String arrivalId) throws EcException {
        if(!Config.getDisableLogin(this.context)) {
            if(classIds != null && !classIds.isEmpty()) {
                try {
                    Preferences pref = new Preferences(this.context);
                    int classIdsSize = classIds.size();

                    for(int i = 0; i < classIdsSize; ++i) {
                        long classId = classIds.get(i);
                        // A counter event is queued only the first time a class is seen under a
                        // new arrival id, matched case-insensitively, so repeat visits in the same
                        // arrival are not counted twice.
                        if(!pref.getArrivalIdForClassId(classId).equalsIgnoreCase(arrivalId)) {
                            EcEvent event = EcProgressManager.getInstance().createMyClassCounterEvent(this.context, classId);
                            EcProgressManager.getInstance().queueEvent(this.context, event);
                            // The arrival id is stored after queueing. If event creation throws,
                            // this class is left unmarked and will be retried on the next visit.
                            pref.setArrivalIdForClassId(classId, arrivalId);
                        }
                    }

                    // One flush sends all events queued in the loop. It also runs when nothing was
                    // queued.
                    EcProgressManager.getInstance().flushEvents(this.context);
                } catch (JSONException e) {
                    throw new EcException(EcException.Code.ASSERT, "An error occured while constructing json event.", e);
                }
            } else {
                throw new EcException(EcException.Code.ASSERT, "Unable to check class visits. Class ids was empty.");
            }
        }
    }
}
