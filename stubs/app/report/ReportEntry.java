// Stand-in for the game-center report SDK's record of one GET report (vendor code, not served):
// the query string, how often it was retried, the report id and the id the manager gave it.
package app.report;

public final class ReportEntry {
    public final String query;
    public final int retries;
    public final int reportId;
    public final long requestId;

    public ReportEntry(String query, int retries, int reportId, long requestId) {
        this.query = query;
        this.retries = retries;
        this.reportId = reportId;
        this.requestId = requestId;
    }
}
