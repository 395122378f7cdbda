package com.xiaomi.tinygame.mine.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.xiaomi.tinygame.base.dialog.base.BaseDialog
import com.xiaomi.tinygame.base.event.AccountCanceledEvent
import com.xiaomi.tinygame.base.utils.logout
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.cta.utils.CtaUtils
import com.xiaomi.tinygame.mine.R
import com.xiaomi.tinygame.mine.const_.AccountDeleteFrom
import com.xiaomi.tinygame.mine.databinding.DialogCancelAccountBinding
import com.xiaomi.tinygame.netapi.ApiService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Asks once more before the account is deleted, or the consent withdrawn. The sure button is
 * enabled only after a count-down; sure deletes the account on the account server (or withdraws
 * the consent), signs the user out and posts AccountCanceledEvent, on which the home closes the app.
 * The texts follow from: deletion or consent withdrawal.
 */
class AccountDeleteConfirmDialog : BaseDialog<DialogCancelAccountBinding>() {

    private var from = AccountDeleteFrom.ACCOUNT_DELETE.mValue
    private var secondsLeft = COUNT_DOWN_SECONDS

    companion object {
        private const val KEY_FROM = "from"
        private const val COUNT_DOWN_SECONDS = 5
        private const val TICK_MS = 1000L

        @JvmStatic
        fun newInstance(from: Int): AccountDeleteConfirmDialog {
            val dialog = AccountDeleteConfirmDialog()
            dialog.arguments = Bundle().apply { putInt(KEY_FROM, from) }
            return dialog
        }

        /**
         * One second of the count-down: the sure button shows the seconds left and is enabled at 0.
         */
        @JvmStatic
        fun tickCountDown(dialog: AccountDeleteConfirmDialog) {
            dialog.tick()
        }

        @JvmStatic
        fun onCancelClicked(dialog: AccountDeleteConfirmDialog, view: View?) {
            dialog.dismissAllowingStateLoss()
        }

        @JvmStatic
        fun onSureClicked(dialog: AccountDeleteConfirmDialog, view: View?) {
            dialog.confirm()
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): DialogCancelAccountBinding {
        return DialogCancelAccountBinding.inflate(inflater, parent, attachToRoot)
    }

    override fun initData(savedInstanceState: Bundle?) {
        from = arguments?.getInt(KEY_FROM, from) ?: from
    }

    private val revoke get() = from != AccountDeleteFrom.ACCOUNT_DELETE.mValue

    override fun initView(savedInstanceState: Bundle?) {
        if (revoke) {
            binding.root.findViewById<TextView>(R.id.cancelTitle).setText(R.string.mine_revoke_agreement_title)
            binding.root.findViewById<TextView>(R.id.tipTv).setText(R.string.mine_revoke_dialog_tip)
        }
        showCountDown()
        binding.sureButton.postDelayed({ tickCountDown(this) }, TICK_MS)
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        binding.cancelButton.setOnClickListener { onCancelClicked(this, it) }
        binding.sureButton.setOnClickListener { onSureClicked(this, it) }
    }

    private fun tick() {
        if (!isAdded || secondsLeft <= 0) {
            return
        }
        secondsLeft--
        showCountDown()
        if (secondsLeft > 0) {
            binding.sureButton.postDelayed({ tickCountDown(this) }, TICK_MS)
        }
    }

    private fun showCountDown() {
        if (secondsLeft > 0) {
            binding.sureButton.isEnabled = false
            binding.sureButton.text = getString(if (revoke) R.string.mine_revoke_dialog_sure_seconds
                else R.string.mine_cancel_dialog_sure_seconds, secondsLeft)
        } else {
            binding.sureButton.isEnabled = true
            binding.sureButton.text = getString(if (revoke) R.string.mine_revoke_dialog_sure else R.string.mine_cancel_dialog_sure)
        }
    }

    private fun confirm() {
        if (secondsLeft > 0) {
            return
        }
        val uid = AccountCacheManager.getUserId()
        if (revoke) {
            CtaUtils.clearCtaAgree(uid.toString())
            logout()
            dismissAllowingStateLoss()
            activity?.finish()
            EventBus.getDefault().post(AccountCanceledEvent(uid))
            return
        }
        val serviceToken = AccountCacheManager.getUserAccount()?.serviceToken
        if (serviceToken.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.mine_cancel_failure)
            return
        }
        binding.sureButton.isEnabled = false
        ApiService.cancelAccount(serviceToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastUtils.showShort(R.string.mine_cancel_success)
                logout()
                EventBus.getDefault().post(AccountCanceledEvent(uid))
                if (isAdded) {
                    dismissAllowingStateLoss()
                }
            }, {
                ToastUtils.showShort(R.string.mine_cancel_failure)
                if (isAdded) {
                    binding.sureButton.isEnabled = true
                }
            })
    }
}
