/*
 * Sets up the super-resolution engine for a session and announces whether super-resolution can be
 * used. init picks a RemoteSrEngine in NORMAL_MODE and a PluginSrEngine otherwise, then checks in
 * turn that the model file exists, that library info was given, that the engine initialises from
 * that library and that it loads the model; the first failing check supplies the message. The
 * outcome is stored in currentSupportSR, pushed to GameSuperClass, sent to the listener as event
 * 6449 and, on failure, reported as 6433. currentSupportSR() exposes it, as
 * HandleSuperResolutionImpl.appCallSetGameResolution uses it.
 */
package com.obrevo.protocol.impl.srs;

import android.app.Application;

import com.obrevo.entities.LocalSuperResolutionSoInfo;
import com.obrevo.entities.SuperReslutionDownInfo;
import com.obrevo.mobile.GameSuperClass;
import com.obrevo.mobile.entity.ObrevoSRInitResult;
import com.obrevo.service.WLCGStartService;
import com.obrevo.solid.entity._enum.EnableSrEnum;
import com.obrevo.solid.entity._enum.SDKEnvEnum;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.listener.WLCGListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import api.IGameAdapter;

import protocol.InitSuperResolutionProtocol;
import protocol.RequestSuperResolutionSoProtocol;

import obrevo.sr.PluginSrEngine;
import obrevo.sr.RemoteSrEngine;
import obrevo.sr.SrEngine;

public class InitSuperResolutionModeImpl implements InitSuperResolutionProtocol {
    public final static String TAG = WLCGTAGUtils.INSTANCE.buildWLCGLogTAG("InitSuperResolutionMode");

    /**
     * Reset to false at the start of every init call, so a failed re-init never keeps an earlier
     * success.
     */
    public boolean currentSupportSR = false;
    public SrEngine mIObrevoSR;

    /**
     * selectSRDownInfo must be non-null because getFile is called on it before any check;
     * mIObrevoSR is replaced on every call.
     */
    @Override
    public void init(IGameAdapter GAdapter, WLCGListener listener, LocalSuperResolutionSoInfo localSuperResolutionSoInfo, SuperReslutionDownInfo selectSRDownInfo) {
        if (WLCGStartService.getInstance().sdkEnv == SDKEnvEnum.NORMAL_MODE) {
            mIObrevoSR = new RemoteSrEngine();
        } else {
            mIObrevoSR = new PluginSrEngine();
        }
        currentSupportSR = false;
        String tipMsg;

        File srModelFile = selectSRDownInfo.getFile();
        if (srModelFile == null || !srModelFile.exists()) {
            currentSupportSR = false;
            tipMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_model_not_exist);
        } else {
            if (localSuperResolutionSoInfo == null) {
                currentSupportSR = false;
                tipMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_info_not_exist);
            } else {
                Application application = WLCGStartService.appContext;
                // Engine init takes the library's parent directory and load name; loadEngine is
                // tried only if that succeeds.
                ObrevoSRInitResult result = mIObrevoSR.init(localSuperResolutionSoInfo.getSoParendDir(), localSuperResolutionSoInfo.getLoadSoName());
                if (result.isInitSuccess()) {
                    currentSupportSR = mIObrevoSR.loadEngine(srModelFile.getAbsolutePath());
                    if (currentSupportSR) {
                        // After a successful model load, further library requests are switched off
                        // through RequestSuperResolutionSoProtocol.
                        WLCGProtocolService.getService(RequestSuperResolutionSoProtocol.class).canRequestSrSo(false);
                    }
                    WLLog.debug_d(TAG, "load[" + srModelFile.getAbsolutePath() + "] result=" + currentSupportSR);
                    if (currentSupportSR) {
                        // Success sends an empty msg.
                        tipMsg = "";
                    } else {
                        tipMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_init_model_failed);
                    }
                } else {
                    WLLog.d(TAG, "ObreVoSR 初始化失败！！！" + result.getMsg());
                    currentSupportSR = false;
                    tipMsg = result.getMsg();
                }
            }
        }
        GameSuperClass.setSuportSr(currentSupportSR);
        JSONObject data = new JSONObject();
        try {
            if (currentSupportSR) {
                data.put("enableSuperResolution", EnableSrEnum.ENABLE.value);
                data.put("msg", tipMsg);
            } else {
                data.put("enableSuperResolution", EnableSrEnum.DISABLE.value);
                data.put("msg", tipMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.startGameInfo(6449, data.toString());
        }
        if (!currentSupportSR) {
            try {
                // The failure report reuses the object already sent to the listener and adds the
                // model path, or a placeholder text when no file was given.
                data.put("file", srModelFile == null ? "file is null" : srModelFile.getAbsolutePath());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WLCGStartService.getInstance().reportEvent(6433, data.toString());
        }
    }

    @Override
    public boolean currentSupportSR() {
        return currentSupportSR;
    }
}
