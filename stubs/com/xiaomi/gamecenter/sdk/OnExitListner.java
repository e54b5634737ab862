package com.xiaomi.gamecenter.sdk;

/** Stand-in for the service's exit listener; 10001 confirms the exit. */
public interface OnExitListner {

	void onExit(int code);
}
