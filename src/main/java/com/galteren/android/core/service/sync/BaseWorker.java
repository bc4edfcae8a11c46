package com.galteren.android.core.service.sync;

import com.crashlytics.android.Crashlytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Enforces an execution flow for workers:
 * 		1. Tracks whether a worker of the same class is running through a flag.
 * 		2. Catches exceptions thrown while running the work.
 * 		3. Runs the work with a low thread priority.
 */
abstract class BaseWorker implements Runnable {
	
	/**
	 * Keyed by simple class name, so two worker classes with the same simple name share one flag.
	 */
	private static Map<String, AtomicBoolean> workerFlagMap = new ConcurrentHashMap<String, AtomicBoolean>();
	
	private synchronized AtomicBoolean getWorkerFlag() {
		String workerFlagMapKey = getClass().getSimpleName();
		AtomicBoolean ab = workerFlagMap.get(workerFlagMapKey);
		if (ab==null) {
			ab=new AtomicBoolean(false);
			workerFlagMap.put(workerFlagMapKey, ab);
		}
		return ab;
		
	}
	
	public static boolean hasWorkerRunning(String classSimpleName) {
		AtomicBoolean atomicBoolean = workerFlagMap.get(classSimpleName);
		boolean hasWorkerRunning = false;
		if (atomicBoolean != null) {
			hasWorkerRunning = atomicBoolean.get();
		}
		return hasWorkerRunning;
	}

	@Override
	public void run() {
		int oldPriority = Thread.currentThread().getPriority();
		AtomicBoolean atomicBoolean = getWorkerFlag();
		boolean acquired = false;
		try {
			Thread.currentThread().setPriority(getThreadPriority());
			// If another worker of the same class holds the flag, this run returns without doing
			// any work.
			if (atomicBoolean.compareAndSet(false, true)) {
                acquired = true;
                startWork();
            }
		} catch (Exception e) {
			Crashlytics.logException(e);
			e.printStackTrace();
		} finally {
			Thread.currentThread().setPriority(oldPriority);
			// Only the run that set the flag clears it, so a skipped run leaves the flag held by
			// the run still in progress.
			if (acquired)
				atomicBoolean.set(false);
		}
	}
	
	public abstract void startWork();
	
	private int getThreadPriority() {
		// The lowest priority, so sync work yields to the UI thread.
		return Thread.MIN_PRIORITY;
	}
	
}
