/*
 * Shows a three-column preview of at most nine videos from a fetched list, plus a link to the full
 * list. initData stores the full result in videoList and gives the adapter only its first nine
 * items. The more button opens the list screen with all of videoList. Tapping a tile opens the
 * player screen with the adapter's data and the tapped position, so that position indexes the
 * preview items.
 */
package com.garrilix.nlcd.ui.fragment

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.garrilix.common.decoration.GridSpacingItemDecoration
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.cvideo.ui.adapter.ToolVideoListAdapter
import com.garrilix.cvideo.ui.fragment.ToolVideoListFragment
import com.garrilix.cvideo.ui.fragment.VideoListFragment
import com.garrilix.cvideo.utils.VideoUtil
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecyclerView
import com.garrilix.nlcd.databinding.FragmentWallpaperBinding

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import unnamed.DensityUtils

class WallpaperFragment : BaseDbFragment<BaseViewModel, FragmentWallpaperBinding>() {

    private val videoAdapter by lazy {
        ToolVideoListAdapter()
    }
    private val videoList by lazy { mutableListOf<VideoTypeListBean.Result.Data.Data_2>() }
    override fun createObserver() {
        super.createObserver()
        mDatabind.tvMore.setOnClickListener {
            startFragment(VideoListFragment.newInstance(videoList))
        }
        videoAdapter.setOnItemClickListener { _, _, position ->
            startFragment(
                ToolVideoListFragment.newInstance(
                    "",
                    0,
                    position,
                    videoAdapter.data
                )
            )
        }
    }

    override fun initData() {
        super.initData()
        VideoUtil.requestVideoList {
            // Clearing before adding keeps a repeated callback from doubling the list. minOf keeps
            // subList in range when fewer than nine items arrive, so four items give subList(0,
            // 4).
            videoList.clear()
            videoList.addAll(it)
            videoAdapter.setList(videoList.subList(0, minOf(9, videoList.size)))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.rvVideo.setupRecyclerView(
            GridLayoutManager(requireContext(), 3),
            videoAdapter
        )
        mDatabind.rvVideo.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                DensityUtils.dp(10),
                false
            )
        )
    }
}
