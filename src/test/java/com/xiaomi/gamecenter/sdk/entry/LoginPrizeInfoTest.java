package com.xiaomi.gamecenter.sdk.entry;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A login prize answer keeps the JSON it came in as rawData, values as received. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginPrizeInfoTest {

    @Test
    public void rawDataKeepsTheReceivedMessage() throws Exception {
        LoginPrizeInfo info = LoginPrizeInfo.fromJson(new JSONObject("{\"code\":200,\"msg\":\"see you tomorrow\"}"));
        assertEquals("see you tomorrow", info.getMsg());
        assertEquals("see you tomorrow", new JSONObject(info.rawData).getString("msg"));
    }
}
