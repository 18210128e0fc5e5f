package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** A page that hosts one fragment, which the page that starts it hands in. */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val fragment = pending.removeFirstOrNull() ?: return finish()
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        private val pending = ArrayDeque<Fragment>()

        /** Opens a new host page that shows [fragment]. */
        @JvmStatic
        fun startFragment(fragment: Fragment, activity: Activity?) {
            activity ?: return
            pending.addLast(fragment)
            activity.startActivity(Intent(activity, BaseReplaceFragmentActivity::class.java))
        }

        /** Shows [fragment] in place of the one [activity] hosts, or in a new host page when it hosts none. */
        @JvmStatic
        fun replaceFragment(fragment: Fragment, activity: Activity?) {
            if (activity is BaseReplaceFragmentActivity) {
                activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
            } else {
                startFragment(fragment, activity)
            }
        }
    }
}
