/*
 * Immutable snapshot of a game role, with every value a string, levels and balance included;
 * submitUserInfo sends all five fields and onGotOrderInfo only the role id.
 */
package com.jsgame.master.entity.user;

public class JSMasterPlatformSubUserInfo {

	private final String roleId;
	private final String roleName;
	private final String gameLevel;
	private final String vipLevel;
	private final String balance;

	public JSMasterPlatformSubUserInfo(String roleId, String roleName, String gameLevel, String vipLevel, String balance) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.gameLevel = gameLevel;
		this.vipLevel = vipLevel;
		this.balance = balance;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getGameLevel() {
		return gameLevel;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public String getBalance() {
		return balance;
	}
}
