/*
 * Thin wrappers over android.util.Log; i always logs under the tag JSMaster.
 */
package com.jsgame.master.utils;

import android.util.Log;

public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void i(String msg) {
		Log.i("JSMaster", msg);
	}
}
