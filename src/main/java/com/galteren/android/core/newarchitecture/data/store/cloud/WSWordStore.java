/*
 * Reads and changes the words selected for one activity of a dialog by calling the shared
 * EcContentManager, wrapping each blocking call in an RxJava type so the work runs only when
 * someone subscribes. Each operation first turns the dialog id and activity type into an activity
 * id by loading the dialog from cache and scanning its activity matches. It then passes that id,
 * the stored Context and any word ids to the manager. Reads come back as the word head ids of the
 * selected words, gathered into one list.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Word;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudWordDataStore;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope lets the injector hand out one shared instance within its component.
 */
@Singleton
public class WSWordStore implements CloudWordDataStore {

  /**
   * Taken from the manager's static getInstance rather than injected, so only the Context comes
   * from the graph.
   */
  private EcContentManager ecContentManager;
  private Context context;

  @Inject
  public WSWordStore(Context context) {
    this.context = context;
    this.ecContentManager = EcContentManager.getInstance();
  }

  @Override
  public Single<Map<Long, Word>> getCourseVideoWords(long dialogId, long courseId) {
    throw new Error("No implementation");
  }

  @Override
  public Observable<List<Long>> getSelectedWords(final long dialogId,
      final EcConstants.ActivityType activityType) {
    return Observable
      .fromCallable(() -> {
        // Runs inside the callable, so the cache lookup and any exception it throws reach
        // subscribers as onError, not at assembly time.
        Long activityId = findActivityId(dialogId, activityType);
        return ecContentManager.getSelectedWords(context, activityId);
      })
      .flatMap(ecSelectedWords -> Observable.fromIterable(ecSelectedWords))
      .map(selectedWord -> selectedWord.getWordHeadId())
      .toList()
      .toObservable();
  }

  @Override
  public Completable postSelectedWords(final long dialogId, final List<Long> wordIds,
      final EcConstants.ActivityType activityType) {
    // The callable's return value is discarded, so subscribers see only completion or the error
    // thrown by the lookup or the post.
    return Completable
      .fromCallable(() -> {
        ecContentManager.postSelectedWords(context, findActivityId(dialogId, activityType), wordIds);
        return Model.IRRELEVANT_VALUE;
      });
  }

  @Override
  public Completable deleteSelectedWords(final long dialogId, final List<Long> wordIds,
      final EcConstants.ActivityType activityType) {
    return Completable
      .fromCallable(() -> {
        ecContentManager.deleteSelectedWords(context, findActivityId(dialogId, activityType),
          wordIds);
        return Model.IRRELEVANT_VALUE;
      });
  }

  /**
   * Returns the id of the first matching activity in match order. Returns null when no activity of
   * the requested type is attached to the dialog.
   */
  private Long findActivityId(final long dialogId, final EcConstants.ActivityType activityType)
    throws Exception {
    EcDialog dialog = ecContentManager.loadDialogFromCache(context, dialogId);
    for (EcDialogActivityMatch match : dialog.getDialogActivityMatches()) {
      EcActivity act = match.getEcActivity();

      // Compares the enum's int value with the activity's boxed type id, unboxed through intValue.
      if (activityType.getValue() == act.getTypeId().intValue()) {
        return act.getActivityId();
      }
    }

    return null;
  }

}
