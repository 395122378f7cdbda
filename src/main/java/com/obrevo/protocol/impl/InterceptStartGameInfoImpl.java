/*
 * Decides which start-game error codes are swallowed. A fixed set of codes is reported to
 * ErrorReporter and intercepted. Code 6089 is always reported but intercepted only when a second
 * state-0 message arrives while isX86GameReStartIng is set. onGameStart and onGameExit clear that
 * flag, while the resume and pause hooks leave it alone.
 */
package com.obrevo.protocol.impl;

import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;

import report.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.GameInterceptProtocol;

/**
 * 拦截状态接口实现类
 */
public class InterceptStartGameInfoImpl implements GameInterceptProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("InterceptSTGameInfo");

    //是否正在启动X86游戏
    public boolean isX86GameReStartIng = false;

    /**
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @return true-拦截事件，false-不拦截事件
     */
    @Override
    public boolean intercept(int errorCode, String errorMsg) {
        WLLog.d(TAG, "code=" + errorCode);
        // Codes outside this list, other than 6089, are neither reported nor intercepted.
        if (errorCode == 6173
                || errorCode == 6170
                || errorCode == 6171
                || errorCode == 6172
                || errorCode == 6174
                || errorCode == 6175
                || errorCode == 6176
                || errorCode == 6177
                || errorCode == 6168
                || errorCode == 6429
                || errorCode == 6088
                || errorCode == 6630
                || errorCode == 6631) {
            String tag = ErrorReporter.TAG;
            ErrorReporter.Holder.INSTANCE.report(WLCGStartService.appContext,
                    errorCode, errorMsg);
            return true;
        } else if (errorCode == 6089) {//支持X86重启游戏
            String tag = ErrorReporter.TAG;
            ErrorReporter.Holder.INSTANCE.report(WLCGStartService.appContext,
                    errorCode, errorMsg);
            try {
                JSONObject jsonObject = new JSONObject(errorMsg);
                // A missing state counts as 0. Example: a first state-0 message sets the flag and
                // passes through, and a second one while the flag is set is intercepted. A message
                // with any other state clears the flag.
                boolean isIdleState = jsonObject.optInt("state") == 0;
                if (isX86GameReStartIng && isIdleState) {
                    // 重启过程中再次收到idle状态时拦截
                    return true;
                }
                isX86GameReStartIng = isIdleState;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onGameStart(GameSchemeEnum gameSchemeEnum) {
        isX86GameReStartIng = false;
    }

    @Override
    public void onGameResume() {

    }

    @Override
    public void onGamePause() {

    }

    @Override
    public void onGameExit(boolean isRestart) {
        isX86GameReStartIng = false;
    }
}
