/*
 * Acts as the application root of dependency injection. onCreate builds the Dagger component
 * through the overridable initializeInjector, injects the application itself and installs a global
 * RxJava error handler. getObjectGraph hands the same component to Injector callers.
 */
package com.galteren.android.core.base;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.galteren.android.core.base.injection.ApplicationModule;
import com.galteren.android.core.base.injection.BaseApplicationComponent;
import com.galteren.android.core.base.injection.DaggerBaseApplicationComponent;
import com.galteren.android.core.base.injection.StorageModule;
import com.galteren.android.core.newarchitecture.injection.Injector;
import com.galteren.android.core.newarchitecture.injection.ObjectGraph;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.InterruptedIOException;
import java.net.SocketException;

/**
 * Base class responsible for feeding in all of the information to the apps basic configuration injector
 *
 * In addition this is the root to the injection graph, will allow for components to be swapped during unit test runs
 */
public class EcBaseApplication extends MultiDexApplication implements Injector
{
	private static final String TAG = EcBaseApplication.class.getSimpleName();

    protected BaseApplicationComponent appComponent;

	@Override
	public void onCreate()
	{
		super.onCreate();

		// The component must be assigned before inject runs, since getAppComponent reads this
		// field; subclasses can override initializeInjector to supply a different component.
		appComponent = initializeInjector();

		getAppComponent().inject(this);

		// Errors RxJava cannot deliver end up here; interrupts and socket errors are logged as
		// warnings, any other throwable is ignored, and the handler never rethrows.
		RxJavaPlugins.setErrorHandler(throwable -> {
			if (throwable instanceof InterruptedException) {
				Log.w(TAG, "Thread interrupted!", throwable);
			} else if (throwable instanceof InterruptedIOException) {
				Log.w(TAG, "IO interrupted!", throwable);
			} else if (throwable instanceof SocketException) {
				Log.w(TAG, "Socket Error!", throwable);
			}
		});
	}

    @Override
    public ObjectGraph getObjectGraph()
    {
        // Returns null until onCreate has run, because the component is only built there.
        return appComponent;
    }

    protected BaseApplicationComponent initializeInjector() {
        return DaggerBaseApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .storageModule(new StorageModule(this))
                .build();
    }

    public BaseApplicationComponent getAppComponent() {
        return appComponent;
    }
}
