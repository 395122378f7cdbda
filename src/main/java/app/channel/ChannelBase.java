package app.channel;

import androidx.annotation.NonNull;

import com.mi.drariro.core.exception.CoreException;

import app.connect.CoreLinkClient;
import netstate.NetStateManager;

/**
 * State and listeners of one long-link channel. States: 0 idle, 1 connecting, 2 connected,
 * 3 disconnecting, 4 disconnected, 5 connect failed. client is the owner's CoreLinkClient.ChannelHandler.
 */
public abstract class ChannelBase implements CallConnection {

    /**
     * Told after each state change.
     */
    public interface StateCallback {
        void onStateChanged();
    }

    public final ConnectOptions options;
    public volatile int state = 0;
    public volatile boolean closed = false;
    public volatile Object client;
    public volatile StateCallback callback;
    public volatile ConnectContext connectContext;
    public volatile ConnectionStateListener connectionStateListener;
    public volatile ConnectionChangedListener connectionChangedListener;

    public ChannelBase(@NonNull ConnectOptions options) {
        this.options = options;
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final boolean isClosed() {
        return closed;
    }

    public final void setOnConnectionStateListener(ConnectionStateListener listener) {
        this.connectionStateListener = listener;
    }

    public final void setOnConnectionChangedListener(ConnectionChangedListener listener) {
        this.connectionChangedListener = listener;
    }

    /**
     * The socket to ip:port is up and listening: the channel is connected, the retry count starts
     * afresh, the heartbeat that fits the connection kind starts and the owner hears the result.
     */
    public void connect(String ip, int port) {
        setState(2);
        if (callback != null) {
            callback.onStateChanged();
        }
        if (client instanceof CoreLinkClient.ChannelHandler) {
            CoreLinkClient owner = ((CoreLinkClient.ChannelHandler) client).outer;
            owner.lastNetState = NetStateManager.getInstance().getNetState();
            owner.getRetryManager().reset(true);
            if (owner.longConnection) {
                if (owner.keepAliveEnabled) {
                    owner.heartBeatTask.start();
                }
            } else {
                owner.heartBeat.start();
            }
            CoreLinkClient.ConnectionListener listener = owner.connectionListener;
            if (listener != null) {
                listener.onConnectResult(true, false, null);
            }
        }
    }

    /**
     * A connect attempt failed: the channel is in state 5, the owner hears the result, and another
     * attempt is asked for while the owner allows one; an attempt made by the retry manager itself
     * (retryOnFail false) goes on only while the manager is still retrying.
     */
    public void notifyConnectFailed(boolean retryOnFail, @NonNull CoreException e) {
        setState(5);
        if (callback != null) {
            callback.onStateChanged();
        }
        if (client instanceof CoreLinkClient.ChannelHandler) {
            CoreLinkClient owner = ((CoreLinkClient.ChannelHandler) client).outer;
            CoreLinkClient.ConnectionListener listener = owner.connectionListener;
            if (listener != null) {
                listener.onConnectResult(false, false, e);
            }
            if (owner.shouldRetry()) {
                owner.getRetryManager().retryConnect(false, !retryOnFail);
            }
        }
    }
}
