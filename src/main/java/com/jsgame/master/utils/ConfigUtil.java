/*
 * isCombine and getServerUrl read their keys from a fresh meta-data Bundle, so a change made to
 * that data is seen by the next call.
 */
package com.jsgame.master.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads the application's manifest meta-data on each call. */
public class ConfigUtil {

	public static boolean isCombine(Context context) {
		// Bundle.getBoolean gives false when the key is absent.
		return getMetaData(context).getBoolean("combine");
	}

	// ends in '/'
	public static String getServerUrl(Context context) {
		return getMetaData(context).getString("server_url");
	}

	private static Bundle getMetaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// Rethrown unchecked, so callers need no try block.
			throw new IllegalStateException(e);
		}
	}
}
