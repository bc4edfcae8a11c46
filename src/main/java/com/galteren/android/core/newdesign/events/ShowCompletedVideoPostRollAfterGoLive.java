/*
 * Fieldless marker event that, unlike the other events here, does not extend EcBaseEvent.
 */
package com.galteren.android.core.newdesign.events;

public class ShowCompletedVideoPostRollAfterGoLive {
}
