/*
 * Mutable holder for the parameters of one speech request: stream and session keys, session type,
 * account, dialog and line ids, native language, gain, and previous audio level figures. Every
 * field is a boxed type or String defaulting to null, so a getter returning null means the value
 * was never set, which is distinct from 0. A caller that unboxes a getter result, for example into
 * an int, gets a NullPointerException for an unset field.
 */
package com.galteren.android.core.speakresult;

public class SpeakResultRequest {

    private String streamName = null;
    private String sessionLineTimeKey = null;
    private String sessionTimeKey = null;
    private Integer sessionTypeId = null;
    private Integer accountId = null;
    private Integer dialogId = null;
    private Integer dialogLineId = null;
    private String nativeLanguage = null;
    private Integer gain = null;
    private Integer previousAudioLevelCount = null;
    private Integer previousAverageVoiceLevel = null;

    public SpeakResultRequest() {

    }

    /**
     * Parameters are positional and many share a type: the seven Integer arguments and four
     * Strings can be swapped without a compile error. Callers must keep this order, in particular
     * gain, previousAudioLevelCount, then previousAverageVoiceLevel at the end.
     */
    public SpeakResultRequest(
        final String  streamName,
        final String  sessionLineTimeKey,
        final String  sessionTimeKey,
        final Integer sessionTypeId,
        final Integer accountId,
        final Integer dialogId,
        final Integer dialogLineId,
        final String  nativeLanguage,
        final Integer gain,
        final Integer previousAudioLevelCount,
        final Integer previousAverageVoiceLevel) {

        this.streamName = streamName;
        this.sessionLineTimeKey = sessionLineTimeKey;
        this.sessionTimeKey = sessionTimeKey;
        this.sessionTypeId = sessionTypeId;
        this.accountId = accountId;
        this.dialogId = dialogId;
        this.dialogLineId = dialogLineId;
        this.nativeLanguage = nativeLanguage;
        this.gain = gain;
        this.previousAudioLevelCount = previousAudioLevelCount;
        this.previousAverageVoiceLevel = previousAverageVoiceLevel;

    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(final String streamName) {
        this.streamName = streamName;
    }

    public String getSessionLineTimeKey() {
        return sessionLineTimeKey;
    }

    public void setSessionLineTimeKey(final String sessionLineTimeKey) {
        this.sessionLineTimeKey = sessionLineTimeKey;
    }

    public String getSessionTimeKey() {
        return sessionTimeKey;
    }

    public void setSessionTimeKey(final String sessionTimeKey) {
        this.sessionTimeKey = sessionTimeKey;
    }

    public Integer getSessionTypeId() {
        return sessionTypeId;
    }

    public void setSessionTypeId(final Integer sessionTypeId) {
        this.sessionTypeId = sessionTypeId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(final Integer accountId) {
        this.accountId = accountId;
    }

    public Integer getDialogId() {
        return dialogId;
    }

    public void setDialogId(final Integer dialogId) {
        this.dialogId = dialogId;
    }

    public Integer getDialogLineId() {
        return dialogLineId;
    }

    public void setDialogLineId(final Integer dialogLineId) {
        this.dialogLineId = dialogLineId;
    }

    public String getNativeLanguage() {
        return nativeLanguage;
    }

    public void setNativeLanguage(final String nativeLanguage) {
        this.nativeLanguage = nativeLanguage;
    }

    public Integer getGain() {
        return gain;
    }

    public void setGain(final Integer gain) {
        this.gain = gain;
    }

    /**
     * The accessors for the two previous-level values appear in the reverse of the field and
     * constructor order; each pair reads and writes only its own field.
     */
    public Integer getPreviousAverageVoiceLevel() {
        return previousAverageVoiceLevel;
    }

    public void setPreviousAverageVoiceLevel(final Integer previousAverageVoiceLevel) {
        this.previousAverageVoiceLevel = previousAverageVoiceLevel;
    }

    public Integer getPreviousAudioLevelCount() {
        return previousAudioLevelCount;
    }

    public void setPreviousAudioLevelCount(final Integer previousAudioLevelCount) {
        this.previousAudioLevelCount = previousAudioLevelCount;
    }
}
