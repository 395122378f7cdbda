package com.obrevo.service;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obrevo.protocol.impl.ArmGameDataImpl;
import com.obrevo.utils.prototol.WLCGProtocolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import protocol.ArmGameDataProtocol;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamingStartTest {

    @Test
    public void loadingTheServiceRegistersTheSdkProtocols() {
        WLCGStartService.getInstance();
        assertTrue(WLCGProtocolService.getService(ArmGameDataProtocol.class) instanceof ArmGameDataImpl);
    }
}
