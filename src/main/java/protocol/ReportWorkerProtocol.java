package protocol;

import android.os.Bundle;

/**
 * Schedules the report workers.
 */
public interface ReportWorkerProtocol {

    void offerWorker(Bundle bundle);
}
