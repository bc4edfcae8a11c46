/*
 * Exposes the view held by a StartScreenModule as a Dagger Factory. It needs no provider, because
 * the module already owns the view.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.StartScreenSelectionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartScreenModule_ProvidesStartScreenFactory implements Factory<StartScreenSelectionContract.View> {
  private final StartScreenModule module;

  public StartScreenModule_ProvidesStartScreenFactory(StartScreenModule module) {  
    // Asserted only when JVM assertions are on; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override 
  public StartScreenSelectionContract.View get() {  
    // A null view given to the StartScreenModule constructor is detected here, and every get()
    // call then throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesStartScreen(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StartScreenSelectionContract.View> create(StartScreenModule module) {  
    return new StartScreenModule_ProvidesStartScreenFactory(module);
  }

}
