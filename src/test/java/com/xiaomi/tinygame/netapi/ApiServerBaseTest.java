package com.xiaomi.tinygame.netapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.mi.drariro.sdk.data.DrariRoIpConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The setting "tinygame.server.base" points every host of the API at one server, each URL keeping
 * its path; without it the environment's hosts stand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiServerBaseTest {

    /** The test run's own setting (the port on this machine where test backends listen), put back after each test. */
    private final String runSetting = System.getProperty("tinygame.server.base");

    @After
    public void restore() {
        if (runSetting == null) {
            System.clearProperty("tinygame.server.base");
        } else {
            System.setProperty("tinygame.server.base", runSetting);
        }
    }

    @Test
    public void everyHostGoesToTheSetServer() {
        System.setProperty("tinygame.server.base", "http://127.0.0.1:8090/");

        assertEquals("http://127.0.0.1:8090/search/tinygame/search", Api.getRequestUrlBySearch(Api.URL_SEARCH_RESULT));
        assertEquals("http://127.0.0.1:8090/tinygameproxy/mns", Api.getRequestUrlByBackup(Api.URL_BACKUP_PATH));
        assertEquals("http://127.0.0.1:8090/", Api.getAvatarUrl());
        assertEquals("http://127.0.0.1:8090/thumbnail/webp", Api.getGameIconUrl());
        DrariRoIpConfig link = Api.getDrariRoIpConfig();
        assertEquals("127.0.0.1", link.getDomain());
    }

    @Test
    public void withoutTheSettingTheEnvironmentHostsStand() {
        System.clearProperty("tinygame.server.base");
        assertNotEquals("http://127.0.0.1:8090", Api.getSearchBaseUrl());
        assertEquals("https://search.example", Api.getSearchBaseUrl());
    }
}
