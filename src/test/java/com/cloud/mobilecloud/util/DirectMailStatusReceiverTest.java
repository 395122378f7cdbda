package com.cloud.mobilecloud.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.welbenia.common.mvvm.BaseApplication;
import com.welbenia.common.utils.GameDownloadStatusEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The market's direct-mail status broadcast reaches the cloud screens as a game_download_status event. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DirectMailStatusReceiverTest {

    public static class StatusListener {
        GameDownloadStatusEvent last;

        @Subscribe(tags = {@Tag("game_download_status")})
        public void onStatus(GameDownloadStatusEvent event) {
            last = event;
        }
    }

    @Test
    public void statusBroadcastIsPostedWithCodeAndPackageOnlyWhileRegistered() {
        Application app = ApplicationProvider.getApplicationContext();
        BaseApplication.setINSTANCE(app);
        StatusListener listener = new StatusListener();
        RxBus.get().register(listener);
        DirectMailStatusReceiver receiver = new DirectMailStatusReceiver();
        receiver.register();

        app.sendBroadcast(new Intent("com.xiaomi.market.DIRECT_MAIL_STATUS")
                .putExtra("statusCode", 3007)
                .putExtra("packageName", "com.example.game"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3007, listener.last.getStatus());
        assertEquals("com.example.game", listener.last.getPackageName());

        receiver.unRegister();
        listener.last = null;
        app.sendBroadcast(new Intent("com.xiaomi.market.DIRECT_MAIL_STATUS").putExtra("statusCode", 3008));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(listener.last);
        RxBus.get().unregister(listener);
    }
}
