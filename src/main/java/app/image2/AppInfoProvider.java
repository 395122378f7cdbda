/*
 * Declares the context and identifier getters that log writing and uploading read from.
 */
package app.image2;

import android.content.Context;

public interface AppInfoProvider {
    Context getContext();

    String getUserAgent();

    boolean isTestEnv();

    String getGameId();

    String getFuid();

    String getOAID();

    String getVersionName();
}
