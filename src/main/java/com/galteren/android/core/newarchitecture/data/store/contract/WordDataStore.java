/*
 * Word store contract: a Single map of Long to Word for a topic and video, plus saving, reading
 * and deleting selected word ids per id and activity type.
 */
package com.galteren.android.core.newarchitecture.data.store.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Word;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

public interface WordDataStore {
    /**
     * The Single emits the whole map once or fails.
     */
    Single<Map<Long, Word>> getCourseVideoWords(final long topic_id, final long video_id);

    Completable postSelectedWords(long id, List<Long> wordIds, EcConstants.ActivityType activityType);

    Observable<List<Long>> getSelectedWords(long id, EcConstants.ActivityType activityType);

    Completable deleteSelectedWords(long id, List<Long> wordIds, EcConstants.ActivityType activityType);
}
