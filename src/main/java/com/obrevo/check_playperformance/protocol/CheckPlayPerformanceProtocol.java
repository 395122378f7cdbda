package com.obrevo.check_playperformance.protocol;

import android.app.Activity;
import android.app.Application;
import com.obrevo.check_playperformance.listener.ProxyCheckPlayPerformanceListener;

/**
 * Checks once how well this device decodes and renders H.264/H.265 video, and suggests a codec and frame rate.
 */
public interface CheckPlayPerformanceProtocol {

    void startPlay(Application application, Activity activity, boolean backgroundCheck, ProxyCheckPlayPerformanceListener listener);
}
