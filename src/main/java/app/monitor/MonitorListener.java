/*
 * Listener contract that supplies a ping domain and receives monitor data with its network state
 * on success or failure.
 */
package app.monitor;

import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.monitor.bean.DrariRoMonitorData;

public interface MonitorListener {

    String getPingDomain();

    void onSuccessReport(DrariRoMonitorData data, NetState link);

    void onFailReport(DrariRoMonitorData data, NetState link);
}
