package com.xiaomi.tinygame.hr.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import app.log.TinyGameLog
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.databinding.ActivityGameStarterBinding
import com.xiaomi.tinygame.hr.dialog.GameStarterDialog
import com.xiaomi.tinygame.tracker.ServerInfo
import dialog.BaseDialogFragment
import listener.OnDialogClickListener
import listener.OnDialogDismissListener

/**
 * Routed screen whose only job is to host GameStarterDialog. Its fields mirror the intent extras
 * and pass unchanged to the dialog, so a new extra must be read in both initData and onNewIntent.
 */
@Route(path = "/recommend/gamestarter")
class GameStaterActivity : BaseBindingActivity<ActivityGameStarterBinding>(), OnDialogClickListener,
    OnDialogDismissListener {
    /**
     * The pre* fields describe the page the user came from and the unprefixed ones describe the
     * current page. Empty strings and 0 are the fallbacks when an extra is absent.
     */
    private var prePageName = ""
    private var prePageId = ""
    private var preItemPos = ""
    private var preModuleId = 0
    private var pageName = ""
    private var pageId = ""
    private var itemPos = ""
    private var moduleId = 0
    /**
     * Tracking strings default to an empty JSON object, so the dialog gets that text even when no
     * extra was sent.
     */
    private var trackItemInfo = "{}"
    private var trackPageInfo = "{}"
    private var serverInfo: ServerInfo? = null

    /**
     * Game payload handed to the dialog. A null value means the launch carried nothing to show,
     * and initData treats that as an error.
     */
    private var gameBytes: ByteArray? = null
    /**
     * This flag and hasChangeBtn are read only in initData and reach only newly created dialogs,
     * so a later intent never changes them.
     */
    private var centerAnim = true
    private var hasChangeBtn = false
    /**
     * This -1 is overwritten in initData, where a missing clickType extra becomes 0.
     */
    private var clickType = -1
    private var bannerType = -1

    /**
     * 展示简单游戏的dialog
     */
    private fun showStarterDialog() {
        // The lookup by tag reuses a dialog that survived recreation or is still on screen, so no
        // second one is stacked on top.
        var dialog: GameStarterDialog? =
            supportFragmentManager.findFragmentByTag(DIALOG_TAG) as? GameStarterDialog
        // The click listener is rebound because a restored fragment may still point at an earlier
        // activity instance.
        dialog?.dialogClickListener = this
        // When the dialog is visible, the new data is pushed into it and it stays open instead of
        // being replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.newIntent(
                pageName,
                pageId,
                itemPos,
                moduleId,
                prePageName,
                prePageId,
                preItemPos,
                preModuleId,
                trackItemInfo,
                trackPageInfo,
                gameBytes,
                serverInfo,
                clickType,
                bannerType
            );
            return
        }
        // A dialog that was found but is not showing is discarded. The state-loss variant lets
        // this run even after the state has been saved.
        dialog?.dismissAllowingStateLoss()
        // The non-null assertion on gameBytes relies on both callers returning early when the
        // bytes are null.
        dialog = GameStarterDialog.newInstance(
            pageName, pageId, itemPos, moduleId, prePageName, prePageId,
            preItemPos, preModuleId, trackItemInfo, trackPageInfo, gameBytes!!, serverInfo, centerAnim, hasChangeBtn, clickType, bannerType
        )

        dialog.dialogClickListener = this
        dialog.show(supportFragmentManager, DIALOG_TAG)
    }

    /**
     * 初始化
     */
    override fun initData(savedInstanceState: Bundle?) {
        com.blankj.utilcode.util.BarUtils.transparentStatusBar(window)
        prePageName = intent.getStringExtra("prePageName") ?: ""
        prePageId = intent.getStringExtra("prePageId") ?: ""
        preItemPos = intent.getStringExtra("preItemPos") ?: ""
        preModuleId = intent.getIntExtra("preModuleId", 0)

        moduleId = intent.getIntExtra("moduleId", 0)
        itemPos = intent.getStringExtra("itemPos") ?: ""
        pageId = intent.getStringExtra("pageId") ?: ""
        pageName = intent.getStringExtra("pageName") ?: ""
        trackItemInfo = intent.getStringExtra("trackItemInfo") ?: "{}"
        trackPageInfo = intent.getStringExtra("trackPageInfo") ?: "{}"
        gameBytes = intent.getByteArrayExtra("simpleGameBytes")
        serverInfo = intent.getParcelableExtra("trackServer")
        centerAnim = intent.getBooleanExtra("centerAnim", true)
        hasChangeBtn = intent.getBooleanExtra("hasChangeBtn", false)
        // For example, an intent without clickType gives 0 and one without bannerType gives -1.
        clickType = intent.getIntExtra("clickType", 0)
        bannerType = intent.getIntExtra("bannerType", -1)

        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug(
                TAG,
                "current game bytes size:${gameBytes?.size ?: -1}"

            )
        }

        // Without bytes there is nothing to start, so a toast appears and the activity closes
        // before any dialog is built.
        if (gameBytes == null) {
            ToastUtils.showShort(R.string.hr_game_bytes_error)
            finish()
            return
        }
        showStarterDialog()
    }

    /**
     * 响应游戏对话框的事件
     * 关闭所有界面
     * @param dialogFragment 图示对话框
     * @param which 行为ID
     * @param requestId 请求ID
     */
    override fun onClick(dialogFragment: BaseDialogFragment?, which: Int, requestId: Int) {
        (supportFragmentManager?.findFragmentByTag(DIALOG_TAG) as? DialogFragment)?.let {
            // Every button dismisses the dialog; which and requestId are not inspected.
            it.dismissAllowingStateLoss()
        }
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityGameStarterBinding {
        return ActivityGameStarterBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun startDo(savedInstanceState: Bundle?) {
    }

    /**
     * 对话框关闭则界面销毁
     * @param dialogFragment 图示对话框
     * @param requestId 请求ID
     */
    override fun onDismiss(dialogFragment: BaseDialogFragment?, requestId: Int) {
        // The activity shows nothing of its own, so it ends together with the dialog.
        finish()
    }

    /**
     * 新intent数据更新
     * @param intent Intent?
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (EnvironmentManager.isDebugEnabled()) {
            TinyGameLog.debug(
                TAG,
                "current activity onNewIntent,data:${intent}"
            )
        }
        intent?.apply {
            // An intent without game bytes is ignored entirely, and the current dialog and fields
            // stay as they were.
            getByteArrayExtra("simpleGameBytes")?.run {
                // The activity is named explicitly because inside run, this refers to the byte
                // array.
                this@GameStaterActivity.gameBytes = this
                prePageName = getStringExtra("prePageName") ?: ""
                prePageId = getStringExtra("prePageId") ?: ""
                preItemPos = getStringExtra("preItemPos") ?: ""
                preModuleId = getIntExtra("preModuleId", 0)


                moduleId = getIntExtra("moduleId", 0)
                itemPos = getStringExtra("itemPos") ?: ""
                pageId = getStringExtra("pageId") ?: ""
                pageName = getStringExtra("pageName") ?: ""
                trackItemInfo = getStringExtra("trackItemInfo") ?: "{}"
                trackPageInfo = getStringExtra("trackPageInfo") ?: "{}"

                serverInfo = getParcelableExtra("trackServer")

                clickType = getIntExtra("clickType", 0)
                bannerType = getIntExtra("bannerType", -1)
                // This either refreshes the visible dialog or builds a new one using the
                // centerAnim and hasChangeBtn values from the first launch.
                showStarterDialog()
            }

        }
    }

    companion object {
        /**
         * showStarterDialog and onClick share this tag to find the same dialog.
         */
        private const val DIALOG_TAG = "GameStarterDialog"
    }
}
