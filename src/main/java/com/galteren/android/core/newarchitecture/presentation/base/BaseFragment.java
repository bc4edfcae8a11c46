package com.galteren.android.core.newarchitecture.presentation.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates the layout the subclass names, binds its views, then hands over to onCreateView(Bundle).
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    protected abstract int getLayoutResource();

    protected abstract void onCreateView(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        onCreateView(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
