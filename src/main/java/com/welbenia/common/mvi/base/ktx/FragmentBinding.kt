package com.welbenia.common.mvi.base.ktx

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/** A fragment whose view is the root of a view binding of type VB. */
interface FragmentBinding<VB : ViewBinding> {
    val mBinding: VB

    fun Fragment.createViewWithBinding(inflater: LayoutInflater, container: ViewGroup?): View
}

/**
 * Inflates the binding class named by the fragment's type argument (VB.inflate(inflater,
 * container, false)) and drops it after the fragment's view is destroyed.
 */
class FragmentBindingDelegate<VB : ViewBinding> : FragmentBinding<VB> {
    private var binding: VB? = null

    override val mBinding: VB
        get() = checkNotNull(binding) { "The binding is only valid between onCreateView and onDestroyView." }

    override fun Fragment.createViewWithBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        val created: VB = inflateBindingWithGeneric(javaClass, inflater, container)
        binding = created
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Cleared after the destroy callbacks, which may still read the binding, unless
                    // a new view has set its own binding by then.
                    val destroyed = binding
                    mainHandler.post { if (binding === destroyed) runPosted(this@FragmentBindingDelegate) }
                }
            })
        }
        return created.root
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun runPosted(delegate: FragmentBindingDelegate<*>) {
            delegate.binding = null
        }
    }
}

/** VB of the first generic superclass of clazz whose type argument is a ViewBinding class. */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> findBindingClass(clazz: Class<*>): Class<VB> {
    var current: Class<*>? = clazz
    while (current != null) {
        val type = current.genericSuperclass
        if (type is ParameterizedType) {
            type.actualTypeArguments.forEach { arg ->
                if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) {
                    return arg as Class<VB>
                }
            }
        }
        current = current.superclass
    }
    throw IllegalArgumentException("No ViewBinding type argument on $clazz")
}

@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBindingWithGeneric(clazz: Class<*>, inflater: LayoutInflater, parent: ViewGroup?): VB {
    val bindingClass = findBindingClass<VB>(clazz)
    val inflate = bindingClass.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )
    return inflate.invoke(null, inflater, parent, false) as VB
}
