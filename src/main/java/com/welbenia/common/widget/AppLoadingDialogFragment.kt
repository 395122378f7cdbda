/*
 * Small loading dialog built on GameBaseDialog. newInstance sets the request id and cancelability,
 * onCreate sizes and styles the dialog, and onCreateView inflates its layout.
 */
package com.welbenia.common.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welbenia.common.R
import com.welbenia.common.mvvm.GameBaseDialog

class AppLoadingDialogFragment : GameBaseDialog() {
    companion object {
        @JvmStatic
        fun newInstance(requestId: Int,cancelable:Boolean): AppLoadingDialogFragment {
            val instance = AppLoadingDialogFragment()
            instance.setRequestId(requestId)
            instance.isCancelable = cancelable
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation does it set a 70 by 70 size, enable outside-touch cancel, remove
        // the background dim and set no anti-shake delay; a restored instance skips these setters.
        if (savedInstanceState == null) {
            setWidth(70f)
            setHeight(70f)
            setCanceledOnTouchOutside(true)

            setDimAmount(0.0f)
            setAntiShakeDuration(0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_fragment_loading,
            container,
            false
        )
    }
}
