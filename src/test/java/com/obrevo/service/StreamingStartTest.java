package com.obrevo.service;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eldanex.bridge.listener.ResultCallBackListener;
import com.obrevo.protocol.impl.ArmGameDataImpl;
import com.obrevo.protocol.impl.GetTenantConfigImpl;
import com.obrevo.protocol.impl.WLCGSDKGameParamImpl;
import com.obrevo.utils.prototol.WLCGProtocolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Server;
import protocol.ArmGameDataProtocol;
import protocol.GameParamProtocol;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamingStartTest {

    @Test
    public void loadingTheServiceRegistersTheSdkProtocols() {
        WLCGStartService.getInstance();
        assertTrue(WLCGProtocolService.getService(ArmGameDataProtocol.class) instanceof ArmGameDataImpl);
    }

    @Test
    public void bitrateQueryAnswersWhenMoreBitratesAreSetThanNamed() throws Exception {
        Server server = new Server();
        server.start(0);
        WLCGStartService.getInstance();
        GameParamProtocol given = WLCGProtocolService.getService(GameParamProtocol.class);
        GameParamProtocol params = new WLCGSDKGameParamImpl();
        params.setInitParams(server.baseUrl(), "tenant", "secret", "key");
        WLCGProtocolService.registerService(GameParamProtocol.class, params);
        GetTenantConfigImpl tenantConfig = new GetTenantConfigImpl();
        tenantConfig.setBettors(new Integer[]{1000, 2000, 3000});
        String[] answer = new String[1];
        tenantConfig.getBitrate(new ResultCallBackListener() {
            @Override
            public void success(String result) {
                answer[0] = result;
            }

            @Override
            public void error(int code, String msg) {
                answer[0] = "error " + code;
            }
        });

        try {
            assertTrue(Screens.waitFor(() -> answer[0] != null));
            assertTrue(answer[0], answer[0].contains("\"bitRate\""));
        } finally {
            WLCGProtocolService.registerService(GameParamProtocol.class, given);
            server.stop();
        }
    }
}
