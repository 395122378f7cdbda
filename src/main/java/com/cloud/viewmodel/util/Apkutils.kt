package com.cloud.viewmodel.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ToastUtils
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.mobilecloud.util.AppExecutors
import com.welbenia.common.Constants
import com.welbenia.common.manager.DrariroAccount
import com.zennorio.xianjian.mi.bean.BuyVipBean
import me.Logger2

/** Opens the game center's VIP page full-screen, for the current game. */
fun jumpGameCenterAppVIPFull(activity: Context, buyVipBean: BuyVipBean) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        val buyUrlPre = buyVipBean.vipLinkPre
        val fromAppId = buyVipBean.memberSource
        val gameId = GameInfoManager.instance.getGameId()
        val appId = GameInfoManager.instance.getApkShopAppId()
        val uuid = DrariroAccount.getInstance().getUuid()
        val mid = DrariroAccount.getInstance().getMid()
        val serviceToken = DrariroAccount.getInstance().getServiceToken()
        val buyUrl =
            Constants.vipBugUrl(buyUrlPre, fromAppId, gameId, appId, uuid, mid, serviceToken)
        Logger2.d("buyUrl=$buyUrl")
        intent.setData(Uri.parse(buyUrl))
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from any Context, which this
        // parameter allows.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    } catch (exception: Exception) {
        // The failure toast goes through the main executor so it shows even if this ran off
        // the main thread.
        AppExecutors.mainThread.execute {
            ToastUtils.showShort("页面打开失败！")
        }
    }
}
