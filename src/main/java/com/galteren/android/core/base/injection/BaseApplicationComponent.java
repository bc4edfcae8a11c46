package com.galteren.android.core.base.injection;

import com.galteren.android.core.base.EcBaseApplication;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.SetupUserSessionUseCase;
import com.galteren.android.core.newarchitecture.injection.ObjectGraph;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, StorageModule.class, RepositoryModule.class, DataStoreModule.class})
public interface BaseApplicationComponent extends ObjectGraph {

    // Fills the @Inject fields of the application object. It has to run before those fields are
    // read.
    public void inject(EcBaseApplication ecApplication);

    // The one session set-up; the login screen starts it once the student is signed in.
    SetupUserSessionUseCase setupUserSession();
}
