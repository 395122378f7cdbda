/*
 * Shows announcements in a full-width dialog: a list of sub-announcement titles and, in a WebView,
 * the HTML body of the selected one. The data comes from AnnouncementManager.gameConfigInfo, and
 * only the first announcement's sub-list is used. When the view is created, its first entry is
 * loaded and marked read; tapping a title selects that entry, marks it read and loads it. The
 * WebView follows the fragment through onPause, onResume and onDestroy, and a host can learn of
 * dismissal through dismissListener.
 */
package com.cloud.mobilecloud.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.LinearLayoutManager
import com.cloud.mobilecloud.util.AppExecutors
import com.blankj.utilcode.util.ToastUtils
import com.cloud.business.net.manager.AnnouncementManager
import com.cloud.common.track.AppEventTrack
import com.cloud.mobilecloud.adapter.AnnouncementTitleAdapter
import com.cloud.mobilecloud.databinding.DialogFragmentAnnouncementBinding
import com.zennorio.xianjian.mi.bean.AnnouncementItem
import com.zennorio.xianjian.mi.bean.SubAnnouncementItem
import com.welbenia.common.mvi.base.GameBaseFullDialogFragment
import me.Logger2
import privacy.prefs.PrivacyPolicyApi

/**
 *@Des 公告对话框fragment
 */

class AnnouncementDialogFragment : GameBaseFullDialogFragment() {

    private lateinit var mDataBinding : DialogFragmentAnnouncementBinding

    /**
     * The adapter's selectPos holds the highlighted row and is always set before the list is
     * redrawn.
     */
    private val mAdapter: AnnouncementTitleAdapter = AnnouncementTitleAdapter()


    var dismissListener: DialogInterface.OnDismissListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMatchWidth()

        AppEventTrack.getInstance().trackPV("公告")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mDataBinding = DialogFragmentAnnouncementBinding.inflate(inflater)
        return mDataBinding.root
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mDataBinding.webview.setBackgroundColor(Color.TRANSPARENT)
        // Both calls make the WebView see-through, so the dialog's own background shows behind the
        // white text that CSS_STYLE applies.
        mDataBinding.webview.background.alpha = 0

        // settings comes before initAnnouncement, so the first loadDataWithBaseURL already runs
        // with JavaScript and the chosen text zoom.
        settings()
        setListener()
        initAnnouncement()

        mDataBinding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (request != null) {
                    Logger2.log("Announce content hyper link :" + request.url + ",  scheme:" + request.url.scheme)
                    // Only links with this custom scheme leave the WebView; returning true stops
                    // the WebView from loading them, and every other URL falls through to the
                    // default handling.
                    if (request.url.scheme == "migamecenter") {
                        openExternalLink(request.url)
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }


    fun openExternalLink(uri: Uri?) {
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = uri
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } catch (e: Exception) {
            AppExecutors.mainThread.execute { ToastUtils.showShort("页面打开失败！") }
        }
    }


    private fun setListener() {
        mDataBinding.ivClose.setOnClickListener {
            // dismissAllowingStateLoss lets the close button work even after the host state has
            // been saved, when a plain dismiss would throw.
            dismissAllowingStateLoss()
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.selectPos = position
            val announcementItem = mAdapter.getItemOrNull(position)
            if (announcementItem != null) {
                AnnouncementManager.readAnnounce(announcementItem)
                // The whole list is redrawn because both the old and the new selected row change
                // their highlight.
                mAdapter.notifyDataSetChanged()
                loadAnnounceContent(announcementItem.content, position, announcementItem.title)
            }
        }

    }

    private fun initAnnouncement() {
        mDataBinding.rvList.adapter = mAdapter
        mDataBinding.rvList.layoutManager = LinearLayoutManager(getActivity())

        // Row 0 is highlighted by default, which matches the content that is loaded first below.
        mAdapter.selectPos = 0

        val gameConfigInfo = AnnouncementManager.gameConfigInfo
        val announcementList : List<AnnouncementItem>? = gameConfigInfo?.announcement

        // A missing or empty list leaves the header title, the list and the WebView unfilled.
        if (announcementList != null && announcementList.isNotEmpty()) {
            val announcementItem = announcementList[0]
            if (!TextUtils.isEmpty(announcementItem.title)) {
                mDataBinding.tvTopTitle.text = announcementItem.title
            }

            val list: List<SubAnnouncementItem>? = announcementItem.subAnnouncement
            if (list != null && list.isNotEmpty()) {

                mAdapter.setNewInstance(list.toMutableList())

                loadAnnounceContent(list[0].content, 0,list[0].title)
                AnnouncementManager.readAnnounce(list[0])
                // Only row 0 is redrawn, because readAnnounce changed its read state after
                // setNewInstance had already bound it.
                mAdapter.notifyItemChanged(0)
            }
        }
    }

    private fun loadAnnounceContent(content: String?, pos: Int, title: String?) {
        try {
            mDataBinding.webview.loadDataWithBaseURL(
                null, CSS_STYLE + content,
                "text/html", "utf-8", null
            )
            // The event id carries the position, so position 2 gives "gameNotice_0_2", and a null
            // title is sent as an empty name.
            AppEventTrack.getInstance().trackView("gameNotice_0_$pos", "公告", HashMap<String, String>().apply {
                put("notice_name", title ?: "")
            })
        } catch (e: Exception) {
        }
    }

    private fun settings() {
        val webSetting: WebSettings = mDataBinding.webview.settings
        webSetting.javaScriptEnabled = true
        webSetting.setSupportZoom(true)
        webSetting.defaultTextEncodingName = "utf-8"

        // A textZoom of 100 keeps text at normal size, and 80 shrinks it to 80 percent, depending
        // on PrivacyPolicyApi.isDefaultTextZoom.
        webSetting.textZoom = if (PrivacyPolicyApi.isDefaultTextZoom()) 100 else 80
    }

    override fun onDestroy() {
        // The WebView's children are cleared and it is detached from its parent before destroy is
        // called on it.
        mDataBinding.webview.removeAllViews()
        (mDataBinding.webview.getParent() as ViewGroup).removeView(mDataBinding.webview) //删除webview
        mDataBinding.webview.destroy()
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    override fun onPause() {
        // The WebView is paused before the fragment and resumed after it in onResume, so its
        // activity matches the fragment's visibility.
        mDataBinding.webview.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mDataBinding.webview.onResume()
    }

    companion object {
        /**
         * This stylesheet is prepended to every body: it makes text white at 16px and caps images
         * at 310px wide.
         */
        const val CSS_STYLE =
            " <style>* {font-size:16px;line-height:20px;color:#FFFFFF;} p {color:#FFFFFF;} a {color:#FFFFFF;} img {max-width:310px;}\u007fpre {font-size:9pt;line-height:12pt;font-family:Courier New,Arial;border:1px solid #ddd;border-left:5px solid #6CE26C;background:#f6f6f6;padding:5px;}</style>"

        @JvmStatic
        fun newInstance(bundle: Bundle): AnnouncementDialogFragment {
            val fragment = AnnouncementDialogFragment()
            fragment.arguments = bundle
            return fragment
        }

    }
}
