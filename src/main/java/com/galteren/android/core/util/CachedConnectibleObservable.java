package com.galteren.android.core.util;

import io.reactivex.Observable;

/**
 * Shares one subscription to the source among all subscribers and replays what it emitted,
 * until the time out has passed.
 */
public class CachedConnectibleObservable<T> {

    private final Observable<T> observable;
    private final long expiresAt;

    public CachedConnectibleObservable(Observable<T> source, long timeOutMsec) {
        observable = source.replay().autoConnect();
        expiresAt = System.currentTimeMillis() + timeOutMsec;
    }

    public Observable<T> getObservable() {
        return observable;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > expiresAt;
    }
}
