package com.xiaomi.tinygame.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;
import com.xiaomi.tinygame.net.entities.ShortcutItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Launcher shortcuts from the server's menu: each entry with a description becomes a dynamic
 * shortcut whose intent opens its in-app link with the entry's index, or a web link whole in the
 * web page; an empty menu removes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateShortcutsTaskTest {

    @Test
    public void menuEntriesBecomeShortcutsAndAnEmptyMenuRemovesThem() throws Throwable {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.init(app);
        List<ShortcutItem> menu = Arrays.asList(
                new ShortcutItem("100001", "", "", "mitinygame://home?tag_target_tab=tag_video", null),
                new ShortcutItem("100002", "Ranking", "", "mitinygame://home?tag_target_tab=tag_ranking", null));

        new UpdateShortcutsTask(menu).doInBackground();
        List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getDynamicShortcuts(app);
        assertEquals(1, shortcuts.size());
        assertEquals("Ranking", shortcuts.get(0).getShortLabel().toString());
        Intent intent = shortcuts.get(0).getIntent();
        assertEquals("mitinygame://home?tag_target_tab=tag_ranking", intent.getDataString());
        assertEquals(1, intent.getIntExtra("shortcut_index", -1));

        new UpdateShortcutsTask(null).doInBackground();
        assertTrue(ShortcutManagerCompat.getDynamicShortcuts(app).isEmpty());
    }

    @Test
    public void aWebLinkEntryOpensTheWholeLinkInTheWebPage() throws Throwable {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.init(app);
        String link = "https://example.com/event?id=7&from=menu";
        new UpdateShortcutsTask(Arrays.asList(new ShortcutItem("100003", "Event", "", link, null))).doInBackground();

        Intent intent = ShortcutManagerCompat.getDynamicShortcuts(app).get(0).getIntent();
        assertEquals("/h5/webview", intent.getData().getPath());
        assertEquals(link, intent.getData().getQueryParameter("url"));
    }
}
