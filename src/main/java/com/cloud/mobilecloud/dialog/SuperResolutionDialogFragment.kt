/*
 * Shows a full-screen, undimmed dialog with a super resolution switch and a looping demo video.
 * The switch reads and writes a LiveData flag on the activity-scoped PlayGameViewModel, and each
 * toggle is sent as a tracked click. Playback waits until the TextureView has a surface, then
 * plays a cached mp4 if one exists and otherwise the URL from the game info. The single
 * MediaPlayer field is paused and resumed with the fragment lifecycle. It is released when the
 * dialog dismisses or the surface is destroyed.
 */
package com.cloud.mobilecloud.dialog

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.common.track.AppEventTrack
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.LayoutSuperResolutionBinding
import com.cloud.viewmodel.PlayGameViewModel
import com.zennorio.xianjian.mi.bean.event.DrawerActionEvent
import com.welbenia.common.mvi.base.GameBaseFullDialogFragment
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.utils.singleClick
import com.hwangjr.rxbus.RxBus
import me.Logger2

/**
 * 开启超分DEMO弹框
 *
 */
class SuperResolutionDialogFragment private constructor() :
    GameBaseFullDialogFragment() {

    companion object {
        /**
         * Sent as the page name with each switch click event.
         */
        const val PAGE_NAME = "SuperResolutionDialogFragment"

        /**
         * The constructor is private, so this is the only way to build the dialog.
         */
        fun newInstance(): SuperResolutionDialogFragment {
            return SuperResolutionDialogFragment()
        }
    }

    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: LayoutSuperResolutionBinding

    /**
     * Shared with the host activity, so the switch state outlives this dialog.
     */
    private val mPlayGameViewModel: PlayGameViewModel by activityViewModels()

    /**
     * Stays null until the surface is ready and MediaPlayer.create succeeds, and is reset to null
     * on release.
     */
    private var mMediaPlayer: MediaPlayer? = null

    private fun pauseVideo() {
        // MediaPlayer throws IllegalStateException in invalid states; catching it keeps the
        // lifecycle callback running.
        try {
            if (mMediaPlayer?.isPlaying == true) {
                mMediaPlayer?.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing the field makes later pause, resume and release calls no-ops.
     */
    private fun releaseMediaPlayer() {
        mMediaPlayer?.release()
        mMediaPlayer = null
    }

    private fun resumeVideo() {
        try {
            if (mMediaPlayer != null && mMediaPlayer?.isPlaying == false) {
                mMediaPlayer?.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismissAllowingStateLoss() {
        // Posted before the player is released and the dialog is removed.
        RxBus.get().post("action_drawer", DrawerActionEvent(1))
        // The surface-destroyed callback may release too; whichever runs second finds null and
        // does nothing.
        releaseMediaPlayer()
        super.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 去除遮罩
        setDimAmount(0f)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        setFullscreen(true, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the root becomes the dialog's whole content.
        mBinding = LayoutSuperResolutionBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        resumeVideo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.ivBack.singleClick {
            dismissAllowingStateLoss()
        }
        // A missing LiveData value counts as off. The state is set before the listener is
        // attached, so it posts nothing and sends no toast or tracking.
        mBinding.switchSuperResolution.isChecked =
            mPlayGameViewModel.isOpenSuperResolutionLiveData.value ?: false
        mBinding.switchSuperResolution.setOnCheckedChangeListener { compoundButton: CompoundButton?, isOpen: Boolean ->
            mPlayGameViewModel.isOpenSuperResolutionLiveData.postValue(isOpen)
            if (isOpen) {
                ToastUtils.showShort(R.string.super_resolution_open)
            }

            // Inside the listener isChecked already holds the new state, so on gives 1 and off
            // gives 2.
            val isClickNum =
                if (mBinding.switchSuperResolution.isChecked) 1 else 2
            val map = ArrayMap<String, String>()
            map[""] = isClickNum.toString()
            map["type"] = "2"
            AppEventTrack.getInstance().trackClick("sup_resolution_0", PAGE_NAME, map)
        }
        // Taps on the area around the panel close the dialog.
        mBinding.frameRoot.singleClick {
            dismissAllowingStateLoss()
        }

        // 点击中间区域不触发关闭
        mBinding.clContainer.singleClick {
        }

        // Only setting up the listener happens here; playback errors are caught inside the
        // callback.
        try { startMediaPlay() } catch (e: Exception) { e.printStackTrace()
            AppEventTrack.getInstance().trackDevelop(1035)
        }
    }

    fun startMediaPlay() {
        // Nothing plays until the TextureView reports an available SurfaceTexture.
        mBinding.player.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                try {
                    //创建原先的Surface对象
                    val surface = Surface(surface)
                    val fileObj = context?.cacheDir?.absolutePath + "/super_video.mp4"
                    // Prefers the cached file, and each branch sends its own develop event. When
                    // the game info or its URL is null, an empty string is parsed.
                    var videoUri = if (FileUtils.isFileExists(fileObj) == true){
                        AppEventTrack.getInstance()
                            .trackDevelop(1033)
                        Uri.parse(fileObj)
                    }else{
                        AppEventTrack.getInstance()
                            .trackDevelop(1032)
                        Uri.parse(GameInfoManager.instance.getGameInfo()?.superResolutionDisplayUrl?: "")
                    }
                    Logger2.log("" + videoUri)
                    // Uses the application context; create returns null on failure, so the later
                    // safe calls are skipped.
                    mMediaPlayer = MediaPlayer.create(BaseApplication.INSTANCE, videoUri)
                    //绑定mediaplayer到surface
                    mMediaPlayer?.setSurface(surface)

                    // Loops the demo by seeking to the start and playing again on completion.
                    mMediaPlayer?.setOnCompletionListener {
                        mMediaPlayer?.seekTo(0)
                        mMediaPlayer?.start()
                    }

                    mMediaPlayer?.start()
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppEventTrack.getInstance().trackDevelop(1034)
                }
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            // The player is released because its output surface is going away; returning true lets
            // the TextureView release the SurfaceTexture.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                mMediaPlayer?.release()
                mMediaPlayer = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                // Hides the placeholder once frames arrive; the check avoids setting visibility on
                // every frame.
                if (mBinding.playerColor.visibility == View.VISIBLE) {
                    mBinding.playerColor.visibility = View.GONE
                }
            }
        }
    }
}
