/*
 * A single shared instance holds three things: one TextView over the game's content, the user info
 * whose name it shows, and the action a tap runs. showFloatView creates the view on first use and
 * afterwards only updates its text. removeFloatView takes it off and forgets it, so the next show
 * builds a new one.
 */
package com.jsgame.master.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jsgame.master.entity.user.JSMasterGotUserInfo;

/** A view over the game activity with the user's name; a tap switches account. */
public class JSFloatViewManager {

	private static final JSFloatViewManager instance = new JSFloatViewManager();

	private JSMasterGotUserInfo userInfo;
	private Runnable switchAccount;
	private TextView floatView;

	public static JSFloatViewManager getInstance() {
		return instance;
	}

	public void setCSMasterGotUserInfo(JSMasterGotUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setSwitchAccount(Runnable switchAccount) {
		this.switchAccount = switchAccount;
	}

	/**
	 * setCSMasterGotUserInfo must have been called first, since the name is read without a null
	 * check.
	 */
	public void showFloatView(Activity activity) {
		if (floatView == null) {
			floatView = new TextView(activity);
			floatView.setBackgroundColor(0xCC1565C0);
			floatView.setTextColor(Color.WHITE);
			floatView.setOnClickListener(v -> {
				if (switchAccount != null) {
					switchAccount.run();
				}
			});
			activity.addContentView(floatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		floatView.setText(userInfo.getUserName());
	}

	public void removeFloatView() {
		if (floatView != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
			floatView = null;
		}
	}
}
