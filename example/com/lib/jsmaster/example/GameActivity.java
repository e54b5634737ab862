/*
 * Example host game that hands its activity to the shared JSMasterSDK singleton and builds a
 * column of four buttons (login, pay, role report, quit) above a result TextView. Each SDK answer
 * is written into that view, and onDestroy passes teardown on to the SDK before the activity's
 * own.
 */
package com.lib.jsmaster.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.jsgame.master.callback.*;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.user.*;
import com.lib.jsmaster.sdk.JSMasterSDK;

/** An example game: does the host's part and shows each callback's result. */
public class GameActivity extends Activity implements JSMasterQuitCallBack {
	private final JSMasterSDK sdk = JSMasterSDK.getInstance();
	private final JSMasterPlatformSubUserInfo role = new JSMasterPlatformSubUserInfo("1001", "Hero", "10", "2", "500");
	/**
	 * Children 0 to 3 are the buttons in the order added and child 4 is the result view;
	 * ExampleLauncher clicks by these indexes.
	 */
	LinearLayout buttons;
	TextView result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sdk.initGameActivity(this);
		buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.VERTICAL);
		addButton("Login", v -> sdk.login(this, show()));
		addButton("Pay", v -> {
			JSMasterCpPayInfo payInfo = new JSMasterCpPayInfo();
			payInfo.setAmount("6");
			payInfo.setTerminalId("game-order-1");
			payInfo.setZoneName("S1");
			payInfo.setCpUserInfo(role);
			sdk.doPayBySDK(this, payInfo, show());
		});
		addButton("Role", v -> {
			// submitUserInfo takes no callback, so the text is set here right away rather than
			// from an answer.
			sdk.submitUserInfo(this, JSMasterGameAction.ENTER_GAME, role);
			result.setText("role: ENTER_GAME");
		});
		addButton("Quit", v -> sdk.quit(this, this));
		result = new TextView(this);
		buttons.addView(result);
		setContentView(buttons);
	}

	@Override
	protected void onDestroy() {
		sdk.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void quit() {
		result.setText("quit");
	}

	@Override
	public void cancel() {
		result.setText("cancel");
	}

	private void addButton(String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		buttons.addView(button);
	}

	/**
	 * One callback serves both login and pay: a Bundle result is a pay answer, and anything else
	 * is cast to JSMasterGotUserInfo.
	 */
	private <T> JSMasterCallBack<T> show() {
		return new JSMasterCallBack<T>() {
			@Override
			public void onSuccess(T t) {
				result.setText(t instanceof Bundle ? "key_order_id: " + ((Bundle) t).getString("key_order_id")
						: "user: " + ((JSMasterGotUserInfo) t).getUserName());
			}

			@Override
			public void onFailed(JSMasterErrorInfo masterErrorInfo) {
				result.setText(masterErrorInfo.getCode() + " " + masterErrorInfo.getMsg());
			}
		};
	}
}
