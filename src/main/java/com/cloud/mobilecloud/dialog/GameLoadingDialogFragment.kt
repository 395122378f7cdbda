/*
 * Shows a loading dialog that the user cannot dismiss, with a text that can change while it is
 * open. newInstance puts the text into the arguments, onCreate reads it into content, and
 * onViewCreated copies content onto the text view. setDialogContent can change the text at any
 * time. It writes the field and, once the view is inflated, also updates the label. Full-screen
 * and notch window adjustments run in both onActivityCreated and onResume, so they are applied
 * again each time the dialog resumes.
 */
package com.cloud.mobilecloud.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.cloud.mobilecloud.databinding.DialogFragmentLoadingBinding
import com.welbenia.common.mvvm.GameBaseDialog
import com.welbenia.common.utils.FullScreenUtils

open class GameLoadingDialogFragment : GameBaseDialog() {
    lateinit var mDataBinding: DialogFragmentLoadingBinding
    /**
     * Keeps the text until the view exists; onViewCreated copies it into the text view.
     */
    var content: String = ""

    companion object {
        @JvmStatic
        fun newInstance(content: String): GameLoadingDialogFragment {
            val args = Bundle()
            args.putString("content", content)
            val fragment = GameLoadingDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.let {
            val window: Window? = it.window
            window?.let { window ->
                FullScreenUtils.adapterFullScreen(window)
            }
        }
        dialog?.let {
            var window: Window? = it.window
            window?.let {
                FullScreenUtils.adapterBangs(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives "" rather than null, and a value set through setDialogContent
        // before onCreate is replaced here.
        content = arguments?.getString("content") ?: ""
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mDataBinding = DialogFragmentLoadingBinding.inflate(inflater)
        return mDataBinding.root
    }

    /**
     * Applies the same window setup again, so it holds after the dialog comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        dialog?.let {
            val window: Window? = it.window
            window?.let { window ->
                FullScreenUtils.adapterFullScreen(window)
            }
        }
        dialog?.let {
            var window: Window? = it.window
            window?.let {
                FullScreenUtils.adapterBangs(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDataBinding.tvDialogContent.text = content
    }

    fun setDialogContent(content: String) {
        this.content = content
        // Without this guard, a call made before onCreateView would read the lateinit binding and
        // throw UninitializedPropertyAccessException; the stored field is shown later by
        // onViewCreated.
        if (::mDataBinding.isInitialized) {
            mDataBinding.tvDialogContent.text = content
        }
    }

}
