package com.galteren.android.core.newdesign.util;

import java.io.Serializable;

/**
 * Where a video thumbnail was tapped (screen context and list position), carried to the player
 * for its "video selected" analytics event.
 */
public class ThumbSelectionGaParams implements Serializable {

    private final String context;
    private final Integer position;

    public ThumbSelectionGaParams(String context, Integer position) {
        this.context = context;
        this.position = position;
    }

    public String getContext() {
        return context;
    }

    public Integer getPosition() {
        return position;
    }
}
