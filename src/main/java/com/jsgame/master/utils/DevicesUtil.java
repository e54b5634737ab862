/*
 * Device identifiers that onGotUserInfo adds to each login request; they stay null until assigned.
 */
package com.jsgame.master.utils;

public class DevicesUtil {

	public static String deviceId;
	public static String imei;
}
