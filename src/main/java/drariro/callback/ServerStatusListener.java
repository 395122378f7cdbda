package drariro.callback;

import com.mi.drariro.sdk.data.ServerStatus;

public interface ServerStatusListener {
    void onServerStatusChanged(ServerStatus serverStatus);
}
