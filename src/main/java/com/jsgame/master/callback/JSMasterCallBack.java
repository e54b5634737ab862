/*
 * Outcome of an asynchronous SDK call; post invokes it on the main thread.
 */
package com.jsgame.master.callback;

import com.jsgame.master.entity.JSMasterErrorInfo;

public interface JSMasterCallBack<T> {

	void onSuccess(T t);

	void onFailed(JSMasterErrorInfo masterErrorInfo);
}
