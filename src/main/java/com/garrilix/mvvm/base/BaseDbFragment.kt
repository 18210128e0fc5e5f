package com.garrilix.mvvm.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import java.lang.reflect.ParameterizedType

/**
 * A fragment bound to its layout through data binding: the binding class its second type argument
 * names inflates the layout, and the view model is of the class its first one names.
 */
abstract class BaseDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {

    lateinit var mViewModel: VM

    lateinit var mDatabind: DB

    lateinit var mActivity: AppCompatActivity

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    /** True once the fragment can no longer touch its page: not added, detached, or its activity closing. */
    fun isFragmentInvalid(): Boolean = !isAdded || isDetached || activity?.isFinishing != false || activity?.isDestroyed != false

    /** Opens [fragment] (the instance itself) in a page of its own. */
    fun startFragment(fragment: Fragment) {
        BaseReplaceFragmentActivity.startFragment(fragment, activity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity, or this cast throws.
        mActivity = context as AppCompatActivity
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var type: Class<*> = javaClass
        // Walks up to the nearest superclass declared with type arguments. That declaration must
        // name concrete types, with the binding second.
        while (type.genericSuperclass !is ParameterizedType) type = type.superclass
        val dbClass = (type.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<DB>
        // Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean). Attach is
        // false because the fragment manager adds the root itself.
        mDatabind = dbClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as DB
        // Ties layout observers to the view's lifetime, so they stop at onDestroyView rather than
        // at onDestroy.
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is only set here, so onCreateView must not touch mViewModel.
        mViewModel = ViewModelProvider(this).get(getVmClazz<Class<VM>>(this))
        // The order is initView, then createObserver, then initData, so data loading starts after
        // observers are in place.
        initView(savedInstanceState)
        createObserver()
        initData()
    }
}
