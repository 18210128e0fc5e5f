/*
 * Shows a promotional dialog that lists scrolling roll entries under a title built from a total
 * count, with a close icon and an animated action button. setData must run before the view is
 * built, because initView reads the stored bean. If the bean, its totalNum or its rollData is
 * missing, initView stops after wiring the buttons, so no list, title or timer is set up. Once the
 * list is filled, an RxJava interval moves a custom smooth scroller one item further every two
 * seconds. The timer runs until stopTimer disposes it on view destruction or dismissal. The action
 * button opens CashRedEnvelopeActivity, and both buttons dismiss the dialog.
 */
package com.garrilix.walk.dialog

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.MainGuideEvent
import com.garrilix.common.widget.XLinearLayoutManager
import com.garrilix.walk.R
import com.garrilix.walk.home.adapter.BaiYuanTKAdapter
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit
import unnamed.EventTracker

class NewBYHongBaoDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private var smoothScroller: LinearSmoothScroller? = null
    private var recyclerView: RecyclerView? = null
    private var timerDisposable: Disposable? = null
    /**
     * Set only through setData; without it initView returns before building the list.
     */
    private var bonusData: BaiYuanListBean? = null
    private var adapter : BaiYuanTKAdapter? = null

    companion object {
        fun newInstance(): NewBYHongBaoDialogFragment {
            val fragment = NewBYHongBaoDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Tracked after the base show call, once for every call to show on this instance.
        EventTracker.instance.trackEvent(AppConfig.TRACK_PAGE,"homepg_100yuanpopup_show")
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_bai_yuan_huo_dong
    }

    override fun initView(view: View) {
        TAG = NewBYHongBaoDialogFragment::class.java.simpleName

        val btnLay = view.findViewById<View>(R.id.btnLay)
        closeIv = view.findViewById(R.id.closeIv)
        closeIv.setOnClickListener(this)
        btnLay.setOnClickListener(this)
        btnLay.visibility = View.VISIBLE
        btnLay.animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_double_btn_anim)

        // If either value is missing, setup ends here: the buttons still work, but the list stays
        // empty, the title keeps its layout text and the timer is never started.
        val totalNum = bonusData?.totalNum ?: return
        val rollData = bonusData?.rollData ?: return

        adapter = BaiYuanTKAdapter()
        recyclerView = view.findViewById<RecyclerView>(R.id.hd_list_rv)
        val titleText = view.findViewById<TextView>(R.id.hd_title_tv)

        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = XLinearLayoutManager(view.context)

        adapter?.setData(rollData.toMutableList())
        val title =
            Html.fromHtml(
                view.context.getString(R.string.bai_yuan_title, totalNum.toString()),
                Html.FROM_HTML_MODE_COMPACT
            )
        titleText.text = title

        smoothScroller = object : LinearSmoothScroller(context) {
            // Returns milliseconds per pixel as 3 divided by density, so on a density-2 screen
            // each pixel takes 1.5 ms and a 200-pixel row takes about 300 ms, well inside the
            // 2-second tick.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return 3.0f / displayMetrics.density
            }


            // Aligns the target item with the top of the list, so each step brings the next row to
            // the top rather than just into view.
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }

        }
        startTimer()
    }

    /**
     * Only data is kept; title and index are ignored. Must be called before the dialog's view is
     * created.
     */
    fun setData(title: String?, index: Int, data: BaiYuanListBean) {
        this.bonusData = data
        module_type = "百元活动弹窗"
    }

    private fun startTimer() {
        // Any running timer is disposed first, so repeated calls never leave two intervals
        // scrolling the same list.
        timerDisposable?.takeIf { !it.isDisposed }?.also {
            it.dispose()
        }
        // Emits 0 after 1 s, then 1, 2, 3 every 2 s; each emitted count becomes the target
        // position, so the list advances one row per tick on the main thread.
        timerDisposable = Observable.interval(1_000L, 2_000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::smoothScrollStep)
    }

    private fun smoothScrollStep(position: Long) {
        // The one scroller instance is reused, with its target reset before each start.
        smoothScroller?.targetPosition = position.toInt()
        recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping here keeps the interval from scrolling a recycler view whose view has been
        // destroyed.
        stopTimer()
    }

    private fun dismissDialog() {
        super.dismissInternal(true)
        stopTimer()
    }

    private fun stopTimer() {
        timerDisposable?.takeIf { !it.isDisposed }?.also {
            it.dispose()
            timerDisposable = null
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.closeIv) {
            // Dismisses and stops the timer before posting MainGuideEvent with code 0 on the
            // default EventBus.
            dismissDialog()
            /* 弹窗关闭 */
            EventBus.getDefault().post(MainGuideEvent(0, "百元活动弹窗关闭"))
        } else if (id == R.id.btnLay) {
            val context = mContext
            // The activity starts only when a context is available; the dialog is dismissed and
            // the click tracked either way.
            if (context != null) {
                val intent = Intent(context, CashRedEnvelopeActivity::class.java)
                context.startActivity(intent)
            }
            dismissDialog()
            EventTracker.instance.trackEvent(AppConfig.TRACK_PAGE,"homepg_100yuanpopup_click")
        }
    }
}
