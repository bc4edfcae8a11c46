/*
 * Single-method callback that receives a volume change as a double value.
 */
package com.galteren.android.core.audio;

public interface VolumeListener {
    public void volumeChanged(double delta);
}
