package com.galteren.android.core.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;

/**
 * Runs each internal service, then every class registered through addToSchedule, on a background
 * thread, and then stops and re-arms the alarm.
 */
public class ECService extends Service {
	private static final int FREQUENCY_IN_MINUTES = 2;
	/**
	 * 2 minutes gives 2 * 60 * 1000 = 120000 ms between alarms.
	 */
	private static final int FREQUENCY_IN_MS = FREQUENCY_IN_MINUTES * 60 * 1000;
	private static final String PREFERENCES_NAME="ECServicePreferences";
	private Thread runThread=null;
	private static final Class<?>[] internalServices={EventService.class};
	
	 @Override
	 public IBinder onBind(Intent intent) {
	     return null;
	 }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start request that arrives while a pass is still running starts no second thread.
		if (this.runThread==null) {
			runThread = new RunServicesThread();
			runThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void runForClass(Context ctx, Class<?> c, String className) 
			throws Exception{
		// Each class needs a public run(Context) method and a public no-argument constructor.
		Method m = c.getMethod("run",Context.class);
		System.out.println("GalteRen to run "+ className +". "+ new Date());
		m.invoke(c.newInstance(),ctx);
	}
	
	private class RunServicesThread extends Thread {
		
		public void run(){
			Context ctx = ECService.this.getApplicationContext();
			for (Class<?> c : internalServices){
				// Each class is tried on its own, so one failure does not stop the rest of the
				// pass.
				try{
					runForClass(ctx,c,c.getCanonicalName());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			SharedPreferences sp = ctx.getSharedPreferences(PREFERENCES_NAME,MODE_PRIVATE);
			Map<String,?> all = sp.getAll();
			// Only the keys matter; each key is a canonical class name stored by addToSchedule.
			for (String className : all.keySet()) {

				try{
					Class<?> c = Class.forName(className);
					runForClass(ctx,c,className);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}			
			schedule(ctx);
			ECService.this.stopSelf();
			ECService.this.runThread=null;
		}
	}
		
	public static final void schedule(Context ctx) {
		Intent i = new Intent(ctx, ECService.class);
		// FLAG_NO_CREATE returns null unless a matching PendingIntent already exists.
		PendingIntent pi = PendingIntent.getService(ctx, 0, i,
				PendingIntent.FLAG_NO_CREATE); 
		if (pi!=null){
			//we won't reschedule as one is pending already
			return;
		}
		pi = PendingIntent.getService(ctx, 0, i,0);
		AlarmManager on = (AlarmManager) ctx.getSystemService(ALARM_SERVICE);
		// RTC does not wake the device, so alarms wait while it sleeps; the first run comes 500 ms
		// from now.
		on.setRepeating(AlarmManager.RTC,
				System.currentTimeMillis() + 500, FREQUENCY_IN_MS, pi);
	}
	
	public static final void addToSchedule(Context ctx, Class<?> contextRunnableClass){
		SharedPreferences sp = ctx.getSharedPreferences(PREFERENCES_NAME,MODE_PRIVATE);
		String key = contextRunnableClass.getCanonicalName();
		// Adding the same class again is a no-op, so each class is run only once per pass.
		if (!sp.contains(key)){
			sp.edit().putBoolean(key, true).commit();
		}
	}
}
