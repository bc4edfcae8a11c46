package com.galteren.android.core.service;

import android.content.Context;

import com.galteren.android.core.account.AccountAccess;
import com.galteren.android.core.data.events.ProgressEventQueue;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.util.ContextRunnable;
import com.galteren.android.core.util.NetworkHelper;

import java.util.List;

public class ProgressEventService implements ContextRunnable {

	/**
	 * A static flag shared by all instances keeps a second pass from starting while one is active.
	 */
	private static boolean running=false;
	
	public ProgressEventService(){
		
	}

	@Override
	public void run(Context context) {

		if (!running){
			running=true;
			final Context appContext = context.getApplicationContext();
			if (NetworkHelper.verifyConnection(appContext) && AccountAccess.getCurrentAccount(appContext) != null){
				(new Thread(){
					@Override
					public void run(){
						try {
						List<InternalModels.ProgressEventLogEntry> eventsToRetry;
						
						eventsToRetry = ProgressEventQueue.getNextEventBatch(appContext);
						// This first loop keeps fetching batches until an empty one is returned,
						// and it has no null check or timeout.
						while (eventsToRetry.size()>0){
							assert(false);
							eventsToRetry = ProgressEventQueue.getNextEventBatch(appContext);
						}
						
						// 1000 * 60 * 60 * 4 = 14400000 ms, computed in long arithmetic.
						long timeoutMS = 1000l * 60l * 60l * 4l; //4 hours
						long start = System.currentTimeMillis();
						
						eventsToRetry = ProgressEventQueue.getNextEventBatch(appContext);
						while (eventsToRetry!=null && eventsToRetry.size()>0){
							if (System.currentTimeMillis()-start>=timeoutMS){
								// On this return, the finally block clears running so later calls
								// can run again.
								return;
							}
							for (InternalModels.ProgressEventLogEntry entry : eventsToRetry){
								assert(false);
							}
							// After the first batch, the loop reads from getEventsToRetry rather
							// than getNextEventBatch.
							eventsToRetry = ProgressEventQueue.getEventsToRetry(appContext);
						}
						
						} finally {
							running=false;
						}
					}
				}).start();
			} else {
				running=false;
			}
		}		
	}
}
