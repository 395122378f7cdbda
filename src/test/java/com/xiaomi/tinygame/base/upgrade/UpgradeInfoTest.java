package com.xiaomi.tinygame.base.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** When the server's answer offers an update: a higher version that can be downloaded and checked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpgradeInfoTest {

    private static JSONObject vn(int versionCode, boolean withDownload) throws Exception {
        JSONObject vn = new JSONObject()
                .put("versionNumber", "1.2.1")
                .put("versionCode", versionCode)
                .put("isMust", "Y")
                .put("message", Base64.encodeToString("New games".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        if (withDownload) {
            vn.put("downloadFile", new JSONObject()
                    .put("downloadPath", "http://localhost:8080/upgrade.apk")
                    .put("fileMd5", "0123456789abcdef0123456789abcdef"));
        }
        return vn;
    }

    @Test
    public void offersOnlyAHigherVersionWithDownloadAndChecksum() throws Exception {
        assertTrue(new UpgradeInfo(vn(121, true)).hasNewVersion(120));
        assertFalse(new UpgradeInfo(vn(120, true)).hasNewVersion(120));
        assertFalse(new UpgradeInfo(vn(121, false)).hasNewVersion(120));
    }

    @Test
    public void readsTheEncodedMessageAndTheForcedFlag() throws Exception {
        UpgradeInfo info = new UpgradeInfo(vn(121, true));
        assertEquals("New games", info.getMessage());
        assertTrue(info.isMust());
    }
}
