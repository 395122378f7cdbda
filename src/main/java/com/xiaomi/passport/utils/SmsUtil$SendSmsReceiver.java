/*
 * One-shot receiver: its first broadcast unregisters it, records the result code and releases a
 * single-count latch that a waiting thread can block on.
 */
package com.xiaomi.passport.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

public class SmsUtil$SendSmsReceiver extends BroadcastReceiver {

    public volatile CountDownLatch latch = new CountDownLatch(1);
    public volatile int resultCode;

    @Override
    public final void onReceive(Context context, Intent intent) {
        context.unregisterReceiver(this);
        // resultCode is written before countDown, so a thread released by the latch reads the
        // received value.
        this.resultCode = getResultCode();
        Log.i("SmsUtil", "received sms result code :" + this.resultCode);
        latch.countDown();
    }
}
