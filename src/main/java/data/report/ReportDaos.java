/*
 * Static holders for the report master and session; getReportDao returns null until session is
 * set.
 */
package data.report;

public final class ReportDaos {

    public static ReportDaoSession session;
    public static ReportDaoMaster master;

    public static ReportDataDao getReportDao() {
        return session != null ? session.reportDao : null;
    }
}
