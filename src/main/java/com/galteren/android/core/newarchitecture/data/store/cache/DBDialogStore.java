/*
 * Reads dialog content and learner progress from the local cache through the singleton content and
 * progress managers, and wraps each cache record in an entity type. Most methods put the lookup
 * inside Observable.fromCallable, so the cache is read only when a subscriber arrives and each
 * stream emits one value or an error. Two methods, hasStartedOrCompletedActivity and
 * getDialogIdFromCacheByActivityId, run at once on the caller's thread. Single lookups that find
 * nothing emit an entity built from 0, and list lookups that find nothing emit an empty immutable
 * list, so most streams emit a value rather than a null.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.newarchitecture.constants.LevelGroup;
import com.galteren.android.core.newarchitecture.data.entity.ActivityProgressEntity;
import com.galteren.android.core.newarchitecture.data.entity.DialogEntity;
import com.galteren.android.core.newarchitecture.data.entity.DialogProgressEntity;
import com.galteren.android.core.newarchitecture.data.entity.DialogSearchEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogProgress;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogSearch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.ActivityProgress;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheDialogDataStore;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A class that loads {@link DialogEntity} data from the local database.
 */
@Singleton
public class DBDialogStore implements CacheDialogDataStore {

    /**
     * Injected once and handed to every manager call as the cache context.
     */
    private Context context;
    private static final String TAG = DBDialogStore.class.getSimpleName();
    /**
     * Both managers are fetched when the store is built and are reused by every call;
     * getAccountRecommendedDialogs asks EcContentManager for its instance again instead of using
     * this field.
     */
    private EcContentManager ecContentManager = EcContentManager.getInstance();
    private EcProgressManager ecProgressManager = EcProgressManager.getInstance();


    @Inject
    public DBDialogStore(Context context){
        this.context = context;
    }

    /**
     * The int sortBy is parsed into a SortBy enum and levelGroup into a difficulty level before
     * the cache query. A null result becomes DialogSearchEntity(0), because RxJava 2 fromCallable
     * turns a returned null into a NullPointerException error.
     */
    @Override
    public Observable<DialogSearch> search(Long goalId, int sortBy, LevelGroup levelGroup,
                                     String siteLang, int page, int pageSize, boolean excludeCompleted) {

        return Observable.fromCallable(()->{
            EcDialogSearch ecSearchDialogs = ecContentManager.searchDialogsFromCache(context, goalId,
                    EcConstants.SortBy.parseSortBy(sortBy), EcDialog.DifficultyLevel.parse(levelGroup),
                    siteLang, page, pageSize, excludeCompleted);
            if(ecSearchDialogs == null) return new DialogSearchEntity(0);
            return new DialogSearchEntity(ecSearchDialogs);
        });
    }


    /**
     * Progress is loaded one id at a time and ids with nothing cached are skipped. For example,
     * ids [3, 7] with only 7 cached give {7: progress}. Keys come from the progress record's own
     * dialog id, and a repeated id overwrites the same entry.
     */
    @Override
    public Observable<Map<Long, DialogProgress>> getDialogProgressByIds(List<Long> dialogIds) {
        return Observable.fromCallable(()->{

            Map<Long, DialogProgress> ecDialogProgressMap = new HashMap<>();
            EcDialogProgress ecDialogProgress;

            for ( Long dialogId : dialogIds ) {
                ecDialogProgress = ecProgressManager.loadDialogProgressFromCache(context, dialogId);

                if(ecDialogProgress != null)  ecDialogProgressMap.put(ecDialogProgress.getDialogId(),
                                                                      new DialogProgressEntity(ecDialogProgress));
            }

            return ecDialogProgressMap;
        });
    }

    /**
     * All dialogs are converted to EcDialog and their progress is loaded in one call, then each
     * pair is wrapped again. The keys are new DialogEntity objects, so finding a caller's original
     * Dialog in the map depends on DialogEntity's equals and hashCode.
     */
    @Override
    public Observable<Map<Dialog, DialogProgress>> getDialogProgress(List<Dialog> dialogs) {

        return Observable.fromCallable(()->{

            List<EcDialog> ecDialogList = EcDialog.toEcDialog(dialogs);

            Map<EcDialog, EcDialogProgress> ecDialogProgressMap =
                            ecProgressManager
                                    .loadDialogProgressMacroFromCache(context, ecDialogList);
            Map<Dialog, DialogProgress> dialogProgressMap = new HashMap<>();

            // Iterates the manager's result, not the input list, so dialogs the manager leaves out
            // have no entry.
            for(EcDialog ecDialog : ecDialogProgressMap.keySet()) dialogProgressMap.put(new DialogEntity(ecDialog),
                                                    new DialogProgressEntity(ecDialogProgressMap.get(ecDialog)));

            return dialogProgressMap;

        });
    }

    /**
     * Runs synchronously and is true only when the count of started plus completed activities is 1
     * or more.
     */
    @Override
    public boolean hasStartedOrCompletedActivity() {
        return ecProgressManager.countStartedAndCompletedActivities(context) > 0;
    }

    @Override
    public Observable<DialogProgress> getDialogProgress(long id) {

        // A missing record yields DialogProgressEntity(0), so subscribers get a value instead of
        // an error.
        return Observable.fromCallable(()-> {
            DialogProgress progressEntity;

            EcDialogProgress ecDialogProgress =
                            ecProgressManager
                                    .loadDialogProgressFromCache(context, id);

            if(ecDialogProgress != null) progressEntity = new DialogProgressEntity(ecDialogProgress);
            else progressEntity = new DialogProgressEntity(0);

            return progressEntity;
        });

    }

    @Override
    public Observable<List<DialogProgress>> recentDialogProgressByStatus(int progressStatus,
                                                                         Date lastProgressDate,
                                                                         int limit) {
        return Observable.fromCallable(()->{

            List<DialogProgress> dialogProgressEntities;

            EcDialogProgress ecDialogProgress = null;

            // When a date is given, a fresh EcDialogProgress carrying only that session time key
            // is passed as the reference record for the recent-down query. Without a date, null is
            // passed.
            if(lastProgressDate != null) {
                ecDialogProgress = new EcDialogProgress();
                ecDialogProgress.setSessionTimeKey(lastProgressDate);
            }

            // The int status is turned into a ProgressStatus enum before the query, and limit is
            // passed through unchanged.
            List<EcDialogProgress> ecDialogProgresses =
                            ecProgressManager
                                    .loadDialogProgressMacroRecentDownFromCache(context, ecDialogProgress,
                                                        EcConstants.ProgressStatus.toEnum(progressStatus), limit);

            // A null or empty result gives Collections.emptyList(), which is immutable, so callers
            // must copy it before adding to it.
            if(ecDialogProgresses == null || ecDialogProgresses.isEmpty())
                dialogProgressEntities = Collections.emptyList();
            else {

                dialogProgressEntities = new ArrayList<>();
                for(EcDialogProgress ecProgress : ecDialogProgresses)
                    dialogProgressEntities.add(new DialogProgressEntity(ecProgress));

            }

            return dialogProgressEntities;
        });

    }

    /**
     * Same steps as recentDialogProgressByStatus, but the query is filtered by the difficulty
     * level mapped from levelGroup instead of by a progress status.
     */
    @Override
    public Observable<List<DialogProgress>> recentDialogProgressByLevel(LevelGroup levelGroup,
                                                                        Date lastProgressDate,
                                                                        int limit) {
        return Observable.fromCallable(()->{

            List<DialogProgress> dialogProgressEntities;

            EcDialogProgress ecDialogProgress = null;
            // The date is wrapped in a reference record exactly as in
            // recentDialogProgressByStatus, and null again passes null.
            if(lastProgressDate != null) {
                ecDialogProgress = new EcDialogProgress();
                ecDialogProgress.setSessionTimeKey(lastProgressDate);
            }

            List<EcDialogProgress> ecDialogProgresses =
                    ecProgressManager
                            .loadDialogProgressMacroRecentDownFromCache(context, ecDialogProgress,
                                    EcDialog.DifficultyLevel.levelGroupToDifficultyLvl(levelGroup), limit);

            if(ecDialogProgresses == null || ecDialogProgresses.isEmpty())
                dialogProgressEntities = Collections.emptyList();
            else {

                dialogProgressEntities = new ArrayList<>();
                for(EcDialogProgress ecProgress : ecDialogProgresses)
                    dialogProgressEntities.add(new DialogProgressEntity(ecProgress));

            }

            return dialogProgressEntities;
        });

    }

    /**
     * Loads metadata for all ids in one cache call and wraps each record in cache order, so the
     * result may hold fewer items than ids.
     */
    @Override
    public Observable<List<Dialog>> getDialogsByIds(List<Long> ids, String language) {

        return Observable.fromCallable(()->{
            List<Dialog> dialogs;

            List<EcDialog> ecDialogs
                    = ecContentManager
                    .loadDialogMetadataFromCache(context, ids);

            if(ecDialogs == null || ecDialogs.isEmpty()) dialogs = Collections.emptyList();
            else{

                dialogs = new ArrayList<>();
                for(EcDialog ecDialog : ecDialogs) dialogs.add(new DialogEntity(ecDialog));

            }

            return dialogs;
        });

    }

    /**
     * Maps levelGroup to a difficulty level and pages through class dialogs with the given page
     * and size, passing false as the last argument of the manager call.
     */
    @Override
    public Observable<List<Dialog>> getClassDialogByLevel(LevelGroup levelGroup, String language,
                                                            int page, int size) {
        return Observable.fromCallable(()->{
            List<Dialog> dialogs;

            List<EcDialog> ecDialogs
                    = ecContentManager
                    .loadClassDialogsMetadata(context,
                            EcDialog.DifficultyLevel.levelGroupToDifficultyLvl(levelGroup),
                            language, page, size, false);

            if(ecDialogs == null || ecDialogs.isEmpty()) dialogs = Collections.emptyList();
            else{
                dialogs = new ArrayList<>();
                for(EcDialog ecDialog : ecDialogs) dialogs.add(new DialogEntity(ecDialog));
            }

            return dialogs;
        });

    }

    @Override
    public Observable<Dialog> getDialogById(long dialogId) {

        // A missing dialog yields DialogEntity(0), so the stream emits a value instead of an
        // error.
        return Observable.fromCallable(()->{

            Dialog dialog;

            EcDialog ecDialog = ecContentManager.loadDialogFromCache(context, dialogId);

            if(ecDialog != null) dialog = new DialogEntity(ecDialog);
            else dialog = new DialogEntity(0);

            return dialog;

        });
    }

    /**
     * This query goes to the progress manager rather than the content manager, filtering class
     * dialog metadata by the ProgressStatus parsed from the int status.
     */
    @Override
    public Observable<List<Dialog>> getClassDialogByProgress(int progressStatus,
                                                                        String language, int page, int size) {
        return Observable.fromCallable(()->{

            List<Dialog> dialogs;

            List<EcDialog> ecDialogs
                    = ecProgressManager.loadClassDialogsMetadata(context,
                    EcConstants.ProgressStatus.toEnum(progressStatus), language, page, size);

            if(ecDialogs == null || ecDialogs.isEmpty())  dialogs = Collections.emptyList();
            else{
                dialogs = new ArrayList<>();
                for(EcDialog ecDialog : ecDialogs) dialogs.add(new DialogEntity(ecDialog));
            }

            return dialogs;
        });
    }

    /**
     * Synchronous. An EcException is caught and its stack trace printed, so the method returns 0
     * when the lookup fails.
     */
    @Override
    public long getDialogIdFromCacheByActivityId(long activityId) {
        long dialogId = 0;

        try{
            dialogId = ecContentManager.loadDialogIdFromCacheUsingActivityId(context, activityId);
        }catch (EcException ec){
            ec.printStackTrace();
        }

        return dialogId;
    }

    @Override
    public Observable<List<Dialog>> getAccountRecommendedDialogs(int page, int pageSize) {

        // Reads one page of account recommendations from the cache; a null or empty page gives an
        // empty immutable list.
        return Observable.fromCallable(()->{
            List<Dialog> dialogs;

            List<EcDialog> ecDialogs =
                    EcContentManager.getInstance()
                            .getDialogRecommendationPaginatedFromCache(context, page, pageSize);

            if(ecDialogs == null || ecDialogs.isEmpty())  dialogs = Collections.emptyList();
            else{
                dialogs = new ArrayList<>();
                for(EcDialog dialog : ecDialogs) dialogs.add(new DialogEntity(dialog));
            }

            return dialogs;
        });
    }

    @Override
    public Observable<ActivityProgress> getDialogActivityProgress(long dialogId,
                                                           EcConstants.ActivityType activityType) {
        // The dialog is loaded first and then given to the progress getter that matches
        // activityType.
        return Observable.fromCallable(()->{

            EcActivityProgress ecActivityProgress = null;
            EcDialog ecDialog = ecContentManager.loadDialogFromCache(context, dialogId);

            // Only DIALOG_SPEAK, DIALOG_LEARN and DIALOG_WATCH are handled. Any other type leaves
            // the progress null, which falls through to ActivityProgressEntity(0).
            if(activityType == EcConstants.ActivityType.DIALOG_SPEAK)
                ecActivityProgress =  ecProgressManager.getDialogSpeakActivityProgress(context, ecDialog);
            else if(activityType == EcConstants.ActivityType.DIALOG_LEARN)
                ecActivityProgress =  ecProgressManager.getDialogLearnActivityProgress(context, ecDialog);
            else if(activityType == EcConstants.ActivityType.DIALOG_WATCH)
                ecActivityProgress =  ecProgressManager.getDialogWatchActivityProgress(context, ecDialog);

            ActivityProgress activityProgress;

            // A null from a matched getter also gives ActivityProgressEntity(0), so the stream
            // always has a value to emit.
            if(ecActivityProgress != null) activityProgress = new ActivityProgressEntity(ecActivityProgress);
            else activityProgress = new ActivityProgressEntity(0);

            return activityProgress;

        });
    }
}
