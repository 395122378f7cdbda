package app.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's status view: made by the creator, laid over the content, reused for later states. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatusViewsTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void statusViewIsLaidOverTheContentAndReused() {
        FrameLayout wrapper = new FrameLayout(context);
        View content = new View(context);
        wrapper.addView(content);
        List<Integer> asked = new ArrayList<>();
        List<View> converts = new ArrayList<>();
        StatusViews.StatusViewCreator creator = (holder, convertView, status) -> {
            asked.add(status);
            converts.add(convertView);
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(holder.context);
            view.setText("status " + status);
            return view;
        };
        StatusViews.StatusHolder holder = new StatusViews.StatusHolder(creator, context, wrapper);
        Runnable retry = () -> { };
        holder.setOnRetry(retry);

        holder.setState(StatusViews.STATUS_LOADING);
        holder.setState(StatusViews.STATUS_LOADING);
        holder.setState(StatusViews.STATUS_FAILED);

        assertEquals(2, wrapper.getChildCount());
        assertSame(holder.getStatusView(), wrapper.getChildAt(1));
        assertEquals("status 3", ((TextView) holder.getStatusView()).getText().toString());
        assertEquals(List.of(1, 3), asked);
        assertNull(converts.get(0));
        assertSame(holder.getStatusView(), converts.get(1));
        assertSame(retry, holder.retryTask);
    }

    @Test
    public void withoutCreatorNothingIsShown() {
        FrameLayout wrapper = new FrameLayout(context);
        StatusViews.StatusHolder holder = new StatusViews.StatusHolder(null, context, wrapper);

        holder.setState(StatusViews.STATUS_EMPTY);

        assertEquals(0, wrapper.getChildCount());
        assertEquals(StatusViews.STATUS_EMPTY, holder.getState());
    }
}
