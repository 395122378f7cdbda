// Stand-in for the game-center report SDK's parameter provider (vendor code, not served): the
// host app answers the device parameters ("ua", "ver", "imei", ...) that each report carries.
package report;

public interface ReportParams {
    String getParam(String key);
}
