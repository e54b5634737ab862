/*
 * Keeps one static receiver for ACTION, registered on at most one context at a time. It forwards
 * each matching broadcast's intent to the callback set by setBroadcastReceiverBack; with no
 * callback set, broadcasts are ignored.
 */
package com.jsgame.master.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.jsgame.master.callback.JSMasterBroadcastCallBack;

/** A receiver on the game activity that hands each broadcast of ACTION to the callback. */
public class BroadCastUtils {

	public static final String ACTION = "com.jsgame.master.action.BROADCAST";

	private static JSMasterBroadcastCallBack callBack;
	private static Context registeredOn;
	private static final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (callBack != null) {
				callBack.onReceiver(context, intent);
			}
		}
	};

	public static void setBroadcastReceiverBack(JSMasterBroadcastCallBack broadcastCallBack) {
		callBack = broadcastCallBack;
	}

	public static void register(Context context) {
		unregister();
		registeredOn = context;
		IntentFilter filter = new IntentFilter(ACTION);
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps do
		// not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	public static void unregister() {
		// Without a registration this does nothing, so it may run before any register.
		if (registeredOn != null) {
			registeredOn.unregisterReceiver(receiver);
			registeredOn = null;
		}
	}
}
