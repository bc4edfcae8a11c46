/*
 * Combines Config with the Injector interface, but getObjectGraph always returns null, so callers
 * get no object graph from it.
 */
package com.galteren.android.core.base;

import com.galteren.android.core.newarchitecture.injection.Injector;
import com.galteren.android.core.newarchitecture.injection.ObjectGraph;
import com.galteren.android.core.util.Config;

public class EcBaseConfigApplication extends Config implements Injector
{
    @Override
    public ObjectGraph getObjectGraph()
    {
        return null;
    }
}
