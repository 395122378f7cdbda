/*
 * Login callback that, after a successful login (result 0), hands the current account fuid to the
 * achievement manager and then forwards the result to the next listener. Each stage sits behind
 * its own PatchManager2.invoke id and runs only when that call reports no success. Any result code
 * is forwarded to nextListener, unless the first guard succeeds or an earlier step throws.
 */
package app.patch2;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.Logger2;
import belneria.BelneRiaManager;
import text.TextBuilder;

public final class LoginFinishHandler implements LoginCallback {
    public final GameSdk sdk;

    /**
     * Next callback in the chain. It may be null, in which case the result stops here.
     */
    public final LoginCallback nextListener;

    public LoginFinishHandler(GameSdk gameSdk, LoginCallback loginCallback) {
        this.sdk = gameSdk;
        this.nextListener = loginCallback;
    }

    @Override // app.patch2.LoginCallback
    public final void onLoginResult(int result, MiAccountInfo acc) {
        if (!PatchManager2.invoke(new Object[]{new Integer(result), acc}, this, null, false, 219, new Class[]{Integer.TYPE, MiAccountInfo.class}, Void.TYPE).success) {
            GameSdk instance = GameSdk.instance;
            Logger2.errorWithTag("MiGameSDK.MiCommplatform", "finishLoginProcess");
            if (result == 0) {
                GameSdk gameSdk = this.sdk;
                Long currentAccountFuid = MiLoginHelper.getCurrentAccountFuid();
                if (!PatchManager2.invoke(new Object[]{gameSdk, currentAccountFuid}, null, null, true, 173, new Class[]{GameSdk.class, Long.class}, Void.TYPE).success) {
                    Objects.requireNonNull(gameSdk);
                    if (!PatchManager2.invoke(new Object[]{currentAccountFuid}, gameSdk, null, false, 159, new Class[]{Long.class}, Void.TYPE).success) {
                        Log.i("MiGameSDK.MiCommplatform", "setAchievementFuid start");
                        try {
                            // MiAchievementManager is reached by reflection: its getInstance
                            // singleton is fetched and its private fuid field is set directly. A
                            // missing class, method or field, or a Long that does not fit the
                            // field's type, lands in the catch and is only logged, so login
                            // carries on.
                            Class<?> cls = Class.forName("com.xiaomi.gamecenter.sdk.achievement.MiAchievementManager");
                            Method declaredMethod = cls.getDeclaredMethod("getInstance");
                            declaredMethod.setAccessible(true);
                            Object invoke = declaredMethod.invoke(null, new Object[0]);
                            Field declaredField = cls.getDeclaredField("fuid");
                            declaredField.setAccessible(true);
                            declaredField.set(invoke, currentAccountFuid);
                            Log.i("MiGameSDK.MiCommplatform", "setAchievementFuid success");
                        } catch (Throwable e) {
                            Logger2.errorWithTag("MiGameSDK.MiCommplatform", TextBuilder.start("setAchievementFuid error:").append(e.getMessage()).toString());
                        }
                    }
                }
                InvokeResult managerResult = PatchManager2.invoke(new Object[0], null, null, true, 1068, new Class[0], BelneRiaManager.class);
                // Uses the PatchManager2 value when that call succeeds and SingletonHolder.INSTANCE
                // otherwise. A null here throws NullPointerException before nextListener is
                // called.
                Objects.requireNonNull(managerResult.success ? (BelneRiaManager) managerResult.value : BelneRiaManager.SingletonHolder.INSTANCE);
            }
            // This also runs for failed logins, so listeners further down see every result code
            // unchanged, including non-zero ones.
            LoginCallback loginCallback = this.nextListener;
            if (loginCallback != null) {
                loginCallback.onLoginResult(result, acc);
            }
        }
    }
}
