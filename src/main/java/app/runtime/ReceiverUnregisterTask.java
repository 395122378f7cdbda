/*
 * Removes one listener from an alarm receiver's listener collection. If that removal took the
 * collection from exactly one entry to none, it unregisters the shared receiver instance from the
 * application.
 */
package app.runtime;

import android.util.Log;

import com.mi.drariro.sdk.utils.DrariRoAlarmUtils;

import java.util.concurrent.atomic.AtomicInteger;

import app.connect.ApplicationHolder;

/**
 * Removes an alarm entry and unregisters the receiver once the last entry is gone.
 */
public final class ReceiverUnregisterTask implements Runnable
{
    public final DrariRoAlarmUtils.AlarmReceiver registry;
    public final DrariRoAlarmUtils.AlarmListener receiverEntry;

    @Override
    public void run() {
        DrariRoAlarmUtils.AlarmReceiver receiver = registry;
        DrariRoAlarmUtils.AlarmListener item = receiverEntry;
        int size = receiver.listeners.size();
        receiver.listeners.remove(item);
        // Unregisters only on the 1 to 0 transition. For example, size 1 with the entry present
        // leads to unregistering; size 1 with the entry absent stays 1 and nothing happens; size 2
        // becomes 1 and nothing happens.
        if (size != 1 || receiver.listeners.size() != 0) {
            return;
        }
        try {
            AtomicInteger counter = IdGenerator.counter;
            ApplicationHolder.getApplication().unregisterReceiver(DrariRoAlarmUtils.AlarmReceiver.InstanceHolder.INSTANCE);
        } catch (Exception e) {
            // unregisterReceiver throws if the receiver is not registered; that case and any other
            // failure is only logged.
            Log.e("AlarmUtils", "unregister receiver error:" + e);
        }
    }


    public ReceiverUnregisterTask(DrariRoAlarmUtils.AlarmReceiver registry, DrariRoAlarmUtils.AlarmListener receiverEntry) {
        this.registry = registry;
        this.receiverEntry = receiverEntry;
    }
}
