/*
 * Shows a dialog with the game no-action tip and a single resume button; the user cannot cancel it
 * by touching outside or pressing back. onCreate locks cancelation and records a view event.
 * onViewCreated fills in the texts, hides the left button and the icon, and sets up the right
 * button. A click on that button posts a KeepLiveEvent on the RxBus tag "game_alive", records a
 * click event and closes the dialog.
 */
package com.cloud.mobilecloud.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.RxBus
import com.cloud.common.track.AppEventTrack
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.DialogFragmentNoActionTipBinding
import com.welbenia.common.mvi.base.GameBaseFullDialogFragment
import com.welbenia.common.utils.KeepLiveEvent

class GameNoActionNotifyDialogFragment : GameBaseFullDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): GameNoActionNotifyDialogFragment {
            val fragment = GameNoActionNotifyDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mDataBinding: DialogFragmentNoActionTipBinding

    /**
     * Both tracking calls use this same page label, so view and click events are grouped together.
     */
    private val fromPage = "游戏页"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setFullscreen(false, false)
        // Since this runs in onCreate, the view event is recorded again when the fragment is
        // recreated.
        AppEventTrack.getInstance().trackDialogView(fromPage, "noneActiveNotice", false)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mDataBinding = DialogFragmentNoActionTipBinding.inflate(inflater)
        return mDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDataBinding.tvSubtitle.text = getString(R.string.dialog_title_tip)
        mDataBinding.tvTitle.text = getString(R.string.dialog_content_game_no_action_tip)
        mDataBinding.tvLeftButton.visibility = View.GONE
        mDataBinding.ivIcon.visibility = View.GONE
        mDataBinding.tvRightButton.text = getString(R.string.dialog_button_game_resume)
        mDataBinding.tvRightButton.setOnClickListener({ view ->
            RxBus.get().post("game_alive", KeepLiveEvent())
            AppEventTrack.getInstance().trackDialogClick(fromPage, "noneActiveNotice_0_0", false)
            // Unlike dismiss, this does not throw if the click arrives after the state has been
            // saved.
            dismissAllowingStateLoss()
        })
    }
}
