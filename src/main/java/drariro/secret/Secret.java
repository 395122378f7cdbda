/*
 * Contract for a login secret that exposes its type, user id, service token, security and current
 * and previous b2 pairs, and supports clearing b2 values and copying.
 */
package drariro.secret;

import androidx.annotation.NonNull;

public interface Secret {

    int getType();

    String getUserId();

    String getSecurity();

    String getServiceToken();

    String getB2Token();

    String getB2Security();

    String getOldB2Token();

    String getOldB2Security();

    void clearB2Tokens();

    @NonNull
    Secret copy();
}
