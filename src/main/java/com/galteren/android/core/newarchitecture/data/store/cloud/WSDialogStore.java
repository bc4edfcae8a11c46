/*
 * Adapts the content, progress and account manager singletons into RxJava Observables for dialog
 * search, progress lookup, user access searches and recommendations. Each method wraps blocking
 * manager calls in fromCallable or defer, so no work happens until a subscriber arrives. The Ec*
 * results are then rewrapped as entity objects. Null or empty results become an empty list, an
 * empty search entity or an empty Observable instead of a null emission. The injected Context and
 * the two manager references are set once in the constructor and shared by the methods.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.newarchitecture.constants.LevelGroup;
import com.galteren.android.core.newarchitecture.data.entity.DialogEntity;
import com.galteren.android.core.newarchitecture.data.entity.DialogProgressEntity;
import com.galteren.android.core.newarchitecture.data.entity.DialogSearchEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogProgress;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogSearch;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudDialogDataStore;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.exceptions.Exceptions;

/**
 * Singleton scope means the injector hands one instance, and thus one set of manager references,
 * to all callers.
 */
@Singleton
public class WSDialogStore implements CloudDialogDataStore{

    private final static String TAG = WSDialogStore.class.getSimpleName();

    private EcContentManager ecContentManager;
    private EcProgressManager ecProgressManager;
    private Context context;

    @Inject
    public WSDialogStore(Context context){
        // The managers are resolved once here, although several methods below call
        // EcContentManager.getInstance() again instead of using this field.
        ecContentManager = EcContentManager.getInstance();
        ecProgressManager = EcProgressManager.getInstance();
        this.context = context;
    }

    /**
     * The int sortBy and the LevelGroup are translated into the manager's own sort and difficulty
     * types before the query runs.
     */
    @Override public Observable<DialogSearch> search(final Long goalId, final int sortBy, final LevelGroup levelGroup,
                                                final String siteLang, final int page, final int pageSize,
                                                final boolean excludeCompleted) {
        return Observable.fromCallable(() -> {
            EcDialogSearch dialogSearch = ecContentManager.searchDialogs(context, goalId, EcConstants.SortBy.parseSortBy(sortBy),
                            EcDialog.DifficultyLevel.parse(levelGroup), siteLang, page, pageSize, excludeCompleted);
            // A null search result yields DialogSearchEntity(0), so subscribers get an entity with
            // no results rather than a null.
            return dialogSearch == null ? new DialogSearchEntity(0) : new DialogSearchEntity(dialogSearch);
        });
    }

    /**
     * Keys are the dialog ids reported by the returned progress records. Ids with no returned
     * record are absent from the map, and a repeated id keeps only the last record.
     */
    @Override public Observable<Map<Long, DialogProgress>> getDialogProgressByIds(List<Long> dialogIds) {
        return Observable.fromCallable(() -> {
            List<EcDialogProgress> progress = ecProgressManager.loadDialogProgressMacroByIds(context, dialogIds);
            Map<Long, DialogProgress> dialogProgressMap = new HashMap<>();
            for(EcDialogProgress p : progress){
                dialogProgressMap.put(p.getDialogId(), new DialogProgressEntity(p));
            }
            return dialogProgressMap;
        });

    }

    /**
     * Caller dialogs are converted to EcDialog for the manager, and the resulting map is rebuilt
     * with fresh DialogEntity keys, so keys are new wrappers rather than the caller's own
     * instances.
     */
    @Override public Observable<Map<Dialog, DialogProgress>> getDialogProgress(List<Dialog> dialogs) {
        return Observable.fromCallable(() -> {
            List<EcDialog> ecDialogs = EcDialog.toEcDialog(dialogs);
            Map<EcDialog, EcDialogProgress> progressMap = ecProgressManager.loadDialogProgressMacro(context, ecDialogs);
            Map<Dialog, DialogProgress> dialogProgressMap = new HashMap<>();
            // Each key's progress is fetched from progressMap again and wrapped, so the output has
            // the same number of entries as the manager's map.
            for(EcDialog ecDialog : progressMap.keySet()){
                dialogProgressMap.put(new DialogEntity(ecDialog), new DialogProgressEntity(progressMap.get(ecDialog)));
            }
            return dialogProgressMap;
        });
    }

    /**
     * Three steps run in sequence: read the dialog from cache, load its progress, wrap it. If
     * either lookup returns null, the Observable completes without emitting anything.
     */
    @Override public Observable<DialogProgress> getDialogProgress(long id) {
        // defer makes the cache read happen at each subscription rather than when the Observable
        // is built.
        return Observable.defer(() -> {
            EcDialog cached = ecContentManager.loadDialogFromCache(context, id);
            return cached == null ? Observable.<EcDialog>empty() : Observable.just(cached);
        }).flatMap(ecDialog -> {
            EcDialogProgress loaded;
            try {
                loaded = ecProgressManager.loadDialogProgress(context,ecDialog);
            } catch (EcException e) {
                // rethrow the checked exception unchecked so it reaches onError
                throw Exceptions.propagate(e);
            }
            // A null progress result completes empty, so the map step below only ever receives a
            // loaded record.
            return loaded == null ? Observable.<EcDialogProgress>empty() : Observable.just(loaded);
        }).map(ecDialogProgress -> {
           return new DialogProgressEntity(ecDialogProgress);
        });
    }

    /**
     * Collections.EMPTY_LIST is shared and immutable, so callers must not add to the list returned
     * for null or empty metadata.
     */
    @Override public Observable<List<Dialog>> getDialogsByIds(List<Long> ids, String language) {
        return Observable.fromCallable(() -> {
            List<EcDialog> ecDialogs = EcContentManager.getInstance().loadDialogMetadata(context, ids, language);
            List<Dialog> list;
            // Only a non-empty result gets a new ArrayList, for example three EcDialogs become
            // three DialogEntity items in the same order.
            if(ecDialogs != null && !ecDialogs.isEmpty()){
                list = new ArrayList<>();
                for(EcDialog ecDialog : ecDialogs){
                    list.add(new DialogEntity(ecDialog));
                }
            }else{
                list = Collections.EMPTY_LIST;
            }
            return list;
        });
    }


    /**
     * The difficulty is derived from levelGroup, and the progress string and paging values go to
     * the manager unchanged. A null id list becomes the immutable empty list.
     */
    @Override
    public Observable<List<Long>> searchUserDialogAccess(LevelGroup levelGroup, Long goalId, String progress, int page, int size) {
        return Observable.fromCallable(() -> {
            List<Long> ids =  ecProgressManager.searchUserDialogAccess(context, EcDialog.DifficultyLevel.parse(levelGroup), goalId, progress, page, size);
            if(ids == null){
                ids = Collections.EMPTY_LIST;
            }
            return ids;
        });
    }

    /**
     * Same as the dialog access search but for courses, with no goal filter.
     */
    @Override
    public Observable<List<Long>> searchUserCourseAccess(LevelGroup levelGroup, String progress, int page, int size) {
        return Observable.fromCallable(() -> {
            List<Long> ids = ecProgressManager.searchUserCourseAccess(context, EcDialog.DifficultyLevel.parse(levelGroup), progress, page, size);
            if(ids == null){
                ids = Collections.EMPTY_LIST;
            }
            return ids;
        });
    }

    /**
     * Paging values go straight to the network call. A null or empty response maps to the
     * immutable empty list.
     */
    @Override
    public Observable<List<Dialog>> getAccountRecommendedDialogs(int page, int pageSize) {
        return Observable.fromCallable(() -> {
            List<EcDialog> ecDialogs = EcContentManager.getInstance().getAccountRecommendedDialogFromNetwork(context, page, pageSize);
            List<Dialog> list;
            if(ecDialogs != null && !ecDialogs.isEmpty()){
                list = new ArrayList<>();
                for(EcDialog ecDialog : ecDialogs){
                    list.add(new DialogEntity(ecDialog));
                }
            }else{
                list = Collections.EMPTY_LIST;
            }
            return list;
        });
    }

    /**
     * The active account's id is always sent along with the dialog id.
     */
    @Override
    public Observable<List<Dialog>> getDialogRecommendation(long dialogId, Long courseId) {
        return Observable.fromCallable(() -> {
            List<EcDialog> ecDialogs;
            EcAccount ecAccount =  EcAccountManager.getInstance().getActiveAccount(context);
            // A positive courseId selects the course-aware overload, for example courseId 12 sends
            // dialogId, 12 and the account id. A courseId of 0 or below uses the overload without
            // a course.
            if(courseId > 0) {
                ecDialogs = EcContentManager.getInstance().getDialogRecommendation(context, dialogId, courseId, ecAccount.getAccountId());
            }else{
                ecDialogs = EcContentManager.getInstance().getDialogRecommendation(context, dialogId, ecAccount.getAccountId());
            }

            List<Dialog> dialogList;
            if(ecDialogs != null && !ecDialogs.isEmpty()){
                dialogList = new ArrayList<>();
                for(EcDialog ecDialog : ecDialogs){
                    dialogList.add(new DialogEntity(ecDialog));
                }
            }else{
                dialogList = Collections.EMPTY_LIST;
            }
            return dialogList;
        });
    }
}
