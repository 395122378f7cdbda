package netmonitor;

import com.ellelor.apimonitor.bean.ApiMonitorDataBean;
import com.ellelor.apimonitor.bean.NetState;

/**
 * Receives the API monitor's reports; getPingDomain names the host used to check the real network.
 */
public interface NetMonitorListener {
    String getPingDomain();

    void onFailReport(ApiMonitorDataBean apiMonitorData, NetState state);

    void onSuccessReport(ApiMonitorDataBean apiMonitorData, NetState state);
}
