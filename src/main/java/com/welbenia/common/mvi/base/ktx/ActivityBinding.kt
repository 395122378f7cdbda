package com.welbenia.common.mvi.base.ktx

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding

/** An activity whose content is the root of a view binding of type VB. */
interface ActivityBinding<VB : ViewBinding> {
    val mBinding: VB

    fun ComponentActivity.setContentViewWithBinding()
}

/** Inflates the binding class named by the activity's type argument and sets it as the content. */
class ActivityBindingDelegate<VB : ViewBinding> : ActivityBinding<VB> {
    private var binding: VB? = null

    override val mBinding: VB
        get() = checkNotNull(binding) { "setContentViewWithBinding has not run yet." }

    @Suppress("UNCHECKED_CAST")
    override fun ComponentActivity.setContentViewWithBinding() {
        val bindingClass = findBindingClass<VB>(javaClass)
        val created = bindingClass.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        binding = created
        setContentView(created.root)
    }
}
