/*
 * Keeps the push SDK's account binding in step with the app's login state. syncAccount reads the
 * logged-in user id from AccountCacheManager and stores it in accountId. It then calls f_2.C with
 * the set-account command, unless f_2.p already lists that id. The logout handler later sends the
 * unset command with the stored accountId. Both handlers run on the main thread, and only once the
 * instance is registered with an EventBus.
 */
package app.push.account;

import org.greenrobot.eventbus.Subscribe;

import android.app.Application;
import android.text.TextUtils;

import app.log.TinyGameLog;

import com.blankj.utilcode.util.Utils;
import com.xiaomi.mipush.sdk.f_2;
import com.xiaomi.push.ee_2;
import com.xiaomi.tinygame.base.event.LoginSuccessEvent;
import com.xiaomi.tinygame.base.event.LogoutEvent;
import com.xiaomi.tinygame.cache.AccountCacheManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import text.TextBuilder;

public final class MiPushAccountManager {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile MiPushAccountManager instance;
    /**
     * Set only by syncAccount after a confirmed login and read by the logout handler. Nothing in
     * this class clears it.
     */
    public String accountId;

    public static MiPushAccountManager getInstance() {
        if (instance == null) {
            synchronized (MiPushAccountManager.class) {
                if (instance == null) {
                    instance = new MiPushAccountManager();
                }
            }
        }
        return instance;
    }

    public final void syncAccount() {
        // For a logged-out user, both accountId and the push side stay untouched.
        if (!AccountCacheManager.INSTANCE.hasLogin()) {
            return;
        }
        this.accountId = String.valueOf(AccountCacheManager.INSTANCE.getUserId());
        Application application = Utils.getApp();
        String account = this.accountId;
        // Skip when the push SDK already has this account registered
        boolean isRegisteredFuid = false;
        try {
            // Any failure in this lookup is caught and leaves isRegisteredFuid false, so the set
            // step below still runs. This includes a null list and a result that is not an
            // ArrayList.
            ArrayList<String> accounts = (ArrayList<String>) f_2.p(application);
            if (accounts.size() > 0) {
                for (String item : accounts) {
                    if (TextUtils.equals(item, account)) {
                        isRegisteredFuid = true;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!isRegisteredFuid) {
            TinyGameLog.debug("MiPushManager", TextBuilder.of("set userAccount fuid = ").append(this.accountId).toString());
            try {
                Application pushApplication = Utils.getApp();
                if (!TextUtils.isEmpty(this.accountId)) {
                    f_2.C(pushApplication, ee_2.COMMAND_SET_ACCOUNT.a_6, this.accountId);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent logoutEvent) {
        // No unset command is sent if no sync has ever stored an id.
        if (!TextUtils.isEmpty(this.accountId)) {
            f_2.C(Utils.getApp(), ee_2.COMMAND_UNSET_ACCOUNT.a_6, this.accountId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        syncAccount();
    }
}
