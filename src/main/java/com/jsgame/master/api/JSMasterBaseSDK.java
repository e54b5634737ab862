/*
 * Login, order and role reports travel as JSON POSTs to the manifest's server_url through post. It
 * calls the network on a new thread and hands the answer back on the main thread: to a success
 * handler that builds the result object when the code is 0, and to the caller's onFailed
 * otherwise. initGameActivity must run before the rest. It stores the activity that the float
 * view's switch-account tap logs in on, and registers the receiver that onDestroy removes.
 * doPayBySDK stamps startTime, which timeOut compares against PAY_INTERVAL.
 */
package com.jsgame.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.callback.JSMasterQuitCallBack;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.pay.JSMasterGotPayInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;
import com.jsgame.master.utils.BroadCastUtils;
import com.jsgame.master.utils.ConfigUtil;
import com.jsgame.master.utils.DevicesUtil;
import com.jsgame.master.utils.LogUtil;
import com.jsgame.master.utils.OaidUtil;
import com.jsgame.master.widget.JSFloatViewManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Consumer;

import org.json.JSONObject;

/** Base of a channel adapter: keeps the game's activity and callbacks and talks to the master server. */
public abstract class JSMasterBaseSDK {

	// a pay within this many milliseconds of the last one is dropped
	private static final long PAY_INTERVAL = 3000;

	protected Activity mActivity;
	protected JSMasterCallBack<JSMasterGotUserInfo> loginCallBack;
	protected JSMasterCallBack<Bundle> payCallBack;
	/**
	 * Wall-clock milliseconds of the latest doPayBySDK call, the reference point passed to
	 * timeOut.
	 */
	protected long startTime;

	public void initGameActivity(Activity activity) {
		mActivity = activity;
		// register first drops any earlier registration, so a second init moves the receiver to
		// the new activity.
		BroadCastUtils.register(activity);
	}

	public void login(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
		loginCallBack = callBack;
	}

	public void doPayBySDK(Context context, JSMasterCpPayInfo masterCpPayInfo, JSMasterCallBack<Bundle> masterPayCallBack) {
		payCallBack = masterPayCallBack;
		startTime = System.currentTimeMillis();
	}

	/**
	 * True only once more than PAY_INTERVAL has passed since time: with time at 10000 ms, a clock
	 * of 12500 gives false and 13001 gives true.
	 */
	protected boolean timeOut(long time) {
		return System.currentTimeMillis() - time > PAY_INTERVAL;
	}

	public void onGotUserInfo(Context context, String channel, Map<String, String> map, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
		// Copied so the caller's map is not changed by the keys added below; a key the map already
		// has is overwritten.
		Map<String, Object> values = new HashMap<>(map);
		values.put("channel", channel);
		values.put("device_id", DevicesUtil.deviceId);
		values.put("imei", DevicesUtil.imei);
		values.put("oaid", OaidUtil.oaid);
		// Missing answer fields become empty strings and pay_times 0; chanenelUid is not filled
		// here.
		post(context, "login", values, callBack, answer -> {
			JSMasterGotUserInfo userInfo = new JSMasterGotUserInfo();
			userInfo.setUserName(answer.optString("userName"));
			userInfo.setToken(answer.optString("token"));
			userInfo.setSession_id(answer.optString("session_id"));
			userInfo.setExtra(answer.optString("extra"));
			userInfo.setTimestamp(answer.optString("timestamp"));
			userInfo.setRegister_time(answer.optString("register_time"));
			userInfo.setPay_times(answer.optInt("pay_times"));
			callBack.onSuccess(userInfo);
		});
	}

	public void onGotOrderInfo(Context context, String channel, String token, JSMasterCpPayInfo masterCpPayInfo, Map<String, Object> map, JSMasterCallBack<JSMasterGotPayInfo> callBack) {
		Map<String, Object> values = new HashMap<>(map);
		values.put("channel", channel);
		values.put("token", token);
		values.put("amount", masterCpPayInfo.getAmount());
		values.put("terminalId", masterCpPayInfo.getTerminalId());
		values.put("zoneName", masterCpPayInfo.getZoneName());
		// cpUserInfo must be set, since its role id is read unconditionally.
		values.put("roleId", masterCpPayInfo.getCpUserInfo().getRoleId());
		post(context, "order", values, callBack,
				answer -> callBack.onSuccess(new JSMasterGotPayInfo(answer.optString("orderId"), answer.optString("extra"))));
	}

	public void submitUserInfo(Context context, JSMasterGameAction action, JSMasterPlatformSubUserInfo userInfo) {
		Map<String, Object> values = new HashMap<>();
		values.put("channel", getChannelName());
		values.put("action", action.name());
		values.put("roleId", userInfo.getRoleId());
		values.put("roleName", userInfo.getRoleName());
		values.put("gameLevel", userInfo.getGameLevel());
		values.put("vipLevel", userInfo.getVipLevel());
		values.put("balance", userInfo.getBalance());
		// No callback and no success handler: a role report's answer, good or bad, is only logged.
		post(context, "role", values, null, null);
	}

	public void setFloatViewSwitchAccountListener(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
		// The tap logs in again on the activity kept by initGameActivity, not on context.
		JSFloatViewManager.getInstance().setSwitchAccount(() -> login(mActivity, callBack));
	}

	// posts off the main thread; on it, an answer with code 0 goes to onAnswer, else to callBack
	private void post(Context context, String path, Map<String, Object> values, JSMasterCallBack<?> callBack, Consumer<JSONObject> onAnswer) {
		// server_url is joined directly to the path, so it needs its trailing '/'.
		String url = ConfigUtil.getServerUrl(context) + path;
		byte[] body = new JSONObject(values).toString().getBytes(StandardCharsets.UTF_8);
		new Thread(() -> {
			JSONObject answer;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setDoOutput(true);
				connection.getOutputStream().write(body);
				// setDoOutput makes this a POST; the \A delimiter makes Scanner return the whole
				// body as one token.
				answer = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
			} catch (Exception e) {
				// Any failure, such as no connection, an empty body or non-JSON text, becomes an
				// answer with only msg, which the check below reads as code -1.
				answer = new JSONObject(Collections.singletonMap("msg", e.toString()));
			}
			LogUtil.i(path + ": " + answer);
			JSONObject result = answer;
			new Handler(Looper.getMainLooper()).post(() -> {
				// A missing code counts as -1, so only an explicit 0 succeeds. For example,
				// {"code":1,"msg":"unknown token"} reaches onFailed as code 1 with that msg, and
				// with no callback nothing is reported.
				if (result.optInt("code", -1) == 0) {
					if (onAnswer != null) {
						onAnswer.accept(result);
					}
				} else if (callBack != null) {
					callBack.onFailed(new JSMasterErrorInfo(result.optInt("code", -1), result.optString("msg")));
				}
			});
		}).start();
	}

	// lifecycle hooks for channels that need them
	public void onCreate(Context context) {}
	public void onStart(Context context) {}
	public void onRestart(Context context) {}
	public void onResume(Context context) {}
	public void onPause(Context context) {}
	public void onStop(Context context) {}
	public void onNewIntent(Context context, Intent intent) {}
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {}

	public void onDestroy(Context context) {
		BroadCastUtils.unregister();
		JSFloatViewManager.getInstance().removeFloatView();
	}

	public void destroySDK(Context context) {
		// Delegates so that a subclass's onDestroy override also runs on SDK teardown.
		onDestroy(context);
	}

	public abstract void quit(Context context, JSMasterQuitCallBack masterQuitCallBack);

	public abstract boolean hadPlatformQuitUI();

	public abstract String[] getConfigKeys();

	public abstract String getChannelName();

	public abstract String getUsername();

	public abstract String getPlatformVersion();
}
