package protocol;

import android.content.Context;

import com.eldanex.bridge.listener.WLCGListener;
import com.obrevo.entities.WLCGSDKGameParam;

/**
 * Holds the start parameters of the cloud game: the tenant's settings from init and the game's
 * from the app's sdk message.
 */
public interface GameParamProtocol {

    /** Restores the parameters of the last game. */
    void init(Context context);

    void setInitParams(String hostUrl, String tenantKey, String secret, String secretKey);

    /**
     * Reads the sdk message (AES text under the tenant key, or plain JSON) into the parameters;
     * false, after telling the listener, when it cannot be read.
     */
    boolean parseSDKMsg(String sdkMsg, int connectType, String onlineUserId, WLCGListener listener);

    WLCGSDKGameParam getSDKGameParam();

    void updateCodecType(int codecType);

    void clearAll();
}
