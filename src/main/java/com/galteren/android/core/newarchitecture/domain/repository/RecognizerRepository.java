package com.galteren.android.core.newarchitecture.domain.repository;

import com.galteren.android.core.speakresult.SpeakResult;
import com.galteren.android.core.util.HttpClientListener;

import io.reactivex.Observable;

import java.io.File;

/**
 * Does not extend Repository, so it has no transaction methods.
 */
public interface RecognizerRepository {

    /**
     * Posts the given audio recording to the recognizer.
     * @param userId user's id
     * @param lineId id of dialog line
     * @param activityId id of dialog line's activity
     * @param sessionId id of the session
     * @param audioToSend an audio file
     * @param httpClientListener event listener
     * @return speak result which contains information about the attempt
     */
    Observable<SpeakResult> postRecording(long userId,
                                          long lineId,
                                          long activityId,
                                          String sessionId,
                                          File audioToSend,
                                          HttpClientListener httpClientListener);
}
