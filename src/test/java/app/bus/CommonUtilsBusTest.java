package app.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pages that post through CommonUtils.getDefault() and those on RxBus.get() share one bus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonUtilsBusTest {

    public static final class RedDotListener {
        final List<String> received = new ArrayList<>();

        @Subscribe(tags = {@Tag("announcement_red_dot")}, thread = EventThread.MAIN_THREAD)
        public void onRedDot(String event) {
            received.add(event);
        }
    }

    @Test
    public void taggedEventsReachSubscribersOfTheSharedBus() {
        assertSame(RxBus.get(), CommonUtils.getDefault());
        RedDotListener listener = new RedDotListener();
        RxBus.get().register(listener);
        try {
            CommonUtils.getDefault().post("announcement_red_dot", "shown");
            CommonUtils.getDefault().post("another_tag", "ignored");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxBus.get().unregister(listener);
        }
        assertEquals(1, listener.received.size());
        assertEquals("shown", listener.received.get(0));
    }
}
