/*
 * Abstract base for progress events that adds helpers turning int id arrays into JSON arrays.
 */
package com.galteren.android.core.data.events;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 
 * Base class for progress events, with helpers
 * to build JSON arrays of class ids.
 *
 */
public abstract class ProgressEvent extends Event {
	/**
	 * Event's getRefId and setRefId read and write the inherited field, not this one.
	 */
	protected int refId = -1;

    /**
     * A null array throws when length is read; an empty one yields []. For example, {3, 7} becomes
     * [3,7], in the same order.
     */
    protected JSONArray getClassIdsJsonArray( int[] classIds ) {
        List<Integer> ids = new ArrayList<Integer>();
        if ( classIds.length > 0 ) {
            for ( int n = 0; n  < classIds.length; n++ ) {
                ids.add( classIds[n] );
            }
        }
        return new JSONArray(ids);
    }

    protected JSONArray getClassGroupJsonArray( int[] classGroupIds ) {
        List<Integer> ids = new ArrayList<Integer>();
        if ( classGroupIds.length > 0 ) {
            for ( int n = 0; n  < classGroupIds.length; n++ ) {
                ids.add( classGroupIds[n] );
            }
        }
        return new JSONArray(ids);
    }
    
}
