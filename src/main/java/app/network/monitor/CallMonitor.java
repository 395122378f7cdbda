/*
 * Records timing for one link call and reports its end or its failure at most once, through the
 * subclass hooks reportCallEnd and reportCallFailed. The constructor takes callId, timeout, host,
 * port, options and command from a JalneDexCall. The listener callbacks do nothing until enabled
 * is true; after that they stamp elapsedRealtime into endTime, connectStart or timeoutAt. The end
 * and failure paths share the reported flag, so only the first path that qualifies reports.
 * getDuration and getCappedEnd turn startTime and endTime into a duration capped at twice the
 * timeout.
 */
package app.network.monitor;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mi.drariro.core.exception.CanceledException;
import com.mi.drariro.core.exception.ConnectionClosedByManualException;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.DrariRoOptions;

import app.channel.CallBody;
import app.channel.JalneDexCall;
import app.connect.CallEventListener;
import app.connect.LinkCall;
import app.connect.LinkResponse;
import app.connect.LinkSession;
import app.log2.LoggerRegistry;
import app.drariro.JalneDexClient;
import app.packet.PacketHolder;
import drariro.client.ProxyDrariRoClient;

/**
 * 请求通用基础统计逻辑，子类实现具体的上报
 */
public abstract class CallMonitor extends CallEventListener {
    /**
     * Chooses the logger from LoggerRegistry when a subclass report throws.
     */
    public final int callId;
    //设置时间变量.
    public long startTime = 0; //call 开始.
    public long endTime = 0; //回调结束时间.
    public long sendStart = 0;
    public long receiveStart = 0;
    public long connectStart = 0;
    public long lastPacketTime = 0;
    public long timeoutAt = 0;     // 超时
    public final int timeout;
    public long reportTime = 0;
    /**
     * Set before the subclass hook runs, so a report that throws is logged and never retried, and
     * a later onResponse or onFailure does not report again.
     */
    public boolean reported = false;
    /**
     * Starts false; every callback here returns at once until it is set to true.
     */
    public boolean enabled = false;
    public DrariRoOptions options;
    public final String command;
    public final String host;
    public final int port;
    /**
     * Unlike host and port, which are fixed at construction, these are refreshed in
     * onResponseStart and keep their defaults, null and 0, until then.
     */
    public String currentHost;
    public int currentPort;

    /**
     * The call must be a JalneDexCall, and a non-null body must be a PacketHolder, or a
     * ClassCastException is thrown. An empty ip gives host "" and port 0, a missing command gives
     * "", and options stays null for other client types.
     */
    public CallMonitor(int callId, @NonNull LinkCall call) {
        this.callId = callId;
        JalneDexCall jalneDexCall = (JalneDexCall) call;
        timeout = jalneDexCall.getTimeoutMillis();
        LinkSession client = jalneDexCall.client;
        if (!TextUtils.isEmpty(client.getIp())) {
            host = client.getIp();
            port = client.getPort();
        } else {
            host = "";
            port = 0;
        }
        if (client instanceof JalneDexClient) {
            options = ((JalneDexClient) client).dataHelper.options;
        } else if (client instanceof ProxyDrariRoClient) {
            options = ((ProxyDrariRoClient) client).options;
        }
        CallBody callBody = jalneDexCall.request.requestData;
        String cmd = null;
        if (callBody != null) {
            PacketData packetData = ((PacketHolder) callBody).packetData;
            if (packetData != null) {
                cmd = packetData.getCommand();
            }
        }
        if (!TextUtils.isEmpty(cmd)) {
            command = cmd;
        } else {
            command = "";
        }
    }

    @Override
    public void onResponse(@NonNull LinkCall linkCall, @NonNull LinkResponse linkResponse) {
        if (!enabled) return;
        // endTime is stamped before the report so the subclass can read getDuration. It is also
        // overwritten on later responses, even after a report has already been made.
        endTime = SystemClock.elapsedRealtime();
        reportCallEndIfNecessary(linkCall, linkResponse);
    }

    @Override
    public void onFailure(@NonNull LinkCall linkCall, @NonNull CoreException coreException) {
        if (!enabled) return;
        endTime = SystemClock.elapsedRealtime();
        reportCallFailedIfNecessary(linkCall, coreException);
    }

    @Override
    public void onResponseStart(@NonNull LinkCall linkCall) {
        if (!enabled) return;
        // Only a JalneDexCall refreshes currentHost and currentPort, while connectStart is stamped
        // for any call type.
        if (linkCall instanceof JalneDexCall) {
            LinkSession client = ((JalneDexCall) linkCall).client;
            currentHost = client.getIp();
            currentPort = client.getPort();
        }
        connectStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void onTimeout(@NonNull LinkCall linkCall, int timeout) {
        if (!enabled) return;
        timeoutAt = SystemClock.elapsedRealtime();
    }

    /**
     * 本次请求结束，应上报监控
     */
    private void reportCallEndIfNecessary(@NonNull LinkCall linkCall, @NonNull LinkResponse linkResponse) {
        if (!reported) {
            reported = true;
            try {
                reportCallEnd(linkCall, linkResponse);
            } catch (Throwable t) {
                LoggerRegistry.getLogger(callId).d("ReportMonitoring", "onCallEnd...call onCallEndReport error:" + t);
            }
        }
    }

    /**
     * 本次请求失败，应上报监控
     */
    private void reportCallFailedIfNecessary(@NonNull LinkCall linkCall, @NonNull CoreException coreException) {
        // Manual closes and cancellations are not reported and do not set reported, so a later
        // onResponse can still report the call.
        if (!reported && !(coreException instanceof ConnectionClosedByManualException)
                && !(coreException instanceof CanceledException)) {
            reported = true;
            try {
                reportCallFailed(coreException);
            } catch (Throwable t) {
                LoggerRegistry.getLogger(callId).d("ReportMonitoring", "callFailed...call onCallFailedReport error:" + t);
            }
        }
    }

    /**
     * 子类实现上报请求成功的实现
     */
    public abstract void reportCallEnd(@NonNull LinkCall linkCall,
                                       @NonNull LinkResponse linkResponse);

    /**
     * 子类实现上报请求失败的实现
     */
    public abstract void reportCallFailed(@NonNull CoreException coreException);

    public final long getDuration() {
        // Widening timeout to long before doubling it avoids int overflow. Example: startTime
        // 1000, endTime 9000 and timeout 3000 give a diff of 8000, capped at 6000.
        return clampDuration(startTime, endTime, ((long) timeout) * 2L);
    }

    public final long getCappedEnd() {
        // 实际耗时超过2倍超时限制时，截断结束时间
        long duration = getDuration();
        // Continuing that example, 8000 > 6000, so the end becomes 1000 + 6000 = 7000; a time
        // within the cap returns endTime unchanged.
        return (this.endTime - this.startTime > duration) ? (this.startTime + duration) : this.endTime;
    }


    public final long clampDuration(long start, long end, long capped) {
        // Zero marks an unset timestamp, so a missing start or end yields 0. An end before the
        // start is floored to 0, and a zero timeout makes every duration 0.
        if (start == 0L || end == 0L) {
            return 0L;
        }
        long diff = end - start;
        if (diff < 0L) {
            diff = 0L;
        }
        return Math.min(diff, capped);
    }
}
