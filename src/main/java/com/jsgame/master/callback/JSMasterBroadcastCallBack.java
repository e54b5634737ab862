/*
 * Receiver of broadcasts; BroadCastUtils calls the Intent overload for each broadcast of its
 * action.
 */
package com.jsgame.master.callback;

import android.content.Context;
import android.content.Intent;

public interface JSMasterBroadcastCallBack {

	void onReceiver(Context context, Intent intent);

	void onReceiver(Context context, String intentStr, int extra);
}
