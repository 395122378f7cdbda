/*
 * Reacts to connectivity changes. For any connected state it posts a NetworkChangeTask on the
 * service handler, and when the device leaves mobile data it asks the current game adapter to
 * disconnect.
 */
package app.callbacks;

import com.obrevo.service.WLCGStartService;
import api.IGameAdapter;
import com.obrevo.solid.entity._enum.NetworkTypeEnum;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.network.NetworkChangeCallback;

import app.control.GameAdapter;

public final class NetworkChangeHandler implements NetworkChangeCallback {

    /**
     * 网络变化回调
     *
     * @param fromNetworkType 之前的网络状态
     * @param toNetworkType   当前的网络状态
     */
    @Override
    public void networkChange(NetworkTypeEnum fromNetworkType, NetworkTypeEnum toNetworkType) {
        // Any connected state schedules NetworkChangeTask after 3000 ms; every other state
        // schedules nothing.
        switch (toNetworkType) {
            case CONNECTED:
            case WIFI:
            case MOBILE:
            case ETHERNET:
                WLCGStartService ins = WLCGStartService.getInstance();
                // The task is bound to the service instance read at callback time and runs on its
                // handler.
                ins.handler.postDelayed(new NetworkChangeTask(ins), 3000);
                break;
            default:
                break;
        }

        //如果从移动网络切换到其他网络，那么就要主动断开
        if (fromNetworkType == NetworkTypeEnum.MOBILE && toNetworkType != NetworkTypeEnum.MOBILE) {
            WLLog.d(WLCGStartService.logTag, "之前是移动网络，现在不是移动网络了，需要cusDisconnect()");
            IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
            if (gameAdapter != null) {
                // A null adapter only logs a warning, so no disconnect takes place.
                gameAdapter.customDisConnect();

            } else {
                WLLog.w(WLCGStartService.logTag, "cusDisconnect: gameAdapter is null");
            }
        }
    }
}
