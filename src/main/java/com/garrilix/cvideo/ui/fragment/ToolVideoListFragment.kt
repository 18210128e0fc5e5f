/*
 * Shows a vertically paged list of videos, each page a ToolVideoDetailFragment that shares one
 * VideoPreloadManager. In showMode 0 it loads pages from the view model and fetches more as the
 * user nears the end or pulls the refresh layout. In showMode 1, set by newInstance, it shows a
 * passed-in list at a given index, with auto play and paging-driven loading off. Loads go through
 * refreshData, which arms a fallback close on the refresh layout and calls the view model after a
 * delay. Results return through videoListLiveData into onVideoListChanged, which replaces or
 * appends adapter data.
 */
package com.garrilix.cvideo.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.common.R
import com.garrilix.common.app.appViewModel
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.cvideo.databinding.ToolFragmentVideoListBinding
import com.garrilix.cvideo.service.ChargeService
import com.garrilix.cvideo.ui.adapter.VideoListFragmentAdapter
import com.garrilix.cvideo.ui.dialog.VideoGuideDialog
import com.garrilix.cvideo.utils.VideoPreloadManager
import com.garrilix.cvideo.viewmodel.ToolVideoDetailViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.garrilix.common.utils.ClickUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.StatusBarHelper
import unnamed.SpUtils
import unnamed.ListDataState

class ToolVideoListFragment :
    BaseDbFragment<ToolVideoDetailViewModel, ToolFragmentVideoListBinding>() {

    /**
     * Created in initVideoListViewPager. Until then the ?. calls in the data handlers do nothing.
     */
    private var videoPageAdapter: VideoListFragmentAdapter<VideoTypeListBean.Result.Data.Data_2>? =
        null

    // 视频引导弹窗
    private var popupView: BasePopupView? = null

    /**
     * Filled only by newInstance and handed to the adapter in initData when showMode is 1.
     */
    private var videoSource: MutableList<VideoTypeListBean.Result.Data.Data_2> = mutableListOf()
    /**
     * Index from newInstance. In showMode 1 it is used only if it falls inside the adapter's item
     * count.
     */
    private var currentPosition = 0

    /*
    1播单携带数据 0视频列表json链接
    */
    private var showMode = 0

    /*
    视频类型ID
   */
    private var videoTypeId: Int = 0

    /**
     * Source id passed to the preload manager and to every list request; newInstance replaces this
     * default.
     */
    private var videoType = "315873"

    /**
     * One instance is shared by this list and every page fragment it creates, so the settings made
     * in initView apply to all pages.
     */
    private var mPreloadManager: VideoPreloadManager = VideoPreloadManager()

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setFullScreen(mActivity)
        mActivity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        mDatabind.setViewModel(mViewModel)
        mDatabind.setProxy(proxyClick)
        // Auto play is on only in showMode 0, and with it load more and edge refresh. newInstance
        // sets showMode before initView runs.
        mPreloadManager.autoPlay = showMode == 0

        // Android 13 and later get one preload entry and older versions get four; the manager
        // receives the values as they stand.
        mPreloadManager.preloadIndexes =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(1) //Android 13
            } else {
                arrayOf(1, 2, -1, -2)
            }
        mPreloadManager.setSourceId(videoType) // 请求到当前API所用视频的SourceId

        // The refresh layout is set up before the pager, because the pager's page callback toggles
        // its refresh and load-more switches.
        initRefreshLayout()
        initVideoListViewPager()
        // The back-button flag is true only when auto play is off (this list layout does not read it).
        mViewModel.backVisibleLiveData.value = !mPreloadManager.autoPlay
        // Starts ChargeService with the activity as context each time the view is set up.
        ChargeService.startService(mActivity)
    }

    private fun initVideoListViewPager() {
        videoPageAdapter = VideoListFragmentAdapter(this, onBindItem = { id, data ->
            ToolVideoDetailFragment.newInstance(id, data, mPreloadManager)
        })
        val viewPager = mDatabind.viewPager
        viewPager.adapter = videoPageAdapter
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // Starts at -1, so the first selected page, position 0 included, runs the body.
            // Repeated selections of the same position are skipped.
            private var lastPosition = -1

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (lastPosition != position) {
                    lastPosition = position
                    // Becomes -1 when the adapter is null, which makes the preload check below
                    // fail.
                    val itemCount = videoPageAdapter?.itemCount ?: -1
                    val preloadIndex = mPreloadManager.startIndex
                    val currentItem = viewPager.currentItem
                    // Example: with 20 items and startIndex 3, selecting item 17 gives 20 - 17 =
                    // 3, so a load-more request is sent; the last item, 19, also sends one. No
                    // early load happens while the item count is at or below startIndex.
                    if (itemCount > preloadIndex) {
                        // 接近列表末尾时加载更多
                        if (itemCount - currentItem <= preloadIndex || currentItem == itemCount - 1) {
                            if (mPreloadManager.autoPlay) {
                                refreshData(false)
                            }
                        }
                    }
                    // Pull-up load more is allowed only on the last page and pull-down refresh
                    // only on the first, and neither is allowed when auto play is off.
                    val enableLoadMore =
                        position == itemCount - 1 && mPreloadManager.autoPlay
                    val enableRefresh =
                        position == 0 && mPreloadManager.autoPlay
                    mDatabind.refreshLayout.setEnableLoadMore(enableLoadMore)
                    mDatabind.refreshLayout.setEnableRefresh(enableRefresh)
                }
            }

        })

        // ViewPager2 keeps up to 7 pages alive on each side of the current one, so nearby detail
        // fragments are not rebuilt on short swipes.
        viewPager.offscreenPageLimit = 7
    }


    private fun createHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        // Sets transparent and color_F8F8F8 as the layout's primary colors before building the
        // header; createFooter does the same.
        layout.setPrimaryColorsId(R.color.transparent, R.color.color_F8F8F8)
        return ClassicsHeader(context)
    }

    private fun createFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        layout.setPrimaryColorsId(R.color.transparent, R.color.color_F8F8F8)
        return ClassicsFooter(context).apply {
            setDrawableSize(20f)
        }
    }

    // 列表视频数据返回
    private fun onVideoListChanged(it: ListDataState<VideoTypeListBean.Result.Data.Data_2>?) {
        // Results are dropped once the page is gone. A null result changes nothing.
        if (isFragmentInvalid()) return
        // A successful refresh replaces the adapter data and a successful load more appends to it.
        // A failure only closes the matching header or footer and keeps the current pages.
        if (it != null) {
            if (it.isSuccess) {
                //刷新
                if (it.isRefresh) {
                    videoPageAdapter?.setData(it.listData)
                    mDatabind.refreshLayout.finishRefresh()
                } else {
                    videoPageAdapter?.addData(it.listData)
                    mDatabind.refreshLayout.finishLoadMore()
                }
            } else {
                //刷新
                if (it.isRefresh) {
                    mDatabind.refreshLayout.finishRefresh()
                } else {
                    mDatabind.refreshLayout.finishLoadMore()
                }
            }
        }
    }

    private fun onRefresh(it: RefreshLayout) {
        // Pull-down refresh asks for 10 items, while load more uses the default of 20.
        refreshData(true, "10")
    }

    private fun onLoadMore(it: RefreshLayout) {
        refreshData(false)
    }

    private fun initRefreshLayout() {
        mDatabind.refreshLayout.run {
            setOnRefreshListener {
                onRefresh(it)
            }
            setOnLoadMoreListener {
                onLoadMore(it)
            }
            //设置下拉刷新透明以及背景色
            setRefreshHeader(createHeader(this.context, this))
            setRefreshFooter(createFooter(this.context, this))
        }
    }

    /*
    刷新数据
    */
    private fun refreshData(isRefresh: Boolean, count: String = "20") {
        // Schedules the header or footer to close as failed after 8000 ms, so the indicator does
        // not stay open if no result comes back. A result closes it earlier through
        // onVideoListChanged.
        if (isRefresh) {
            mDatabind.refreshLayout.finishRefresh(8000, false, null)
        } else {
            mDatabind.refreshLayout.finishLoadMore(8000, false, false)
        }
        // Runs in the fragment's lifecycleScope, so a request still in its 500 ms wait is dropped
        // if the fragment is destroyed.
        lifecycleScope.launch {
            delay(500)
            mViewModel.getVideoTypeList(videoType, count, isRefresh)
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.run {
            // Observed with the fragment as owner, so results arrive only while it is at least
            // started.
            videoListLiveData.observe(this@ToolVideoListFragment) { it1 ->
                //视频列表数据回来了
                onVideoListChanged(it1)
            }
        }
    }

    override fun initData() {
        super.initData()
        // Mode 0 starts with a non-refresh load of 10 items, so the first page arrives through
        // addData.
        if (0 == showMode) {
            refreshData(false, "10")
        } else if (1 == showMode) {
            // Mode 1 stores the type id as the view model page before any request, then shows the
            // passed list.
            mViewModel.page = videoTypeId
            videoPageAdapter?.setData(videoSource)
            // 设置当前 ViewPager2 显示的页面
            val pageCount = videoPageAdapter?.itemCount ?: 0
            if (currentPosition >= 0 && currentPosition < pageCount) {
                mDatabind.viewPager.setCurrentItem(currentPosition, false)
            }
        }
        // Writes the current battery status back and turns null into false. Assigning a LiveData
        // value notifies its active observers again even when the value is unchanged.
        appViewModel.batteryStatus.value = appViewModel.batteryStatus.value == true
        // With no pages, pull-down refresh is turned on so an empty list can still be reloaded, in
        // mode 1 as well.
        if ((videoPageAdapter?.itemCount ?: 0) <= 0) {
            mDatabind.refreshLayout.setEnableRefresh(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears anything still queued on the handler, so nothing runs after the fragment is gone.
        handler.removeCallbacksAndMessages(null)
        appViewModel.batteryStatus.removeObservers(this) // 清除本页面的观察者
    }

    override fun onPause() {
        super.onPause()
        // 取消屏幕常亮
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Dismisses the guide dialog on leaving. onResume shows it again if the stored flag still
        // reads false.
        popupView?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Leaves the full screen set in initView each time the page resumes, because initView runs
        // before onResume.
        StatusBarHelper.exitFullScreen(mActivity)
        // 保持屏幕常亮
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The guide is shown on every resume while KEY_IS_SHOWN_VIDEO_GUIDE reads false, and
        // popupView keeps only the latest dialog.
        val alreadyShown = SpUtils.getBoolean("KEY_IS_SHOWN_VIDEO_GUIDE", false)
        if (!alreadyShown) {
            activity?.let {
                popupView = VideoGuideDialog.show(it)
            }
        }
    }

    inner class ClickProxy {
        fun finishActivity() {
            // When ClickUtils.isValidClick rejects the click for this class-name key and the 500
            // value, the activity stays open.
            if (!ClickUtils.isValidClick(ClickProxy::class.java.getName(), 500)) return
            mActivity.finish()
        }
    }

    /**
     * Created on first use, which is the setProxy call in initView.
     */
    private val proxyClick: ClickProxy by lazy { ClickProxy() }

    private val handler = Handler(Looper.getMainLooper())

    companion object {
        // Sets showMode to 1, so the fragment shows dataList at index instead of loading first.
        // videoType becomes the source id, and typeId becomes the view model page in initData.
        fun newInstance(
            videoType: String,
            typeId: Int,
            index: Int,
            dataList: List<VideoTypeListBean.Result.Data.Data_2>
        ): Fragment {
            val fragment = ToolVideoListFragment()
            fragment.showMode = 1
            fragment.videoType = videoType
            fragment.videoSource.addAll(dataList)
            fragment.currentPosition = index
            fragment.videoTypeId = typeId
            return fragment
        }
    }
}
