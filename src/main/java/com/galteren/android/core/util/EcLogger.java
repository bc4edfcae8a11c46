/*
 * Thin wrappers over android.util.Log that use the simple name of a class as the log tag, so
 * callers pass themselves or a class instead of a tag string. Each level has four overloads: an
 * object or a Class, each with or without a Throwable.
 */
package com.galteren.android.core.util;

import android.util.Log;

public class EcLogger {
	
	public static void debug(Object logForObject, String message) {
		// The tag comes from the runtime class, so a subclass logs under its own name; a null
		// object throws NullPointerException here.
		Log.d(logForObject.getClass().getSimpleName(), message);
	}
	
	public static void debug(Object logForObject, String message, Throwable tr) {
		Log.d(logForObject.getClass().getSimpleName(), message, tr);
	}
	
	public static void info(Object logForObject, String message) {
		Log.i(logForObject.getClass().getSimpleName(), message);
	}
	
	public static void info(Object logForObject, String message, Throwable tr) {
		Log.i(logForObject.getClass().getSimpleName(), message, tr);
	}
	
	public static void warn(Object logForObject, String message) {
		Log.w(logForObject.getClass().getSimpleName(), message);
	}
	
	public static void warn(Object logForObject, String message, Throwable tr) {
		Log.w(logForObject.getClass().getSimpleName(), message, tr);
	}
	
	public static void error(Object logForObject, String message) {
		Log.e(logForObject.getClass().getSimpleName(), message);
	}
	
	public static void error(Object logForObject, String message, Throwable tr) {
		// The Throwable variants let Log append the stack trace after the message.
		Log.e(logForObject.getClass().getSimpleName(), message, tr);
	}
	
	/**
	 * The Class overloads suit static methods, where no instance is at hand; the class passed must
	 * not be null.
	 */
	public static void debug(Class<?> logForObject, String message) {
		Log.d(logForObject.getSimpleName(), message);
	}
	
	public static void debug(Class<?> logForObject, String message, Throwable tr) {
		Log.d(logForObject.getSimpleName(), message, tr);
	}
	
	public static void info(Class<?> logForObject, String message) {
		Log.i(logForObject.getSimpleName(), message);
	}
	
	public static void info(Class<?> logForObject, String message, Throwable tr) {
		Log.i(logForObject.getSimpleName(), message, tr);
	}
	
	public static void warn(Class<?> logForObject, String message) {
		Log.w(logForObject.getSimpleName(), message);
	}
	
	public static void warn(Class<?> logForObject, String message, Throwable tr) {
		Log.w(logForObject.getSimpleName(), message, tr);
	}
	
	public static void error(Class<?> logForObject, String message) {
		Log.e(logForObject.getSimpleName(), message);
	}
	
	public static void error(Class<?> logForObject, String message, Throwable tr) {
		Log.e(logForObject.getSimpleName(), message, tr);
	}
}
