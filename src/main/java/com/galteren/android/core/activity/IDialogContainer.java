package com.galteren.android.core.activity;

/**
 * Interface to have common access for getting
 * DialogId from all activities that show watch
 * learn speak
 */
public interface IDialogContainer {
    /**
     * Returns the ID of the dialog this screen currently shows.
     */
    int getDialogId();
}
