/*
 * Builds explicit intents to a target class, always stamping the sender's class name. Builders can
 * also add an action, an int id, a type id or a string under shared keys, and the matching getters
 * read those keys back. The logout intent uses a fixed action, which isLogout checks.
 */
package com.galteren.android.core.util;

import android.content.Context;
import android.content.Intent;

public class IntentHelper {

	private static final String SOURCE_CLASSNAME_KEY = "SourceClassName";
	public static final String ID_KEY = "id";
	public static final String TYPE_ID_KEY = "type_id";
	public static final String EXTRA_STRING = "extra_string";
	private static final String ACTION_LOGOUT = "logout";

	public static Intent getIntentForClass(Context from, Class<?> cls) {
		Intent i = new Intent(from, cls);
		i.putExtra(SOURCE_CLASSNAME_KEY, from.getClass().getName());

		return i;
	}

	public static Intent getActionIntentForClass(Context from, Class<?> cls, String action) {
		Intent i = getIntentForClass(from, cls);
		i.setAction(action);

		return i;
	}

	/**
	 * Resolves a string resource and uses its text as the action.
	 */
	public static Intent getActionIntentForClass(Context from, Class<?> cls, int actionRes) {
		return getActionIntentForClass(from, cls, from.getString(actionRes));
	}
	
	public static Intent getIntentForClassWithId(Context from, Class<?> cls, int id) {
		Intent i = getIntentForClass(from, cls);
		i.putExtra(ID_KEY, id);

		return i;
	}

	public static Intent getIntentForClassWithId(Context from, Class<?> cls, int id, int typeId) {
		Intent i = getIntentForClass(from, cls);
		i.putExtra(ID_KEY, id);
		i.putExtra(TYPE_ID_KEY, typeId);

		return i;
	}
	
	public static Intent getIntentForClassWithId(Context from, Class<?> cls, int id, String str) {
		Intent i = getIntentForClassWithId(from, cls, id);
		i.putExtra(EXTRA_STRING, str);
		
		return i;
	}

	/**
	 * Returns 0 when the extra is missing, so an absent id cannot be told apart from an id of 0;
	 * getTypeIdFromIntent behaves the same way.
	 */
	public static int getIdFromIntent(Intent i) {
		return i.getIntExtra(ID_KEY, 0);
	}
	
	public static int getTypeIdFromIntent(Intent i) {
		return i.getIntExtra(TYPE_ID_KEY, 0);
	}
	
	public static String getExtraStringFromIntent(Intent i) {
		return i.getStringExtra(EXTRA_STRING);
	}

	public static Intent getLogoutIntent(Class<?> mainClass, Context from) {
		Intent i = getActionIntentForClass(from, mainClass, ACTION_LOGOUT);
		// FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of mainClass in the task receive this
		// intent after the activities above it are finished.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		return i;
	}
	
	public static boolean isLogout(Intent i) {
		
		// Calling equals on the constant means an intent with no action returns false instead of
		// throwing.
		return ACTION_LOGOUT.equals(i.getAction());
	}
}
