/*
 * Bridges channel callbacks to a CoreLinkClient. Every write, read and received packet refreshes
 * the client's short-connection heartbeat, and errors and received data go on to the client's
 * connection listener when one is set. connect(true) registers a fresh instance with the
 * connection's call dispatcher.
 */
package app.connect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.core.exception.CoreException;

public final class ClientCallbackAdapter extends CoreLinkClient.EmptyStateListener {
    public final CoreLinkClient client;

    public ClientCallbackAdapter(CoreLinkClient client) {
      this.client = client;
    }

    @Override
    public final void onError(@Nullable String seqId, @NonNull CoreException e) {
      // The listener is read once into a local, so a listener cleared after the null check cannot
      // be called.
      CoreLinkClient.ConnectionListener listener = client.connectionListener;
      if (listener != null) {
        listener.onRequestError(seqId, e);
      }
    }

    @Override
    public final void onWrite() {
      client.heartBeat.refresh();
    }

    @Override
    public final void onReceived(@Nullable String seqId, byte[] headBytes, byte[] bodyBytes) {
      client.heartBeat.refresh();
      CoreLinkClient.ConnectionListener listener = client.connectionListener;
      if (listener != null) {
        listener.onDataReceived(seqId, headBytes, bodyBytes);
      }
    }

    @Override
    public final void onRead() {
      client.heartBeat.refresh();
    }
  }
