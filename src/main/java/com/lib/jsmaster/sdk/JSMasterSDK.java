/*
 * Adapts the shared JSMasterBaseSDK flow to the MiCommplatform game SDK. Login, payment and exit
 * are handed to MiCommplatform, and its result codes are mapped back to JSMaster error codes
 * through the callbacks held by the base class. ConfigUtil.isCombine picks one of two paths for
 * both login and pay. In combine mode the channel login is exchanged through onGotUserInfo and a
 * payment first fetches an order through onGotOrderInfo; otherwise the channel data is used
 * directly. The fields mUserInfo and mPayInfo carry state between these steps, so a combine-mode
 * payment needs a combine-mode login to have stored mUserInfo first.
 */
package com.lib.jsmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jsgame.master.api.JSMasterBaseSDK;
import com.jsgame.master.callback.JSMasterBroadcastCallBack;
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
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.a;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSMasterSDK extends JSMasterBaseSDK {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile JSMasterSDK masterSDk;

    private JSMasterCallBack<JSMasterGotUserInfo> switchCallBack;
    private final String CHANNEL_NAME = "xiaomi";
    /**
     * Set only by a successful combine-mode login; miPay reads its token, so it must be non-null
     * before a combine-mode payment.
     */
    private JSMasterGotUserInfo mUserInfo;
    /**
     * The last payment passed to doPayBySDK; the broadcast callback reuses it to run miPay again.
     */
    private JSMasterCpPayInfo mPayInfo;
    private String userName;
    /**
     * Cached from the combine-mode login result, together with userName and pay_times.
     */
    private long curTime, registerTime;
    private int pay_times = 0;

    /**
     * The unsynchronized check skips locking once the instance exists, and the second check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static JSMasterSDK getInstance() {
        if (masterSDk == null) {
            synchronized (JSMasterSDK.class) {
                if (masterSDk == null) {
                    masterSDk = new JSMasterSDK();
                }
            }
        }
        return masterSDk;
    }

    @Override
    public void initGameActivity(Activity activity) {
        super.initGameActivity(activity);
        // Shows the non-cancelable agreement dialog on every call; declining in that dialog ends
        // the process.
        new LoginDialog(activity).show();
        MiAppInfo appInfo = new MiAppInfo();

        // Any two-argument broadcast delivered here reruns miPay with the stored mPayInfo, so
        // doPayBySDK must have set it first; the three-argument form does nothing.
        BroadCastUtils.setBroadcastReceiverBack(new JSMasterBroadcastCallBack() {
            @Override
            public void onReceiver(Context context, Intent intent) {
                miPay(mPayInfo);
            }

            @Override
            public void onReceiver(Context context, String intentStr, int extra) {
            }
        });
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

    }

    @Override
    public void login(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        super.login(context, callBack);
        // Reports the user's agreement to MiCommplatform before miLogin starts, using the activity
        // held by the base class.
        MiCommplatform.getInstance().onUserAgreed(mActivity);
        //正式登录
        if (!TextUtils.isEmpty(a.m))
            OaidUtil.oaid = a.m;
        // Each identifier is copied into the shared utilities only when it is non-empty, so an
        // empty value never overwrites one set earlier.
        if (!TextUtils.isEmpty(a.c))
            DevicesUtil.deviceId = a.c;
        if (!TextUtils.isEmpty(a.d))
            DevicesUtil.imei = a.d;
        // finishLoginProcess maps channel codes to callbacks: 0 continues the login, -18006
        // produces no callback at all, -12 reports -100101, and -102 or any other unlisted code
        // reports -100103.
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                switch (code) {
                    case 0:
                        final String uid = info.getUid();
                        final String session = info.getSessionId();
                        final String nikename = info.getNikename();
                        final Map<String, String> map = new HashMap<>();
                        map.put("uid", uid);
                        map.put("session", session);
                        map.put("nikename", nikename);
                        LogUtil.e("mengwan libMaster", "uid:" + uid + "    nikename:" + nikename);
                        // Posted to the main looper with zero delay, so the follow-up runs on the
                        // main thread after the current message instead of inside the channel
                        // callback.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Combine mode exchanges uid, session and nikename with the server
                                // through onGotUserInfo; otherwise a user record is built locally
                                // from the channel data.
                                if (ConfigUtil.isCombine(mActivity)) {
                                    onGotUserInfo(mActivity, getChannelName(), map, new JSMasterCallBack<JSMasterGotUserInfo>() {
                                        @Override
                                        public void onSuccess(JSMasterGotUserInfo csMasterGotUserInfo) {
                                            //进行本地处理
                                            mUserInfo = csMasterGotUserInfo;
                                            userName = mUserInfo.getUserName();
                                            // Long.valueOf throws NumberFormatException if the
                                            // server timestamp or register time is missing or not
                                            // numeric, which stops this method before
                                            // loginCallBack is reached.
                                            curTime = Long.valueOf(mUserInfo.getTimestamp());
                                            registerTime = Long.valueOf(mUserInfo.getRegister_time());
                                            pay_times = mUserInfo.getPay_times();
                                            JSFloatViewManager.getInstance().setCSMasterGotUserInfo(mUserInfo);
                                            JSFloatViewManager.getInstance().showFloatView(mActivity);
                                            // The channel uid is added to the server result just
                                            // before it is passed to loginCallBack.
                                            csMasterGotUserInfo.setChanenelUid(uid);
                                            //进行数据回调
                                            loginCallBack.onSuccess(csMasterGotUserInfo);
                                        }

                                        @Override
                                        public void onFailed(JSMasterErrorInfo masterErrorInfo) {
                                            // The server's error is dropped and replaced by the
                                            // generic -100103 login failure.
                                            loginCallBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
                                        }
                                    });
                                } else {
                                    // This local variable shadows the field, so the non-combine
                                    // path never sets the field mUserInfo.
                                    JSMasterGotUserInfo mUserInfo = new JSMasterGotUserInfo();
                                    mUserInfo.setChanenelUid(uid);
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("uid", uid);
                                        jsonObject.put("session", session);
                                        jsonObject.put("nikename", nikename);
                                        // Extra holds the three channel fields as a JSON string;
                                        // the uid also serves as the user name, and the session as
                                        // both token and session id.
                                        mUserInfo.setExtra(jsonObject.toString());
                                        mUserInfo.setUserName(uid);
                                        mUserInfo.setToken(session);
                                        mUserInfo.setSession_id(session);
                                        loginCallBack.onSuccess(mUserInfo);

                                    } catch (JSONException e) {
                                        loginCallBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
                                        throw new RuntimeException(e);
                                    }

                                }

                            }
                        }, 0);


                        break;
                    case -18006:
                        break;
                    case -102:
                        loginCallBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
                        break;
                    case -12:
                        loginCallBack.onFailed(new JSMasterErrorInfo(-100101, "登陆取消"));
                        break;
                    default:
                        loginCallBack.onFailed(new JSMasterErrorInfo(-100103, "登录失败"));
                        break;
                }
            }
        });
    }


    @Override
    public void doPayBySDK(Context context, JSMasterCpPayInfo masterCpPayInfo, JSMasterCallBack<Bundle> masterPayCallBack) {
        // timeOut(startTime) throttles payments; when it returns false the request is only logged
        // and no pay callback fires.
        if (timeOut(startTime)) {
            // The base call runs before the pay info is stored and before any channel payment
            // starts.
            super.doPayBySDK(context, masterCpPayInfo, masterPayCallBack);
            mPayInfo = masterCpPayInfo;

            // Combine mode asks the server for an order first; otherwise the caller's pay info
            // must already hold the order id and extra data that lauchPurchase reads.
            if (ConfigUtil.isCombine(context)) {
                miPay(mPayInfo);
            } else {
                lauchPurchase(mPayInfo);
            }
        } else {
            Log.e("mengwan libMaster", "支付操作频繁");
        }
    }


    /**
     * Requests a server order with the stored login token, copies the returned order id and extra
     * into the pay info, then starts the channel purchase; if the order request fails it reports
     * -100204 and MiCommplatform is never called.
     */
    private void miPay(final JSMasterCpPayInfo masterCpPayInfo) {
        Map<String, Object> paymap = new HashMap<>();
        onGotOrderInfo(mActivity, getChannelName(), mUserInfo.getToken(), masterCpPayInfo, paymap,
                new JSMasterCallBack<JSMasterGotPayInfo>() {
                    @Override
                    public void onSuccess(JSMasterGotPayInfo csMasterGotPayInfo) {
                        // Changes the caller's object in place; when called from doPayBySDK this
                        // is the same object as mPayInfo, so the stored payment gets the server
                        // order id too.
                        masterCpPayInfo.setTerminalId(csMasterGotPayInfo.getOrderId());
                        masterCpPayInfo.setExtraData(csMasterGotPayInfo.getExtra());
                        lauchPurchase(masterCpPayInfo);
                    }

                    @Override
                    public void onFailed(JSMasterErrorInfo masterErrorInfo) {
                        payCallBack.onFailed(new JSMasterErrorInfo(-100204, "生成订单失败"));

                    }
                });
    }

    /**
     * Builds a MiBuyInfo from the pay info, taking the order id from getTerminalId, the user info
     * from getExtraData and role details in an extra Bundle, then hands it to miUniPay.
     */
    final void lauchPurchase(final JSMasterCpPayInfo masterCpPayInfo) {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(masterCpPayInfo.getTerminalId());
        miBuyInfo.setCpUserInfo(masterCpPayInfo.getExtraData());
        // The amount string is parsed as a float and rounded to the nearest integer: "6.5" gives 7
        // and "6.49" gives 6. A non-numeric amount throws NumberFormatException here, outside the
        // try below.
        miBuyInfo.setAmount(Math.round(Float.parseFloat(masterCpPayInfo.getAmount())));
        //额外上报的游戏信息
        Bundle mBundle = new Bundle();
        mBundle.putString("balance", masterCpPayInfo.getCpUserInfo().getBalance());
        mBundle.putString("vip", masterCpPayInfo.getCpUserInfo().getVipLevel());
        mBundle.putString("lv", masterCpPayInfo.getCpUserInfo().getGameLevel());
        // partyName is always this fixed text and is not taken from the pay info.
        mBundle.putString("partyName", "无");
        mBundle.putString("roleName", masterCpPayInfo.getCpUserInfo().getRoleName());
        mBundle.putString("roleId", masterCpPayInfo.getCpUserInfo().getRoleId());
        mBundle.putString("serverName", masterCpPayInfo.getZoneName());
        miBuyInfo.setExtraInfo(mBundle);
        try {
            MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int code) {
                    Log.e("tag", code + "====");
                    // 0 reports success with the order id under key_order_id, -18006 produces no
                    // callback, and -18003 or any unlisted code reports -100204.
                    switch (code) {
                        case 0://支付成功
                            Bundle bundle = new Bundle();
                            bundle.putString("key_order_id", masterCpPayInfo.getTerminalId());
                            payCallBack.onSuccess(bundle);
                            break;
                    case -18004://支付取消
                        payCallBack.onFailed(new JSMasterErrorInfo(-100200, "支付取消"));
                        break;
                    case -18006:
                        break;
                    case -18003:
                        payCallBack.onFailed(new JSMasterErrorInfo(-100204, "生成订单失败"));
                        break;
                    default:
                        payCallBack.onFailed(new JSMasterErrorInfo(-100204, "生成订单失败"));
                        break;
                    }
                }
            });
        } catch (Exception e) {
            payCallBack.onFailed(new JSMasterErrorInfo(-100204, "生成订单失败"));
            e.printStackTrace();
        }


    }


    private void channelPay(JSMasterCpPayInfo masterCpPayInfo) {
        Map<String, Object> paymap = new HashMap<>();
        onGotOrderInfo(mActivity, getChannelName(), mUserInfo.getToken(), masterCpPayInfo, paymap,
                new JSMasterCallBack<JSMasterGotPayInfo>() {
                    @Override
                    public void onSuccess(JSMasterGotPayInfo csMasterGotPayInfo) {
                    }

                    @Override
                    public void onFailed(JSMasterErrorInfo masterErrorInfo) {
                        payCallBack.onFailed(new JSMasterErrorInfo(-100204, "生成订单失败"));

                    }
                });
    }


    @Override
    public void submitUserInfo(Context context, JSMasterGameAction action, JSMasterPlatformSubUserInfo userInfo) {
        super.submitUserInfo(context, action, userInfo);
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        super.setFloatViewSwitchAccountListener(context, callBack);
        switchCallBack = callBack;
    }

    @Override
    public void quit(Context context, final JSMasterQuitCallBack masterQuitCallBack) {
        LogUtil.i("==========quit==========");
        // Only exit code 10001 calls quit; every other code calls cancel, so exactly one of the
        // two callbacks fires per exit prompt result.
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                //code=10001为确认退出，其余为取消退出
                if (code == 10001) {
                    masterQuitCallBack.quit();
                } else {
                    masterQuitCallBack.cancel();

                }
            }
        });
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        super.onNewIntent(context,intent);
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
    }

    @Override
    public void onRestart(Context context) {
        super.onRestart(context);
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);

    }

    @Override
    public void onStart(Context context) {
        super.onStart(context);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void destroySDK(Context context) {
        super.destroySDK(context);
    }

    @Override
    public boolean hadPlatformQuitUI() {
        // Returns true because quit hands the exit decision to miAppExit instead of asking the
        // user here.
        return true;
    }

    @Override
    public String[] getConfigKeys() {
        // Names of the configuration entries this channel expects.
        return new String[]{"appKey", "appId"};
    }

    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    public String getUsername() {
        // Always empty; the userName cached at login is not returned here.
        return "";
    }

    @Override
    public String getPlatformVersion() {
        return "3.2.8.2";
    }


}
