/*
 * Stand-in for the game-center app's remote SDK service interface (an AIDL interface that the
 * game-center app implements; neither the app nor the interface is served), with the members
 * the project's files call.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.RemoteException;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.account.DrariroAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public interface IGameCenterSDK {
    void openAppReportForInit(MiAppInfo appInfo, String packageName) throws RemoteException;

    /** The user's anti-addiction state as JSON (userInfo, deviceInfo, gameInfo). */
    String userAntiInfo() throws RemoteException;

    /** Tells the service whether its own anti-addiction watch of this package is off. */
    void disableAnti(String packageName, boolean disabled) throws RemoteException;

    /** Tells the service whether its heartbeat report of this package is off. */
    void disableHeartBeatReport(String packageName, boolean disabled) throws RemoteException;

    /** Signs the player in through the game-center app; extras carry loginType, accountType, sdkVersion, startTime. */
    LoginResult miLogin(String sdkVersionCode, String accountType, Bundle extras) throws RemoteException;

    /** Asks whether the float window of this app may show; the answer is a status code (0 to 5). */
    int setFloatWindowShow(String appId, String sdkVersionCode, boolean show) throws RemoteException;

    /** The account props of the player signed in to the game-center app. */
    DrariroAccountProps getAccountProps() throws RemoteException;
}
