/*
 * Displays the battery level, the charging state and an estimated usage time, and refreshes them
 * each time the app-wide battery status emits. On each emission the code reads the current level
 * and writes it to the circular progress and to the view model's LiveData, which the layout reads
 * once initView binds the view model. It then rebuilds the time text. Separately, initData asks
 * the view model to load the home tips.
 */
package com.garrilix.nlcd.ui.fragment

import android.os.Bundle
import android.text.SpannableStringBuilder

import com.garrilix.common.app.appViewModel
import com.garrilix.common.utils.BatteryUtils
import com.garrilix.common.utils.SpanUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.nlcd.databinding.FragmentToolMainBinding
import com.garrilix.nlcd.viewmodel.ToolMainViewModel

import kotlin.math.floor

import unnamed.StatusBarHelper

class ToolMainFragment : BaseDbFragment<ToolMainViewModel, FragmentToolMainBinding>() {

    override fun createObserver() {
        super.createObserver()
        appViewModel.batteryStatus.observeInFragment(this) {
            onBatteryChanged(it)
        }
    }

    /**
     * The emitted flag only says whether the device is charging, so the level is read fresh here
     * and the percent is refreshed on every emission.
     */
    private fun onBatteryChanged(charging: Boolean) {
        val percent = BatteryUtils.getBatteryLevel(requireContext())
        mDatabind.circularProgress.progress = percent.toFloat()
        mViewModel.percent.value = "$percent%"
        mViewModel.charging.value = charging
        mViewModel.status.value = if (charging) "正在充电" else "未充电"
        updateRemainingTime()
    }

    override fun initData() {
        super.initData()
        mViewModel.requestHomeTips()
    }

    private fun updateRemainingTime() {
        // Estimate: 12.2 minutes of use per battery percent
        val minute = BatteryUtils.getBatteryLevel(context) * 12.2
        // floor and toInt both truncate, so any fractional minute is dropped.
        val hour = floor(minute / 60).toInt()
        // For example, level 20 gives 244 minutes, so hour is 4 and minuteInt is 4, shown as 04
        // hours 04 minutes. Level 3 gives 36.6 minutes, so hour is 0 and the hour part is left
        // out.
        val minuteInt = minute.toInt() % 60
        val content = SpannableStringBuilder().apply {
            append("预计可使用：")
            if (hour > 0) {
                if (hour < 10) {
                    append("0${hour}小时")
                } else {
                    append("${hour}小时")
                }
            }
            if (minuteInt < 10) {
                append("0${minuteInt}分钟")
            } else {
                append("${minuteInt}分钟")
            }
        }
        SpanUtils.highlight(
            content,
            15, "预计可使用：", "小时", "分钟"
        )
        mDatabind.tvTime.text = content
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.transparent(mActivity)
        mDatabind.setViewModel(mViewModel)
    }
}
