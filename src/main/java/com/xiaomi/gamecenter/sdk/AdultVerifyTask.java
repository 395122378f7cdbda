/*
 * Handles an adult-verification command string received over the service interface. After the
 * PatchManager2 checks, it runs only when SdkActivityHelper.host is set. It then reports event
 * 2330 and parses the command as JSON into a MessageVerifyId. On error code 407 it passes game and
 * user details (account fuid, app id, open session, pi, adult flag) to AntiSdkFacade, sends a
 * player event and reports 2331; for any other code it reports 2332. Exceptions inside the main
 * block are caught and logged with their stack trace.
 */
package com.xiaomi.gamecenter.sdk;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONObject;

import zenvario.control.AntiSdkFacade;

import app.patch2.MiLoginHelper;

import zenvario.model.GameInfo2;
import zenvario.model.UserInfo2;

import app.net.Logger2;

import app.hook.PatchManager2;

import text.TextBuilder;

import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;

public final class AdultVerifyTask implements Runnable {
    /**
     * The raw command text; ServiceCallbackImp passes any message that contains isAdult.
     */
    public final String command;

    public AdultVerifyTask(String command) {
        this.command = command;
    }

    @Override
    public final void run() {
        // A successful PatchManager2.invoke result replaces the whole body, so nothing below runs.
        if (PatchManager2.invoke(new Object[0], (Object) this, null, false, 342, new Class[0], Void.TYPE).success) {
            return;
        }
        String info = this.command;
        // A second invoke, this time given the command string, gets the same chance to take over.
        if (!PatchManager2.invoke(new Object[]{info}, (Object) null, null, true, 347, new Class[]{String.class}, Void.TYPE).success) {
            SdkActivityHelper.ActivityHost host = SdkActivityHelper.host;
            // Without a host nothing is verified or reported, not even the start event.
            if (host != null) {
                NoOpCallback callback = (NoOpCallback) host;
                // A third invoke, run against the host, can still take over before any reporting.
                if (!PatchManager2.invoke(new Object[]{info}, (Object) callback, null, false, 206, new Class[]{String.class}, Void.TYPE).success) {
                    try {
                        LoginEvent.LoginEventBuilder startEvent = new LoginEvent.LoginEventBuilder();
                        startEvent.num = 2330;
                        AnalyticsHelper.reportLogin(startEvent.build());
                        // A null or empty command skips parsing, so only the start event 2330 is
                        // reported.
                        if (!TextUtils.isEmpty(info)) {
                            GameSdk gameSdk = GameSdk.instance;
                            Logger2.debugWithTag("MiGameSDK.MiCommplatform", "ServiceClient_startAntiByService_info:" + info);
                            MessageVerifyId messageVerifyId = new MessageVerifyId(new JSONObject(info));
                            Logger2.debugWithTag("MiGameSDK.MiCommplatform", "ServiceClient_startAntiByService_messageVerifyId:" + messageVerifyId);
                            LoginEvent.LoginEventBuilder resultEvent;
                            // Only code 407 forwards the identity to AntiSdkFacade; every other
                            // code, for example 0, just leads to event 2332.
                            if (messageVerifyId.getErrorCode() == 407) {
                                AntiSdkFacade.setGameInfo(new GameInfo2(GameSdk.appInfo.getAppId(), GameSdk.appContext.getPackageName(), false, false));
                                // The user id is the current account fuid turned into a string,
                                // paired with the app id and the open session taken from the
                                // message.
                                UserInfo2 userInfo = new UserInfo2(String.valueOf(MiLoginHelper.getCurrentAccountFuid()), GameSdk.appInfo.getAppId(), messageVerifyId.getOpenSession());
                                userInfo.pi = messageVerifyId.getPi();
                                userInfo.setAdult(messageVerifyId.isAdult());
                                AntiSdkFacade.setUserInfo(userInfo);
                                AntiSdkFacade.sendPlayerEvent(GameSdk.appContext.getPackageName());
                                resultEvent = new LoginEvent.LoginEventBuilder();
                                resultEvent.num = 2331;
                            } else {
                                resultEvent = new LoginEvent.LoginEventBuilder();
                                resultEvent.num = 2332;
                            }
                            AnalyticsHelper.reportLogin(resultEvent.build());
                        }
                    } catch (Throwable ex) {
                        GameSdk gameSdk = GameSdk.instance;
                        // Reached, for example, when the command is not valid JSON; in that case
                        // neither 2331 nor 2332 is reported.
                        Logger2.debugWithTag("MiGameSDK.MiCommplatform",
                                TextBuilder.of("ServiceClient_startAntiByService_ex").append(Logger2.getStackTraceText(ex)).toString());
                    }
                }
            }
        }
    }
}
