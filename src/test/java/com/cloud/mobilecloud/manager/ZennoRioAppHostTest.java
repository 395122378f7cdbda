package com.cloud.mobilecloud.manager;

import static org.junit.Assert.assertEquals;

import com.welbenia.common.Constants;
import com.welbenia.common.RpcType;
import com.welbenia.common.mmkv.PMMKV;
import com.xiaomi.tinygame.TinyGameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plug-in's façade after the app's start (GlobalInitTask → ZennoRioApp.init): switchEnv
 * switches the plug-in's environment and keeps it for its next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinyGameApplication.class)
public class ZennoRioAppHostTest {

    @Test
    public void switchEnvSwitchesThePluginsEnvironment() {
        ZennoRioApp.INSTANCE.switchEnv(RpcType.STAGING);
        assertEquals(RpcType.STAGING, Constants.INSTANCE.getEnv());
        assertEquals("STAGING", PMMKV.getInstance().getMMKV().decodeString("cloud_env", ""));
        ZennoRioApp.INSTANCE.switchEnv(RpcType.ONLINE);
        assertEquals(RpcType.ONLINE, Constants.INSTANCE.getEnv());
    }
}
