/*
 * Contract for starting heartbeat reporting for one package name and stopping it again.
 */
package zenvario.report;

public interface HeartBeatControl {
    void startReport(String str);

    void stopReport();
}
