package com.mi.drariro.kv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import kvconfig.KvDefaults;

/**
 * The long-link key-value store keeps what an editor commits, in memory and across a new store
 * instance on the same folder, and forgets removed keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KvStoreImplTest {

    @Test
    public void committedValuesSurviveANewStoreOnTheSameFolder() throws Exception {
        File root = Files.createTempDirectory("kvstore").toFile();
        KvStoreImpl store = new KvStoreImpl(root.getAbsolutePath(), "m_config_test");
        KvStoreImpl.EditorImpl editor = (KvStoreImpl.EditorImpl) store.edit();
        editor.putStringValue("user_id", "42");
        editor.putTrue("is_v4_old_cache_cleared");
        assertTrue(editor.commit());
        assertEquals("42", store.getString("user_id", null));
        assertTrue(store.getBoolean("is_v4_old_cache_cleared", false));

        KvStoreImpl reopened = new KvStoreImpl(root.getAbsolutePath(), "m_config_test");
        assertEquals("42", reopened.getString("user_id", null));
        assertTrue(reopened.getBoolean("is_v4_old_cache_cleared", false));

        KvStoreImpl.EditorImpl remover = (KvStoreImpl.EditorImpl) reopened.edit();
        remover.removeKey("user_id");
        assertTrue(remover.commit());
        assertNull(reopened.getString("user_id", null));
        assertFalse(reopened.contains("user_id"));

        KvStoreImpl third = new KvStoreImpl(root.getAbsolutePath(), "m_config_test");
        assertNull(third.getString("user_id", null));
    }

    @Test
    public void aDataFileUnreadableAtStartKeepsItsValuesThroughTheFirstCommit() throws Exception {
        File root = Files.createTempDirectory("kvstore").toFile();
        File dataFile = new File(new File(root, "m_config_test"), "kvstore.data");
        // a folder in the data file's place: a data file that cannot be read when the store starts
        assertTrue(dataFile.mkdirs());
        KvStoreImpl store = new KvStoreImpl(root.getAbsolutePath(), "m_config_test");
        KvStoreImpl.EditorImpl editor = (KvStoreImpl.EditorImpl) store.edit();

        assertTrue(dataFile.delete());
        HashMap<String, Object> stored = new HashMap<>();
        stored.put("user_id", "42");
        assertTrue(StoreFileIo.writeMap(dataFile, "m_config_test", stored, KvDefaults.defaultEncoder, null));
        editor.putStringValue("token", "t1");
        assertTrue(editor.commit());

        KvStoreImpl reopened = new KvStoreImpl(root.getAbsolutePath(), "m_config_test");
        assertEquals("42", reopened.getString("user_id", null));
        assertEquals("t1", reopened.getString("token", null));
    }
}
