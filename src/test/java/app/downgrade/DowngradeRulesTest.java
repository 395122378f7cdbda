package app.downgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.xiaomi.tinygame.cache.mmkv.MMKVManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The rules behind the kill switch, on a page tree like the home's: crashes more than 10 s
 * apart count only against starts (at least 3 in 4 starts, or 3 in 10 after ten starts); one
 * crash after one start is not enough; a crash names the deepest page of the tree it matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DowngradeRulesTest {

    /** Stand-ins for a screen and one of its tabs: any classes serve as tree nodes. */
    static final class Screen { }
    static final class Tab { }
    static final class OtherTab { }

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        MMKVManager.init(RuntimeEnvironment.getApplication());
        DowngradeManager.getMMKV().clearAll();
        DowngradeNode root = new DowngradeNode("rulesScreen", Screen.class);
        root.addChild(new DowngradeNode("rulesTab", Tab.class));
        root.addChild(new DowngradeNode("rulesOtherTab", OtherTab.class));
        DowngradeManager.register(root);
    }

    private static void slowCrashInTab() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        DowngradeManager.recordCrash(Screen.class.getName() + " > " + Tab.class.getName(), true);
    }

    @Test
    public void slowCrashesCountAgainstStartsAndHitTheDeepestPage() {
        DowngradeManager.recordStart(Screen.class);
        slowCrashInTab();
        assertFalse(DowngradeManager.shouldDowngradePath("rulesTab"));

        DowngradeManager.recordStart(Screen.class);
        slowCrashInTab();
        assertTrue(DowngradeManager.shouldDowngradePath("rulesTab"));
        assertFalse(DowngradeManager.shouldDowngradePath("rulesOtherTab"));
        assertFalse(DowngradeManager.shouldDowngradePath("rulesScreen"));
    }

    @Test
    public void afterTenStartsThreeCrashesInTenDowngrade() {
        for (int i = 0; i < 10; i++) {
            DowngradeManager.recordStart(Screen.class);
        }
        slowCrashInTab();
        slowCrashInTab();
        assertFalse(DowngradeManager.shouldDowngradePath("rulesTab"));
        slowCrashInTab();
        assertTrue(DowngradeManager.shouldDowngradePath("rulesTab"));
    }
}
