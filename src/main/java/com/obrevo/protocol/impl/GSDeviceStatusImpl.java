/*
 * Relays cloud device-status messages to the game and to the platform reporting service. It
 * remembers the last GPS status so that a disconnect can tell the game GPS is off.
 * receiveGsDeviceData reports the raw string as event 6250, parses it, forwards it to the game
 * listener, and stores the StatusEntity for GPS actions. disConnect sends a synthesized GPS-off
 * message if the last status was on, and onGameExit forgets the stored state.
 */
package com.obrevo.protocol.impl;

import com.obrevo.mobile.entity.CloudDeviceStatusActionEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusEntity;
import com.obrevo.mobile.entity.CloudDeviceStatusSourceEnum;
import com.obrevo.mobile.entity.StatusEntity;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.eldanex.bridge.listener.WLCGListener;

import protocol.DeviceStatusProtocol;

public class GSDeviceStatusImpl implements DeviceStatusProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("GSDeviceStatus");

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        WLLog.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        WLLog.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        WLLog.d(TAG, "onStop");
    }

    @Override
    public void onGameStart(GameSchemeEnum scheme) {

    }

    @Override
    public void onGamePause() {

    }

    @Override
    public void onGameResume() {

    }

    @Override
    public void onGameExit(boolean isExit) {
        // With this cleared, a disconnect after game exit sends no GPS close message.
        lastSendGPSEntity = null;
    }

    @Override
    public void disConnect() {
        WLLog.d(TAG, "disConnect");
        //需要主动发送GPS关闭消息
        sendCloseGPSMsg();
    }

    //上次发送的消息
    public StatusEntity lastSendGPSEntity = null;

    @Override
    public void receiveGsDeviceData(String cloudDeviceStatus,CloudDeviceStatusSourceEnum fromSource) {
        WLLog.debug_d(TAG, "receiveGsDeviceData " + fromSource.name() + " " + cloudDeviceStatus);

        //0。拿到callback
        WLCGListener wlcgListener = WLCGStartService.getInstance().gameListener;
        // Without a listener, nothing is reported or stored, including the GPS state.
        if (wlcgListener == null) {
            WLLog.e(TAG, "receiveGsDeviceData: wlcgListener is null");
            return;
        }
        //1。回传给paas
        WLCGStartService.getInstance().reportEvent(6250,
                fromSource.name()+"--deviceStatusData："+ cloudDeviceStatus);
        //2。回传给游戏
        CloudDeviceStatusEntity cloudDeviceStatusEntity = null;
        // The raw string has already been reported even if parsing here fails. The game listener
        // is called only when parsing yields an entity.
        try {
            cloudDeviceStatusEntity = WLCGGsonUtils.parseObject(cloudDeviceStatus, CloudDeviceStatusEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(cloudDeviceStatusEntity == null){
            WLLog.w(TAG,"receiveGsDeviceData:cloudDeviceStatusEntity is null");
            return;
        }
        wlcgListener.startGameInfo(6250,cloudDeviceStatus);
        //3。按action处理
        CloudDeviceStatusActionEnum cloudDeviceStatusActionEnum = CloudDeviceStatusActionEnum.create(cloudDeviceStatusEntity.getAction());
        WLLog.d(TAG,"CloudDeviceStatusActionEnum="+cloudDeviceStatusActionEnum);
        // Only the GPS action is acted on; every other action ends after forwarding.
        switch (cloudDeviceStatusActionEnum){
            case GPS:
                try {
                    // If parsing throws, the previous GPS state is kept.
                    lastSendGPSEntity = WLCGGsonUtils.parseObject(cloudDeviceStatusEntity.getInfo(),StatusEntity.class);
                } catch (Exception e) {
                    WLLog.e(TAG,"gen lastSendGPSEntity has error:");
                    e.printStackTrace();
                }
                break;
        }

    }


    private void sendCloseGPSMsg() {
        WLLog.d(TAG,"sendCloseGPSMsg");
        if(lastSendGPSEntity == null){
            WLLog.d(TAG,"sendCloseGPSMsg: lastSendGPSEntity is null");
            return;
        }
        // A close notice goes out only when the last known GPS status was on. Once it is sent, the
        // stored status is off, so a second disconnect sends nothing.
        if(!lastSendGPSEntity.isStatus()){
            WLLog.d(TAG,"sendCloseGPSMsg: lastSendGPSEntity is not true");
            return;
        }

        WLCGListener wlcgListener = WLCGStartService.getInstance().gameListener;
        // A missing listener returns before lastSendGPSEntity is replaced, so a later disconnect
        // can still send the notice.
        if (wlcgListener == null) {
            WLLog.e(TAG, "sendCloseGPSMessage: WLCGListener is null!!");
            return;
        }
        //1,生成closeGPSInfo
        StatusEntity closeGPSInfo = new StatusEntity();
        closeGPSInfo.setStatus(false);
        lastSendGPSEntity = closeGPSInfo;

        //2,生成deviceStatus
        CloudDeviceStatusEntity cloudDeviceStatusEntity = new CloudDeviceStatusEntity();
        // Mirrors an incoming message: a GPS action whose info is the JSON of a StatusEntity, here
        // with status false.
        cloudDeviceStatusEntity.setAction(CloudDeviceStatusActionEnum.GPS.action);
        cloudDeviceStatusEntity.setInfo(WLCGGsonUtils.toJSONString(closeGPSInfo));
        String deviceStatus = WLCGGsonUtils.toJSONString(cloudDeviceStatusEntity);

        //3。回传给游戏
        wlcgListener.startGameInfo(6250, deviceStatus);

        //4。回传给paas
        WLCGStartService.getInstance().reportEvent(6250,
                "disConnect"+"--deviceStatusData："+deviceStatus);
    }

}
