/*
 * Manages a download badge for the game shown during loading. showAppDownload decides whether the
 * badge appears, based on VIP status, the game's publish type, a download permission check and
 * whether the package is installed. updateDownLoadStatus maps status codes to the start,
 * installing and success states. updateProgress writes a percentage only for the matching package.
 * changeAppDownloadLp places the badge, and it requires a ConstraintLayout parent.
 */
package com.cloud.mobilecloud.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.bus.CommonUtils
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.ViewLoadingDownLoadBinding
import com.cloud.mobilecloud.util.isInstalled
import com.cloud.viewmodel.manager.SchemeGameManager
import com.welbenia.common.utils.ResourceUtils

class LoadingDownLoadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    FrameLayout(context, attrs) {
    //app下载
    private val mBinding: ViewLoadingDownLoadBinding =
        ViewLoadingDownLoadBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * Bottom margin is 120 unless the device is in landscape and is not a large screen, in which
     * case it is 60. Right margin is 200 on a large screen, 60 in landscape and 50 in portrait.
     */
    fun changeAppDownloadLp(land: Boolean) {
        val lp = layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = if (CommonUtils.isLargeScreenMultiDisplay() || !land) {
            ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_120)
        } else {
            ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_60)
        }
        lp.rightMargin = if (CommonUtils.isLargeScreenMultiDisplay()) {
            ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_200)
        } else if (land) {
            ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_60)
        } else {
            ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_50)
        }
        layoutParams = lp
    }

    /**
     * VIP users get INVISIBLE, so the view keeps its space. In every other path the visibility is
     * either set to VISIBLE or left as it was.
     */
    fun showAppDownload() {
        if (UserInfoManager.instance.isVip) {
            //非vip才显示下载
            visibility = INVISIBLE
        } else {
            // Only publish type 6 can show the badge, and updateProgress uses the same check.
            if (GameInfoManager.instance.gamePublishType == 6) {
                if (SchemeGameManager.disAllowDownLoad()) {
                    return
                }
                if (!com.blankj.utilcode.util.AppUtils.isAppInstalled(GameInfoManager.instance.packageName)) {
                    this@LoadingDownLoadView.visibility = VISIBLE
                }
            }
        }
    }

    fun updateDownLoadStatus(status: Int) {
        // Codes not listed here are ignored and leave the badge as it is.
        when (status) {
            3001 -> {
                startDownload()
            }
            3007 ->
                installing()
            3008 ->
                installSuccess()
        }
    }

    fun updateProgress(downloadProgress: Int, packageName: String?) {
        val gameInfo = GameInfoManager.instance.getGameInfo()
        if (gameInfo != null && gameInfo.getGamePublishType() == 6) {
            // Progress for any other package is ignored. A value of 45 shows "45%", with text and
            // icon dimmed to 0.4 alpha.
            if (packageName == gameInfo.packageName) {
                mBinding.tvAppDownload.text = "${downloadProgress.toString()}" + "%"
                mBinding.tvAppDownload.alpha = 0.4f
                mBinding.ivIcon.setImageResource(R.drawable.ic_app_download_loading)
                mBinding.ivIcon.alpha = 0.4f
            }
        }
    }

    //安装成功
    private fun installSuccess() {
        mBinding.tvAppDownload.text = ""
        mBinding.ivIcon.setImageResource(R.drawable.ic_app_download_finish)
        mBinding.ivIcon.alpha = 0.4f
    }

    //开始下载
    private fun startDownload() {
        // Nothing in this class sets enabled back to true.
        isEnabled = false
        mBinding.tvAppDownload.text = ""
        mBinding.ivIcon.setImageResource(R.drawable.ic_app_download_loading)
        mBinding.ivIcon.alpha = 0.4f
    }

    //安装中
    private fun installing() {
        // Only clears the text; the icon and alpha left by earlier states stay.
        mBinding.tvAppDownload.text = ""
    }
}
