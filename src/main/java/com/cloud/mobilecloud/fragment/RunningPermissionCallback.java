/*
 * Implements two callback interfaces on one pair of stored objects. Each method casts the pair and
 * forwards it, with its own arguments, to a static handler.
 */
package com.cloud.mobilecloud.fragment;

import com.blankj.utilcode.util.PermissionUtils;
import com.zennorio.xianjian.mi.bean.RemoteCameraMsg;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

public final class RunningPermissionCallback implements PermissionUtils.c_2, ListenerSet.Event {
    public final Object first;
    public final Object second;

    public RunningPermissionCallback(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Forwards the flag and three lists unchanged, treating the pair as a GameRunningFragment and
     * a RemoteCameraMsg.
     */
    @Override
    public final void a(boolean z, List list, List list2, List list3) {
        GameRunningFragment.onCameraPermissionResult((GameRunningFragment) this.first, (RemoteCameraMsg) this.second, z, list, list2, list3);
    }

    /**
     * On this path the pair must be an EventTime and a Tracks.
     */
    @Override
    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.Z((AnalyticsListener.EventTime) this.first, (Tracks) this.second, (AnalyticsListener) obj);
    }
}
