/*
 * Polls the game center service for the player's anti-addiction status and keeps the SDK's user
 * and game info in step with it. One instance, created up front, owns a HandlerThread, and checks
 * triggered by handler messages run on that thread. initAntiState checks once and, for a minor,
 * starts a loop that re-checks every five minutes. When a later check gives a different answer,
 * the loop ends and reporting is restarted for this package. context must be set before any check,
 * because the game info is built from its package name.
 */
package zenvario.control;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.SDKConnection;

import zenvario.model.GameInfo2;
import zenvario.model.UserInfo2;
import zenvario.report.HeartBeatReporter;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.Logger2;
import app.ui.darkmode.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class AntiStateChecker implements Handler.Callback {
    /**
     * Created when the class loads, which also starts the worker thread.
     */
    public static final AntiStateChecker INSTANCE = new AntiStateChecker();
    public Context context;
    public GameInfo2 gameInfo;
    public Handler handler;
    /**
     * Set to true once initAntiState finds a minor and never reset here; handleMessage ignores
     * messages while it is false.
     */
    public boolean loopRunning = false;
    public UserInfo2 userSession;
    public HandlerThread workerThread;

    public AntiStateChecker() {
        this.workerThread = new HandlerThread(AntiStateChecker.class.getSimpleName());
        this.workerThread.start();
        this.handler = new Handler(this.workerThread.getLooper(), this);
    }

    /**
     * Posts message code 1 to the worker thread after delayMs milliseconds; handleMessage acts
     * only on that code.
     */
    public final void scheduleCheckDelayed(int delayMs) {
        if (PatchManager2.invoke(new Object[]{new Integer(delayMs)}, this, null, false, 376, new Class[]{Integer.TYPE}, Void.TYPE).success) {
            return;
        }
        Logger2.debugWithTag("MiAntiSDK", "loop anti message delayed " + delayMs);
        this.handler.sendEmptyMessageDelayed(1, delayMs);
    }

    public final void initAntiState() {
        if (PatchManager2.invoke(new Object[0], this, null, false, 372, new Class[0], Void.TYPE).success) {
            return;
        }
        boolean check = checkUserAntiState();
        Logger2.debugWithTag("MiAntiSDK", "init anti state : " + check);
        if (check) {
            loopRunning = true;
            scheduleCheck();
        }
    }

    public final void scheduleCheck() {
        if (PatchManager2.invoke(new Object[0], this, null, false, 375, new Class[0], Void.TYPE).success) {
            return;
        }
        // 300000 ms is five minutes between checks.
        scheduleCheckDelayed(300000);
    }

    /**
     * Asks the service for JSON holding userInfo, deviceInfo and gameInfo objects. When all three
     * exist, it rebuilds the user session and game info, stores both in AntiSdkFacade and starts
     * reporting; it returns true only for a non-adult. A missing service, empty reply, missing
     * object, remote failure, bad JSON or null context each give false.
     */
    public final boolean checkUserAntiState() {
        String info;
        JSONObject userJson;
        JSONObject deviceJson;
        JSONObject gameJson;
        boolean z = false;
        InvokeResult hook = PatchManager2.invoke(new Object[0], this, null, false, 377, new Class[0], Boolean.TYPE);
        if (hook.success) {
            return ((Boolean) hook.value).booleanValue();
        }

        try {
            IGameCenterSDK sdk = SDKConnection.g(true);
            if (sdk == null) {
                return false;
            }
            info = sdk.userAntiInfo();
            if (!TextUtils.isEmpty(info)) {
                JSONObject root = new JSONObject(info);
                userJson = root.optJSONObject("userInfo");
                deviceJson = root.optJSONObject("deviceInfo");
                gameJson = root.optJSONObject("gameInfo");
                if (!(userJson == null || deviceJson == null || gameJson == null)) {
                    this.userSession = new UserInfo2(userJson.optString("fuid"), userJson.optString("openId"), userJson.optString("openSession"));
                    this.userSession.pi = userJson.optString("pi");
                    this.userSession.setAdult(userJson.optBoolean("isAdult"));
                    this.userSession.visitor = userJson.optBoolean("isVisitor");
                    this.gameInfo = new GameInfo2(gameJson.optString("appId"), this.context.getPackageName(), gameJson.optBoolean("isForceRealName"), gameJson.optBoolean("isSingleSDK"));
                    AntiSdkFacade.setGameInfo(this.gameInfo);
                    AntiSdkFacade.setUserInfo(this.userSession);
                    AntiSdkFacade.sendEvent(this.gameInfo.packageName);
                    if (!this.userSession.adult) {
                        z = true;
                    }
                }
                return z;
            }
        } catch (RemoteException | JSONException | NullPointerException e) {
            Logger2.errorWithTag("MiAntiSDK", "check user anti state failed : " + Logger2.getStackTraceText(e));
        }
        return false;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        InvokeResult hook = PatchManager2.invoke(new Object[]{msg}, this, null, false, 371, new Class[]{Message.class}, Boolean.TYPE);
        if (hook.success) {
            return ((Boolean) hook.value).booleanValue();
        }
        if (msg.what != 1) {
            Logger2.errorWithTag("MiAntiSDK", "unknown anti looper msg : " + msg);
            return false;
        } else if (!loopRunning) {
            return false;
        } else {
            // A different answer means the user is no longer treated as a minor or the check
            // failed. The flags are raised, the package's entry is removed and reporting restarts,
            // and no further check is scheduled, which ends the loop.
            if (checkUserAntiState() != loopRunning) {
                Logger2.errorWithTag("MiAntiSDK", "service anti state changed, sdk continue");
                SdkConfig.antiStateChanged = true;
                HeartBeatReporter.reportSwitch = true;
                AntiSdkFacade.removeEntry(this.context.getPackageName());
                AntiSdkFacade.sendEvent(this.context.getPackageName());
                return true;
            }
            scheduleCheck();
            return false;
        }
    }
}
