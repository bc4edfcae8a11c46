/*
 * Turns system connectivity-change broadcasts into an in-app local broadcast named
 * NETWORK_CONNECTION_CHANGED_EVENT, whose EVENT_TYPE extra is CONNECTION_LOST or
 * CONNECTION_RESTORED. Listeners register with LocalBroadcastManager for that event name and read
 * EVENT_TYPE. The static isConnected lets other code poll the current state instead of waiting for
 * a change.
 */
package com.lanrovik.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.lanrovik.OEApp;

public class ConnectionDetector extends BroadcastReceiver {

	public static final String ANDROID_NET_CONN_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String NETWORK_CONNECTION_CHANGED_EVENT = "NETWORK_CONNECTION_CHANGED_EVENT";
	public static final String EVENT_TYPE = "EVENT_TYPE";
	public static final String CONNECTION_LOST = "CONNECTION_LOST";
	public static final String CONNECTION_RESTORED = "CONNECTION_RESTORED";
	public static final String NETWORK_INFO = "networkInfo";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
	    // The comparison is called on the constant, so an intent with a null action fails the test
	    // instead of throwing.
	    if (ANDROID_NET_CONN_CONNECTIVITY_CHANGE.equalsIgnoreCase(intent.getAction())) {
	    	Bundle extras = intent.getExtras();
	        if (extras != null)
	        {
	            // The state comes from the NetworkInfo extra that travels with the intent. An
	            // intent with no extras, or without that key, is ignored.
	            Object obj = extras.get(NETWORK_INFO);
	            if (obj != null)
	            {
	                NetworkInfo netInfo = (NetworkInfo) obj;
	                // Only DISCONNECTED and CONNECTED produce an event. States such as CONNECTING
	                // or SUSPENDED pass through both branches and send nothing.
	                if (netInfo.getState() == NetworkInfo.State.DISCONNECTED)
	                {
	                	Log.d(this.getClass().getName(), "ZKM : network state is " + netInfo.getState());

	                	// A loss is announced only while OEApp reports the app in the foreground,
	                	// but a restore below is always announced. Listeners can therefore get
	                	// CONNECTION_RESTORED without an earlier CONNECTION_LOST.
	                	if (OEApp.isAppInForeground()) {
		                    Intent broadcastIntent = new Intent(NETWORK_CONNECTION_CHANGED_EVENT);

	                		broadcastIntent.putExtra(EVENT_TYPE, CONNECTION_LOST);
	                        LocalBroadcastManager.getInstance(OEApp.getContext()).sendBroadcast(broadcastIntent);
	                	}
	                }
	                else if (netInfo.getState() == NetworkInfo.State.CONNECTED)
	                {
		                Log.d(this.getClass().getName(), "ZKM : network state is " + netInfo.getState());

		                Intent broadcastIntent = new Intent(NETWORK_CONNECTION_CHANGED_EVENT);

		                broadcastIntent.putExtra(EVENT_TYPE, CONNECTION_RESTORED);

		                LocalBroadcastManager.getInstance(OEApp.getContext()).sendBroadcast(broadcastIntent);

	                }

	            }
	        }
	    }		
	}

	/**
	 * Check if there is any connectivity.
	 */
    public static boolean isConnected(Context context){
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
          if (connectivity != null) 
          {
              // Returns true as soon as any network, not just the active one, is CONNECTED. A null
              // manager or a null array yields false.
              NetworkInfo[] info = connectivity.getAllNetworkInfo();
              if (info != null) 
                  for (int i = 0; i < info.length; i++) 
                      if (info[i].getState() == NetworkInfo.State.CONNECTED)
                      {
                          return true;
                      }

          }
          return false;   	
    }
}
