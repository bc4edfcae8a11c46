/*
 * Constant defaults for a loopback IP address, session type, transcript, translation, tunneling
 * and operating system name.
 */
package com.galteren.android.core.audio;

public class Defaults {
	public static final String ip = "127.0.0.1";
	public static final int sessionTypeId = 1;
	public static final boolean transcript = true;
	public static final boolean translation = true;
	public static final boolean tunneling = false;
	public static final String os = "Android";
}
