package com.cloud.mobilecloud.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.cloud.mobilecloud.R;
import com.welbenia.common.mvvm.BaseApplication;
import com.zennorio.xianjian.mi.bean.GameNetInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The game page's net-info view: the delay is shown green up to 100 ms, yellow up to 200 ms and
 * red above; updates closer than a second apart are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameNetInfoViewTest {

    private static int delayColor(TextView delay) {
        CharSequence text = delay.getText();
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        return spans[0].getForegroundColor();
    }

    @Test
    public void theDelayColourFollowsItsThresholdsAndFastUpdatesAreSkipped() {
        Application app = ApplicationProvider.getApplicationContext();
        BaseApplication.setINSTANCE(app);
        GameNetInfoView view = new GameNetInfoView(app);
        TextView delay = view.findViewById(R.id.tv_net_delay);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GameNetInfo slow = new GameNetInfo();
        slow.setLatency(250);
        view.updateNetInfo(slow, 0, -1);
        assertTrue(delay.getText().toString().contains("250"));
        assertEquals(ContextCompat.getColor(app, R.color.color_FF6565), delayColor(delay));

        // Within the same second the next reading is not shown.
        GameNetInfo fast = new GameNetInfo();
        fast.setLatency(80);
        view.updateNetInfo(fast, 0, -1);
        assertEquals(ContextCompat.getColor(app, R.color.color_FF6565), delayColor(delay));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.updateNetInfo(fast, 0, -1);
        assertEquals(ContextCompat.getColor(app, R.color.color_10CE8A), delayColor(delay));
    }
}
