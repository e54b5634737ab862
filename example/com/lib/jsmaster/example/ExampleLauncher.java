/*
 * Drives GameActivity under Robolectric against a local MasterServer on the manifest's server_url
 * port. It clicks the login button of the dialog the SDK shows on start and sets the channel's
 * next login answer. It then clicks the first four buttons in turn and prints each label with the
 * result text.
 */
package com.lib.jsmaster.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.jsgame.master.server.MasterServer;
import com.jsgame.master.utils.ConfigUtil;
import com.lib.jsmaster.sdk.ResourceUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** Runs GameActivity with the stand-ins and prints the result of each button. */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

	@Test
	public void run() throws Exception {
		MasterServer server = new MasterServer(ConfigUtil.getServerUrl(RuntimeEnvironment.getApplication()));
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(game, "btn_login_login")).performClick();
		MiCommplatform.getInstance().setLoginAnswer(0, new MiAccountInfo("10086", "session-10086", "Player"));
		for (int i = 0; i < 4; i++) {
			Button button = (Button) game.buttons.getChildAt(i);
			String before = game.result.getText().toString();
			button.performClick();
			// Idles the main looper, where SDK answers are delivered, until the result text
			// changes or 300 rounds of 10 ms (3 s) pass; Role sets its text at once, so its loop
			// ends on the first check.
			for (int wait = 0; wait < 300 && game.result.getText().toString().equals(before); wait++) {
				shadowOf(getMainLooper()).idle();
				Thread.sleep(10);
			}
			System.out.println(button.getText() + " -> " + game.result.getText());
		}
		server.stop();
	}
}
