/*
 * Runs the game-center login and keeps the related account, VIP and float-window state in step
 * with it. Each public method first asks PatchManager2.invoke to run a replacement; when that
 * reports success, the method returns the patch's value and skips its own body. loginByService
 * connects on the SDK's fixed thread pool and calls miLogin under GameSdk.loginLock. It stores the
 * result in Session and answers through LoginCallback. When an account comes back, it queues a
 * second task that runs refreshVipAndMember and real-name verification, then marks GameSdk logged
 * in and shows the float window. The helpers read the current account from LoginAccount or from
 * Session's DrariroAccountProps, depending on GameSdk.usesGameCenterService().
 */
package app.patch2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.account.DrariroAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuWindow;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatWindowManager;

import org.json.JSONException;
import org.json.JSONObject;

import account.LoginAccount;
import account.UserLevelFetcher;
import account.VipInfoFetcher;
import zenvario.control.AntiSdkFacade;
import zenvario.control.AntiStateChecker;
import zenvario.model.GameInfo2;
import zenvario.model.UserInfo2;
import app.floatmenu.FloatMenuHolder;
import app.hook.InvokeResult;
import app.executor2.ThreadPools;
import app.hook.PatchManager2;
import app.session.Session;
import app.net.DebugModeConfig;
import app.net.Logger2;
import app.net3.HttpResponse2;
import app.net3.HttpUtils;
import text.TextBuilder;
import app.ui.darkmode.IdGenerator;
import app.ui.darkmode.ParamEntry;
import app.ui.darkmode.QueryBuilder;
import app.ui.darkmode.SdkConfig;
import app.vip.UserDetail;
import app.vip.UserLevel;
import app.vip.VipInfo;
import sdk.gamelogin.RequestParams;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;

public final class MiLoginHelper {

    public static String cachedAccountState;

    /**
     * Maps the service's status into FloatWindowManager.floatWindowState: 0 stays 0, 1, 2 or 5
     * become 2, and 3 or 4 become 1. Any other status leaves the state as it was, for example
     * status 7. Any Throwable from the connection or call is swallowed, which also leaves the
     * state unchanged.
     */
    public static void refreshFloatWindowState() {

        // a hot patch may take over the call
        if (PatchManager2.invoke(new Object[]{}, null, null, true, 266, new Class[]{}, void.class).success)
            return;
        try {
            IGameCenterSDK sdkInstance = SDKConnection.g(true);
            int floatWindowShowStatus = sdkInstance.setFloatWindowShow(GameSdk.appInfo.getAppId(), "3040504", false);
            if (floatWindowShowStatus == 0) {
                FloatWindowManager.floatWindowState = 0;
            } else if (floatWindowShowStatus == 1 || floatWindowShowStatus == 2 || floatWindowShowStatus == 5) {
                FloatWindowManager.floatWindowState = 2;
            } else if (floatWindowShowStatus == 3 || floatWindowShowStatus == 4) {
                FloatWindowManager.floatWindowState = 1;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Takes the token and uuid from LoginAccount, or from Session's props when the game center
     * service is used. It then fetches level and VIP info with them and stores both in Session as
     * a UserDetail. Either fetch may return null, and the null is stored as is. Missing props
     * clear the user detail and stop, with no fetch.
     */
    public static void refreshVipAndMember(Context context) {
        if (PatchManager2.invoke(new Object[]{context}, null, null, true, 264, new Class[]{Context.class}, void.class).success)
            return;
        Logger2.logDebug("start refreshVipAndMember");
        try {
            String serviceToken;
            long uuid;

            if (!GameSdk.usesGameCenterService()) {
                LoginAccount loginAccount = LoginAccount.load(GameSdk.appInfo.getAppId());
                serviceToken = loginAccount.serviceToken;
                uuid = loginAccount.uuid;
            } else {
                DrariroAccountProps drariroAccountProps = Session.getInstance().drariroAccountProps;
                if (drariroAccountProps == null) {
                    Logger2.logError("no drariroAccountProps found");
                    Session.getInstance().setUserDetail(null);
                    return;
                }
                serviceToken = drariroAccountProps.getToken();
                // A non-numeric user id makes Long.parseLong throw here. The catch at the end only
                // logs it, so the existing user detail stays as it was.
                uuid = Long.parseLong(drariroAccountProps.getUserId());
            }
            // Both fetches run on the calling thread one after another, so the caller's thread
            // waits for them. loginByService calls this from a pool task.
            UserLevel levelInfo = UserLevelFetcher.fetchUserLevel(context, uuid, serviceToken);
            Logger2.logInfo(levelInfo != null ? "userLevelInfo:" + levelInfo.toString() : "userLevelInfo is null");
            VipInfo memberInfo = VipInfoFetcher.fetchVipInfo(context, uuid, serviceToken);
            Logger2.logInfo(memberInfo != null ? "memInfo:" + memberInfo.toString() : "memInfo is null");
            Logger2.logError("end refreshVipAndMember request");
            // The account is read again after the fetches so that results for a user who switched
            // meanwhile are dropped. For example, data fetched for 1001 is discarded if the
            // current id is now 1002. A -1 from getCurrentAccountId also discards it, and in that
            // case getCurrentAccountId has already cleared the user detail.
            if (uuid != getCurrentAccountId()) {
                Logger2.logError("user changed, ignore");
                return;
            }
            Session.getInstance().setUserDetail(new UserDetail(uuid, levelInfo, memberInfo));
            FloatMenuHolder menuHolder = FloatMenuHolder.getInstance();
            // Patch 1503 gets the menu holder as its target. Without it, the holder's menuWindow
            // is called only when it is non-null, after the new detail is in Session.
            if (!PatchManager2.invoke(new Object[0], menuHolder, null, false, 1503, new Class[0], void.class).success) {
                MiFloatMenuWindow menuWindow = menuHolder.menuWindow;
                if (menuWindow != null) {
                    menuWindow.e();
                }
            }
        } catch (Exception e) {
            // Any Exception from loading the account, parsing the id or the fetches ends here. The
            // method then returns without touching Session.
            Logger2.logError(TextBuilder.of("refreshVipAndMember error ").append(e.getMessage()).toString());
        }
    }

    /**
     * Returns -1 when the session has no DrariroAccountProps, and also clears the user detail in
     * that case. Nothing here catches an exception from LoginAccount.load; it reaches the caller.
     */
    public static long getCurrentAccountId() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{}, null, null, true, 267, new Class[]{}, long.class);
        if (invokeResult.success)
            return ((Long) invokeResult.value).longValue();
        // Chooses the account source the same way refreshVipAndMember does, so that method's
        // comparison sees ids of the same kind.
        boolean drariRo = GameSdk.usesGameCenterService();
        if (!drariRo) {
            return LoginAccount.load(GameSdk.appInfo.getAppId()).uuid;
        }
        if (drariRo) {
            DrariroAccountProps drariroAccountProps = Session.getInstance().drariroAccountProps;
            if (drariroAccountProps == null) {
                Logger2.logError("no drariroAccountProps found");
                Session.getInstance().setUserDetail(null);
                return -1L;
            } else {
                // Long.parseLong throws NumberFormatException on a non-numeric id. Nothing here
                // catches it, so it reaches the caller just like a failure in LoginAccount.load.
                return Long.parseLong(drariroAccountProps.getUserId());
            }
        } else {
            return -1L;
        }
    }

    /**
     * Reads the same id as getCurrentAccountId but returns a boxed Long and never throws an
     * Exception. Unlike that method, missing props do not clear the user detail here.
     */
    public static Long getCurrentAccountFuid() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{}, null, null, true, 271, new Class[]{}, Long.class);
        if (invokeResult.success) {
            return (Long) invokeResult.value;
        }

        Logger2.logError("start getCurrentAccountFuid");
        // -1 is the fallback. It is returned when loading or parsing fails, because the catch only
        // logs and falls through to the return.
        long uuid = -1;
        try {
            if (!GameSdk.usesGameCenterService()) {
                LoginAccount loginAccount = LoginAccount.load(GameSdk.appInfo.getAppId());
                uuid = loginAccount.uuid;
            } else {
                DrariroAccountProps drariroAccountProps = Session.getInstance().drariroAccountProps;
                if (drariroAccountProps == null) {
                    Logger2.logError("no drariroAccountProps found");

                    // Returns at once with -1, which matches the value the failure paths reach
                    // through the fallback.
                    return Long.valueOf(-1);
                }
                uuid = Long.parseLong(drariroAccountProps.getUserId());

            }
        } catch (Exception e) {

            Logger2.logError(TextBuilder.of("getCurrentAccountFuid error ").append(e.getMessage()).toString());
        }
        return Long.valueOf(uuid);
    }

    /**
     * Event 2300 is reported on the calling thread. Everything else runs in a task on the SDK's fixed thread
     * pool, so the callback is invoked from that thread. Every path that does not hand off to
     * a retry ends by calling the callback, with -102 on the failure paths.
     */
    public static void loginByService(final Activity activity, final LoginCallback callback, final LoginType loginType, final String payType, final long startTime) {
        if (PatchManager2.invoke(new Object[]{activity, callback, loginType, payType, Long.valueOf(startTime)}, null, null, true, 269, new Class[]{Activity.class, LoginCallback.class, LoginType.class, String.class, Long.TYPE}, void.class).success)
            return;
        Logger2.infoWithTag("MiGameSDK", "MiAccountLogin_Begin");
        LoginEvent.LoginEventBuilder loginEventBuilder = new LoginEvent.LoginEventBuilder();
        loginEventBuilder.num = 2300;
        // This report is made before the hand-off to the pool, so it is sent even when the task
        // later fails.
        AnalyticsHelper.reportLogin(loginEventBuilder.build());
        ThreadPools.getInstance().fixedExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (PatchManager2.invoke(new Object[0], this, null, false, 276, new Class[0], void.class).success)
                    return;
                try {
                    Logger2.debugWithTag("MiGameSDK", "start_login_by_service");
                    long connectTimeStart = System.currentTimeMillis();
                    // The logged-in flag is cleared before connecting. It becomes true again only
                    // on the account path below, so any failure leaves it false.
                    GameSdk.loggedIn = false;
                    OSUtils.ROM rom = OSUtils.currentRom;
                    // Compares the enum constant's name to "MIUI" and "ColorOS" with case ignored.
                    // On those two ROMs this connection step with the activity is skipped.
                    if (!"MIUI".equalsIgnoreCase(rom.name()) && !"ColorOS".equalsIgnoreCase(rom.name())) {
                        SDKConnection.d(activity);
                    }
                    GameSdk platform = GameSdk.instance;
                    // A zero result goes on to the login call. Any other value falls to the
                    // connect-failure path after this block, which reports event 4010 with the
                    // elapsed milliseconds and answers -102.
                    if (SDKConnection.h() == 0) {
                        // Measures only the connection phase, from connectTimeStart. For example,
                        // starting at 10000 ms and reaching here at 10350 ms reports "350".
                        long connectTimeCost = System.currentTimeMillis() - connectTimeStart;
                        LoginEvent.LoginEventBuilder loginEventBuilder2 = new LoginEvent.LoginEventBuilder();
                        loginEventBuilder2.num = 2011;
                        loginEventBuilder2.extra = String.valueOf(connectTimeCost);
                        AnalyticsHelper.reportLogin(loginEventBuilder2.build());
                        Logger2.infoWithTag("MiGameSDK", "connect is ok connectTimeCost=" + connectTimeCost);
                        Bundle loginBundle = new Bundle();
                        loginBundle.putString("loginType", loginType.toString());
                        if (!TextUtils.isEmpty(payType)) {
                            loginBundle.putString("accountType", payType);
                        }
                        loginBundle.putString("sdkVersion", "SDK_MI_SP_3.4.5.4");
                        // The bundle's startTime is connectTimeStart, taken inside this task. The
                        // caller's startTime is used only later, for the login cost.
                        loginBundle.putLong("startTime", connectTimeStart);
                        LoginResult loginResult = null;
                        MiAccountInfo miAccountInfo = null;
                        // The login call and the storing of its account happen under one lock on
                        // GameSdk.loginLock, so another holder of that lock sees both or neither.
                        synchronized (GameSdk.loginLock) {
                            Logger2.debugWithTag("MiGameSDK.MiCommplatform", "start_miLogin");
                            loginResult = SDKConnection.i().miLogin("3040504", null, loginBundle);
                            Logger2.debugWithTag("MiGameSDK.MiCommplatform", "end_miLogin");
                            // A null result or errcode -116 leaves miAccountInfo null, so no
                            // account is stored on GameSdk.appInfo. That null is what later skips
                            // the account path below.
                            if (loginResult != null && loginResult.getErrcode() != -116) {
                                miAccountInfo = loginResult.getAccount();
                                if (miAccountInfo != null) {
                                    GameSdk.appInfo.setAccount(miAccountInfo);
                                }
                            }
                        }
                        Logger2.logInfo("MiAccountLogin_LoginResult:" + loginResult);
                        // The result is stored in Session even when it is null.
                        Session.getInstance().loginResult = loginResult;
                        LoginEvent.LoginEventBuilder loginEventBuilder3 = new LoginEvent.LoginEventBuilder();
                        loginEventBuilder3.num = 2012;
                        AnalyticsHelper.reportLogin(loginEventBuilder3.build());
                        GameSdk.loginStatus.inProgress = false;
                        // Three outcomes follow: a null result, errcode -18008, and every other
                        // result. The first two answer -102 and fall through to hiding the float
                        // window. The third always returns from inside its own branch.
                        if (loginResult == null) {
                            LoginEvent.LoginEventBuilder loginEventBuilder4 = new LoginEvent.LoginEventBuilder();
                            loginEventBuilder4.num = 4015;
                            AnalyticsHelper.reportLogin(loginEventBuilder4.build());
                            callback.onLoginResult(-102, null);
                        } else if (loginResult.getErrcode() == -18008) {
                            // For -18008 the platform's account is cleared before the caller
                            // learns of the failure.
                            platform.clearAccount();
                            LoginEvent.LoginEventBuilder loginEventBuilder5 = new LoginEvent.LoginEventBuilder();
                            loginEventBuilder5.num = 4011;
                            AnalyticsHelper.reportLogin(loginEventBuilder5.build());
                            callback.onLoginResult(-102, null);
                        } else {
                            // Only errcode 0 sends the success events. Any other code, -116
                            // included, reports 4012 and hides the float window, although the
                            // account path below may show it again.
                            if (loginResult.getErrcode() == 0) {
                                String userId = platform.getUserId();
                                AntiStateChecker.INSTANCE.initAntiState();
                                AnalyticsHelper.setFuid(userId);
                                try {
                                    // A user id that Long.parseLong cannot read stores 0 in
                                    // DeviceInfoCollector.fuid and does not abort the login.
                                    DeviceInfoCollector.fuid = Long.parseLong(userId);
                                } catch (Exception e) {
                                    DeviceInfoCollector.fuid = 0;
                                }
                                // Unlike the connect cost, this is measured from the caller's
                                // startTime. For example, a startTime of 1000 and a current time
                                // of 3500 gives extra "2500".
                                long loginCost = System.currentTimeMillis() - startTime;
                                LoginEvent.LoginEventBuilder loginEventBuilder6 = new LoginEvent.LoginEventBuilder();
                                loginEventBuilder6.num = 20;
                                loginEventBuilder6.step = MiLoginHelper.getUidFromLoginResult(loginResult);
                                loginEventBuilder6.fuid = userId;
                                loginEventBuilder6.extra = String.valueOf(loginCost);
                                AnalyticsHelper.reportLogin(loginEventBuilder6.build());
                                LoginEvent.LoginEventBuilder loginEventBuilder7 = new LoginEvent.LoginEventBuilder();
                                loginEventBuilder7.num = 2100;
                                loginEventBuilder7.step = MiLoginHelper.getUidFromLoginResult(loginResult);
                                loginEventBuilder7.fuid = userId;
                                AnalyticsHelper.reportLogin(loginEventBuilder7.build());
                            } else {
                                LoginEvent.LoginEventBuilder loginEventBuilder8 = new LoginEvent.LoginEventBuilder();
                                loginEventBuilder8.num = 4012;
                                AnalyticsHelper.reportLogin(loginEventBuilder8.build());
                                FloatWindowManager.getInstance().hide();
                            }
                            // Results other than -116 reach the callback with their own account.
                            // -116 skips this block and answers with the platform's account
                            // instead.
                            if (loginResult.getErrcode() != -116) {
                                // miAccountInfo is non-null only when the result carried an
                                // account and it was stored under the lock.
                                if (miAccountInfo != null) {
                                    // The old user detail is cleared before new props are taken.
                                    // When platform.readAccountProps() returns null, the earlier props are kept.
                                    Session.getInstance().setUserDetail(null);
                                    DrariroAccountProps drariroProps = platform.readAccountProps();
                                    if (drariroProps != null) {
                                        Session.getInstance().drariroAccountProps = drariroProps;
                                    }

                                    // miAccountInfo was assigned inside the synchronized block, so
                                    // it is not effectively final. The anonymous Runnable needs
                                    // this final copy to capture it.
                                    final MiAccountInfo miAccountInfo2 = miAccountInfo;
                                    // The task is queued and not awaited, so the callback below
                                    // can run before the VIP refresh or the verification finishes,
                                    // or while they are still running.
                                    ThreadPools.getInstance().fixedExecutor.submit(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (PatchManager2.invoke(new Object[0], this, null, false, 277, new Class[0], void.class).success)
                                                return;

                                            // Refreshes the level and VIP detail first. Session
                                            // now holds the props taken above when
                                            // readAccountProps returned any, so the refresh uses
                                            // the new account.
                                            MiLoginHelper.refreshVipAndMember(activity);

                                            Context context = activity;
                                            MiAccountInfo miAccountInfo = miAccountInfo2;
                                            // Patch 265 can replace the whole verification step
                                            // with the context and account as arguments.
                                            if (PatchManager2.invoke(new Object[]{context, miAccountInfo}, null, null, true, 265, new Class[]{Context.class, MiAccountInfo.class}, void.class).success)
                                                return;

                                            // real-name verification only for older game center versions
                                            if (DeviceInfo2.getGameCenterVersionCode(context) < 7600000) {

                                                DrariroAccountProps drariroAccountProps = Session.getInstance().drariroAccountProps;
                                                if (drariroAccountProps == null) {
                                                    Logger2.logError("no drariroAccountProps found");
                                                    Session.getInstance().setUserDetail(null);
                                                    return;

                                                }

                                                // A non-numeric user id makes Long.parseLong throw
                                                // inside this task. Nothing here catches it, so the
                                                // verification silently does not run.
                                                long uuid = Long.parseLong(drariroAccountProps.getUserId());

                                                // A uuid of zero or below stops the step before any
                                                // request is built.
                                                if (uuid <= 0) {
                                                    Logger2.logError("no serviceToken found in service");
                                                    return;
                                                }

                                                RequestParams requestParams = new RequestParams(GameSdk.appInfo.getAppId(),
                                                        String.valueOf(uuid),
                                                        String.valueOf(miAccountInfo.getUid()),
                                                        miAccountInfo.getSessionId());

                                                String response = "";
                                                // Patch 1021 may supply the verification response
                                                // directly. The request is then skipped, and its
                                                // string is parsed below just like a server reply.
                                                InvokeResult verifyResult = PatchManager2.invoke(new Object[0], requestParams, null, false, 1021, new Class[0], String.class);
                                                if (verifyResult.success) {
                                                    response = (String) verifyResult.value;
                                                } else if (requestParams.loginType != null) {
                                                    StringBuilder textBuilder = new StringBuilder();
                                                    String actionType = requestParams.loginType.toString();
                                                    String nonce = IdGenerator.generate();
                                                    String userAgent = DeviceInfo2.userAgent;

                                                    requestParams.items.add(new ParamEntry("pid", "7010"));
                                                    requestParams.items.add(new ParamEntry("uid", requestParams.appKey));
                                                    requestParams.items.add(new ParamEntry("session", requestParams.channel));
                                                    requestParams.items.add(new ParamEntry("actionType", actionType));
                                                    requestParams.items.add(new ParamEntry("appId", requestParams.appId));
                                                    requestParams.items.add(new ParamEntry("nonce", nonce));
                                                    requestParams.items.add(new ParamEntry("ua", userAgent));
                                                    requestParams.items.add(new ParamEntry("ver", "SDK_MI_SP_3.4.5.4"));
                                                    requestParams.items.add(new ParamEntry("openId", requestParams.appSecret));
                                                    // The query string follows the order in which the
                                                    // entries were added above.
                                                    String requestUrl = QueryBuilder.buildQuery(requestParams.items);
                                                    Logger2.logError("verify param====" + requestUrl);
                                                    // The sign covers the query, then "&key=" and the
                                                    // encrypt key. Only the query and "&sign=" with the
                                                    // sign value go into the body, never the key.
                                                    String sign = SdkConfig.sign(requestUrl + "&key=" + requestParams.getEncryptKey());
                                                    textBuilder.append(requestUrl);
                                                    textBuilder.append("&sign=" + sign);
                                                    Logger2.logError("verifyid request>>>>>" + textBuilder.toString());

                                                    // Patch 1022 can choose the host. Otherwise
                                                    // DebugModeConfig.testMode picks between the two
                                                    // fixed endpoints.
                                                    InvokeResult hostResult = PatchManager2.invoke(new Object[]{}, requestParams, null, false, 1022, new Class[]{}, String.class);
                                                    String mHost;
                                                    if (hostResult.success) {
                                                        mHost = (String) hostResult.value;
                                                    } else {
                                                        if (DebugModeConfig.testMode) {
                                                            mHost = "http://tj-g-vm-staging-gameunion-infra02.kscn:8094/rn/verify";
                                                        } else {
                                                            mHost = "https://hysdk.game.xiaomi.com/rn/verify";
                                                        }
                                                    }
                                                    QHttpRequest.RequestMethod type = QHttpRequest.RequestMethod.POST;
                                                    // The signed query is POSTed as the request body,
                                                    // turned into bytes with the platform's default
                                                    // charset.
                                                    QHttpRequest request = QHttpRequest.create(mHost, type, textBuilder.toString().getBytes(), null, false);

                                                    try {
                                                        HttpUtils httpUtils = new HttpUtils();
                                                        HttpResponse2 resp = httpUtils.send(request);
                                                        // A null response leaves response as "", so nothing
                                                        // further is parsed.
                                                        if (resp != null) {
                                                            byte[] content = resp.content;
                                                            // The body is decoded with the platform's default
                                                            // charset. Any exception from sending or decoding
                                                            // resets response to "".
                                                            response = new String(content);
                                                            Logger2.logError("verifyid response=" + response);
                                                            if (TextUtils.isEmpty(response)) {
                                                                response = "";
                                                            }
                                                        }
                                                    } catch (Exception unused) {
                                                        response = "";
                                                    }
                                                }
                                                Logger2.logDebug(response);

                                                String pi = "";
                                                int errCode = -1;
                                                boolean isAdult = false;
                                                // An empty response skips parsing, so errCode stays
                                                // -1 and the block below does not run.
                                                if (!TextUtils.isEmpty(response)) {
                                                    JSONObject json = null;
                                                    try {
                                                        json = new JSONObject(response);
                                                        // optInt returns 0 when "errorCode" is absent. A
                                                        // zero code skips the block below, just as -1 does.
                                                        errCode = json.optInt("errorCode");
                                                        isAdult = json.optBoolean("isAdult");
                                                        pi = json.optString("pi");
                                                        Logger2.errorWithTag("verify errcode=====", String.valueOf(errCode));
                                                    } catch (JSONException e) {
                                                        // A reply that is not valid JSON ends the task here,
                                                        // with no game info, user info or event sent.
                                                        return;
                                                    }
                                                }

                                                // Only a positive errCode sends anything. The game
                                                // info's third argument is true exactly when errCode
                                                // is 404.
                                                if (errCode > 0) {
                                                    AntiSdkFacade.setGameInfo(new GameInfo2(GameSdk.appInfo.getAppId(), context.getPackageName(), errCode == 404, false));
                                                    UserInfo2 userInfo2 = new UserInfo2(String.valueOf(uuid), String.valueOf(miAccountInfo.getUid()), miAccountInfo.getSessionId());
                                                    userInfo2.pi = pi;

                                                    // isAdult wins over the code. 407 marks the user as
                                                    // not adult. 404 sets needsVerify, but only when
                                                    // SdkConfig.sandbox is true. Any other positive code
                                                    // sets game info and sends the event without user
                                                    // info. For example, errCode 404 with isAdult false
                                                    // and sandbox false sets game info with true, sets
                                                    // no user info, and still sends the event.
                                                    if (isAdult) {
                                                        userInfo2.setAdult(true);
                                                        AntiSdkFacade.setUserInfo(userInfo2);
                                                    } else if (errCode == 407) {
                                                        userInfo2.setAdult(false);
                                                        AntiSdkFacade.setUserInfo(userInfo2);
                                                    } else if (errCode == 404) {
                                                        if (SdkConfig.sandbox) {
                                                            userInfo2.needsVerify = true;
                                                            AntiSdkFacade.setUserInfo(userInfo2);
                                                        }
                                                    }
                                                    AntiSdkFacade.sendEvent(context.getPackageName());
                                                }
                                            }
                                        }
                                    });
                                    // GameSdk.loggedIn becomes true only after a login that returned an
                                    // account.
                                    SDKConnection.onLogin();
                                    // Runs synchronously on this pool thread, so floatWindowState
                                    // is updated before the window is shown.
                                    MiLoginHelper.refreshFloatWindowState();
                                    GameSdk.loggedIn = true;
                                    FloatWindowManager.getInstance().show();
                                }
                                Logger2.infoWithTag("MIO-LoginInfo", new StringBuilder().append("code").append(loginResult.getErrcode()).append("account_is_null:").append(loginResult.getAccount() == null).toString());
                                // Reports the result's own errcode and account. Errcode 0 arrives
                                // here with an account, while non-zero codes other than -116
                                // arrive after hiding, with whatever account the result carried.
                                callback.onLoginResult(loginResult.getErrcode(), loginResult.getAccount());
                                return;
                            }
                            // Only errcode -116 reaches here, and the account comes from
                            // platform.getAccount() instead of the result.
                            Logger2.infoWithTag("MIO-LoginInfo", new StringBuilder().append("code").append(loginResult.getErrcode()).append("platform_account_is_null:").append(platform.getAccount() == null).toString());
                            callback.onLoginResult(loginResult.getErrcode(), platform.getAccount());
                            return;
                        }
                        // Reached only after the null-result and -18008 branches, which have
                        // already answered -102.
                        FloatWindowManager.getInstance().hide();
                        return;
                    }
                    long connectTimeCost2 = System.currentTimeMillis() - connectTimeStart;
                    Logger2.infoWithTag("MiGameSDK", "MiAccountLogin_fail_cause_of_checkAndConnect connectTimeCost=" + connectTimeCost2);
                    GameSdk.loginStatus.inProgress = false;
                    LoginEvent.LoginEventBuilder loginEventBuilder9 = new LoginEvent.LoginEventBuilder();
                    loginEventBuilder9.num = 4010;
                    loginEventBuilder9.extra = String.valueOf(connectTimeCost2);
                    AnalyticsHelper.reportLogin(loginEventBuilder9.build());
                    callback.onLoginResult(-102, null);
                    FloatWindowManager.getInstance().hide();
                } catch (Exception e2) {
                    Logger2.errorWithTag("MiGameSDK", "login_by_service_fail_cause_of:" + Logger2.getStackTraceText(e2));
                    GameSdk.loginStatus.inProgress = false;
                    LoginEvent.LoginEventBuilder loginEventBuilder;
                    // DeadObjectException is a subclass of RemoteException, so it has to be tested
                    // first. Otherwise it would be reported as 2302.
                    if (e2 instanceof DeadObjectException) {
                        loginEventBuilder = new LoginEvent.LoginEventBuilder();
                        loginEventBuilder.num = 2301;
                    } else if (e2 instanceof RemoteException) {
                        LoginEvent.LoginEventBuilder loginEventBuilder10 = new LoginEvent.LoginEventBuilder();
                        loginEventBuilder10.num = 2302;
                        loginEventBuilder10.exStack = Logger2.getStackTraceText(e2);
                        loginEventBuilder = loginEventBuilder10;
                    } else {
                        LoginEvent.LoginEventBuilder loginEventBuilder11 = new LoginEvent.LoginEventBuilder();
                        loginEventBuilder11.num = 2303;
                        loginEventBuilder11.exStack = Logger2.getStackTraceText(e2);
                        loginEventBuilder = loginEventBuilder11;
                    }
                    AnalyticsHelper.reportLogin(loginEventBuilder.build());
                    // When GameSdk.hasFocus(activity) is true, the failure is reported at once with no retry.
                    if (GameSdk.hasFocus(activity)) {
                        LoginEvent.LoginEventBuilder loginEventBuilder12 = new LoginEvent.LoginEventBuilder();
                        loginEventBuilder12.num = 4013;
                        loginEventBuilder12.exStack = Logger2.getStackTraceText(e2);
                        AnalyticsHelper.reportLogin(loginEventBuilder12.build());
                        callback.onLoginResult(-102, null);
                    } else {
                        try {
                            // wait until the activity regains focus or finishes, then retry once
                            while (!activity.hasWindowFocus() && !activity.isFinishing()) {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e3) {
                                    Thread.currentThread().interrupt();
                                    break;
                                }
                            }
                            // The retry goes through loginWithAccount into a new loginByService
                            // call. That call reports 2300 again and queues a new pool task with a
                            // fresh startTime, so its login cost counts from the retry.
                            if (GameSdk.hasFocus(activity)) {
                                LoginEvent.LoginEventBuilder loginEventBuilder13 = new LoginEvent.LoginEventBuilder();
                                loginEventBuilder13.num = 2010;
                                AnalyticsHelper.reportLogin(loginEventBuilder13.build());
                                MiLoginHelper.loginWithAccount(activity, callback, loginType, payType, System.currentTimeMillis());
                                return;
                            }
                            LoginEvent.LoginEventBuilder loginEventBuilder14 = new LoginEvent.LoginEventBuilder();
                            loginEventBuilder14.num = 4014;
                            AnalyticsHelper.reportLogin(loginEventBuilder14.build());
                            // The activity finished or the wait was interrupted without focus, so
                            // the login fails with -102 and no retry.
                            callback.onLoginResult(-102, null);
                            FloatWindowManager.getInstance().hide();
                            return;
                        } catch (Exception e4) {
                            // After this failure, control falls through to hide the float window,
                            // as the focused case does.
                            callback.onLoginResult(-102, null);
                        }
                    }
                    FloatWindowManager.getInstance().hide();
                } finally {
                    // Runs on every path, including the retry path. There it clears the flag on
                    // this thread even though the retry task is already queued.
                    GameSdk.loginStatus.inProgress = false;
                }
            }
        });
    }

    /**
     * Tries patch 272 and then patch 270 before using the account's uid. A result with no account
     * gives "". A null loginResult makes getAccount throw NullPointerException.
     */
    public static String getUidFromLoginResult(LoginResult loginResult) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{loginResult}, null, null, true, 272, new Class[]{LoginResult.class}, String.class);
        if (invokeResult.success)
            return (String) invokeResult.value;
        InvokeResult uidResult = PatchManager2.invoke(new Object[]{loginResult}, null, null, true, 270, new Class[]{LoginResult.class}, String.class);
        if (uidResult.success)
            return (String) uidResult.value;
        if (loginResult.getAccount() != null) {
            return String.valueOf(loginResult.getAccount().getUid());
        }
        return "";
    }

    /**
     * Forwards all arguments unchanged to loginByService. Unless patch 273 takes over, no extra
     * logic runs here, and it is the entry point the focus retry uses.
     */
    public static void loginWithAccount(final Activity activity, final LoginCallback callback, final LoginType loginType, final String accountType, final long startTime) {
        if (PatchManager2.invoke(new Object[]{activity, callback, loginType, accountType, Long.valueOf(startTime)}, null, null, true, 273, new Class[]{Activity.class, LoginCallback.class, LoginType.class, String.class, Long.TYPE}, void.class).success)
            return;
        loginByService(activity, callback, loginType, accountType, startTime);
    }
}
