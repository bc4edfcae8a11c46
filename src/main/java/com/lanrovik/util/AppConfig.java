package com.lanrovik.util;

import android.content.Context;

import com.galteren.android.core.util.Config;
import com.lanrovik.R;

public class AppConfig extends Config {


	/**
	 * Configures the base config with the partner ID and OAuth credentials
	 * read from resources.
	 * @param context
	 */
    public static void configure(Context context) {
    	
    	// Read partner ID and OAuth credentials from resources.
    	Integer partnerID = Integer.parseInt(context.getString(R.string.partner_id));
    	// partner_id must parse as an int, otherwise parseInt throws NumberFormatException and
    	// nothing is configured.
    	String consumerKey = context.getString(R.string.oauth_key);
    	String consumerSecret = context.getString(R.string.oauth_secret);
    	
    	// Configure
    	Config.configure(context, partnerID , consumerKey, consumerSecret);
    }	
	
	
}
