package com.galteren.android.core.newarchitecture.presentation.base;

/**
 * Base class for presenters.
 *
 * @param <V> The view type communicating with {@link Presenter}.
 */
public interface Presenter<V> {

    /**
     * Set the current View related to the presenter at an instant in time.
     *
     * @param v The View to set.
     */
    void setView(V v);

    /**
     * Method that control the starting point of the {@link Presenter} in the Activity/Fragment
     * LifeCycle.{@link Activity#onStart()}
     */
    void start();

    /**
     * Method called in {@link Activity#onResume()}
     */
    void resume();

    /**
     * Method called in {@link Activity#onPause()}
     */
    void pause();

    /**
     * Method that controls the destruction of the {@link Presenter} in {@link
     * android.app.Activity#onDestroy()} method.
     */
    void destroy();
}
