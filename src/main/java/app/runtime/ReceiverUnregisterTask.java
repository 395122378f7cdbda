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
    public final DrariRoAlarmUtils.a_2 registry;
    public final DrariRoAlarmUtils.b_2 receiverEntry;

    @Override
    public void run() {
        DrariRoAlarmUtils.a_2 receiver = registry;
        DrariRoAlarmUtils.b_2 item = receiverEntry;
        // Size is read before removal, so the receiver is unregistered only when this call removed
        // the last entry. An already-empty list does not trigger it.
        int size = receiver.c.size();
        receiver.c.remove(item);
        if (size != 1 || receiver.c.size() != 0) {
            return;
        }
        // Unregister failures are logged, not thrown, so the task never throws out of run().
        try {
            AtomicInteger counter = IdGenerator.counter;
            ApplicationHolder.getApplication().unregisterReceiver(DrariRoAlarmUtils.a_2.b_2.a);
        } catch (Exception e) {
            Log.e("AlarmUtils", "unregister receiver error:" + e);
        }
    }


    public ReceiverUnregisterTask(DrariRoAlarmUtils.a_2 registry, DrariRoAlarmUtils.b_2 receiverEntry) {
        this.registry = registry;
        this.receiverEntry = receiverEntry;
    }
}
