/*
 * Answer to JSMasterBaseSDK.quit; the test expects one of the two per quit request.
 */
package com.jsgame.master.callback;

public interface JSMasterQuitCallBack {

	void quit();

	void cancel();
}
