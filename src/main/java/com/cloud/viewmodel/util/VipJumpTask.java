/*
 * Holds the four launch arguments so GameCenterLauncher.launchVipPage can run later on whichever
 * thread executes this Runnable; the fields are final and set once in the constructor.
 */
package com.cloud.viewmodel.util;

import android.content.Context;

import com.zennorio.xianjian.mi.bean.BuyVipBean;

public final class VipJumpTask implements Runnable {
    public final Context context;
    public final BuyVipBean bean;
    public final String source;
    public final String extra;

    public VipJumpTask(Context context, BuyVipBean bean, String source, String extra) {
        this.context = context;
        this.bean = bean;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public final void run() {
        GameCenterLauncher.launchVipPage(this.context, this.bean, this.source, this.extra);
    }
}
