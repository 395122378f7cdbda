package protocol;

import com.eldanex.bridge.listener.WLCGListener;

/**
 * Parameters of the commands sent to the cloud machine.
 */
public interface CloudCmdParamsProtocol {

    void handle(String string, WLCGListener wlcgListener);
}
