package com.xiaomi.gamecenter.sdk;

/** Stand-in for the service's device values: m oaid, c device id, d imei; none here. */
public class a {

	public static String m;
	public static String c;
	public static String d;
}
