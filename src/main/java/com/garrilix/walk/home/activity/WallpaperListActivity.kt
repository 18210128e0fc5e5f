/*
 * Hosts WallpaperListFragment in R.id.content and passes the launching intent's extras through as
 * the fragment's arguments.
 */
package com.garrilix.walk.home.activity

import android.os.Bundle
import com.garrilix.common.base.BaseFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.home.fragment.WallpaperListFragment

/**
 * 壁纸列表Activity
 */
class WallpaperListActivity : BaseFragmentActivity() {
    private var wallpaperFragment: WallpaperListFragment? = null
    /**
     * Reuses an existing fragment instance and reapplies the intent extras before the base class's
     * showFragment displays it.
     */
    private fun addWallpaperFragment() {
        if (wallpaperFragment == null) {
            wallpaperFragment = WallpaperListFragment()
        }
        if (intent != null) {
            wallpaperFragment?.arguments = intent.extras
        }
        showFragment(wallpaperFragment, R.id.content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        addWallpaperFragment()
    }
}
