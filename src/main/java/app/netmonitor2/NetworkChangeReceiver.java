/*
 * Reacts to connectivity-change broadcasts by starting a fresh ConnectivityCheckThread on the
 * monitor for each one, after clearing the running flag of any previous thread and dropping it;
 * other broadcast actions are ignored.
 */
package app.netmonitor2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NetworkChangeReceiver extends BroadcastReceiver{
public NetworkChangeReceiver(final ApiMonitorManager aValue) {
	monitor = aValue;
}
public final ApiMonitorManager monitor;
@Override
public final void onReceive(Context context, Intent intent) {
	if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
		// Stop the previous check before starting a new one
		if (monitor.checkThread != null) {
			monitor.checkThread.running = false;
			monitor.checkThread = null;
		}
		monitor.checkThread = monitor.new ConnectivityCheckThread(intent);
		monitor.checkThread.start();
	}
}
}
