/*
 * Hosts a ToolChargeAnimFragment that fills the activity's content view, and opens the activity
 * with no window transition.
 */
package com.garrilix.cvideo.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.cvideo.ui.fragment.ToolChargeAnimFragment

class ChargeAnimActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 for both the enter and the exit animation turns the transition off.
        overridePendingTransition(0, 0)
        // A recreated activity keeps the fragment the system restored.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().let {
            it.replace(android.R.id.content, ToolChargeAnimFragment())
            it.commitAllowingStateLoss()
        }
    }
}
