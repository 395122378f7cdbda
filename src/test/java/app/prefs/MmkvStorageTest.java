package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The MMKV store moves old SharedPreferences values in once, then keeps each saved type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MmkvStorageTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void initImportsOldPreferencesAndClearsThem() {
        SharedPreferences old = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        old.edit().putString("user", "ann").putInt("level", 3).commit();

        MmkvStorage storage = new MmkvStorage("settings");
        storage.init(context);

        assertEquals("ann", storage.getString("user"));
        assertEquals(3, storage.getInt("level"));
        assertTrue(old.getAll().isEmpty());
    }

    @Test
    public void savedValuesReadBackWithTheirTypes() {
        MmkvStorage storage = new MmkvStorage("values");
        storage.init(context);

        storage.save("ratio", 0.25d);
        storage.save("on", true);

        assertEquals(0.25d, storage.getDouble("ratio", 1d), 0d);
        assertTrue(storage.getBoolean("on"));
        assertEquals(7.5d, storage.getDouble("missing", 7.5d), 0d);
    }
}
