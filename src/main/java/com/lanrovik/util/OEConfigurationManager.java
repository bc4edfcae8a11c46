/*
 * Holds process-wide configuration in a static map, plus the current service host.
 * resetConfiguration first fills the map from a bundled raw JSON resource. If the remote config
 * endpoint then answers 200, the remote JSON replaces that map. It always ends by broadcasting
 * CONFIG_CHANGE_EVENT locally so listeners can reread values. getConfigValue and setConfigValue
 * share the same map, so a value written at runtime lasts only until the next non-empty parse
 * replaces the map. The host defaults to a string resource until setServiceHostname changes it.
 */
package com.lanrovik.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.lanrovik.OEApp;
import com.lanrovik.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class OEConfigurationManager {
    public static final String CONFIG_CHANGE_EVENT = "CONFIG_CHANGE_EVENT";

    public static final String PREFS_NAME = "OE_PREFS";

	public static final String EMAIL_VALUE = "EMAIL_VALUE";

	public static final String PASSWORD_VALUE = "PASSWORD_VALUE";
	
	public static final String ENGLISH_CENTRAL_ENABLED = "enableGalteRen";

	public static final String BLACKBOARD_ENABLED = "enableBlackboard";

	public static final String LIVE_CLASSES_ENABLED = "enableLiveClasses";
	
	public static final String GOOGLE_ANALYTICS_ENABLED = "enableGoogleAnalytics";
	
	public static final String FACEBOOK_ENABLED = "enableFacebook";

	public static final String TWITTER_ENABLED = "enableTwitter";

	public static final String GOOGLE_ENABLED = "enableGoogle";
	
	public static final String MINIMUM_APP_VERSION = "minimumAppVersion";

	public static final String BLACKBOARD_LAUNCH_STRING = "blackboardLaunchString";
	
	public static final String ENGLISH_CENTRAL_LAUNCH_STRING = "galteRenLaunchString";
	
	public static final String LIVE_CLASSES_LAUNCH_STRING = "liveClassLaunchString";

	public static final String LAST_URL_LOADED = "LAST_URL_LOADED";

	public static final String HOST_VALUE = "HOST_VALUE";

    
    /**
     * Each non-empty parse replaces this map instead of merging into it. Keys are the top-level
     * JSON names, and values are whatever JSONObject.get returns, such as strings, numbers,
     * booleans or nested objects.
     */
    private static HashMap<String, Object> settings = new HashMap<String, Object>();

	// Read the current host from a string resource.
	private static String currentHost = OEApp.getContext().getString(R.string.prod_host);
	
    protected OEConfigurationManager() {

    }
    
    /**
     * Return the current host name. Default value is the value of 'R.string.prod_host'
     * @see R.string.prod_host
     */
    public static String getServiceHostname() {
    	return currentHost;
    }
    
    /**
     *  Set the current hostname at runtime. 
     * @param newHost
     */
    public static void setServiceHostname(String newHost) {
    	// The value is not checked. It must carry its own https scheme, because request URLs are
    	// built by plain concatenation and the opened connection is cast to HttpsURLConnection.
    	currentHost = newHost;
    }
    
    /**
     * Return the port. 
     */
    public static String getServicePort() {
    	// Read from resources on every call. When URLs are built it is appended directly after the
    	// host string, with no separator added.
    	return OEApp.getContext().getString(R.string.port); 
    }
    
    public static void resetConfiguration() {
    	Log.d("resetConfiguration", "RESET");
    	// The bundled file is parsed first so the map is filled even if the network fetch below
    	// fails or times out.
    	InputStream is = OEApp.getContext().getResources().openRawResource(R.raw.config);
        HttpURLConnection urlConnection = null;
    	try {
    		parseAndSetConfigValues(is);
    		String urlString = OEApp.getContext().getString(R.string.config_end_point);
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
    		urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(3000); //set timeout to 3 seconds
            // Any non-200 status keeps the bundled values. A 200 body replaces them entirely, so
            // keys found only in the bundled file are dropped.
            if (urlConnection.getResponseCode() == 200) {
                parseAndSetConfigValues(urlConnection.getInputStream());
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		if (is != null) {
    			try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
        	if (urlConnection != null) {
        		urlConnection.disconnect();
        	}
			// This runs in the finally block, so the event is sent after success or any failure
			// alike.
			Log.d("sender", "Broadcasting message");
		       Intent intent = new Intent(CONFIG_CHANGE_EVENT);
		       intent.putExtra("message", "Config has changed.");
		       LocalBroadcastManager.getInstance(OEApp.getContext()).sendBroadcast(intent);
    	}
    }
    
	private static void parseAndSetConfigValues(InputStream is) throws Exception {
		StringBuilder sb = new StringBuilder();

		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		try {
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			
			// An empty stream leaves the previous map, including values set at runtime, in place.
			// Malformed JSON throws before the map is replaced.
			if (sb.length() > 0) {
			    JSONObject jObject  = new JSONObject(sb.toString());
			    Iterator<String> aKeys = jObject.keys();


			    // Reset and repopulate the hashmap.
			    settings = new HashMap<String, Object>();
			    
			    while( aKeys.hasNext() ){
			        String aKey = aKeys.next();
			        Object value = jObject.get(aKey);
			        settings.put(aKey, value); 
			    }
			}
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns null for an unknown key, and also for a key stored with a null value, as happens to
	 * EMAIL_VALUE after a successful password reset.
	 */
	public static Object getConfigValue(String key) {
		return OEConfigurationManager.settings.get(key);
	}
	
	public static void setConfigValue(String key, Object value) {
		OEConfigurationManager.settings.put(key, value);
	}
   	    
}
