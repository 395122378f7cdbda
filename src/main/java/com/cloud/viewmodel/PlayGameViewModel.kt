/*
 * Holds the state of one play session: start and end flags, control mode, display level, and
 * LiveData for billing, network info, the network test switch, the QR code and super-resolution.
 * updateGameDisplay reads the saved level from MMKV and applies it through setGameDisplay to
 * MICloudClient and AppGlobal. Until it runs, displayLevel stays at SUPER_HD. isFirstOpenGameToday
 * checks a per-game MMKV flag and then sets it. Billing results come in from outside through
 * dispatchBillingResult.
 */
package com.cloud.viewmodel

import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.MutableLiveData
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.common.net.entity.ApiResponse
import com.cloud.core.MICloudClient
import com.cloud.core.bean.GameBilling
import com.cloud.core.bean.GameDisplay
import com.zennorio.xianjian.mi.bean.GameNetInfo
import com.welbenia.common.mmkv.PMMKV

class PlayGameViewModel : BaseViewModel() {
    companion object {
        const val CONTROL_MODE_GAME_PAD = 1
        const val CONTROL_MODE_MOUSE = 2
        const val DISPLAY_LEVEL = "display_level"
    }

    //是否打开过键盘
    var hasShowKeyboard = false


    //是否游戏开始
    var isGameStart = false
    var isGameEnd = false

    var billingLiveData = ExternalLiveData<ApiResponse<GameBilling>>()

    //网络信息
    var gameNetInfoLiveData = ExternalLiveData<GameNetInfo>()

    //是否打开网络测试
    var isOpenNetViewLiveData = ExternalLiveData<Boolean>().apply { value = false }

    //游戏画质级别
    var displayLevel = GameDisplay.SUPER_HD.ordinal

    //设置游戏控制模式
    var controlMode = CONTROL_MODE_GAME_PAD

    //虚拟二维码
    var virtualQrCodeLiveData = MutableLiveData<String>()

    var mSuperResolutionEnableLiveData = ExternalLiveData<Int>().apply { value = 0 }

    var isOpenSuperResolutionLiveData = ExternalLiveData<Boolean>().apply { value = false }

    /**
     * 设置游戏画质
     */
    private fun setGameDisplay(displayLevel: Int) {
        // Falls back to AUTO_HD when no enum ordinal equals displayLevel. Ordinals are unique, so
        // at most one value matches.
        var display = GameDisplay.AUTO_HD
        for (value in GameDisplay.values()) {
            if (value.ordinal == displayLevel) {
                display = value
            }
        }
        MICloudClient.setGameDisplay(display)
        this.displayLevel = displayLevel
        //保存游戏分辨率
        AppGlobal.INSTANCE.resolutionRatio = display.ordinal
    }

    /**
     * 是否第一次打开该游戏
     */
    fun isFirstOpenGameToday(): Boolean {
        // The flag is keyed by game id and set to true on every call, even for gamepad devices, so
        // only the first call for a game can return true. If getMMKV returns null, nothing is
        // stored and the flag reads false each time.
        val gameKeyObject = "new_k_open_game_" + GameInfoManager.instance.getGameId()
        val tvKeyDescBean = AppGlobal.INSTANCE.tvKeyDescBean
        val isGamePadDevice =
            tvKeyDescBean != null && tvKeyDescBean.controlMode == "gamepad" && tvKeyDescBean.supportInputDeviceList == null
        val isOpenCustomKeyboard = PMMKV.getInstance().getMMKV()?.decodeBool(gameKeyObject,false)?:false
        PMMKV.getInstance().getMMKV()?.encode(gameKeyObject,true)
        return !isOpenCustomKeyboard && !isGamePadDevice
    }

    /**
     * 获取游戏画质级别
     */
    fun updateGameDisplay() {
        val levelOrdinal = PMMKV.getInstance().getMMKV()?.decodeInt(DISPLAY_LEVEL,GameDisplay.AUTO_HD.ordinal) ?: GameDisplay.AUTO_HD.ordinal
        setGameDisplay(levelOrdinal)
    }

    fun dispatchBillingResult(responseResult: ApiResponse<GameBilling>) {
        billingLiveData.postValue(responseResult)
    }

    fun stopGame() {
        MICloudClient.exitGame()
    }

}
