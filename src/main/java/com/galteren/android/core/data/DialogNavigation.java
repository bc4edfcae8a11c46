package com.galteren.android.core.data;

import android.content.Context;

/**
 *  Class uses to get the next and the previous dialog routine.
 * 
 * Application which links to EC Core library must set a new DialogCallback 
 * implementation using setDialogCallbackImplementation.
 *
 */
public class DialogNavigation
 {
	
	
	// contains the implementation class of 'DialogCallback;
	private static Class<?> impl = null;
	
	/**
	 * Holds the previous and next dialog ids for one dialog; both default to 0 and are fixed once
	 * constructed.
	 */
	public static class DialogNavigationIds
	 {
		private int next = 0;
		
		private int prev = 0;
		
		/**
		 * Takes prev before next, the reverse of the field order.
		 */
		public DialogNavigationIds(int prev, int next)
		 {
			this.next = next;
			this.prev = prev;
		 }
		
		public int getNext()
		 {
			return this.next;
		 }
		
		public int getPrev()
		 {
			return this.prev;
		 }
	 }
	
	public static interface DialogCallback
	 {
		public DialogNavigationIds getNextAndPreviousDialogIds(Context context, int dialogId);		
	 }

	// return an new instance of DialogCallback;
	// if no instance of 'DialogCallback' has been configured at runtime -> return null.
	public static DialogCallback getCallback()
	 {
		DialogCallback callback = null;
		
		// When nothing was registered the result stays null, so callers must handle a missing
		// callback.
		if(impl != null)
		 {
			// Each call builds a new instance through the no-arg constructor; a class without an
			// accessible one is only logged and null comes back.
			try
			 { callback = (DialogCallback) impl.newInstance(); }
			catch (IllegalAccessException e)
			 { e.printStackTrace(); }
			catch (InstantiationException e)
			 { e.printStackTrace(); }		 
		 }
		
		return callback;
	 }
	
	// sets the implementation for DialogCallback at runtime.
	public static void setDialogCallbackImplementation(Class<?> impl)
	 { DialogNavigation.impl = impl; }
 }
