/*
 * Handles the outcome of the openSR request made in GameConfigManager2; both outcomes are reported
 * as event 6435. On success it decides whether the game needs a resize. It passes the callback
 * string to HandleSuperResolutionProtocol, then updates the current game adapter if one is set.
 */
package app.callbacks;

import com.obrevo.listener.OpenSuperResolutionListener;
import api.IGameAdapter;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.WLCGProtocolService;

import org.json.JSONObject;

import report.ErrorJsonFactory;
import app.control.GameAdapter;
import protocol.HandleSuperResolutionProtocol;

/**
 * 开启/关闭超分辨率的回调
 */
public final class SuperResolutionCallback implements OpenSuperResolutionListener {

    public final WLCGStartService service;
    /**
     * Whether this request opened or closed super-resolution; used only to word the error report.
     */
    public final boolean open;

    public SuperResolutionCallback(WLCGStartService service, boolean open) {
        this.service = service;
        this.open = open;
    }

    @Override
    public void error(int code, String message) {
        WLLog.w(WLCGStartService.logTag, "openSuperResolution error: code=" + code + " " + message);
        // The message names the direction; open=false with "timeout" gives "close SuperResolution
        // failed：timeout".
        JSONObject openSr = ErrorJsonFactory.createErrorJson(
                code, (open ? "open" : "close") + " SuperResolution failed：" + message, ""
        );
        service.reportEvent(6435, openSr.toString());
    }

    @Override
    public void success(boolean needResize, String callbackStr) {
        WLLog.w(WLCGStartService.logTag, "openSuperResolution success，needCallResize：" + needResize + " " + callbackStr);
        service.reportEvent(6435, callbackStr);
        // Stored on the service and true only when a resize is requested and the scheme is
        // X86_GAME. A request from any other scheme gives false, so the adapter is not resized.
        service.resizeNeeded = needResize && service.gameScheme == GameSchemeEnum.X86_GAME;
        HandleSuperResolutionProtocol resolutionProtocol = WLCGProtocolService.getService(HandleSuperResolutionProtocol.class);
        if (resolutionProtocol != null) {
            resolutionProtocol.callResize(callbackStr);
        }
        // With no game adapter set, only the report and the protocol callResize happen. Otherwise
        // the adapter is either resized or, if the protocol is registered, updated without a
        // resize.
        IGameAdapter gc = service.gameCore;
        if (gc != null) {
            if (service.resizeNeeded) {
                gc.resize(callbackStr);
            } else if (resolutionProtocol != null) {
                resolutionProtocol.openSuperResolutionWithoutResize(gc, service.gameListener, callbackStr);
            }
        }
    }
}
