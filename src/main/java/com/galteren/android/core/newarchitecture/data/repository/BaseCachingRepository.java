/*
 * Shares one CachedConnectibleObservable per caller-supplied hash until it expires. Each lookup
 * first drops a stale entry, then reuses or replaces the entry, all under the map's lock.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.util.CachedConnectibleObservable;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class BaseCachingRepository {

    private Map<Long, CachedConnectibleObservable> cache = new HashMap<>();

    /**
     * A live entry is returned as is and the passed observable is ignored, so timeOutMsec only
     * takes effect when a new entry is built.
     */
    protected CachedConnectibleObservable getCache(long hash, Observable observable, long timeOutMsec) {
        cleanup();
        CachedConnectibleObservable result;
        synchronized (cache) {
            CachedConnectibleObservable cached = cache.get(hash);
            if (cached != null && !cached.isExpired()) {
                result = cached;
            } else {
                result = new CachedConnectibleObservable(observable, timeOutMsec);
                cache.put(hash, result);
            }
        }
        return result;
    }

    // Removes at most one stale entry per call; iteration stops right after the removal.
    private void cleanup() {
        synchronized (cache) {
            for (Long hash: cache.keySet()) {
                CachedConnectibleObservable cached = cache.get(hash);
                if (cached == null) {
                    cache.remove(hash);
                    // Breaking is required because continuing the keySet loop after remove would
                    // make HashMap's iterator throw ConcurrentModificationException.
                    break;
                } else if (cached.isExpired()) {
                    cache.remove(hash);
                    break;
                }
            }
        }
    }

}
