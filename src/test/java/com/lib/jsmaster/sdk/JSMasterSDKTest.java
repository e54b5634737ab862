/*
 * Robolectric tests of JSMasterSDK against a fresh local MasterServer and the MiCommplatform
 * singleton, whose next login, pay and exit answers each test sets first. The class is itself
 * every callback, so results land in one list in arrival order, successes as given and failures as
 * their integer code. next() pumps the main looper until one arrives; its null means no callback
 * came.
 */
package com.lib.jsmaster.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jsgame.master.api.JSMasterBaseSDK;
import com.jsgame.master.callback.*;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.user.*;
import com.jsgame.master.server.MasterServer;
import com.jsgame.master.utils.*;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.*;

import java.lang.reflect.Field;
import java.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

// the test is every callback: each adds its result to results
@RunWith(RobolectricTestRunner.class)
public class JSMasterSDKTest implements JSMasterCallBack, JSMasterQuitCallBack {
	/**
	 * Singleton shared by every test; setUp re-initializes it with a new activity and tearDown
	 * destroys it, so receiver and float view do not carry over.
	 */
	private final JSMasterSDK sdk = JSMasterSDK.getInstance();
	private final MiCommplatform mi = MiCommplatform.getInstance();
	private final JSMasterPlatformSubUserInfo role = new JSMasterPlatformSubUserInfo("r1", "Hero", "10", "2", "500");
	private final List<Object> results = new ArrayList<>();
	private Activity activity;
	private MasterServer server;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.setupActivity(Activity.class);
		// Binds the port in the manifest's server_url, so tearDown must stop it before the next
		// test binds that port again.
		server = new MasterServer(ConfigUtil.getServerUrl(activity));
		sdk.initGameActivity(activity);
	}

	@After
	public void tearDown() {
		sdk.onDestroy(activity);
		server.stop();
	}

	@Override
	public void onSuccess(Object result) {
		results.add(result);
	}

	@Override
	public void onFailed(JSMasterErrorInfo masterErrorInfo) {
		results.add(masterErrorInfo.getCode());
	}

	@Override
	public void quit() {
		results.add("quit");
	}

	@Override
	public void cancel() {
		results.add("cancel");
	}

	// the next result, or null after two seconds
	private Object next() throws InterruptedException {
		// Answers from post wait in the main looper's queue, which Robolectric runs only when
		// idled; 200 rounds of 10 ms give the two-second limit.
		for (int i = 0; i < 200 && results.isEmpty(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(10);
		}
		return results.isEmpty() ? null : results.remove(0);
	}

	private Object login(int code, String uid, String session) throws InterruptedException {
		mi.setLoginAnswer(code, new MiAccountInfo(uid, session, "Nick"));
		sdk.login(activity, this);
		return next();
	}

	private Object pay(int code) throws Exception {
		Field startTime = JSMasterBaseSDK.class.getDeclaredField("startTime");
		startTime.setAccessible(true);
		// startTime 0 makes timeOut(startTime) true, so each call here lies outside the pay
		// interval left by the one before.
		startTime.setLong(sdk, 0);
		mi.setPayAnswer(code);
		JSMasterCpPayInfo payInfo = new JSMasterCpPayInfo();
		payInfo.setAmount("6.5");
		payInfo.setTerminalId("cp-1");
		payInfo.setCpUserInfo(role);
		sdk.doPayBySDK(activity, payInfo, this);
		return next();
	}

	private String orderId(Object bundle) {
		return ((Bundle) bundle).getString("key_order_id");
	}

	private TextView floatView() {
		// The plain activity has no content view, so the float view is the content frame's first
		// child, or null once removed.
		return (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void notCombined() {
		// Changes the meta-data Robolectric keeps for the package; ConfigUtil reads it again on
		// every call, so the change takes effect at once.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putBoolean("combine", false);
	}

	private boolean receiverRegistered() {
		return shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(BroadCastUtils.ACTION));
	}

	@Test
	public void initGameActivityShowsTheAgreementDialog() {
		LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
		assertTrue(receiverRegistered());
		// The dialog is expected to survive a back press and to close only through its login
		// button.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		int[] links = {R.id.txt_register_jq_protocol, R.id.txt_register_jq_private_protocol, R.id.txt_register_jq_private_protocol1};
		int[] texts = {R.string.yhxy, R.string.ysxy, R.string.etyx};
		for (int i = 0; i < 3; i++) {
			dialog.findViewById(links[i]).performClick();
			Activity agreement = Robolectric.buildActivity(Agreement.class, shadowOf(activity).getNextStartedActivity()).setup().get();
			ViewGroup scroll = (ViewGroup) ((ViewGroup) agreement.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(agreement.getString(texts[i]), ((TextView) scroll.getChildAt(0)).getText().toString());
		}
		dialog.findViewById(R.id.btn_login_login).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void combinedLoginReturnsTheServerUser() throws Exception {
		JSMasterGotUserInfo user = (JSMasterGotUserInfo) login(0, "42", "s42");
		// The server names the user as channel, underscore and uid, and the channel uid is the raw
		// uid.
		assertEquals("xiaomi_42 42", user.getUserName() + " " + user.getChanenelUid());
		assertEquals("xiaomi_42", floatView().getText().toString());
		// An empty session and, after stop, a failed connection are both expected to reach the
		// game as -100103.
		assertEquals(-100103, login(0, "42", ""));
		server.stop();
		assertEquals(-100103, login(0, "42", "s42"));
	}

	@Test
	public void withoutCombineLoginAndPayUseTheChannelAccountAndTheCallersOrder() throws Exception {
		notCombined();
		JSMasterGotUserInfo user = (JSMasterGotUserInfo) login(0, "42", "s42");
		// Without combine the user name is the uid, and both token and session_id are the channel
		// session.
		assertEquals("42 s42 s42", user.getUserName() + " " + user.getToken() + " " + user.getSession_id());
		assertEquals("Nick", new JSONObject(user.getExtra()).get("nikename"));
		assertEquals("cp-1", orderId(pay(0)));
	}

	@Test
	public void loginCodes() throws Exception {
		assertEquals(-100101, login(-12, null, null));
		assertEquals(-100103, login(-102, null, null));
		assertEquals(-100103, login(-1, null, null));
		// A -18006 answer produces no callback within the two seconds.
		assertNull(login(-18006, null, null));
	}

	@Test
	public void combinedPayBuysTheServerOrderOnceInTheInterval() throws Exception {
		login(0, "42", "s42");
		// M1 comes from the server's order counter, and 6.5 is expected to reach the channel as
		// amount 7.
		assertEquals("M1", orderId(pay(0)));
		MiBuyInfo buyInfo = mi.getLastBuyInfo();
		assertEquals("M1 7 r1", buyInfo.getCpOrderId() + " " + buyInfo.getAmount() + " " + buyInfo.getExtraInfo().get("roleId"));
		// Null pay info right after a pay, still inside the interval, is expected to be dropped
		// with no callback and without reading the info.
		sdk.doPayBySDK(activity, null, this);
		assertNull(next());
	}

	@Test
	public void payCodesAndARefusedOrder() throws Exception {
		login(0, "42", "s42");
		assertEquals(-100200, pay(-18004));
		assertEquals(-100204, pay(-18003));
		assertEquals(-100204, pay(-1));
		assertNull(pay(-18006));
		server.stop();
		// A new server has an empty token table, so the order for the earlier login's token is
		// refused.
		server = new MasterServer(ConfigUtil.getServerUrl(activity));
		assertEquals(-100204, pay(0));
	}

	@Test
	public void broadcastReRunsTheLastOrder() throws Exception {
		login(0, "42", "s42");
		pay(-18004);
		mi.setPayAnswer(0);
		activity.sendBroadcast(new Intent(BroadCastUtils.ACTION));
		// M2, because the failed pay already took M1 from the server's counter.
		assertEquals("M2", orderId(next()));
	}

	@Test
	public void submitUserInfoReachesTheServer() throws Exception {
		sdk.submitUserInfo(activity, JSMasterGameAction.LEVEL_UP, role);
		// Role reports have no callback, so the test polls the server's list instead of the main
		// looper.
		for (int i = 0; i < 200 && server.roles.isEmpty(); i++) {
			Thread.sleep(10);
		}
		JSONObject report = server.roles.get(0);
		assertEquals("LEVEL_UP Hero 500", report.get("action") + " " + report.get("roleName") + " " + report.get("balance"));
	}

	@Test
	public void tappingTheFloatViewSwitchesAccount() throws Exception {
		login(0, "42", "s42");
		sdk.setFloatViewSwitchAccountListener(activity, this);
		mi.setLoginAnswer(0, new MiAccountInfo("43", "s43", "Other"));
		floatView().performClick();
		assertEquals("xiaomi_43", ((JSMasterGotUserInfo) next()).getUserName());
	}

	@Test
	public void quitFollowsTheExitAnswer() {
		mi.setExitAnswer(10001);
		sdk.quit(activity, this);
		mi.setExitAnswer(0);
		sdk.quit(activity, this);
		assertEquals(List.of("quit", "cancel"), results);
	}

	@Test
	public void channelInfo() {
		assertEquals("true [appKey, appId] xiaomi  3.2.8.2", sdk.hadPlatformQuitUI() + " " + Arrays.toString(sdk.getConfigKeys()) + " " + sdk.getChannelName() + " " + sdk.getUsername() + " " + sdk.getPlatformVersion());
	}

	@Test
	public void destroySDKUnregistersTheReceiverAndRemovesTheFloatView() throws Exception {
		login(0, "42", "s42");
		sdk.destroySDK(activity);
		assertFalse(floatView() != null || receiverRegistered());
	}
}
