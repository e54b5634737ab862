/*
 * Immutable failure result; post fills it from the answer's code, -1 if absent, and its msg.
 */
package com.jsgame.master.entity;

public class JSMasterErrorInfo {

	private final int code;
	private final String msg;

	public JSMasterErrorInfo(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
