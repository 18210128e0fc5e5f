package com.garrilix.mvvm.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz

/**
 * A page bound to its layout through data binding, with a view model of the class its first type
 * argument names.
 */
abstract class BaseDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM

    lateinit var mDatabind: DB

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set before the view model, so initView can use both.
        mDatabind = DataBindingUtil.setContentView(this, layoutId())
        // Lets LiveData used in the layout update the views while this page is started.
        mDatabind.lifecycleOwner = this
        // getVmClazz picks the class from this page's first type argument.
        mViewModel = ViewModelProvider(this).get(getVmClazz<Class<VM>>(this))
        // initView runs before createObserver, so views exist before observers start.
        initView(savedInstanceState)
        createObserver()
    }
}
