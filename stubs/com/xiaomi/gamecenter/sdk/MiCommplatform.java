package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Stand-in for the channel's sign-in and billing service: each call answers at once with the code
 * set on it; unset, login answers -12 (closed), pay -18004 (cancelled: unpaid), exit 0 (stay).
 */
public class MiCommplatform {

	private static final MiCommplatform instance = new MiCommplatform();

	private int loginCode = -12;
	private MiAccountInfo account;
	private int payCode = -18004;
	private int exitCode;
	private MiBuyInfo lastBuyInfo;

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void setLoginAnswer(int code, MiAccountInfo account) {
		loginCode = code;
		this.account = account;
	}

	public void setPayAnswer(int code) {
		payCode = code;
	}

	public void setExitAnswer(int code) {
		exitCode = code;
	}

	public MiBuyInfo getLastBuyInfo() {
		return lastBuyInfo;
	}

	public void onUserAgreed(Activity activity) {
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(loginCode, account);
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		lastBuyInfo = buyInfo;
		listener.finishPayProcess(payCode);
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		listener.onExit(exitCode);
	}
}
