/*
 * Dagger module that hands the single Activity passed to its constructor to the graph, so
 * injection sites receive that exact instance.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import android.app.Activity;

import com.galteren.android.core.newarchitecture.PerActivity;

import dagger.Provides;

@dagger.Module
public class EcActivityModule {
   private final Activity activity;


   public EcActivityModule(Activity activity) {
      this.activity = activity;
   }

   @Provides
   @PerActivity
   Activity activity() {
      return this.activity;
   }
}
