package com.obrevo.protocol.impl;

import android.app.Application;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.obrevo.service.WLCGStartService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A unique report worker offered without a policy type is handed on under the default policy
 * (replace) rather than failing the offer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InnerReportSdkDotWorkerImplTest {

    @Test
    public void uniqueWorkerWithoutPolicyTypeIsOffered() {
        Application given = WLCGStartService.appContext;
        WLCGStartService.appContext = ApplicationProvider.getApplicationContext();
        Bundle bundle = new Bundle();
        bundle.putInt("receiver_type", 288);
        bundle.putString("worker_tag", "r1-holdSdkDetailInfo");
        bundle.putString("report_url", "http://localhost/sdk/report");
        bundle.putString("report_sign_param", "tenant");
        bundle.putString("report_message", "[]");
        bundle.putString("unique_worker_name", "holdSdkDetailInfo");
        try {
            new InnerReportSdkDotWorkerImpl().offerWorker(bundle);
        } finally {
            WLCGStartService.appContext = given;
        }
    }
}
