/*
 * Keeps the cloud session's microphone, camera and GPS state in step with the app's foreground
 * state. connectSuccess and onResume (after onStop) send an audio/video state query and re-send it
 * on a timer until receiveAudioVideoState gets a reply. The reply's audio part goes to the game
 * listener as code 6085, its camera part goes to GameCameraProtocol, and its GPS part goes to
 * DeviceStatusProtocol only after a reconnect. onStop and disConnect send a matching close message
 * when the last audio message sent to the app had recording enabled. All these paths share
 * lastSend2AppEntity, stateOnStop, the two Type fields and queryCount, and onGameExit resets them.
 */
package com.obrevo.protocol.impl;

import android.text.TextUtils;
import android.util.Log;

import com.obrevo.entities.RemoteCameraMsg;
import com.obrevo.entities.RemoteServerOpenAudioRecordEntity;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusActionEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusEntity;
import com.obrevo.mobile.entity.CloudDeviceStatusSourceEnum;
import com.obrevo.service.WLCGStartService;
import com.obrevo.solid.entity.constant.WLCGSDKConstants;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.bridge.listener.WLCGListener;

import report.ErrorJsonFactory;

import org.json.JSONObject;

import protocol.DeviceStatusProtocol;
import protocol.GameCameraProtocol;
import protocol.OpenAudioSyncProtocol;

public class OpenAudioSyncImpl implements OpenAudioSyncProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("OpenAudioSync");
    /**
     * Set by onStop and cleared by onResume. While it is true, state replies are dropped and
     * canSendOpenAudioJson2App refuses to forward audio messages.
     */
    public boolean stateOnStop = false;
    /**
     * Last audio message forwarded to the app, either from a state reply or accepted by
     * canSendOpenAudioJson2App. sendCloseAudioMsg closes only when this one has recording enabled,
     * then replaces it with the close message, so a second close does nothing.
     */
    public RemoteServerOpenAudioRecordEntity lastSend2AppEntity;

    /**
     * Why a query or close happened; each desc text is put into log lines and into the text
     * reported under codes 6085 and 6623.
     */
    public enum Type {
        NULL("无状态"),
        onStop("完全切到后台（非onPuase）"),
        onResume("切到前台"),
        reconnectSuccess("重连成功"),
        firstConnect("第一次连接成功请求一次"),
        disConnect("断开连接");
        public String desc;

        Type(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Trigger of the latest query. It is not cleared when a reply arrives, so later replies keep
     * the same type, and only reconnectSuccess lets GPS data through.
     */
    public Type queryAVStateType = Type.NULL;//上次查询

    /**
     * Set just before sendCloseAudioMsg so its log line and report name the cause of the close.
     */
    public Type closeAudioType = Type.NULL;//关闭麦克风的类型

    @Override
    public void onStart() {

    }

    /**
     * 连接成功
     *
     * @param isReconnect: true：是重连成功的，false：是第一次建立会话
     */
    @Override
    public void connectSuccess(boolean isReconnect) {
        queryAVStateType = isReconnect ? Type.reconnectSuccess : Type.firstConnect;
        queryAudioVideoState();
    }

    @Override
    public void receiveAudioVideoState(String audioAndVideoModel) {
        WLLog.d(TAG, "receiveAudioVideoState from gs");
        WLLog.debug_d(TAG, audioAndVideoModel);
        // Any reply stops the retry timer, even an empty one or one arriving in the background,
        // because this reset and removal come before the checks below.
        queryCount = 0;
        WLCGConfigUtils.removeRunnable(audioVideoStateRunnable);

        if (TextUtils.isEmpty(audioAndVideoModel)) {
            WLLog.w(TAG, "receiveAudioVideoState: json is empty");
            return;
        }

        if (stateOnStop) {
            WLLog.d(TAG, "当前处于后台不做麦克风消息处理," + queryAVStateType.desc);
            return;
        }

        // Without a listener nothing can be forwarded, so the reply is dropped with no change to
        // lastSend2AppEntity.
        WLCGListener gameListener = WLCGStartService.getInstance().gameListener;
        if (gameListener == null) {
            WLLog.e(TAG, "receiveAudioVideoState: WLCGListener is null!!");
            return;
        }

        JSONObject audioAndVideoState = null;
        try {
            audioAndVideoState = new JSONObject(audioAndVideoModel);
        } catch (Exception e) {
            WLLog.e(TAG, "ServerState json error: ", e);
            // A reply that is not valid JSON is reported as event 6999 with error code -1410 and
            // leaves audioAndVideoState null, so the final else branch only logs.
            JSONObject jsonObject = ErrorJsonFactory.build(-1410,
                    "ServerState[" + audioAndVideoModel + "]转JsonObject失败",
                    WLCGCommonUtils.getStackFromException(e));
            WLCGStartService.getInstance().reportEvent(6999, jsonObject.toString());
        }

        // The audio, camera and GPS parts are handled one after another and independently; a
        // missing or unparsable audio part does not stop the camera or GPS parts.
        if (null != audioAndVideoState) {
            //audio
            String audioVideoStateEntity = audioAndVideoState.optString("audio");
            RemoteServerOpenAudioRecordEntity openAudioMsg = null;
            if (!TextUtils.isEmpty(audioVideoStateEntity)) {
                try {
                    openAudioMsg = WLCGGsonUtils.parseObject(audioVideoStateEntity, RemoteServerOpenAudioRecordEntity.class);
                } catch (Exception e) {
                    Log.e(TAG, "parse audio: ", e);
                    JSONObject jsonObject = ErrorJsonFactory.build(-1411,
                            "ServerState[audio]解析[" + audioVideoStateEntity + "]失败"
                            , WLCGCommonUtils.getStackFromException(e));
                    WLCGStartService.getInstance().reportEvent(6999, jsonObject.toString());
                }
                if (null != openAudioMsg) {
                    // The report carries the raw audio text as received, not the corrected entity
                    // sent to the app.
                    reportAudioState2Paas(queryAVStateType, audioVideoStateEntity);

                    Log.d(TAG, "send " + (openAudioMsg.isEnable() ? "open" : "close") + " AudioRecord to app...");

                    //纠正声道
                    openAudioMsg.setChannel(WLCGConfigUtils.correctAudioChannel(openAudioMsg.getChannel()));
                    // The channel is corrected before sending, and the corrected entity is kept as
                    // lastSend2AppEntity, so a later close message reuses that corrected channel.
                    gameListener.startGameInfo(6085,
                            WLCGGsonUtils.toJSONString(openAudioMsg));
                    lastSend2AppEntity = openAudioMsg;
                }
            } else {
                Log.d(TAG, "audio is empty");
            }
            // Camera
            String cameraVideoStateEntity = audioAndVideoState.optString("camera");
            RemoteCameraMsg videoEntity = null;
            if (!TextUtils.isEmpty(cameraVideoStateEntity)) {
                try {
                    videoEntity = WLCGGsonUtils.parseObject(cameraVideoStateEntity, RemoteCameraMsg.class);
                } catch (Exception e) {
                    Log.e(TAG, "parse camera: ", e);
                    JSONObject jsonObject = ErrorJsonFactory.build(-1412,
                            "ServerState[camera]解析[" + cameraVideoStateEntity + "]失败",
                            WLCGCommonUtils.getStackFromException(e));
                    WLCGStartService.getInstance().reportEvent(6999, jsonObject.toString());
                }
                if (null != videoEntity) {
                    reportVideoState2Paas(queryAVStateType, cameraVideoStateEntity);

                    Log.d(TAG, "send " + (videoEntity.isOpen() ? "open" : "close") + " camera to app...");
                    //handle camera
                    GameCameraProtocol protocol = WLCGProtocolService.getService(GameCameraProtocol.class);
                    if (protocol != null) {
                        // The camera protocol receives the raw camera JSON. If no such service is
                        // registered, the camera part is only reported and logged.
                        protocol.receiveVideoState(cameraVideoStateEntity);
                    }
                }
            } else {
                Log.d(TAG, "camera is empty");
            }

            // GPS
            String gpsData = audioAndVideoState.optString("gps");
            WLLog.d(TAG, "receiveAudioVideoState: gpsData:" + gpsData);
            // GPS is forwarded only for the reply to a query sent after a reconnect. It is wrapped
            // as a GPS-action device status entity marked as coming from a status query.
            if (queryAVStateType == Type.reconnectSuccess) {
                DeviceStatusProtocol protocol = WLCGProtocolService.getService(DeviceStatusProtocol.class);
                if (!TextUtils.isEmpty(gpsData) && protocol != null) {
                    CloudDeviceStatusEntity entity = new CloudDeviceStatusEntity();
                    entity.setAction(CloudDeviceStatusActionEnum.GPS.action);
                    entity.setInfo(gpsData);
                    protocol.receiveGsDeviceData(WLCGGsonUtils.toJSONString(entity), CloudDeviceStatusSourceEnum.queryStatus);
                }
            } else {
                Log.d(TAG, "不是重连成功的消息，gps数据不转发");
            }
        } else {
            WLLog.w(TAG, "receiveAudioVideoState: audioVideoStateEntity is null!!");
        }
    }

    /**
     * 告知PaaS麦克风信息
     *
     * @param audioJson json
     */
    private void reportAudioState2Paas(Type type, String audioJson) {
        // Reported text is the trigger's desc, then "--", then the audio JSON as received.
        String openState = type.desc + "--" + audioJson;
        WLCGStartService.getInstance().reportEvent(6085, openState);
    }

    /**
     * 告知PaaS摄像头信息
     *
     * @param videoJson json
     */
    private void reportVideoState2Paas(Type type, String videoJson) {
        // Same layout as the audio report, but with the separator "--videoJson: " and code 6623.
        String openState = type.desc + "--videoJson: " + videoJson;
        WLCGStartService.getInstance().reportEvent(6623, openState);
    }

    /**
     * 根据是否前台或后台发送唤起（关闭）麦克风消息
     *
     * @return true: 发送消息， fals不发送
     */
    @Override
    public boolean canSendOpenAudioJson2App(RemoteServerOpenAudioRecordEntity entity) {
        WLLog.d(TAG, "receiveOpenAudioJson... stateOnPause=" + stateOnStop);

        // While stopped, the message is refused and lastSend2AppEntity keeps its old value;
        // otherwise the entity is recorded so onStop or disConnect can close it later.
        if (stateOnStop) {
            return false;
        }
        lastSend2AppEntity = entity;
        return true;
    }

    /**
     * 游戏开始
     *
     * @param gameOrientationBeanEnum: 游戏启动方式
     */
    @Override
    public void onGameStart(GameSchemeEnum gameOrientationBeanEnum) {
    }

    /**
     * 生命周期管理，自身管理
     */
    @Override
    public void onPause() {
        WLLog.d(TAG, "onPause: do nothing");
    }

    /**
     * 生命周期管理，自身管理
     */
    @Override
    public void onResume() {
        // Only a return from onStop re-queries. onPause leaves stateOnStop untouched, so resuming
        // from a plain pause sends nothing.
        if (stateOnStop) {
            queryAVStateType = Type.onResume;
            queryAudioVideoState();
        }

        stateOnStop = false;
    }

    /**
     * 生命周期管理，自身管理
     * 完全离开onPause
     */
    @Override
    public void onStop() {
        // The flag is set before closing, so replies that arrive while in the background are
        // ignored until onResume.
        stateOnStop = true;
        closeAudioType = Type.onStop;
        sendCloseAudioMsg();
    }

    @Override
    public void onStartGameScreen() {
    }

    @Override
    public void onGamePause() {
    }

    @Override
    public void onGameResume() {
    }

    /**
     * 会话断开，关闭麦克风并通知设备状态服务
     */
    @Override
    public void disConnect() {
        // The close message goes out before DeviceStatusProtocol is told of the disconnect.
        closeAudioType = Type.disConnect;
        sendCloseAudioMsg();
        DeviceStatusProtocol protocol = WLCGProtocolService.getService(DeviceStatusProtocol.class);
        if (protocol != null) {
            protocol.disConnect();
        }
    }

    /**
     * 退出游戏，重置状态
     */
    @Override
    public void onGameExit(boolean isInGame) {
        // Clears all shared state and cancels any pending retry, so the next game starts from
        // Type.NULL with no open microphone left to close.
        lastSend2AppEntity = null;
        closeAudioType = Type.NULL;
        queryAVStateType = Type.NULL;
        queryCount = 0;
        WLCGConfigUtils.removeRunnable(audioVideoStateRunnable);
    }

    /**
     * 定时查询服务次数
     */
    public int queryCount = 0;


    /**
     * 向云端查询音视频状态，并定时重试
     */
    private void queryAudioVideoState() {
        WLLog.d(TAG, queryAVStateType.desc + " queryAudioVideoState");
        // Resetting the count and removing any pending runnable first keeps only one retry chain
        // alive, even if queries are requested back to back.
        queryCount = 0;
        WLCGConfigUtils.removeRunnable(audioVideoStateRunnable);
        WLCGStartService.getInstance().sendDeviceStatusCmd(CMDEnum.CONSULT_AUDIO_VIDEO_STATE.callCmd, "", "");
        WLCGConfigUtils.postDelay(audioVideoStateRunnable, WLCGSDKConstants.Time.QUERY_AUDIO_VIDEO_STATE_INTERVAL);
    }

    /**
     * Each run re-sends the query, counts it, and posts itself again while the count is at most 4.
     * With no reply, the runs at counts 1 to 4 repost and the run at count 5 stops, so 5 retries
     * follow the first send: 6 queries in all.
     */
    public Runnable audioVideoStateRunnable = new Runnable() {
        @Override
        public void run() {
            WLLog.d(TAG, "audioVideoStateRunnable run...");
            WLCGStartService.getInstance().sendDeviceStatusCmd(CMDEnum.CONSULT_AUDIO_VIDEO_STATE.callCmd, "", "");
            queryCount++;
            if (queryCount <= 4) {
                WLCGConfigUtils.postDelay(audioVideoStateRunnable, WLCGSDKConstants.Time.QUERY_AUDIO_VIDEO_STATE_INTERVAL);
            } else {
                WLLog.d(TAG, "do not query audioVideoState");
            }
        }
    };


    /**
     * 若上次发给App的是开麦消息，则发送关麦消息
     */
    private void sendCloseAudioMsg() {
        WLLog.d(TAG, closeAudioType.desc + " sendCloseAudioMsg");

        WLCGListener gameListener = WLCGStartService.getInstance().gameListener;
        if (gameListener == null) {
            WLLog.e(TAG, "sendCloseAudioMsg: WLCGListener is null!!");
            return;
        }
        if (null != lastSend2AppEntity && lastSend2AppEntity.isEnable()) {
            WLLog.d(TAG, "send close AudioRecord msg to app");
            // The close message copies sample rate, channel, format, package and audio source from
            // the last message and only sets enable to false. For example, onStop sends and stores
            // it, and a later disConnect finds isEnable() false and sends nothing.
            RemoteServerOpenAudioRecordEntity remoteServerOpenAudioRecordEntity = new RemoteServerOpenAudioRecordEntity();
            remoteServerOpenAudioRecordEntity.setSampleRate(lastSend2AppEntity.getSampleRate());
            remoteServerOpenAudioRecordEntity.setChannel(lastSend2AppEntity.getChannel());
            remoteServerOpenAudioRecordEntity.setFormat(lastSend2AppEntity.getFormat());
            remoteServerOpenAudioRecordEntity.setPkg(lastSend2AppEntity.getPkg());
            remoteServerOpenAudioRecordEntity.setAudioSource(lastSend2AppEntity.getAudioSource());
            remoteServerOpenAudioRecordEntity.setEnable(false);
            String audioJson = WLCGGsonUtils.toJSONString(remoteServerOpenAudioRecordEntity);
            gameListener.startGameInfo(6085,
                    audioJson);

            reportAudioState2Paas(closeAudioType, audioJson);

            lastSend2AppEntity = remoteServerOpenAudioRecordEntity;
        } else {
            WLLog.d(TAG, "last openAudio msg is null or last msg is not open  ");
        }
    }
}
