/*
 * Serves the "removeAccount" bridge call for web pages. invoke checks the page origin and that an
 * account exists. It then starts a SafeAsyncTask that pairs AccountRemover as its work with
 * RemoveAccountCallback, which reports the boolean result to the page. invoke returns true at
 * once, and the real outcome arrives later under the page's callbackId.
 */
package app.jsb;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;

import com.xiaomi.passport.accountmanager.IXiaomiAccountManager;
import com.xiaomi.passport.accountmanager.n_2;
import com.xiaomi.passport.accountmanager.q_2;
import com.xiaomi.passport.jsb.PassportJsbMethodException;
import com.xiaomi.passport.webview.PassportJsbWebView;

import org.json.JSONObject;

import app.executor.Constants;
import jsbcore.JsbHandler;
import jsbcore.JsbResult;
import userinfo.SafeAsyncTask;

public final class RemoveAccountHandler extends JsbHandler {
    /**
     * Holds the task from the latest invoke so that release can release it; it is null before any
     * invoke and after release.
     */
    public SafeAsyncTask<Boolean> task;

    public static final class AccountRemover implements SafeAsyncTask.Work {
        public final Context context;

        public AccountRemover(Context context) {
            this.context = context;
        }

        @Override
        public final Object run() throws Throwable {
            Context ctx = this.context;
            // When n_2.u(ctx) is true, nothing is removed and the work throws
            // IllegalStateException instead of returning a result.
            if (!n_2.u(ctx)) {
                n_2 helper = n_2.q(ctx);
                Account account = helper.e();
                boolean success = false;
                if (account != null) {
                    q_2 future = helper.c(null);
                    try {
                        // success becomes true only if the returned Bundle has booleanResult set
                        // to true; an exception while waiting or casting is logged and leaves it
                        // false.
                        success = ((Bundle) future.b(null, null)).getBoolean("booleanResult");
                    } catch (Exception e) {
                        com.xiaomi.accountsdk.utils.b_2.a("AccountLogout", "error when remove account", e);
                    }
                    // Cookies are cleared and helper.n is called with POST_REMOVE only after a
                    // confirmed removal; with no account, the work simply returns false.
                    if (success) {
                        Log.i("AccountLogout", "Xiaomi account removed successfully!");
                        String value = Constants.VALUE;
                        CookieManager.getInstance().removeAllCookie();
                        helper.n(account, IXiaomiAccountManager.UpdateType.POST_REMOVE);
                    }
                }
                return Boolean.valueOf(success);
            }
            throw new IllegalStateException("can not remove account directly when has system account");
        }
    }

    @Override
    public final JsbResult invoke(PassportJsbWebView webView, JSONObject param) throws PassportJsbMethodException {
        Uri urlUri = Uri.parse(webView.getUrl());
        // Only pages on the account origin may remove the account.
        if (!PassportJsbWebView.isAccountOrigin(urlUri)) {
            throw new PassportJsbMethodException(105, "not permit");
        }
        Context applicationContext = webView.getContext().getApplicationContext();
        // The account is checked here as well as in the work, so a page gets an immediate "no
        // account" error rather than a later false result.
        if (n_2.q(applicationContext).e() == null) {
            throw new PassportJsbMethodException(105, "no account");
        }
        String callbackId = getParamsStringFieldOrThrow(param, "callbackId");
        // Each call replaces the field with a new task; the page receives its result through
        // RemoveAccountCallback, using callbackId.
        this.task = new SafeAsyncTask<>(new AccountRemover(applicationContext), new RemoveAccountCallback(webView, callbackId), null);
        this.task.start();
        return new JsbResult(true);
    }

    @Override
    public final void release(PassportJsbWebView webView) {
        if (this.task != null) {
            this.task.release();
            this.task = null;
        }
    }

    @Override
    public final String getName() {
        return "removeAccount";
    }
}
