package com.galteren.android.core.newarchitecture.presentation.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galteren.android.core.newarchitecture.injection.Injector;
import com.galteren.android.core.newarchitecture.injection.ObjectGraph;
import com.galteren.android.core.newarchitecture.injection.components.EcActivityComponent;
import com.galteren.android.core.newarchitecture.injection.modules.EcActivityModule;

/**
 * Sets the layout the subclass names, binds its views and opens the activity component.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getObjectGraph().inject(this);
        setContentView(getLayoutResource());
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    protected ObjectGraph getObjectGraph() {
        return ((Injector) getApplication()).getObjectGraph();
    }

    protected EcActivityComponent getActivityComponent() {
        return getObjectGraph().plus(new EcActivityModule(this));
    }

    protected void showFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
