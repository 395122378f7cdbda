/*
 * Decides whether exit is allowed by starting a real-name verification for "visitorNoTimeLeft" and
 * blocking until TimeLeftCallback reports back. It returns true only when verification reaches
 * onFinish.
 */
package app.patch2;

import java.util.concurrent.CountDownLatch;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.realname.RealNameVerifier;
import zenvario.control.AntiAlertNotifier;
import com.xiaomi.gamecenter.sdk.GameSdk;

public final class VisitorTimeLeftChecker implements AntiAlertNotifier.ExitChecker {
    @Override // zenvario.control.AntiAlertNotifier.ExitChecker
    public final boolean isExitAllowed() {
        InvokeResult invoke = PatchManager2.invoke(new Object[0], this, null, false, 196, new Class[0], Boolean.TYPE);
        if (invoke.success) {
            return ((Boolean) invoke.value).booleanValue();
        }
        boolean[] zArr = {false};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        RealNameVerifier.launchVerify(GameSdk.appContext, "visitorNoTimeLeft", 404, new TimeLeftCallback(zArr, countDownLatch));
        try {
            // The wait has no timeout. An interrupt ends it early and returns false, unless
            // onFinish has already set the flag.
            countDownLatch.await();
        } catch (InterruptedException unused) {
        }
        return zArr[0];
    }
}
