/*
 * Stand-in for the game-center SDK's connection to the game-center app's remote service (bound
 * through the app's AIDL service, which is not here). No game-center app runs beside this build,
 * so nothing is ever bound: the state is "not connected" and no service is handed out; callers
 * skip their remote calls when the state is not 0.
 */
package com.xiaomi.gamecenter.sdk;

public final class SDKConnection {
    /** State of the connection: 0 when a service is bound, -1 when none is. */
    public static final int CONNECTED = 0;
    public static final int NOT_CONNECTED = -1;

    private SDKConnection() {
    }

    /** The connection state: never CONNECTED here, as no service can be bound. */
    public static int a() {
        return NOT_CONNECTED;
    }

    /**
     * What the connection tells its user: the service is bound (onSdkReady), binding timed out or
     * failed, or the waiting notice may go. This stand-in never binds, so it calls none of them.
     */
    public interface ConnectionCallback {
        void onTimeOut();

        void onBindFailure(boolean useSDKBind);

        void onDismiss();

        void onSdkReady(IGameCenterSDK sdk);

        void onFailure();
    }

    /** Prepares the binding from the activity in front; no service can be bound here. */
    public static void d(android.app.Activity activity) {
    }

    /** Binds the service and answers the state: never CONNECTED here. */
    public static int h() {
        return a();
    }

    /** The bound service for a call: none here, so null. */
    public static IGameCenterSDK i() {
        return null;
    }

    /** Tells the bound service that the game signed in; none is bound here. */
    public static void onLogin() {
    }

    /** The bound service: none here, so null. */
    public static IGameCenterSDK g(boolean waitForBind) {
        return null;
    }
}
