/*
 * Opens the account login page and blocks the running thread until that page returns a result,
 * then records the outcome. It marks "loginaccount" busy in LoginState.states, launches MiActivity
 * with a parcelled DataAction, and waits on a private lock. LoginResultListener notifies that lock
 * after copying the page's result into the same DataAction. The returned account, account type,
 * uid and code then choose the analytics events, the global login flags and whether the game's
 * LoginCallback is called.
 */
package app.patch2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiActivity;

import app.session.Session;
import app.hook.PatchManager2;
import app.net.Logger2;
import state.LoginState;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;

import java.util.HashMap;

public final class LoginAccountTask implements Runnable {
    /**
     * The only constructor sets this to false, so "islogout" is always sent as false.
     */
    public final boolean logout;
    public final Activity activity;
    public final LoginCallback callback;

    public LoginAccountTask(Activity activity, LoginCallback callback) {
        this.logout = false;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (PatchManager2.invoke(new Object[0], this, null, false, 274, new Class[0], Void.TYPE).handled) {
            return;
        }

        // GameSdk.loggedIn stays false for the whole wait and is set again only after a result
        // arrives.
        GameSdk.loggedIn = false;
        // A zero-length array used only as the monitor shared with LoginResultListener.
        byte[] lock = new byte[0];
        ActionTransfor.DataAction action = new ActionTransfor.DataAction();
        action.extras.putBoolean("islogout", this.logout);
        action.extras.putString("uploadindex", MiLoginHelper.cachedAccountState);
        Logger2.infoWithTag("MiGameSDK", "open_login_account_page");
        HashMap states = LoginState.states;

        // Both the busy mark here and its clearing after the wait hold the LoginState class lock.
        synchronized (LoginState.class) {
            if (!PatchManager2.invoke(new Object[]{"loginaccount"}, null, null, true, 1268, new Class[]{String.class}, Void.TYPE).handled) {
                states.put("loginaccount", Boolean.TRUE);
            }
        }

        Context context = this.activity;
        LoginResultListener listener = new LoginResultListener(action, lock);
        HashMap<String, ActionTransfor.ActionCallback> handlers = com.xiaomi.gamecenter.sdk.ui.ActionDispatcher.handlers;

        if (!PatchManager2.invoke(new Object[]{context, "loginaccount", action, listener, new Byte((byte) 1)}, null, null, true, 1099, new Class[]{Context.class, String.class, ActionTransfor.DataAction.class, ActionTransfor.ActionCallback.class, Boolean.TYPE}, Void.TYPE).handled) {
            Intent intent = new Intent(context, MiActivity.class);
            intent.putExtra("classKey", "loginaccount");
            intent.putExtra("isDialog", true);
            Bundle bundle = new Bundle();
            // The DataAction's own class loader is set on the bundle so the parcelable can be read
            // back from it.
            ClassLoader classLoader = ActionTransfor.DataAction.class.getClassLoader();
            bundle.setClassLoader(classLoader);
            bundle.putParcelable("action_request", action);
            intent.putExtra("action_bundle", bundle);

            if (!(context instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                // non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // The listener is stored under action.key, the key the parcelled action carries,
            // before the activity starts.
            com.xiaomi.gamecenter.sdk.ui.ActionDispatcher.handlers.put(action.key, listener);
            context.startActivity(intent);
        }

        // Block until the login page reports its result through the listener
        synchronized (lock) {
            try {
                // Exceptions, including InterruptedException, are ignored, so an interrupt ends
                // the wait early and the code below reads whatever action then holds.
                lock.wait();
            } catch (Exception ignore) {
            }
        }

        synchronized (LoginState.class) {
            if (!PatchManager2.invoke(new Object[]{"loginaccount"}, null, null, true, 1267, new Class[]{String.class}, Void.TYPE).handled) {
                states.put("loginaccount", Boolean.FALSE);
            }
        }

        // The listener copied the page's result into action, so the outcome is read from action.c
        // and action.code.
        MiAccountInfo accountInfo = action.extras.getParcelable("account");
        // Bundle getters return 0 for a missing key, so accountType and uid are 0 when the page
        // did not supply them.
        int accountType = action.extras.getInt("accountType");
        long uid = action.extras.getLong("uid");
        Logger2.infoWithTag("MiGameSDK", "end_login_account_page_info=" + accountInfo + "|accountType=" + accountType + "|errcode=" + action.code);
        LoginEvent.LoginEventBuilder builder;
        String loginInfo;
        LoginEvent.LoginEventBuilder builder2;
        LoginEvent.LoginEventBuilder builder3;

        if (accountInfo == null) {
            // Codes -15, -16 and -17 hand off to GameSdk.instance.m with "wechat", "weibo" or null. They
            // return without the callback or the final state update.
            if (action.code == -15) {
                GameSdk.loginStatus.inProgress = false;
                GameSdk.instance.login(this.activity, GameSdk.loginCallback, "wechat");
                return;
            }

            // Example: code -16 with no account clears loginStatus.inProgress and starts
            // GameSdk.instance.login again with "weibo"; GameSdk.loggedIn is left false from the
            // start of run.
            if (action.code == -16) {
                GameSdk.loginStatus.inProgress = false;
                GameSdk.instance.login(this.activity, GameSdk.loginCallback, "weibo");
                return;
            }

            if (action.code == -17) {
                GameSdk.loginStatus.inProgress = false;
                GameSdk.instance.login(this.activity, GameSdk.loginCallback, null);
                return;
            }

            // Any other code without an account, including 0 and -12, reports event 2047.
            builder = new LoginEvent.LoginEventBuilder();
            builder.num = 2047;
            AnalyticsHelper.reportLogin(builder.build());
        } else {
            // Only code 0 stores the account on GameSdk.appInfo and refreshes the session and float window.
            if (action.code == 0) {
                Logger2.infoWithTag("MiGameSDK", "pkgName:" + this.activity.getPackageName() + ",code:" + action.code);
                // Code 0 reports event 20 with the account type as step and the uid as fuid,
                // followed by events 2045 and 2100.
                LoginEvent.LoginEventBuilder builder1 = new LoginEvent.LoginEventBuilder();
                builder1.num = 20;
                builder1.step = String.valueOf(accountType);
                builder1.fuid = String.valueOf(uid);
                AnalyticsHelper.reportLogin(builder1.build());
                builder2 = new LoginEvent.LoginEventBuilder();
                builder2.num = 2045;
                AnalyticsHelper.reportLogin(builder2.build());
                builder3 = new LoginEvent.LoginEventBuilder();
                builder3.num = 2100;
                AnalyticsHelper.reportLogin(builder3.build());
                // This path requires GameSdk.appInfo to be already set.
                GameSdk.appInfo.setAccount(accountInfo);
                Session.getInstance().update(null);
                GameSdk.loggedIn = true;
                com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatWindowManager.getInstance().show();
            } else {
                // Code -12 reports event 10 and other codes report 2046. Because an account was
                // returned, GameSdk.loggedIn still ends true below.
                if (action.code == -12) {
                    builder3 = new LoginEvent.LoginEventBuilder();
                    builder3.num = 10;
                } else {
                    builder3 = new LoginEvent.LoginEventBuilder();
                    builder3.num = 2046;
                }

                AnalyticsHelper.reportLogin(builder3.build());
            }
        }

        // From here on, loggedIn follows only whether an account came back, not the code.
        GameSdk.loginStatus.inProgress = false;
        if (accountInfo == null) {
            loginInfo = "Login_failed:MiAccountInfo_is_null";
            GameSdk.loggedIn = false;
        } else {
            loginInfo = "Login_success";
            GameSdk.loggedIn = true;
        }

        Logger2.infoWithTag("MIO-LoginInfo", loginInfo);
        // Example: code -12 with no account gives event 2047, loggedIn false and
        // onLoginResult(-12, null).
        this.callback.onLoginResult(action.code, accountInfo);
    }

}
