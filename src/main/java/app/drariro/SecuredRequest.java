/*
 * Call type that carries a per-request Secret; the encoder and decoder read it instead of the
 * connection's primary secret, and the connect-wait interceptor fills it when null.
 */
package app.drariro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.channel.JalneDexCall;
import app.connect.LinkRequest2;
import app.connect.LinkSession;
import drariro.secret.Secret;

public final class SecuredRequest extends JalneDexCall {
    public Secret secret;

    public SecuredRequest(@NonNull LinkSession coreLinkClient, @NonNull LinkRequest2 request, boolean isInternal, @Nullable Secret secret) {
        super(coreLinkClient, request, isInternal, true);
        this.secret = secret;
    }
}
