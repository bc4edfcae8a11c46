package com.galteren.android.core.newdesign.fragment;

import android.support.v4.app.DialogFragment;

import de.greenrobot.event.EventBus;

/**
 * Base for the new-design dialogs; they post their choices on the default EventBus.
 */
public class EcBaseDialogFragment extends DialogFragment {

    EventBus eventBus = EventBus.getDefault();
}
