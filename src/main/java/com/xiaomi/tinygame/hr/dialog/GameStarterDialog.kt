/*
 * Shows a game-info card dialog for one Game.SimpleGame received as protobuf bytes, with links to
 * privacy, description, age-rating and filing pages, plus start, close and an optional change-game
 * button. newInstance packs the tracking context and game bytes into arguments. onCreate reads
 * them back and parses the game, and initView applies grayscale and calls bindData to fill the
 * views. bindListener sends each tap to a companion handler that receives the dialog itself, and
 * newIntent swaps in another game on a dialog already showing. Start and close results reach
 * dialogClickListener with WITCH_START or WITCH_CLOSE and requestId, and missing or unparsable
 * game data also reports WITCH_CLOSE.
 */
package com.xiaomi.tinygame.hr.dialog

import com.xiaomi.tinygame.router.Router.navigationH5
import com.xiaomi.tinygame.base.utils.toGameIcon
import org.greenrobot.eventbus.EventBus
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.log.TinyGameLog
import com.xiaomi.tinygame.base.dialog.base.BaseDialog
import com.xiaomi.tinygame.base.event.ChangeGameEvent
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.grayscale.GrayscaleManager
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.base.utils.openBrowser
import com.xiaomi.tinygame.base.utils.getReportGameType
import com.xiaomi.tinygame.base.utils.setGrayscale
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRioFast
import com.xiaomi.tinygame.base.utils.withTouchBackground
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.roundCorner
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.databinding.DialogGameInfoBinding
import com.xiaomi.tinygame.netapi.Api
import com.xiaomi.tinygame.proto.game.Game
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.router.RouterH5From
import com.xiaomi.tinygame.tracker.PageInfo
import com.xiaomi.tinygame.tracker.ServerInfo
import com.xiaomi.tinygame.tracker.Tracker
import kotlin.collections.emptyList
import kotlin.jvm.JvmStatic

class GameStarterDialog : BaseDialog<DialogGameInfoBinding>() {

    companion object {

        /**
         * Codes passed as the second argument of dialogClickListener.onClick: WITCH_START after a
         * launch, WITCH_CLOSE on cancel or when the game bytes are missing or fail to parse.
         */
        const val WITCH_START = 1
        const val WITCH_CLOSE = 2

        private const val TAG = "GameStarterDialog"

        /**
         * Only the game-bytes key is a constant; the other argument keys are inline literals, so
         * each key written in newInstance must match the one read in onCreate.
         */
        private const val KEY_GAME_BYTES = "key_game_bytes"

        /**
         * Every parameter goes into the arguments Bundle so onCreate can rebuild the dialog's
         * state. The defaults give a centered animation, no change-game button, clickType 0 and
         * bannerType -1, and serverInfo may be stored as null.
         */
        @JvmStatic
        fun newInstance(
            pageName: String,
            pageId: String,
            itemPos: String,
            moduleId: Int,
            prePageName: String,
            prePageId: String,
            preItemPos: String,
            preModuleId: Int,
            trackItemInfo: String,
            trackPageInfo: String,
            gameBytes: ByteArray,
            serverInfo: ServerInfo? = null,
            centerAnim: Boolean = true,
            hasChangeBtn: Boolean= false,
            clickType:Int= 0,
            bannerType:Int=-1,
        ): GameStarterDialog {
            val bundle = Bundle()
            bundle.putString("pageName", pageName)
            bundle.putString("pageId", pageId)
            bundle.putString("itemPos", itemPos)
            bundle.putInt("moduleId", moduleId)
            bundle.putString("prePageName", prePageName)
            bundle.putString("prePageId", prePageId)
            bundle.putString("preItemPos", preItemPos)
            bundle.putInt("preModuleId", preModuleId)
            bundle.putString("trackItemInfo", trackItemInfo)
            bundle.putString("trackPageInfo", trackPageInfo)
            bundle.putByteArray(KEY_GAME_BYTES, gameBytes)
            bundle.putBoolean("centerAnim", centerAnim)
            bundle.putBoolean("hasChangeBtn", hasChangeBtn)
            bundle.putParcelable("trackServer", serverInfo)
            bundle.putInt("clickType", clickType)
            bundle.putInt("bannerType",bannerType)
            val dialog = GameStarterDialog()
            dialog.arguments = bundle
            return dialog
        }

        /**
         * 备案信息点击事件
         */
        fun onFilingsClick(dialog: GameStarterDialog, view: View) {
            // Without an attached activity there is nowhere to open a browser from, so the tap
            // does nothing.
            val activity = dialog.mActivity ?: return
            var url = dialog.simpleGame?.filingsInfo?.url.orEmpty()
            // A game with no filing URL, or no game at all, falls back to the fixed
            // filing-registry address.
            if (TextUtils.isEmpty(url)) {
                url = "https://beian.miit.gov.cn"
            }
            openBrowser(activity, url)
        }

        /**
         * 隐私政策
         */
        fun onPrivacyPolicyClick(dialog: GameStarterDialog, view: View) {
            // Opens the game's privacy URL as an in-app H5 page titled with the same string shown
            // on the link; bindData only shows this link when privacyUrl is non-empty.
            dialog.navigationH5(
                dialog.simpleGame?.privacyUrl.orEmpty(), RouterH5From.NORMAL,
                dialog.getString(R.string.hr_game_privacy_policy1),
                true
            )
        }

        /**
         * 游戏描述
         */
        fun onDescriptionClick(dialog: GameStarterDialog, view: View) {
            dialog.navigationH5(
                dialog.simpleGame?.descriptionUrl.orEmpty(), RouterH5From.NORMAL,
                dialog.getString(R.string.hr_game_desc),
                true
            )
        }

        /**
         * 适龄提示
         */
        fun onAgeTipsClick(dialog: GameStarterDialog, view: View) {
            // The age-tips page comes from one Api URL that is the same for every game; the game's
            // own ageRating only decides whether the link is visible.
            dialog.navigationH5(
                Api.getGameAgeRatingUrl(), RouterH5From.NORMAL,
                dialog.getString(R.string.hr_game_age_tips),
                true
            )
        }

        /**
         * 立即启动
         */
        fun onStartClick(dialog: GameStarterDialog, view: View) {
            // With no parsed game, the tap launches nothing, tracks nothing and does not notify
            // the listener.
            val game = dialog.simpleGame ?: return
            // PageInfo carries the page chain for the launched game, while itemPos, clickType and
            // bannerType are passed alongside it.
            startQuickOrZennoRioFast(
                dialog,
                PageInfo(
                    dialog.pageName /* page name */,
                    dialog.pageId /* page id */,
                    dialog.moduleId /* module id */,
                    dialog.prePageName/* pre page name */,
                    dialog.prePageId /* pre page id */,
                    dialog.preItemPos /* pre item pos*/,
                    dialog.preModuleId /* pre module id */,
                    dialog.trackItemInfo,
                    dialog.trackPageInfo
                ),
                dialog.itemPos,
                game,
                dialog.clickType,
                dialog.bannerType
            )
            // The click is reported after the launch call, with a fixed item_pos for the start
            // button and the game type mapped through getReportGameType.
            Tracker.click(
                pageName = dialog.pageName,
                pageId = dialog.pageId,
                "prepage_name" to dialog.prePageName,
                "prepage_item_pos" to dialog.preItemPos,
                "prepage_id" to dialog.prePageId,
                "prepage_item_id" to dialog.preModuleId,
                "item_pos" to "gameCardStart_0",
                "gameid" to (dialog.simpleGame?.gameId ?: -1),
                "is_zennorio" to game.gameType.getReportGameType()
            )
            // The listener is told last, so the caller decides whether to dismiss after the launch
            // has already been requested.
            dialog.dialogClickListener?.onClick(dialog, WITCH_START, dialog.requestId)
        }

        /**
         * 取消
         */
        fun onCancelClick(dialog: GameStarterDialog, view: View) {
            // Unlike the start event, the cancel event sends an empty pageId and no prepage
            // fields.
            Tracker.click(
                pageName = dialog.pageName,
                pageId = "",
                "item_pos" to "gameCardCancle_0",
                "gameid" to (dialog.simpleGame?.gameId ?: -1),
            )
            dialog.dialogClickListener?.onClick(dialog, WITCH_CLOSE, dialog.requestId)
        }

        /**
         * 换一个
         */
        fun onChangeGameClick(dialog: GameStarterDialog, view: View) {
            // The dialog does not pick a new game itself. It disables the button to block repeat
            // taps until bindData runs again, for example through newIntent, which re-enables it.
            EventBus.getDefault().post(ChangeGameEvent())
            dialog.binding.changeGameText.isEnabled = false
            // Tracking errors are swallowed so they cannot undo the disabled state or the posted
            // event. eid falls back to an empty list when there is no server info.
            try {
                Tracker.click(
                    pageName = dialog.pageName,
                    pageId = dialog.pageId,
                    "prepage_name" to dialog.prePageName,
                    "prepage_item_pos" to dialog.preItemPos,
                    "prepage_id" to dialog.prePageId,
                    "prepage_item_id" to dialog.preModuleId,
                    "item_pos" to "ChangeGame",
                    "item_id" to dialog.moduleId,
                    "eid" to (dialog.serverInfo?.eid ?: emptyList()),
                    "gameid" to (dialog.simpleGame?.gameId ?: -1),
                )
            } catch (e: Throwable) {
                // tracking failures are ignored
            }
        }
    }

    /**
     * Null means there is nothing to show: bindData reports WITCH_CLOSE, and the click handlers
     * either return early or fall back to empty values.
     */
    private var simpleGame: Game.SimpleGame? = null
    /**
     * Only onCreate sets this, from the arguments; newIntent parses its own bytes without storing
     * them here.
     */
    private var gameBytes: ByteArray? = null
    /**
     * Set after the first page-view report and cleared in onStop, so one report goes out per
     * visible stretch, not on every onResume.
     */
    private var pageViewed = false
    private var hasChangeBtn = false
    private var serverInfo: ServerInfo? = null

    /**
     * Tracking context with defaults that onCreate overwrites from the arguments and newIntent
     * overwrites for a replacement game.
     */
    private var pageName = ""
    private var pageId = ""
    private var itemPos = ""
    private var moduleId = 0
    private var prePageName = ""
    private var prePageId = ""
    private var preItemPos = ""
    private var preModuleId = 0
    /**
     * Tracking payloads default to the text of an empty JSON object.
     */
    private var trackItemInfo = "{}"
    private var trackPageInfo = "{}"
    private var clickType = -1
    private var bannerType = -1

    override fun bindListener(savedInstanceState: Bundle?) {
        binding.apply {
            gameAgreementText.setOnClickListener { v -> onPrivacyPolicyClick(this@GameStarterDialog, v) }
            gameDescText.setOnClickListener { v -> onDescriptionClick(this@GameStarterDialog, v) }
            gameAgeText.setOnClickListener { v -> onAgeTipsClick(this@GameStarterDialog, v) }
            gameFilingText.setOnClickListener { v -> onFilingsClick(this@GameStarterDialog, v) }
            startText.setOnClickListener { v -> onStartClick(this@GameStarterDialog, v) }
            closeImage.setOnClickListener { v -> onCancelClick(this@GameStarterDialog, v) }
            changeGameText.withTouchBackground()
            changeGameText.setOnClickListener { v ->
                onChangeGameClick(
                    this@GameStarterDialog,
                    v
                )
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Mode 3 or 4 grays the dialog only on the GameRec page. Mode 2 grays it on any of five
        // listed pages, and other modes leave it in color. This relies on onCreate having already
        // set pageName.
        when (GrayscaleManager.currentMode()) {
            3, 4 -> {
                if (TextUtils.equals("GameRec", pageName)) {
                    binding.root.setGrayscale(true)
                }
            }
            2 -> {
                if (TextUtils.equals("GameRec", pageName)
                    || TextUtils.equals("GameRank", pageName)
                    || TextUtils.equals("Mine", pageName)
                    || TextUtils.equals("GameClass", pageName)
                    || TextUtils.equals("GameVideo", pageName)
                ) {
                    binding.root.setGrayscale(true)
                }
            }
        }
        // Grayscale is applied to the root before the content is bound.
        bindData()
    }

    /**
     * Fills every view from simpleGame and is called from initView and from newIntent. Each branch
     * sets visibility, and sometimes enabled state, in both directions, so binding a second game
     * leaves nothing from the first.
     */
    private fun bindData() {
        if (simpleGame == null) {
            dialogClickListener?.onClick(this, WITCH_CLOSE, requestId)
            return
        }
        // Re-enables the change-game button that onChangeGameClick disabled, so a new game can be
        // requested again.
        binding.changeGameText.isEnabled = true
        binding.changeGameText.visibility = if (hasChangeBtn) View.VISIBLE else View.GONE
        binding.startText.withTouchForeground()
        // The null check above has already returned, and a var property cannot be smart-cast, so
        // it is read once into a local with !!.
        val game = simpleGame!!
        // 游戏图标
        ImageLoad.loadImage(
            binding.gameIconImage,
            game.icon.toGameIcon()
        )
        // 游戏名称
        binding.gameNameText.text = game.gameName
        // 游戏开发商，版本号
        binding.gameDeveloperText.text =
            getString(R.string.hr_game_developer, game.publisherName)
        binding.gameVersionText.text =
            getString(R.string.hr_game_version, game.versionName)
        // 隐私政策
        if (game.privacyUrl.isNullOrEmpty()) {
            binding.gameAgreementText.visibility = View.GONE
        } else {
            binding.gameAgreementText.visibility = View.VISIBLE
            binding.gameAgreementText.text =
                SpannableString(getString(R.string.hr_game_privacy_policy1)).apply {
                    // Underlines the whole label, from index 0 to its full length, with no span
                    // flags.
                    setSpan(UnderlineSpan(), 0, length, 0)
                }
            binding.gameAgreementText.withTouchBackground()
        }
        // 游戏描述
        if (game.descriptionUrl.isNullOrEmpty()) {
            binding.gameDescText.visibility = View.GONE
        } else {
            binding.gameDescText.visibility = View.VISIBLE
            binding.gameDescText.text = SpannableString(getString(R.string.hr_game_desc))
                .apply { setSpan(UnderlineSpan(), 0, length, 0) }
            binding.gameDescText.withTouchBackground()
        }
        // 游戏分级
        if (game.ageRating > 0) {
            binding.gameAgeText.visibility = View.VISIBLE
            binding.gameAgeText.text = SpannableString(
                getString(
                    R.string.hr_game_age_rating,
                    game.ageRating.toString()
                )
            ).apply { setSpan(UnderlineSpan(), 0, length, 0) }
            binding.gameAgeText.withTouchBackground()
        } else {
            binding.gameAgeText.visibility = View.GONE
        }
        // 游戏备案
        when (game.filingsInfo?.status ?: Game.FilingsStatus.FS_NO_NEED) {
            Game.FilingsStatus.FS_NO -> {
                binding.gameFilingText.visibility = View.VISIBLE
                binding.gameFilingText.text =
                    getString(R.string.hr_game_no_filing)
                // The no-filing text stays visible but disabled, so onFilingsClick is not
                // triggered.
                binding.gameFilingText.isEnabled = false
            }
            Game.FilingsStatus.FS_ALREADY -> {
                binding.gameFilingText.visibility = View.VISIBLE
                val filings = game.filingsInfo?.filings.orEmpty()
                binding.gameFilingText.text =
                    SpannableString(getString(R.string.hr_game_filing_info, filings)).apply {
                        setSpan(UnderlineSpan(), 0, length, 0)
                    }
                binding.gameFilingText.withTouchBackground()
                // Re-enabling is needed because an earlier FS_NO bind of the same view, done
                // through newIntent, may have disabled it.
                binding.gameFilingText.isEnabled = true
            }
            else -> {
                binding.gameFilingText.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces the game shown in a dialog that is already open. Null bytes are ignored and the
     * current game stays. A parse failure reports WITCH_CLOSE. Otherwise the tracking context is
     * replaced and the views are rebound; hasChangeBtn and pageViewed are kept, so no new page
     * view is reported.
     */
    fun newIntent(
        pageName: String,
        pageId: String,
        itemPos: String,
        moduleId: Int,
        prePageName: String,
        prePageId: String,
        preItemPos: String,
        preModuleId: Int,
        trackItemInfo: String,
        trackPageInfo: String,
        gameBytes: ByteArray?,
        serverInfo: ServerInfo?,
        clickType:Int,
        bannerType:Int,
    ) {
        if (gameBytes == null) {
            return
        }
        // The bytes are parsed before any field is assigned, so a failure leaves the old game and
        // the old tracking context in place.
        try {
            simpleGame = Game.SimpleGame.parseFrom(gameBytes)
        } catch (throwable: Throwable) {
            TinyGameLog.debugWithThrowable(TAG, "onCreate...数据解析失败：", throwable)
            dialogClickListener?.onClick(this, WITCH_CLOSE, requestId)
            return
        }
        this.pageName = pageName
        this.pageId = pageId
        this.itemPos = itemPos
        this.moduleId = moduleId
        this.prePageName = prePageName
        this.prePageId = prePageId
        this.preItemPos = preItemPos
        this.preModuleId = preModuleId
        this.trackItemInfo = trackItemInfo
        this.trackPageInfo = trackPageInfo
        this.serverInfo = serverInfo
        this.clickType = clickType
        this.bannerType = bannerType
        bindData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Small screens get a full-width dialog with 8dp horizontal margins, and other screens get
        // a fixed 304dp width.
        if (DeviceInfo2.isSmallScreen()) {
            setMatchWidth()
            setHorizontalMargin(resources.getDimensionPixelOffset(com.xiaomi.tinygame.base.R.dimen.view_dimen_8dp))
        } else {
            setWidth(resources.getDimensionPixelOffset(com.xiaomi.tinygame.base.R.dimen.view_dimen_304dp))
        }
        // Each read uses the same fallback as the field's initial value, and the elvis covers a
        // null arguments Bundle.
        pageName = arguments?.getString("pageName", "") ?: ""
        pageId = arguments?.getString("pageId", "") ?: ""
        itemPos = arguments?.getString("itemPos", "") ?: ""
        moduleId = arguments?.getInt("moduleId", 0) ?: 0
        prePageName = arguments?.getString("prePageName", "") ?: ""
        prePageId = arguments?.getString("prePageId", "") ?: ""
        preItemPos = arguments?.getString("preItemPos", "") ?: ""
        preModuleId = arguments?.getInt("preModuleId", 0) ?: 0
        trackItemInfo = arguments?.getString("trackItemInfo", "{}") ?: "{}"
        trackPageInfo = arguments?.getString("trackPageInfo", "{}") ?: "{}"
        gameBytes = arguments?.getByteArray(KEY_GAME_BYTES)
        serverInfo = arguments?.getParcelable("trackServer")
        // Bundle.getInt returns 0 for a missing key, so bannerType becomes 0, not -1, when the key
        // is absent; the elvis fallbacks only apply when arguments itself is null.
        clickType = arguments?.getInt("clickType")?:0
        bannerType = arguments?.getInt("bannerType")?:-1
        // 0 when the centered animation is requested (the default), 1 otherwise
        setAnimationStyle(
            if (arguments?.getBoolean(
                    "centerAnim",
                    true
                ) != false
            ) 0 else 1
        )
        hasChangeBtn = arguments?.getBoolean("hasChangeBtn", false) ?: false
        // The field is copied into a local because a var property cannot be smart-cast after the
        // null check.
        val gameBytes = this.gameBytes
        if (gameBytes == null) {
            // simpleGame stays null here, so bindData reports WITCH_CLOSE again if the view is
            // later initialized.
            dialogClickListener?.onClick(this, WITCH_CLOSE, requestId)
            return
        }
        try {
            simpleGame = Game.SimpleGame.parseFrom(gameBytes)
        } catch (throwable: Throwable) {
            TinyGameLog.debugWithThrowable(TAG, "onCreate...数据解析失败：", throwable)
            dialogClickListener?.onClick(this, WITCH_CLOSE, requestId)
            return
        }
    }

    /**
     * Reports the page view only on the first resume after creation or after the last onStop.
     */
    override fun onResume() {
        super.onResume()
        if (pageViewed) {
            return
        }
        pageView()
        pageViewed = true
    }

    override fun onStop() {
        super.onStop()
        // Clearing the flag makes a return from the background count as a new view.
        pageViewed = false
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): DialogGameInfoBinding {
        val binding = DialogGameInfoBinding.inflate(inflater, parent, attachToRoot)
        // The card container's corners are rounded to 20dp once, when the binding is created.
        binding.containerLayout.roundCorner(com.xiaomi.tinygame.base.R.dimen.view_dimen_20dp)
        return binding
    }

    /**
     * Sends the card view event, and sends a change-game view event only when that button is
     * actually on screen. A missing game is reported as id -1 with the GT_TINYGAME type.
     */
    private fun pageView() {
        try {
            Tracker.view(
                pageName = pageName,
                pageId = "",
                "gameid" to (simpleGame?.gameId ?: -1),
                "item_pos" to "gameCard_0",
                "prepage_name" to prePageName,
                "prepage_item_pos" to preItemPos,
                "prepage_id" to prePageId,
                "prepage_item_id" to preModuleId,
                "is_zennorio" to (simpleGame?.gameType ?: Game.GameType.GT_TINYGAME).getReportGameType()
            )
            // isShown also requires every parent to be visible, so a button hidden by bindData
            // because hasChangeBtn is false is never counted.
            if(binding.changeGameText.isShown){
                Tracker.view(
                    pageName = pageName,
                    pageId = pageId,
                    "prepage_name" to prePageName,
                    "prepage_item_pos" to preItemPos,
                    "prepage_id" to prePageId,
                    "prepage_item_id" to preModuleId,
                    "item_pos" to "ChangeGame",
                    "item_id" to moduleId,
                    "eid" to (serverInfo?.eid ?: emptyList()),
                    "gameid" to (simpleGame?.gameId ?: -1),
                )
            }
        } catch (e: Throwable) {
            // tracking failures are ignored
        }
    }

}
