/*
 * Contract for the root injection graph: inject fills the dependencies of a BaseActivity, and plus
 * opens an EcActivityComponent child graph configured by the given module.
 */
package com.galteren.android.core.newarchitecture.injection;

import com.galteren.android.core.newarchitecture.injection.components.EcActivityComponent;
import com.galteren.android.core.newarchitecture.injection.modules.EcActivityModule;
import com.galteren.android.core.newarchitecture.presentation.base.BaseActivity;

public interface ObjectGraph {

    void inject(BaseActivity baseActivity);

    EcActivityComponent plus(EcActivityModule ecActivityModule);

}
