/*
 * Builds a PLAYER_CLOSED progress event whose JSON holds the session line time key, account id and
 * language.
 */
package com.galteren.android.core.data.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event logged when the player is closed.
 */
public class PlayerClosedEvent	extends ProgressEvent {

	private String type = "PLAYER_CLOSED";
	
	public PlayerClosedEvent(	String sessionLineTimeKey,
								int accountID,
								String language ) throws JSONException {

		// Event.toString serializes this inherited object.
		theJSON = new JSONObject();
		theJSON.put("type", type);

		theJSON.put("sessionLineTimeKey", sessionLineTimeKey);
		theJSON.put("accountID", accountID);
		theJSON.put("language", language);
	}
}
