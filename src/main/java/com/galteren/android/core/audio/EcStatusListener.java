/*
 * Callbacks a recording reports: an error message, a speech result, or a cancellation.
 */
package com.galteren.android.core.audio;

import com.galteren.android.core.speakresult.SpeakResult;

public interface EcStatusListener {

    void onError(String message);

    void onComplete(SpeakResult result);

    void onCancel();

}
