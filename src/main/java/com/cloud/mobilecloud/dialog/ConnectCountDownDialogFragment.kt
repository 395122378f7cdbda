/*
 * Shows a loading dialog that counts down 30 seconds while a game connects, rewriting its text on
 * each tick with the seconds left. When the countdown ends, it asks an optional dialog center to
 * show a timeout error with code "36". setDialogCenter must be called before then, or no error
 * appears.
 */
package com.cloud.mobilecloud.dialog

import android.os.Bundle
import android.view.View
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.dialog.dialogcenter.GameRunningDialogCenter
import com.welbenia.common.utils.CountDownHelper

class ConnectCountDownDialogFragment : GameLoadingDialogFragment() {
    private val connectCountDown = CountDownHelper()
    private var dialogCenter: GameRunningDialogCenter? = null

    companion object {
        @JvmStatic
        fun newInstance(content: String): ConnectCountDownDialogFragment {
            val args = Bundle()
            args.putString("content", content)
            val fragment = ConnectCountDownDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the countdown here keeps its callbacks from touching views or resources after
        // destruction.
        connectCountDown.cancel()
        dialogCenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ticks pass the remaining time in milliseconds, which updateConnectTime divides by 1000.
        connectCountDown.start(30000, object : CountDownHelper.CountDownListener {
            override fun OnCount(lastTime: Int) {
                updateConnectTime(lastTime)
            }

            override fun OnFinish() {
                //连接超时后弹出错误对话框
                val content = getString(
                    R.string.dialog_content_game_load_error_11,
                    "36"
                )
                // If no dialog center was set, the timeout ends silently.
                dialogCenter?.showWlGameErrorDialog(
                    content,
                    "36", "连接游戏超时", false
                )
            }

        })
    }

    fun updateConnectTime(lastTime: Int) {
        // Integer division truncates, so 29500 shows as "29".
        mDataBinding.tvDialogContent.text = getString(R.string.game_try_connect, (lastTime / 1000).toString())
    }

    fun setDialogCenter(gameRunningDialogCenter: GameRunningDialogCenter) {
        this.dialogCenter = gameRunningDialogCenter
    }

}
