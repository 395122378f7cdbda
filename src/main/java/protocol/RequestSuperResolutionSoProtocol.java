package protocol;

import android.content.Context;

/**
 * Downloads the super resolution libraries.
 */
public interface RequestSuperResolutionSoProtocol {

    void request(Context context, String tenantKey, String gameId);

    void canRequestSrSo(boolean canRequestSrSo);
}
