/*
 * Callback contract for one playback run: completion with a result, an error message, or
 * cancellation.
 */
package com.galteren.android.core.audio;

import com.galteren.android.core.audio.recognizer.SpeakResult;

public interface StatusListener {
    void onComplete(SpeakResult speakResult);
    void onError(String err);
    void onCancel();
}
