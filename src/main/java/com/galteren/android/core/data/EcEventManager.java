/*
 * Keeps one lazily created manager that extends EcBaseManager; init hands the context straight to
 * the base class, so any setup lives there.
 */
package com.galteren.android.core.data;

import android.content.Context;

import com.galteren.android.core.data.models.InternalModels;

public class EcEventManager extends EcBaseManager {
    private static EcEventManager instance;

    private EcEventManager() {
    }

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static EcEventManager getInstance() {
        if (instance == null) {
            instance = new EcEventManager();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    public void add(InternalModels.EventLogEntry eventLogEntry) {
    }
}
