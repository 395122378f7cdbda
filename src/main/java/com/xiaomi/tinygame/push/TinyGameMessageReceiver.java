/*
 * Handles push callbacks for registration results, notification arrival, notification clicks and
 * pass-through messages. Each message callback first passes the message to f_2.y, only logging a
 * failure, and then keeps the latest content and any non-empty user account in instance fields. A
 * click routes the content: text containing a slash is opened as a URI through launchAct, and any
 * other text is parsed as a game id, fetched through ApiService and started. A successful register
 * stores the registration id, syncs the account and passes the device OAID to f_2.C when it is not
 * already in the list from f_2.n.
 */
package com.xiaomi.tinygame.push;

import text.TextBuilder;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.log.TinyGameLog;
import app.push.account.MiPushAccountManager;
import com.blankj.utilcode.util.Utils;
import com.mi.network.exception.NetResponseException;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.f_2;
import com.xiaomi.push.ee_2;
import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.base.utils.CommExtensionsKt;
import com.xiaomi.tinygame.base.utils.DeviceInfo2;
import com.xiaomi.tinygame.cache.AppCacheManager;
import com.xiaomi.tinygame.net.observer.SimpleLinkObserver;
import com.xiaomi.tinygame.netapi.ApiService;
import com.xiaomi.tinygame.proto.game.Game;
import com.xiaomi.tinygame.proto.game.c2s.GameC2S;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class TinyGameMessageReceiver extends PushMessageReceiver {
    public static final String TAG = "TinyGameMessageReceiver_mipush";
    /**
     * Latest content from any callback; on a click it decides between launchAct and launchGame.
     */
    private String mMessage;
    private String mRegId;
    private Game.SimpleGame mSimpleGame;
    private String mUserAccount;
    private long mResultCode = -1;
    /**
     * -1 means no valid game id; launchGame resets it before each parse, so a failed parse never
     * reuses an earlier id.
     */
    private long mGameId = -1;
    private String mPackageName = "";

    /**
     * Scans at most 10 running tasks and returns true only when one has both its top and base
     * activity in this app's package; a task with another app on top does not count.
     */
    private boolean isAppAlive() {
        for (ActivityManager.RunningTaskInfo runningTaskInfo : ((ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(10)) {
            if (runningTaskInfo.topActivity.getPackageName().equals(Utils.getApp().getPackageName()) && runningTaskInfo.baseActivity.getPackageName().equals(Utils.getApp().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A URI with scheme mitinygame becomes an implicit ACTION_VIEW intent for the system to
     * resolve; any other URI is passed as data to an explicit MainActivity intent.
     */
    private void launchAct(Context context, String uriString) {
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(context, MainActivity.class);
        if ("mitinygame".equals(uri.getScheme())) {
            intent = new Intent(Intent.ACTION_VIEW);
        }
        intent.setData(uri);
        // A new task is required because the start uses the application context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Utils.getApp().startActivity(intent);
    }

    private void launchGame(final Context context, String gameIdText) {
        this.mGameId = -1;
        try {
            // The message content is a non-negative integer game id
            if (gameIdText != null && gameIdText.length() > 0 && Pattern.matches("^[1-9]\\d*|0$", gameIdText)) {
                // For example, "42" gives 42 and "0" matches but is rejected below; "042" or "-5"
                // leave -1, and a 20-digit string matches but makes parseLong throw, which is
                // logged and also leaves -1.
                this.mGameId = Long.parseLong(gameIdText);
            }
        } catch (Exception e) {
            TinyGameLog.error(TAG, TextBuilder.of("launchGame Exception").append(e.toString()).toString());
        }
        // Zero and the -1 value both stop here, so no request is made.
        if (this.mGameId <= 0) {
            return;
        }
        // Both the subscription and its callbacks run on the io scheduler, so the game starts
        // below happen off the main thread using the context captured from the click.
        ApiService.INSTANCE.getOneGameInfo(this.mGameId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SimpleLinkObserver<GameC2S.GetSimpleGameResp>() {
            @Override
            public final void onFailure(NetResponseException netResponseException) {
                TinyGameLog.debug(TinyGameMessageReceiver.TAG, TextBuilder.of("getOneGameInfo error: ").append(netResponseException.toString()).toString());
            }

            @Override
            public final void onSuccess(GameC2S.GetSimpleGameResp getSimpleGameResp) {
                // A null response is ignored without logging; otherwise the game is kept in
                // mSimpleGame for the start calls.
                if (getSimpleGameResp != null) {
                    TinyGameMessageReceiver.this.mSimpleGame = getSimpleGameResp.getGame();
                    TinyGameLog.debug(TinyGameMessageReceiver.TAG, "getOneGameInfo success = " + getSimpleGameResp.getGame().toString());
                    // When isShowGamePrivacyPop is true, a live app task gets the game directly;
                    // otherwise MainActivity is started first so the game is started after it.
                    if (AppCacheManager.isShowGamePrivacyPop()) {
                        if (TinyGameMessageReceiver.this.isAppAlive()) {
                            CommExtensionsKt.startQuickOrZennoRio(context, null, "", TinyGameMessageReceiver.this.mSimpleGame);
                            return;
                        }
                        Intent intent = new Intent(context, MainActivity.class);
                        // A new task is needed when starting from the application context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Utils.getApp().startActivity(intent);
                        CommExtensionsKt.startQuickOrZennoRio(context, null, "", TinyGameMessageReceiver.this.mSimpleGame);
                        return;
                    }
                    // When isShowGamePrivacyPop is false, the fast variant is used whether or not
                    // the app is alive.
                    CommExtensionsKt.startQuickOrZennoRioFast(context, null, "", TinyGameMessageReceiver.this.mSimpleGame);
                }
            }
        });
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> commandArguments = miPushCommandMessage.getCommandArguments();
        // Null when there are no arguments, so a register result without arguments stores a null
        // id.
        String firstArgument = (commandArguments == null || commandArguments.size() <= 0) ? null : commandArguments.get(0);
        TinyGameLog.debug(TAG, "onCommandResult" + miPushCommandMessage);
        // Only a successful register command, with result code 0, updates mRegId; other commands
        // are just logged.
        if ("register".equals(command) && miPushCommandMessage.getResultCode() == 0) {
            this.mRegId = firstArgument;
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        TinyGameLog.debug(TAG, "onNotificationMessageArrived " + miPushMessage);
        try {
            // A failure here is logged as a warning and does not stop the content from being
            // stored.
            f_2.y(context, miPushMessage);
        } catch (Exception e) {
            TinyGameLog.warn("", e.toString());
        }
        this.mMessage = miPushMessage.getContent();
        // An empty account leaves the previous value in place instead of clearing it.
        if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            this.mUserAccount = miPushMessage.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        TinyGameLog.debug(TAG, "onNotificationMessageClicked " + miPushMessage);
        try {
            f_2.y(context, miPushMessage);
        } catch (Exception e) {
            TinyGameLog.warn("", e.toString());
        }
        // Unlike the other message callbacks, this one checks for a null message before reading
        // it.
        if (miPushMessage != null) {
            this.mMessage = miPushMessage.getContent();
            if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
                this.mUserAccount = miPushMessage.getUserAccount();
            }
            if (!TextUtils.isEmpty(this.mMessage)) {
                // A slash marks a URI for launchAct, anything else is treated as a game id, and
                // empty content launches nothing.
                if (this.mMessage.contains("/")) {
                    launchAct(context, this.mMessage);
                } else {
                    launchGame(context, this.mMessage);
                }
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        TinyGameLog.debug(TAG, "onReceivePassThroughMessage " + miPushMessage);
        try {
            f_2.y(context, miPushMessage);
        } catch (Exception e) {
            TinyGameLog.warn("", e.toString());
        }
        // Pass-through content is only stored; nothing is launched from this callback.
        this.mMessage = miPushMessage.getContent();
        if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            this.mUserAccount = miPushMessage.getUserAccount();
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> commandArguments = miPushCommandMessage.getCommandArguments();
        String firstArgument = (commandArguments == null || commandArguments.size() <= 0) ? null : commandArguments.get(0);
        TinyGameLog.debug(TAG, "onReceiveRegisterResult " + miPushCommandMessage);
        if ("register".equals(command) && miPushCommandMessage.getResultCode() == 0) {
            this.mRegId = firstArgument;
            // Account sync runs before the alias step, whether or not an OAID is available.
            MiPushAccountManager.getInstance().syncAccount();
            Objects.requireNonNull(MiPushAccountManager.getInstance());
            try {
                String oaid = DeviceInfo2.getOaid();
                // An empty OAID or the value "0" skips the alias step.
                if (!TextUtils.isEmpty(oaid) && !TextUtils.equals(oaid, "0")) {
                    Application application = Utils.getApp();
                    // Set the OAID as alias only if it is not among the registered aliases yet
                    boolean hasAlias = false;
                    try {
                        // Any failure while reading the list is printed and leaves hasAlias false,
                        // so f_2.C is then called anyway.
                        ArrayList arrayList = (ArrayList) f_2.n(application);
                        if (arrayList.size() > 0) {
                            Iterator it = arrayList.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                } else if (TextUtils.equals((String) it.next(), oaid)) {
                                    hasAlias = true;
                                    break;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // f_2.C is reached only when no entry equalled the OAID, so an OAID already in
                    // the list does not lead to another call.
                    if (!hasAlias) {
                        TinyGameLog.debug("MiPushManager", "set oaid alias, oaid=" + oaid);
                        Application aliasApplication = Utils.getApp();
                        if (!TextUtils.isEmpty(oaid)) {
                            f_2.C(aliasApplication, ee_2.COMMAND_SET_ALIAS.a_6, oaid);
                        }
                    }
                }
            } catch (Throwable e) {
                // Any throwable from the OAID or alias steps is printed and swallowed; mRegId and
                // the account sync have already been done by then.
                e.printStackTrace();
            }
        }
    }
}
