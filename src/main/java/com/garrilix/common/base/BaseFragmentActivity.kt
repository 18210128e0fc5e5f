package com.garrilix.common.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** A page that shows a fragment in one of its containers. */
open class BaseFragmentActivity : AppCompatActivity() {

    /** Puts [fragment] in the container [containerId], in place of what it held; null does nothing. */
    fun showFragment(fragment: Fragment?, containerId: Int) {
        fragment ?: return
        // commit() after the state is saved would throw, so the change is dropped instead.
        if (supportFragmentManager.isStateSaved) return
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }
}
