/*
 * Pay request a game fills and passes to doPayBySDK; onGotOrderInfo sends its amount, terminalId,
 * zoneName and the role id of cpUserInfo to the order endpoint.
 */
package com.jsgame.master.entity.pay;

import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;

public class JSMasterCpPayInfo {

	/**
	 * Kept as a string; the test pays "6.5" and expects the channel's buy info to carry 7.
	 */
	private String amount;
	private String terminalId;
	private String extraData;
	private String zoneName;
	private JSMasterPlatformSubUserInfo cpUserInfo;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public JSMasterPlatformSubUserInfo getCpUserInfo() {
		return cpUserInfo;
	}

	public void setCpUserInfo(JSMasterPlatformSubUserInfo cpUserInfo) {
		this.cpUserInfo = cpUserInfo;
	}
}
