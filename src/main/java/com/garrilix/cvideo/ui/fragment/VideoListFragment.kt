/*
 * Shows a three-column grid of videos handed in through the fragment arguments and opens a player
 * page at the tapped item. newInstance stores the list under the "VIDEO" key, and initData reads
 * it back under the same key to fill the adapter. initView makes the status bar transparent, pads
 * the top view by its height and attaches the grid. createObserver makes the title bar's back
 * button finish the activity and sends item taps to onItemClick.
 */
package com.garrilix.cvideo.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.decoration.GridSpacingItemDecoration
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.cvideo.databinding.FragmentVideoListBinding
import com.garrilix.cvideo.ui.adapter.ToolVideoListAdapter
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecyclerView
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.DensityUtils
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils

class VideoListFragment : BaseDbFragment<BaseViewModel, FragmentVideoListBinding>() {

    companion object {
        fun newInstance(videoList:List<VideoTypeListBean.Result.Data.Data_2>): VideoListFragment {
            val args = Bundle()
            val fragment = VideoListFragment()
            // The cast throws ClassCastException unless the list's runtime class is Serializable,
            // such as the ArrayList that toMutableList returns.
            args.putSerializable("VIDEO",
                videoList as java.io.Serializable
            )
            fragment.arguments = args
            return fragment
        }
    }

    private val videoAdapter by lazy {  ToolVideoListAdapter() }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Passes the tapped index and the adapter's list; the empty string and 0 are passed through
        // as given.
        startFragment(ToolVideoListFragment.newInstance("", 0, position,videoAdapter.data))

    }

    override fun createObserver() {
        super.createObserver()
        mDatabind.titleBar.setOnTitleBarListener(object :
            OnTitleBarListener {
            override fun onLeftClick(v: TitleBar) {
                super.onLeftClick(v)
                mActivity.finish()
            }
        })

        videoAdapter.setOnItemClickListener { adapter, view, position ->  onItemClick(adapter,view,position) }
    }

    override fun initData() {
        super.initData()

        val videoList = arguments?.getSerializable("VIDEO")
        if (videoList != null) {
            // setList replaces the adapter's data. When the argument is missing, the grid stays
            // empty.
            videoAdapter.setList(videoList as MutableList<VideoTypeListBean.Result.Data.Data_2>)
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.transparent(mActivity)
        StatusBarUtils.setStatusBarPadding(mDatabind.flTranslucent, StatusBarHelper.getStatusBarHeight(mActivity))

        mDatabind.rvVideo.setupRecyclerView(GridLayoutManager(requireContext(),3), videoAdapter)
        // The span count must match the 3 given to the GridLayoutManager so the 10dp gaps line up
        // with the columns.
        mDatabind.rvVideo.addItemDecoration(GridSpacingItemDecoration(3, DensityUtils.dp(10),true))
    }
}
