package app.control;

import com.eldanex.bridge.listener.ResultCallBackListener;
import com.obrevo.service.WLCGStartService;

import common.NodeTask;

/**
 * Queued connect: fetches the operator info first, then OperatorCallback picks the line and
 * connects. The queue moves on as soon as the operator answer arrives.
 */
public final class ConnectTask extends NodeTask {

    public final GameAdapter adapter;
    public final String ip;
    public final int connectType;
    public final String userId;
    public final int timeout;

    public ConnectTask(GameAdapter adapter, String ip, int connectType, String userId, int timeout) {
        super("connect-" + ip, null);
        this.adapter = adapter;
        this.ip = ip;
        this.connectType = connectType;
        this.userId = userId;
        this.timeout = timeout;
    }

    @Override
    public void execute() {
        final WLCGStartService service = WLCGStartService.getInstance();
        final OperatorCallback callback = new OperatorCallback(adapter, ip, connectType, userId, timeout);
        service.fetchOperatorInfo(new ResultCallBackListener() {
            @Override
            public void success(String s) {
                WLCGStartService.runNextTask(service);
                callback.success(s);
            }

            @Override
            public void error(int code, String msg) {
                WLCGStartService.runNextTask(service);
                callback.error(code, msg);
            }
        });
    }
}
