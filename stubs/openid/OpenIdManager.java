// Stand-in for the OpenId SDK's manager, which reads the device's open id from the vendor's content
// provider. That device service is absent here: the provider never resolves, so the id reads as absent.
package openid;

import android.content.Context;
import android.database.Cursor;

public final class OpenIdManager {
    private static final String AUTHORITY = "com.meizu.flyme.openidsdk";
    private static final OpenIdManager INSTANCE = new OpenIdManager();

    public final OpenIdCache cache = new OpenIdCache("oaid");
    private Boolean supported;

    public static OpenIdManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isSupported(Context context, boolean forceQuery) {
        if (supported == null || forceQuery) {
            supported = context.getPackageManager().resolveContentProvider(AUTHORITY, 0) != null;
        }
        return supported;
    }

    public synchronized void resetSupport(Context context) {
        supported = null;
    }

    public static OpenIdResult parseResult(Cursor cursor) {
        return new OpenIdResult();
    }
}
