/*
 * Handles cloud input-method commands for a streamed game and replays IME data lost across a
 * reconnect. For non-ARM games, or in replace mode, handle forwards the content as event 6077. In
 * append mode on an ARM game, it opens the local UltraImeProtocol keyboard, reports 6073, and
 * syncs text and cursor. disConnect turns caching on, after which cacheImeRelatedData queues
 * height-ratio entries in append mode or keeps the last message in replace mode. connectSuccess
 * over WebRTC replays the cache to the game adapter, and onGameStart clears all of this state.
 */
package com.obrevo.protocol.impl;

import android.os.SystemClock;
import api.IGameAdapter;
import android.text.TextUtils;

import com.obrevo.entities.CloudImeTypeEnum;
import com.obrevo.entities.ImeResendEntity;
import com.obrevo.entities.ImeResendTypeEnum;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.CloudDeviceStatusActionEnum;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.listener.WLCGListener;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.CloudImeProtocol;
import protocol.UltraImeProtocol;

public class CloudImeImpl implements CloudImeProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("CloudIme");

    public CloudImeImpl() {
    }



    /**
     * Holds the mode of the latest handled ARM-game command. It decides what cacheImeRelatedData
     * stores and what resendMsgToGame replays; _null means nothing is cached or replayed.
     */
    public CloudImeTypeEnum mCloudImeTypeEnum = CloudImeTypeEnum._null;

    /**
     * FIFO queue for append mode, drained by resendMsgToGame.
     */
    public LinkedList<ImeResendEntity> resendAppendImeDataList = new LinkedList<>();
    /**
     * Holds only the latest replace-mode message; each cached one overwrites it.
     */
    public String resendReplaceImeMsg = "";

    @Override
    public void onStartGameScreen() {

    }


    @Override
    public void close() {
        // Closing is left entirely to UltraImeProtocol; nothing happens if it is not registered.
        UltraImeProtocol ultraImeProtocol = WLCGProtocolService.getService(UltraImeProtocol.class);
        if (ultraImeProtocol != null) {
            ultraImeProtocol.cloudImeClose();
        }

    }

    @Override
    public void handle(JSONObject cloudControlLocalJson, WLCGListener wlcgListener) {
        WLLog.debug_d(TAG,"xyz handle"+cloudControlLocalJson.toString());

        String content = cloudControlLocalJson.optString("arg");//云输入法里面正常的内容
        // For any scheme other than ARM_GAME, the raw content is passed on as 6077 and
        // mCloudImeTypeEnum stays unchanged.
        if(WLCGStartService.getInstance().gameScheme!=GameSchemeEnum.ARM_GAME){
            WLCGStartService.getInstance().reportEvent(6077, content);
            wlcgListener.startGameInfo(6077,content);
            return;
        }
        String data = "";//arg1：输入法参数（光标位置、inputType 等）
        JSONObject datas;
        try {
            data = cloudControlLocalJson.optString("arg1");
            // A missing "arg1" yields "", which JSONObject rejects, so the method returns without
            // acting or recording a mode.
            datas = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            WLLog.e(TAG,"parse ime error ",e);
            return;
        }
        CloudImeTypeEnum cloudImeTypeEnum = CloudImeTypeEnum.create(datas.optInt("imes"));// 云输入法类型
        switch (cloudImeTypeEnum){
            case LocalIme_Append:
                //取出相应字段
                boolean isUpdateImeSelection = datas.optBoolean("cloud_ime_update_selection",false);
                int selectionStart = datas.optInt("selectionStart",-1);
                int selectionEnd = datas.optInt("selectionEnd",-1);
                int inputType = datas.optInt("inputType",-1);
                // After these removals, the payload given to cloudImeOpen and reported as 6073
                // carries "content" plus the fields left in it, such as inputType and
                // cloud_ime_update_selection.
                datas.remove("imes");
                datas.remove("selectionStart");
                datas.remove("selectionEnd");
                try {
                    datas.put("content",content);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                UltraImeProtocol ultraImeProtocol = WLCGProtocolService.getService(UltraImeProtocol.class);
                // A selection-only update skips opening the keyboard and the 6073 report, and only
                // syncs text and cursor below.
                if(!isUpdateImeSelection){
                    WLCGStartService.getInstance().setCloudImeHeightRatio(-2);
                    if (ultraImeProtocol != null) {
                        ultraImeProtocol.cloudImeOpen(datas);
                    }
                    String json = datas.toString();
                    WLCGStartService.getInstance().reportEvent(6073, json);
                    wlcgListener.startGameInfo(6073,json);
                }else {
                    WLLog.d(TAG,"is cloud ime update selection");
                }
                if(ultraImeProtocol != null) {
                    //仅在更新光标、非密码输入且内容长度不小于光标起始位置时设置文本
                    if(isUpdateImeSelection && !WLCGCommonUtils.isAnyPasswordInputType(inputType) && content.length() >= selectionStart){
                        ultraImeProtocol.setText(content);
                    }
                    // The cursor moves only when both bounds were present, for open and update
                    // calls alike.
                    if(selectionStart != -1 && selectionEnd != -1){
                        ultraImeProtocol.updateSelection(selectionStart,selectionEnd);// ime 设置光标
                    }
                }
                break;
            case LocalIme_Replace:
            default:
                WLCGStartService.getInstance().reportEvent(6077, content);
                wlcgListener.startGameInfo(6077,content);
                break;
        }
        // Recorded only after a successful parse on an ARM game, so the cache mode follows the
        // latest such command.
        mCloudImeTypeEnum = cloudImeTypeEnum;
    }

    @Override
    public void onGameStart(GameSchemeEnum scheme) {

        mCloudImeTypeEnum = CloudImeTypeEnum._null;
        // Resetting here drops any cache from a previous session, so nothing stale is replayed
        // into a new game.
        needCacheImeRelatedData = false;
        resendAppendImeDataList.clear();
        resendReplaceImeMsg = "";
    }

    @Override
    public void onGameExit(boolean isExit) {
    }

    /**
     * Only WebRTC connections trigger a replay; otherwise the cache and the flag stay as they are.
     */
    @Override
    public void connectSuccess(boolean isWebRTC) {
        //如果需要重发，这里发
        if(isWebRTC){
            IGameAdapter currentGameCloudSDK = WLCGStartService.getInstance().gameCore;
            resendMsgToGame(currentGameCloudSDK);
        }
    }

    @Override
    public void disConnect() {
        //需要缓存ime相关数据
        needCacheImeRelatedData = true;
    }

    @Override
    public void onGamePause() {

    }

    @Override
    public void onGameResume() {

    }

    /**
     * Set by disConnect and cleared by resendMsgToGame and onGameStart. While it is false,
     * cacheImeRelatedData ignores its input.
     */
    public boolean needCacheImeRelatedData = false;

    @Override
    public void cacheImeRelatedData(ImeResendEntity cacheData) {
        if(!needCacheImeRelatedData){
            return;
        }
        // In append mode only sendCloudImeHeightRatio entries are queued, and in replace mode only
        // sendMsg text is kept. Other types, and mode _null, are dropped.
        ImeResendTypeEnum imeResendTypeEnum = cacheData.getImeResendTypeEnum();
        WLLog.debug_d(TAG,"will cache "+imeResendTypeEnum.name());
        switch (mCloudImeTypeEnum){
            case LocalIme_Append:
                if(imeResendTypeEnum == ImeResendTypeEnum.sendCloudImeHeightRatio){
                    resendAppendImeDataList.add(cacheData);
                }
                break;
            case LocalIme_Replace:
                if(imeResendTypeEnum == ImeResendTypeEnum.sendMsg){
                    resendReplaceImeMsg = cacheData.getSendMsg();
                }
                break;
            case _null:
            default:
                break;
        }
    }

    public void resendMsgToGame(IGameAdapter gameAdapter) {
        if(gameAdapter == null){
            WLLog.e(TAG,"resendMsgToGame adapter is null");
            return;
        }
        // Returns here if there has been no disconnect since the last replay or game start. A null
        // adapter returns earlier still and leaves the cache for a later call.
        if(!needCacheImeRelatedData){
            WLLog.d(TAG,"not need resendMsgToGame");
            return;
        }
        WLLog.debug_d(TAG,"需要进行重发");
        // The flag is cleared before replaying, so entries offered to cacheImeRelatedData during
        // the replay are not cached.
        needCacheImeRelatedData = false;
        switch (mCloudImeTypeEnum){
            case LocalIme_Append:
                //重发缓存中的数据
                WLLog.debug_d(TAG,"追加模式重发数据："+resendAppendImeDataList.size());
                WLCGStartService.getInstance().reportEvent(6250,
                        WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_resend_ime_data_in_append_mode,
                                WLCGGsonUtils.toJSONString(resendAppendImeDataList)));
                // poll drains entries in the order they were added. Each is dispatched by type:
                // key events as keyboard events, IME param and height ratio as a DeviceStatus IME
                // command, and plain messages as game messages.
                while (!resendAppendImeDataList.isEmpty()){
                    ImeResendEntity resendData = resendAppendImeDataList.poll();
                    WLLog.debug_d(TAG,"-->"+WLCGGsonUtils.toJSONString(resendData));
                    if(resendData != null){
                        ImeResendTypeEnum resendTypeEnum = resendData.getImeResendTypeEnum();
                        switch (resendTypeEnum){
                            case sendKeyEvent:
                                gameAdapter.onKeyBoardEvent(resendData.getKeyCode(), resendData.getKeyAction());
                                break;
                            case sendCloudImeParam:
                            case sendCloudImeHeightRatio:
                                gameAdapter.sendAndroidCmd(CMDEnum.DeviceStatus.callCmd,
                                        CloudDeviceStatusActionEnum.IME.action,resendData.getSendMsg());
                                break;
                            case sendMsg:
                                gameAdapter.sendMSGToGame(resendData.getSendMsg());
                                break;
                        }
                    }
                    // Waits 4 ms between sends on the calling thread, so 50 entries block it for
                    // about 200 ms.
                    SystemClock.sleep(4);
                }
                break;
            case LocalIme_Replace:
                //重发传递的末字符串
                WLLog.debug_d(TAG,"替换模式重发数据："+resendReplaceImeMsg);
                if(!TextUtils.isEmpty(resendReplaceImeMsg)){
                    gameAdapter.sendMSGToGame(resendReplaceImeMsg);
                    WLCGStartService.getInstance().reportEvent(6250,
                            WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_resend_ime_data_in_replace_mode,
                                    resendReplaceImeMsg));
                    // Cleared after sending, so a later replay does not send the same text again.
                    resendReplaceImeMsg = "";
                }
                break;
            case _null:
            default:
                break;
        }
    }


}
