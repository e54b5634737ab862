/*
 * Order answer built by onGotOrderInfo from the server's orderId and extra fields, empty strings
 * when they are missing.
 */
package com.jsgame.master.entity.pay;

public class JSMasterGotPayInfo {

	private final String orderId;
	private final String extra;

	public JSMasterGotPayInfo(String orderId, String extra) {
		this.orderId = orderId;
		this.extra = extra;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getExtra() {
		return extra;
	}
}
