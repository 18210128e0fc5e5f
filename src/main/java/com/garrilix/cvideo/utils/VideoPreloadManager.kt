/*
 * Tracks the current page of a video pager, decides which nearby positions to preload and measures
 * swipe speed. preloadIndexes holds offsets from currentPosition. preloadNext posts them one by
 * one into preloadingIndex, and reset starts again from the first.
 */
package com.garrilix.cvideo.utils

import androidx.lifecycle.MutableLiveData
import kotlin.math.abs

/**
 * description：视频预加载管理者
 */
class VideoPreloadManager(
    var autoPlay: Boolean = false,//是否自动播放
    videoType: String = "315873",//视频类型
    val preloadingIndex: MutableLiveData<Int> = MutableLiveData(0),
    val onSelectChange: MutableLiveData<Int> = MutableLiveData(0)
) {
    private val speedThreshold = 400L
    private var lastSwitchTime = 0L
    private var currentTime = 0L

    var preloadIndexes = arrayOf(1)
        set(value) {
            field = value
            startIndex = value.firstOrNull() ?: 0
            minIndex = value.lastOrNull() ?: 0
        }
    private var nextIndex = 0
    var startIndex = 0
        private set
    private var minIndex = 0
    var fastScroll = false
        private set
    var switchDelay = 800L
        private set
    var currentPosition = 0
        private set

    fun setSourceId(sourceId: String) {
    }

    fun setSourceUrl(sourceUrl: String) {
    }

    /**
     * 是否需要预加载
     */
    fun shouldPreload(position: Int): Boolean {
        // Example: with currentPosition 4 and offsets [1], positions 4 and 5 are preloaded.
        return position == currentPosition || preloadIndexes.contains(position - currentPosition)
    }

    /**
     * 视频播放页发生变化回调
     * 1. 记录播放速度
     * 2. 更新当前播放视频位置
     */
    fun onPageChanged(position: Int) {
        lastSwitchTime = currentTime
        currentTime = System.currentTimeMillis()
        // Time per page moved: 1000ms from 2 to 5 gives 1000/(3+1)=250, fast; 1000ms for one step
        // gives 500, not fast. The first call measures from 0, so it is never fast.
        fastScroll = (currentTime - lastSwitchTime) / (abs(currentPosition - position) + 1) <= speedThreshold
        switchDelay = if (fastScroll) 1500L else 800L//视频切换需要按用户滑动速度判断是否显示封面
        currentPosition = position
    }

    /**
     * 重新开始预加载，从第一个预加载位置索引开始
     */
    fun reset() {
        nextIndex = 0
        preloadNext()
    }

    /**
     * 预加载下一个视频
     */
    fun preloadNext() {
        // nextIndex keeps growing past the end, where getOrNull yields null and nothing is posted
        // until reset.
        preloadIndexes.getOrNull(nextIndex++)?.let { position ->
            preloadingIndex.value = position
        }
    }

}
