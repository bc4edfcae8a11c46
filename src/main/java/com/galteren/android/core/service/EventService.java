package com.galteren.android.core.service;

import android.content.Context;

import com.galteren.android.core.account.AccountAccess;
import com.galteren.android.core.data.events.EventQueue;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.util.ContextRunnable;
import com.galteren.android.core.util.NetworkHelper;

import java.util.List;

public class EventService implements ContextRunnable {
	
	/**
	 * A static flag shared by all instances keeps a second pass from starting while one is active.
	 */
	private static boolean running=false;
	
	public EventService(){
		
	}
	
	@Override
	public void run(Context context) {
		if (!running){
			running=true;
			final Context appContext = context.getApplicationContext();
			// Without a connection or a signed-in account the flag is cleared at once, so a later
			// call can try again.
			if (NetworkHelper.verifyConnection(appContext) && AccountAccess.getCurrentAccount(appContext) != null){
				(new Thread(){
					@Override
					public void run(){
						try {
						assert (false);
						
						// 1000 * 60 * 60 * 4 = 14400000 ms; the long literals keep the product in
						// long arithmetic.
						long timeoutMS = 1000l * 60l * 60l * 4l; //4 hours
						long start = System.currentTimeMillis();
						
						List<InternalModels.EventLogEntry> eventsToRetry = EventQueue.getEventsToRetry(appContext);
						while (eventsToRetry!=null && eventsToRetry.size()>0){
							if (System.currentTimeMillis()-start>=timeoutMS){
								// On this timeout return, the finally block resets running, so
								// later calls can start a new pass.
								return;
							}
							for (InternalModels.EventLogEntry entry : eventsToRetry){
								assert(false);
							}
							eventsToRetry = EventQueue.getEventsToRetry(appContext);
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
