package com.lib.jsmaster.sdk;

import android.content.Context;

/** Finds resources by name in the context's package, where the game merges them. */
public class ResourceUtil {

	public static int getId(Context context, String name) {
		return get(context, "id", name);
	}

	public static int get(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
