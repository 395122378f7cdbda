package androidx.lifecycle;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The cloud view models post results through UnPeekLiveData: a late observer must not get an old one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnPeekLiveDataTest {

    @Test
    public void lateObserverGetsOnlyValuesSetAfterIt() {
        UnPeekLiveData<String> data = new UnPeekLiveData<>();
        data.setValue("old");

        List<String> seen = new ArrayList<>();
        Observer<String> observer = seen::add;
        data.observeForever(observer);
        assertEquals(0, seen.size());

        data.setValue("new");
        assertEquals(1, seen.size());
        assertEquals("new", seen.get(0));

        data.removeObserver(observer);
        data.setValue("after");
        assertEquals(1, seen.size());
    }

    @Test
    public void anObserverOfAClosedPageGetsNoOldValueOnTheNextPage() {
        UnPeekLiveData<String> data = new UnPeekLiveData<>();
        List<String> seen = new ArrayList<>();
        Observer<String> observer = seen::add;

        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        data.observe(first.get(), observer);
        data.setValue("first");
        first.pause().stop().destroy();

        ActivityController<AppCompatActivity> second = Robolectric.buildActivity(AppCompatActivity.class).setup();
        data.observe(second.get(), observer);
        data.setValue("second");
        second.pause().stop().destroy();

        assertEquals(Arrays.asList("first", "second"), seen);
    }
}
