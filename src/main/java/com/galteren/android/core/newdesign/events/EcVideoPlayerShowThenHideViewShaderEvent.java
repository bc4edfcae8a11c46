/*
 * Empty signal for the video player to show, then hide, a shader view.
 */
package com.galteren.android.core.newdesign.events;

public class EcVideoPlayerShowThenHideViewShaderEvent extends EcBaseEvent {

    public EcVideoPlayerShowThenHideViewShaderEvent() {
    }

}
