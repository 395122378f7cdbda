/*
 * Stand-in for the long-link network SDK's call monitor (its monitor module is not served by any
 * registry; milinkmonitor.MonitorConfig is the same module's settings). CallReportRegistry.init
 * creates it by name and each DrariRoClient adds it to its calls' event listeners: every finished
 * call is timed and handed, as a DrariRoMonitorData, to MonitorConfig's mDrariroReporter (success
 * when the server answered with MNS code 0, reported as net code 200; else failure with the code
 * or the exception). Nothing is reported while no reporter is set.
 */
package com.mi.drariro.monitor.drariro;

import androidx.annotation.NonNull;

import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.monitor.bean.DrariRoMonitorData;
import com.mi.drariro.sdk.aidl.PacketData;

import java.util.UUID;

import app.channel.JalneDexCall;
import app.connect.CallEventListener;
import app.connect.LinkCall;
import app.connect.LinkResponse;
import app.drariro.FileUtils;
import app.monitor.MonitorListener;
import app.packet.PacketHolder;
import milinkmonitor.MonitorConfig;
import netstate.NetStateManager;

public final class DrariRoMonitorEventListenerFactory implements CallEventListener.EventListenerFactory {

    @Override
    public CallEventListener create(int clientId, @NonNull LinkCall call) {
        return new CallTimer();
    }

    /** The times of one call, in milliseconds. */
    static final class CallTimer extends CallEventListener {
        private final long dateTime = System.currentTimeMillis();
        private long start = System.nanoTime();
        private long connectStart;
        private long connect;
        private long requestSent;
        private long firstByte;

        @Override
        public void onCallStart(@NonNull LinkCall call) {
            start = System.nanoTime();
        }

        @Override
        public void onConnectStart(@NonNull LinkCall call) {
            connectStart = System.nanoTime();
        }

        @Override
        public void onConnectEnd(@NonNull LinkCall call) {
            if (connectStart != 0) {
                connect += System.nanoTime() - connectStart;
            }
        }

        @Override
        public void onRequestSent(@NonNull LinkCall call) {
            requestSent = System.nanoTime();
        }

        @Override
        public void onResponseStart(@NonNull LinkCall call) {
            firstByte = System.nanoTime();
        }

        @Override
        public void onResponse(@NonNull LinkCall call, @NonNull LinkResponse response) {
            PacketData packet = FileUtils.toPacketData(response);
            int mnsCode = packet == null ? 0 : packet.getMnsCode();
            report(call, mnsCode == 0, mnsCode == 0 ? 200 : mnsCode,
                    packet == null || mnsCode == 0 ? null : packet.getMnsErrorMsg());
        }

        @Override
        public void onFailure(@NonNull LinkCall call, @NonNull CoreException ex) {
            report(call, false, null, ex.getClass().getSimpleName());
        }

        private void report(LinkCall call, boolean success, Integer netCode, String error) {
            MonitorConfig config = MonitorConfig.getInstance();
            MonitorListener reporter = config.mDrariroReporter;
            if (reporter == null || !(call instanceof JalneDexCall)) {
                return;
            }
            JalneDexCall linkCall = (JalneDexCall) call;
            String command = linkCall.request.requestData instanceof PacketHolder
                    ? ((PacketHolder) linkCall.request.requestData).packetData.getCommand() : null;
            long end = System.nanoTime();
            DrariRoMonitorData data = new DrariRoMonitorData.Builder(UUID.randomUUID().toString())
                    .setAppId(config.mAppId).setUserId(config.mUId).setChannel(config.mChannel)
                    .setAppVersionCode(config.mDeviceId).setRequest(command)
                    .setHost(linkCall.client.getIp()).setPort(linkCall.client.getPort()).setPath(command)
                    .setIp(linkCall.client.getIp())
                    .addConnect(connect / 1000000L)
                    .addRequestDataSend(requestSent == 0 ? 0 : (requestSent - start) / 1000000L)
                    .addResponseFirstByte(firstByte == 0 || requestSent == 0 ? 0 : (firstByte - requestSent) / 1000000L)
                    .addResponseAllByte(firstByte == 0 ? 0 : (end - firstByte) / 1000000L)
                    .setAllDuration((end - start) / 1000000L).setDateTime(dateTime)
                    .setSuccess(success).setNetCode(netCode).setErrorMsg(error).setErrorMsgDesc(error)
                    .build();
            if (success) {
                reporter.onSuccessReport(data, NetStateManager.getInstance().getNetState());
            } else {
                reporter.onFailReport(data, NetStateManager.getInstance().getNetState());
            }
        }
    }
}
