package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A page that hosts one fragment, which the page that starts it hands in. While the fragment
 * observes [backPressEvent], a back press goes there instead of closing the page.
 */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    /**
     * This is a var because replaceFragment swaps in a fresh LiveData for each new hosted
     * fragment.
     */
    private var backPress = MutableLiveData<Boolean>()

    private var interceptBack = false

    /** True while the hosted fragment asks to decide what back does. */
    val isInterceptBack: Boolean
        get() = interceptBack

    fun setInterceptBack(intercept: Boolean) {
        interceptBack = intercept
    }

    /** Set when the page closes (finish), while the hosted fragment is still there to hear it. */
    val closeLiveData = MutableLiveData<Boolean>()

    override fun finish() {
        // Set before super.finish, while the hosted fragment's observers are still active to
        // receive it.
        closeLiveData.value = true
        super.finish()
    }

    /**
     * A hosted fragment that asked through this page (Activity.requestPermissions) hears the answer
     * too, in its own onRequestPermissionsResult.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        @Suppress("UNCHECKED_CAST")
        supportFragmentManager.fragments.forEach { it.onRequestPermissionsResult(requestCode, permissions as Array<String>, grantResults) }
    }

    /** Each back press while the hosted fragment observes it. */
    fun backPressEvent(): LiveData<Boolean> = backPress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is only handed to the fragment while an observer is active, that is,
                // started and observing.
                if (backPress.hasActiveObservers()) {
                    // setValue delivers even when the value repeats, so every press arrives.
                    backPress.value = true
                } else {
                    // This callback is switched off for one dispatch so the press reaches the next
                    // handler or the default finish. It is then switched back on for later
                    // presses.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
        // After recreation the fragment manager restores the hosted fragment, so the queue is not
        // read.
        if (savedInstanceState != null) return
        // pending is first in, first out, so each new host takes the fragment of the earliest
        // start. An empty queue closes the page.
        val fragment = pending.removeFirstOrNull() ?: return finish()
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        /**
         * Lives for the process only. Fragments queued before the process dies are lost.
         */
        private val pending = ArrayDeque<Fragment>()

        /** Opens a new host page that shows [fragment]. */
        @JvmStatic
        fun startFragment(fragment: Fragment, activity: Activity?) {
            // With no activity, nothing is queued and no page opens.
            activity ?: return
            pending.addLast(fragment)
            activity.startActivity(Intent(activity, BaseReplaceFragmentActivity::class.java))
        }

        /** Opens a new host page that shows [fragment]; [launcher] hears when the page closes. */
        @JvmStatic
        fun startFragmentForResult(fragment: Fragment, activity: Activity?, launcher: ActivityResultLauncher<Intent>) {
            activity ?: return
            pending.addLast(fragment)
            launcher.launch(Intent(activity, BaseReplaceFragmentActivity::class.java))
        }

        /** Opens a new host page that shows [fragment] with [args] as its arguments. */
        @JvmStatic
        fun launch(fragment: Fragment, activity: Activity?, args: Bundle) {
            // Arguments must be set before the fragment is queued and later added.
            fragment.arguments = args
            startFragment(fragment, activity)
        }

        /** Shows [fragment] in place of the one [activity] hosts, or in a new host page when it hosts none. */
        @JvmStatic
        fun replaceFragment(fragment: Fragment, activity: Activity?) {
            // Only a host page can swap its fragment in place. Any other activity opens a new
            // host.
            if (activity is BaseReplaceFragmentActivity) {
                // The new fragment hears only the back presses that come after it.
                activity.backPress = MutableLiveData()
                activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
            } else {
                startFragment(fragment, activity)
            }
        }
    }
}
