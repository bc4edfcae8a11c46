package com.galteren.android.core.data.nextvideo;

import java.util.Iterator;

/**
 * Base type for iterators of next dialog ids; none of the shown subclasses supports remove().
 */
public abstract class NextDialogIdIterator implements Iterator<Long> {

    private boolean loaded = false;

    /** Waits until the loader has marked its first load finished. */
    protected synchronized void awaitFirstLoad() {
        while (!loaded) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Marks the first load finished, whether or not it found ids, and wakes the waiters. */
    protected synchronized void markLoaded() {
        loaded = true;
        notifyAll();
    }
}
