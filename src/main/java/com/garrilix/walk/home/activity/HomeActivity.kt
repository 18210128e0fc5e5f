package com.garrilix.walk.home.activity

import android.content.Intent
import com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.cddn.ui.dialog.ExitAppRedDialog
import com.garrilix.common.app.ActivityStack
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.walk.ExitAppEvent
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.TabConfigEvent
import com.garrilix.common.network.RequestManager
import com.garrilix.nlcd.ui.fragment.ToolMainFragment
import com.garrilix.nlcd.ui.fragment.WallpaperFragment
import com.garrilix.walk.R
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.home.fragment.AnswerPicGuessIdiomFragment
import com.garrilix.walk.home.fragment.WallpaperListFragment
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import com.garrilix.walk.redenveloprain.fragment.RedHomeFragment
import com.lxj.xpopup.XPopup
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryAnimDialog
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfigHolder
import unnamed.SpUtils

/**
 * The home screen: a page for each tab of the server config's tab_list that the app holds, with
 * the tab bar below, and once the start-up lottery animation. The back key offers the exit red packet before the app ends.
 */
class HomeActivity : AppCompatActivity() {

    private lateinit var pager: ViewPager2
    private lateinit var tabBar: LinearLayout
    private lateinit var owner: BaseViewModel
    private var tabs: List<AppConfigBean.Tab> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        pager = requireViewById(R.id.vp_home)
        tabBar = requireViewById(R.id.ll_tabs)
        pager.adapter = TabAdapter()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // currentTab is kept in the companion, so it outlives this activity.
                currentTab = position
                markTabs()
                // The pages that wait for setUserVisibleHint hear which one is shown, as a ViewPager's would.
                val shown = "f${tabs.getOrNull(position)?.id}"
                // FragmentStateAdapter tags each page "f" plus its getItemId, which is the tab id,
                // so only this pager's pages match; hints that are already right are left alone.
                supportFragmentManager.fragments.filter { f -> tabs.any { f.tag == "f${it.id}" } && f.userVisibleHint != (f.tag == shown) }
                    .forEach { it.userVisibleHint = it.tag == shown }
            }
        })
        owner = ViewModelProvider(this)[BaseViewModel::class.java]
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back never closes the activity directly; the callback stays enabled.
                ExitAppRedDialog.show(this@HomeActivity) {
                    startActivity(Intent(this@HomeActivity, RedEnvelopesActivity::class.java))
                }
            }
        })
        loadTabs()
        // The start-up lottery animation shows once; it records that it was shown.
        if (!SpUtils.getBoolean("is_start_app_show_nine_lottery")) XPopup.Builder(this).asCustom(NineLotteryAnimDialog(this)).show()
    }

    /** Loads the app config and shows its tabs; without an answer the held config's tabs show from the first. */
    private fun loadTabs() {
        RequestManager.getInstance(owner).getAppConfig(object : RequestManager.ResultListener<AppConfigBean> {
            override fun onSuccess(data: AppConfigBean, code: Int, msg: String?) {
                AppConfigHolder.appConfigBean = data
                showTabs()
            }

            override fun onFailed(success: Boolean, code: Int, msg: String?) {
                // Without an answer the tabs show from the first.
                currentTab = 0
                showTabs()
            }
        })
    }

    private fun showTabs() {
        // Read first, because rebuilding the pages can select another page, and onPageSelected
        // overwrites currentTab.
        val selected = currentTab
        // Ids missing from PAGES are dropped, so getValue in createFragment always finds one; a
        // null tab_list gives no tabs.
        tabs = AppConfigHolder.appConfigBean.tab_list.orEmpty().filter { it.id in PAGES }
        pager.adapter?.notifyDataSetChanged()
        tabBar.removeAllViews()
        tabs.forEachIndexed { index, tab ->
            tabBar.addView(TextView(this).apply {
                text = tab.name
                gravity = Gravity.CENTER
                textSize = 15f
                setOnClickListener { pager.currentItem = index }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // maxOf keeps the range valid when there are no tabs (0..0), since coerceIn throws when
        // max is below min; a saved 5 with 3 tabs becomes 2.
        pager.setCurrentItem(selected.coerceIn(0, maxOf(tabs.size - 1, 0)), false)
        // Read back, since the pager may hold a different item than the one asked for.
        currentTab = pager.currentItem
        markTabs()
    }

    private fun markTabs() {
        for (i in 0 until tabBar.childCount) {
            val color = if (i == pager.currentItem) R.color.tab_selected else R.color.tab_normal
            (tabBar.getChildAt(i) as TextView).setTextColor(ContextCompat.getColor(this, color))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeViewPage(event: HomeViewPageEvent) {
        // A page id that is not among the tabs is ignored.
        val index = tabs.indexOfFirst { it.id == event.page }
        if (index >= 0) pager.currentItem = index
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabConfig(event: TabConfigEvent) {
        loadTabs()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitApp(event: ExitAppEvent) {
        if (event.isExit) ActivityStack.getInstance().exit(this)
    }

    override fun onDestroy() {
        // Unregistered before super, so no event reaches an activity that is being destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private inner class TabAdapter : FragmentStateAdapter(this) {
        override fun getItemCount() = tabs.size
        override fun createFragment(position: Int): Fragment =
            PAGES.getValue(tabs[position].id)().apply { if (position != pager.currentItem) userVisibleHint = false }
        /**
         * Tab ids serve as stable ids, so a changed tab_list keeps, moves or drops the right
         * fragments; containsItem must agree with this.
         */
        override fun getItemId(position: Int) = tabs[position].id.toLong()
        override fun containsItem(itemId: Long) = tabs.any { it.id.toLong() == itemId }
    }

    companion object {
        @JvmField
        var refreshState = 0

        /** The index of the tab shown, kept while the app runs. */
        @JvmField
        var currentTab = 0

        /** The app's tab pages by their id in tab_list. */
        private val PAGES = mapOf<Int, () -> Fragment>(1 to ::NewHomeStepFragment, 2 to ::AnswerPicGuessIdiomFragment, 3 to ::AnswerHomeFragment, 4 to ::WallpaperListFragment, 5 to ::ToolMainFragment, 6 to ::WallpaperFragment, 21 to ::RedHomeFragment)
    }
}
