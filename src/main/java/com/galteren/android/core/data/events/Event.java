package com.galteren.android.core.data.events;

import com.galteren.android.core.data.models.InternalModels;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parent class for all the events that can happen inside activities
 * and create/complete modes
 */
public abstract class Event 	{
	
	/**
	 * Subclasses must assign this in their constructors, or toString returns null.
	 */
	protected JSONObject	theJSON;		// Every subclass uses the same variable name so that the parent methods will work.
	
	/**
	 * -1 means no reference id was set; EventQueue sets it only when a refId is passed.
	 */
	protected int 			refId		= -1;
	protected boolean		isKnownOrUnknown = false;
		
	@Override
	public String toString() {
		if ( theJSON == null ) return null;
		return theJSON.toString();
	}

	public int getRefId() {
		return refId;
	}

    public void setRefId(int refId) {
        this.refId = refId;
    }
    
    public boolean isKnownTypeEvent() {
    	return isKnownOrUnknown;
    }
    
    public void setKnownOrUnknown(boolean knownOrUnknown) {
    	this.isKnownOrUnknown = knownOrUnknown;
    }
    
	/**
	 * Builds the JSON for a word, including only the ids that are set
	 * (not -1).
	 * 
	 * @param word
	 * @return
	 */
	protected JSONObject getWordJSON( InternalModels.BaseWord word ) throws JSONException {
		// -1 marks an unset id. A word with every id unset yields an empty object.
		JSONObject json = new JSONObject();
		
		if ( word.getWordHeadId() != -1 ) {
			json.put( "wordHeadID", word.getWordHeadId() );
		}
		if ( word.getWordRootId() != -1 ) {
			json.put( "wordRootID", word.getWordRootId() );
		}
		if ( word.getWordInstanceId() != -1 ) {
			json.put( "wordInstanceID", word.getWordInstanceId() );
		}
		if ( word.getWordDefinitionId() != -1 ) {
			// The JSON key is "wordRootDefinitionID" even though it holds the definition id.
			json.put( "wordRootDefinitionID", word.getWordDefinitionId() );
		}
		
		return json;
	}
	
}
