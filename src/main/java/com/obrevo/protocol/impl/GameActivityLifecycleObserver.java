/*
 * Observes an Android lifecycle and passes its start, pause, resume and stop events to each
 * GameActivityLifeCycleProtocol that WLCGProtocolService returns, in the order returned. The
 * create, destroy and catch-all handlers only log.
 */
package com.obrevo.protocol.impl;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameActivityLifeCycleProtocol;
import com.obrevo.utils.prototol.WLCGProtocolService;

public class GameActivityLifecycleObserver implements LifecycleObserver {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("LifecycleObserver");
    /**
     * ON_ANY matches every lifecycle event, so this logs in addition to the specific handler for
     * each event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny() {
        WLLog.d(TAG,"onAny: ");

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        WLLog.d(TAG,"onCreate: ");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        WLLog.d(TAG,"onStart: ");
        // The protocol list is fetched from WLCGProtocolService on every event rather than held
        // here.
        for(GameActivityLifeCycleProtocol protocol : WLCGProtocolService.getLifecycleProtocols()){
            protocol.onStart();
        }
    }

    /**
     * Destroy is only logged; no protocol receives it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        WLLog.d(TAG,"onDestroy: ");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        WLLog.d(TAG,"onPause: ");
        for(GameActivityLifeCycleProtocol protocol : WLCGProtocolService.getLifecycleProtocols()){
            protocol.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        WLLog.d(TAG,"onResume: ");
        for(GameActivityLifeCycleProtocol protocol : WLCGProtocolService.getLifecycleProtocols()){
            protocol.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        WLLog.d(TAG,"onStop: ");
        for(GameActivityLifeCycleProtocol protocol : WLCGProtocolService.getLifecycleProtocols()){
            protocol.onStop();
        }
    }

}
