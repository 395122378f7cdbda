/*
 * Gives activities a fixed setup order, a loading dialog driven by view model actions, a
 * visible-time callback and a one-time resource release. onCreate sets the status bar mode, runs
 * init, initData, initView, bindListener and startDo when useBaseOnCreate allows, and then records
 * the start with DowngradeManager. onResume and onPause bracket a timing window whose length goes
 * to onPageDuration. The finishing-path callbacks and onDestroy all lead into readyToResource.
 */
package com.xiaomi.tinygame.base.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.downgrade.DowngradeManager
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.base.dialog.CustomProgressDialog
import com.xiaomi.tinygame.base.mvvm.BaseViewModel
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import miuix.autodensity.g_2

abstract class BaseActivity : AppCompatActivity(), g_2 {

    companion object {
        private const val TAG_PROGRESS_DIALOG = "TAG_PROGRESS_DIALOG"
    }

    val TAG = javaClass.simpleName


    open fun handleMessage(msg: Message?) {

    }

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun startDo(savedInstanceState: Bundle?)

    open fun onPageDuration(duration: Long) {
    }

    open fun releaseResource() {

    }

    open fun bindListener(savedInstanceState: Bundle?) {
        // Observed with this activity as lifecycle owner, so updates stop after it is destroyed.
        // Code 4 shows the message as a short toast, code 5 finishes the activity, codes 6 and 7
        // show or close the loading dialog, and any other code is ignored.
        viewModel.actionLiveData.observe(this, Observer {
            // Action codes posted by the view model
            when (it.action) {
                4 -> ToastUtils.showShort(it.message)
                5 -> finish()
                6 -> showLoadingDialog()
                7 -> closeLoadingDialog()
            }
        })
    }

    open fun getProgressDialogText(): String {
        return getString(R.string.base_loading)
    }

    open fun showLoadingDialog() {
        // Skipped while finishing or destroyed, so no dialog is shown for a page that is going
        // away.
        if (isFinishing || isDestroyed) {
            return
        }
        // A new dialog is created on each call and tagged with TAG_PROGRESS_DIALOG, the tag that
        // closeLoadingDialog looks up.
        CustomProgressDialog
            .newInstance(getProgressDialogText())
            .showAllowingStateLoss(supportFragmentManager, TAG_PROGRESS_DIALOG)
    }

    open fun closeLoadingDialog() {
        // Only the fragment found under the dialog tag is dismissed; if none is found, nothing
        // happens.
        val dialog = try {
            supportFragmentManager?.findFragmentByTag(TAG_PROGRESS_DIALOG) as? DialogFragment
        } catch (e: ClassCastException) {
            null
        }
        dialog?.dismissAllowingStateLoss()
    }

    open val isStatusBarLightMode: Boolean
        get() = true

    open val viewModel: BaseViewModel
        get() = BaseViewModel()

    open fun init(savedInstanceState: Bundle?): Boolean {
        return true
    }

    abstract fun initData(savedInstanceState: Bundle?)


    private val progressDialog by lazy {
        CustomProgressDialog.newInstance(getProgressDialogText())
    }

    val handler: ActivityHandler by lazy {
        ActivityHandler(this)
    }

    val act: BaseActivity by lazy {
        this
    }

    private var hasReleaseResource = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode)
        // Subclasses that return false here, such as BaseBindingActivity, run their own setup
        // chain after this method, but the start is still recorded.
        if (useBaseOnCreate()) {
            // Returning false from init skips the rest of setup and also skips
            // DowngradeManager.recordStart.
            if (!init(savedInstanceState)) {
                return
            }

            initData(savedInstanceState)

            initView(savedInstanceState)

            bindListener(savedInstanceState)

            startDo(savedInstanceState)
        }
        DowngradeManager.recordStart(javaClass)
    }

    open fun useBaseOnCreate() = true

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun getRatioUiBaseWidthDp(): Int {
        // The large-screen check comes first, so a device reported as both large and small gets
        // 747.
        return when {
            DeviceInfo2.isLargeScreen() -> {
                747
            }
            DeviceInfo2.isSmallScreen() -> {
                320
            }
            else -> {
                392
            }
        }
    }

    override fun shouldAdaptAutoDensity(): Boolean = true

    private var resumeTime = -1L
    private var pauseTime = -1L

    override fun onPause() {
        // When finishing, release starts here, before super.onPause; later calls from onStop and
        // onDestroy then only clear the handler queue.
        if (isFinishing) {
            readyToResource()
        }
        super.onPause()
        // The window is measured and both marks are reset, so a second pause without a new resume
        // reports nothing. Example: resumed at 1000 ms and paused at 4500 ms gives
        // onPageDuration(3500).
        pauseTime = SystemClock.elapsedRealtime()
        callbackPageDuration()
        pauseTime = -1L
        resumeTime = -1L
    }

    override fun onResume() {
        super.onResume()
        resumeTime = SystemClock.elapsedRealtime()
    }

    private fun callbackPageDuration() {
        // A mark left at -1 means there was no full resume-to-pause window; a non-positive
        // duration is also dropped.
        if (resumeTime > 0 && pauseTime > 0) {
            val duration = (pauseTime - resumeTime)
            if (duration <= 0) {
                return
            }
            onPageDuration(duration)
        }
    }

    override fun onDestroy() {
        readyToResource()
        super.onDestroy()
    }

    override fun onStop() {
        if (isFinishing) {
            readyToResource()
        }
        super.onStop()
    }

    private fun readyToResource() {
        // Pending messages are dropped on every call, even after releaseResource has already run.
        handler.removeCallbacksAndMessages(null)
        if (!hasReleaseResource) {
            hasReleaseResource = true
            releaseResource()
        }
    }

    /**
     * Reaches the activity through the base handler's weak reference, so once the activity is
     * collected the message is simply dropped.
     */
    class ActivityHandler(data: BaseActivity) : BaseHandler<BaseActivity>(data) {
        override fun disposeMessage(msg: Message?) {
            val activity = weakReference.get()
            activity?.handleMessage(msg)
        }

    }
}
