package app.patch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.ui.ActionDispatcher;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The login page's answer reaches the task that waits for it: dispatched under the action's key,
 * copied into the waiting action (code and extras, key kept), the waiter woken, the handler used once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginResultListenerTest {

    @Test
    public void answerIsCopiedIntoTheWaitingActionAndWakesTheWaiter() throws Exception {
        final ActionTransfor.DataAction waiting = new ActionTransfor.DataAction();
        final byte[] lock = new byte[0];
        ActionDispatcher.handlers.put(waiting.key, new LoginResultListener(waiting, lock));

        final ActionTransfor.DataAction answer = new ActionTransfor.DataAction();
        answer.key = waiting.key;
        answer.code = -15;
        answer.extras.putLong("uid", 42L);

        final long[] waitedMs = {-1L};
        Thread waiter = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    long start = System.currentTimeMillis();
                    try {
                        lock.wait(5000L);
                    } catch (InterruptedException ignored) {
                    }
                    waitedMs[0] = System.currentTimeMillis() - start;
                }
            }
        });
        waiter.start();
        while (waiter.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(5L);
        }
        ActionDispatcher.dispatch(answer);
        waiter.join(10000L);

        assertTrue(waitedMs[0] >= 0L && waitedMs[0] < 4000L);
        assertEquals(-15, waiting.code);
        assertEquals(42L, waiting.extras.getLong("uid"));
        assertFalse(ActionDispatcher.handlers.containsKey(waiting.key));
    }
}
