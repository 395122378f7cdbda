/*
 * Shows a draggable floating ball while the app is in the background, reflecting the queue or game
 * state, and brings the game container back to the front when tapped. showSuspensionBall creates
 * the float under FLOAT_TAG, updateStatus later finds it by that tag on the main thread to redraw
 * the avatar, background and text, and hideFloatBall dismisses it by the same tag. updateStatus
 * does nothing if the float has not been created.
 */
package com.cloud.mobilecloud.manager

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.mobilecloud.R
import com.cloud.router.mobile.AppNavigator
import com.welbenia.common.log.Logger
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.utils.VibrateHelper
import com.welbenia.common.utils.singleClick
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.utils.LifecycleUtils
import com.cloud.mobilecloud.util.AppExecutors
import io.reactivex.rxjava3.disposables.Disposable
import com.cloud.mobilecloud.util.MessageHelper
import com.cloud.mobilecloud.util.AvatarTransformation

object SuspensionBallHelper {

    /**
     * Shared key that ties creation, lookup and dismissal to the same float.
     */
    private const val FLOAT_TAG = "SuspensionBall"

    var disposable: Disposable? = null;

    var isShowBall = false

    /**
     * 将app切换到前台
     */
    internal fun moveAppToFront() {
        // Navigation errors are printed and swallowed so a tap never crashes the app.
        try {
            AppNavigator.instance.navigateGameContainerActivity()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showSuspensionBall() {
        // Built with the application context; anchored at the right edge, vertically centred with
        // a 200 px offset, snapped to a horizontal side and shown only in the background.
        EasyFloat.with(BaseApplication.INSTANCE)
            .setLayout(R.layout.layout_suspension_ball) {
                it.singleClick {
                    //点击事件
                    Logger.logE("从后台启动页面....")
                    moveAppToFront()
                }
            }
            .setTag(FLOAT_TAG)
            .setGravity(Gravity.END or Gravity.CENTER_VERTICAL, 0, 200)
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setShowPattern(ShowPattern.BACKGROUND)
            .show()

        isShowBall = true
    }

    /**
     * index is only read for QUEUE; other statuses ignore it.
     */
    fun updateStatus(status: GameStatus, index: Int = 0) {
        Logger.logE("status: ${status},index:${index}")
        // View and Glide work is posted to the main thread, so callers may use any thread.
        AppExecutors.mainThread.execute(Runnable {
            val view = EasyFloat.getFloatView(FLOAT_TAG)
            if (null != view) {
                // Without game info the avatar is left unchanged and name stays blank, which only
                // affects the QUEUE_FINISH message.
                val gameInfo = GameInfoManager.instance.getGameInfo()
                var name = ""
                if (null != gameInfo) {
                    val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
                    Glide.with(BaseApplication.INSTANCE)
                        .load(gameInfo.staticIconUrl)
                        .apply(RequestOptions.bitmapTransform(AvatarTransformation(0, 0)))
                        .into(ivAvatar)
                    name = gameInfo.hansName ?: ""
                }
                val ivStatusBg: ImageView = view.findViewById(R.id.iv_status_bg)
                val tvTips: TextView = view.findViewById(R.id.tv_game_status)

                when (status) {
                    GameStatus.LOADING -> {
                        ivStatusBg.setImageResource(R.drawable.bg_suspension_wait)
                        tvTips.setText("加载中")
                    }
                    GameStatus.QUEUE -> {
                        ivStatusBg.setImageResource(R.drawable.bg_suspension_wait)
                        // 0 shows the loading text, 10000 shows "9999+位", 9999 shows "9999位".
                        if (index == 0) {
                            tvTips.setText("加载中")
                        } else if (index > 9999) {
                            tvTips.setText("9999+位")
                        } else {
                            tvTips.setText("${index}位")
                        }
                    }
                    GameStatus.QUEUE_FINISH -> {
                        ivStatusBg.setImageResource(R.drawable.bg_suspension_queue_finish)
                        tvTips.setText("点击进入")

                        // Vibration for 2000 ms and the message only happen when the app is not in
                        // the foreground.
                        if (!LifecycleUtils.isForeground()) {
                            VibrateHelper.Holder.INSTANCE.vibrator.vibrate(2_000)
                            MessageHelper.show("${name}已排队完成，点击悬浮球进入游戏")
                        }
                    }
                    GameStatus.DISCONNECT -> {
                        ivStatusBg.setImageResource(R.drawable.bg_suspension_disconnect)
                        tvTips.setText("已断开")
                    }
                    GameStatus.RUNNING -> {
                        ivStatusBg.setImageResource(R.drawable.bg_suspension_running)
                        tvTips.setText("游戏中")
                    }
                }
            }

        })

    }

    fun hideFloatBall() {
        // Removes the float created under the shared tag.
        EasyFloat.dismiss(FLOAT_TAG)
    }

}
