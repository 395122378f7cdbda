package app.jalnedex;

import androidx.annotation.NonNull;

import com.mi.drariro.core.bean.NetState;

import java.io.IOException;

/**
 * Told by the link manager when its current connection comes up (the connect type: 1 for a
 * real-name login, others for the channel) and when it goes down.
 */
public interface JalneDexCallback {
    void onConnected(int type);

    void onDisconnected(boolean active, boolean willReConnect, NetState netState, @NonNull IOException exception);
}
