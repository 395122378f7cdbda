package dialog;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.Collections;

import listener.OnDialogClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Who hears a dialog's button clicks: the listener set on it, then a listening host, each once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogClickListenersTest {

    public static class ListeningActivity extends FragmentActivity implements OnDialogClickListener {
        @Override
        public void onClick(@Nullable BaseDialogFragment dialogFragment, int which, int requestId) {
        }
    }

    public static class PlainDialog extends BaseDialogFragment {
        @Override
        public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }

    @Test
    public void setListenerComesFirstAndTheListeningHostIsAddedOnce() {
        ListeningActivity activity = Robolectric.buildActivity(ListeningActivity.class).setup().get();
        PlainDialog dialog = new PlainDialog();
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "dialog").commitNow();
        OnDialogClickListener own = (fragment, which, requestId) -> { };

        assertEquals(Collections.singletonList(activity), dialog.getDialogClickListeners());

        dialog.setDialogClickListener(own);
        assertEquals(Arrays.asList(own, activity), dialog.getDialogClickListeners());

        dialog.setDialogClickListener(activity);
        assertEquals(Collections.singletonList(activity), dialog.getDialogClickListeners());
    }
}
