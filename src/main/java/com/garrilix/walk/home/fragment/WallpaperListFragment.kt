/*
 * Shows wallpapers in a two-column staggered grid with pull-to-refresh and load-more, driven by
 * WallpaperListViewModel. initData and both gestures go through loadWallpapers, which bounds the
 * spinner and calls loadPage. Results return as listState, which createObserver passes to
 * applyListState for the adapter and refresh layout. Tapping an item opens WallpaperDetailFragment
 * with the position, the report URL and a copy of the list.
 */
package com.garrilix.walk.home.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.applyListState
import com.garrilix.mvvm.ext.setupRecyclerView
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.databinding.FragmentWallpaperListBinding
import com.garrilix.walk.home.activity.WallpaperListActivity
import com.garrilix.walk.home.adapter.WallpaperListAdapter
import com.garrilix.walk.home.viewmodel.WallpaperListViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils
import unnamed.onClick

class WallpaperListFragment : BaseDbFragment<WallpaperListViewModel, FragmentWallpaperListBinding>() {
    /**
     * Replaced, not merged, on each wallpaperList emission.
     */
    private var wallpaperList: List<String> = ArrayList()
    private val wallpaperListAdapter by lazy {
        WallpaperListAdapter()
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.wallpaperList.observe(viewLifecycleOwner) {
            this@WallpaperListFragment.wallpaperList = it
        }
        // States with a null list are skipped, so the adapter and refresh layout change only when
        // a list is present.
        mViewModel.listState.observe(viewLifecycleOwner) { state ->
            if (state.list == null) return@observe
            state.applyListState(wallpaperListAdapter, mDatabind.refreshLayout)
        }
    }

    override fun initData() {
        mViewModel.requestData()
        loadWallpapers(true)
    }

    inner class ClickProxy {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Throws when hosted by BaseReplaceFragmentActivity, so this fragment needs a host such as
        // WallpaperListActivity.
        if (activity is BaseReplaceFragmentActivity) {
            throw UnsupportedOperationException("can not use BaseReplaceFragmentActivity,please use WallpaperListFragment to jump page")
        }
        mDatabind.vm = mViewModel
        mDatabind.click = ClickProxy()

        // The back arrow shows only inside WallpaperListActivity; elsewhere it is hidden, so the
        // finish() handler in initEvent cannot be reached.
        mDatabind.titleBar.getLeftView()
            .visibility = if (mActivity is WallpaperListActivity) View.VISIBLE else View.GONE
        initStatusBar(true)
        initEvent()
        initRecyclerView()
        mDatabind.refreshLayout.setOnRefreshListener(::onRefresh)
        mDatabind.refreshLayout.setOnLoadMoreListener(::onLoadMore)
    }

    private fun initStatusBar(isImmersive: Boolean) {
        // Pads flTranslucent by the status bar height because fitsSystemWindows(false) lets
        // content draw under the transparent bar.
        if (isImmersive) {
            StatusBarUtils.setStatusBarPadding(
                mDatabind.flTranslucent,
                StatusBarHelper.getStatusBarHeight(activity)
            )
        }
        // 配置沉浸式状态栏
        val ib = ImmersionBar.with(this)
        ib.transparentStatusBar()
        ib.statusBarDarkFont(true)
        ib.fitsSystemWindows(false)
        ib.navigationBarDarkIcon(true)
        ib.navigationBarColor("#ffffff")
        ib.statusBarColor("#ffffff")
        // The settings above apply only when init() runs, so it stays last.
        ib.init()
    }

    private fun initEvent() {
        mDatabind.titleBar.getLeftView().onClick {
            mActivity.finish()
        }
    }


    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadWallpapers(isRefresh = true)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadWallpapers(isRefresh = false)
    }


    private fun initRecyclerView() {
        mDatabind.rvWallpaper.setupRecyclerView(
            StaggeredGridLayoutManager(2, RecyclerView.VERTICAL),
            wallpaperListAdapter,
            false
        )
        // Copies the adapter's items into a new ArrayList; the tapped position indexes into that
        // copy.
        wallpaperListAdapter.setOnItemClickListener { adapter, view, position ->
            val wallpaperLists: ArrayList<WallpaperListModel.Result.MyList> = ArrayList()
            wallpaperLists.addAll(wallpaperListAdapter.data)
            BaseReplaceFragmentActivity.startFragment(
                WallpaperDetailFragment.newInstance(
                    position, mViewModel.getReportUrl().value.toString(), wallpaperLists
                ), activity
            )
        }
    }

    private fun loadWallpapers(isRefresh: Boolean) {
        if (isRefresh) {
            // Closes the header 8000 ms from now even if no list state arrives; the footer branch
            // below does the same for load-more.
            mDatabind.refreshLayout.finishRefresh(8000)
        } else {
            mDatabind.refreshLayout.finishLoadMore(8000)
        }
        mViewModel.loadPage(isRefresh)
    }

}
