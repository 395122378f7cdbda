package androidx.lifecycle;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
}
