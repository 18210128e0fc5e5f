package com.garrilix.walk

import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.network.RequestManager
import com.garrilix.walk.dialog.TargetWithdrawDialog
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.home.presenter.HomeStepPresenter
import com.garrilix.walk.home.model.LoginViewModel
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.google.gson.Gson
import com.ralrolio.common_business.ninelottery.dialog.NewTwoWithdrawSuccessDialog
import com.lxj.xpopup.core.BasePopupView
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder
import unnamed.HomeStepListener
import unnamed.SpUtils
import java.time.Duration

/** The home charge tab's floating widgets and the RTA one-yuan payout. */
class HomeStepViewTest : AppTest() {

    @Before
    fun forgetTheLastRun() {
        // The guide chain's once-per-run flags and the payout dialog's shared result live in
        // statics, which outlive a test.
        listOf("goldRedShown", "rtaFlowShown", "pendingRtaFlow").forEach {
            // setBoolean(null, …) because these fields are static; every flag is reset to false.
            GuideHomeHelper::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(null, false)
        }
        // .value creates the shared view model if no dialog has made it yet.
        val shared = TargetWithdrawDialog::class.java.getDeclaredField("viewModel\$delegate")
            .apply { isAccessible = true }.get(null) as Lazy<*>
        // A fresh LiveData drops the last result, which a new observer would otherwise get at
        // once.
        LoginViewModel::class.java.getDeclaredField("targetWithdrawResult").apply { isAccessible = true }
            .set(shared.value, MutableLiveData<TargetWithdrawResultBean>())
    }

    private fun startHome(): HomeActivity {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        return Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
    }

    /**
     * Finds a popup added straight under the activity's content view; null when none is open.
     */
    private inline fun <reified T : BasePopupView> popup(home: HomeActivity): T? {
        val content = home.requireViewById<ViewGroup>(android.R.id.content)
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<T>().firstOrNull()
    }

    /**
     * Moves the main looper's clock forward, running the tasks posted for that time.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A HomeStepListener that records which of the page's hooks ran. */
    class RecordingListener : HomeStepListener {
        val calls = ArrayList<String>()
        override fun onFloatWidgetClicked() { calls.add("float") }
        override fun onThousandsPassClick() { calls.add("thousands") }
        override fun onToolImageClick() {}
        override fun onHeaderTask(task: MainHeaderTaskBean?) {}
        override fun onWithdrawClick() {}
        override fun onGoldText(gold: String) {}
        override fun onWithdrawInfo(info: HomeWithdrawMoneyInfo) {}
        override fun onDataLoaded() {}
        override fun onRewardGot(gold: Int, isSign: Boolean) {}
    }

    @Test
    fun floatingWidgetsCallTheListenerAndTheCashEnvelopeOpensItsPage() {
        // Non-empty icon values show the widgets; the empty ones set below hide them.
        server.config["pfhb_icon"] = "http://127.0.0.1:1/pfhb.png"
        server.config["cgpfrk_icon"] = "http://127.0.0.1:1/cgpfrk.png"
        server.config["baiyuan_guide"] = true
        val home = startHome()
        waitFor("the charge tab") { home.supportFragmentManager.fragments.any { it is NewHomeStepFragment && it.view != null } }
        val fragment = home.supportFragmentManager.fragments.first { it is NewHomeStepFragment } as NewHomeStepFragment
        val tab = fragment.requireView()
        waitFor("the page data") { tab.findViewById<View>(R.id.floatingWidget).visibility == View.VISIBLE }
        // The thousands-pass widget is checked only after 1 s more of looper time than the cash
        // widget.
        later(1000)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.fw_thousands_yuan_pass).visibility)

        tab.findViewById<View>(R.id.animationLay).performClick()
        // nextStartedActivity also removes the intent, so each check sees a fresh one.
        assertEquals(CashRedEnvelopeActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        // The thousands-pass widget shows the challenge tab (id 3, the third).
        tab.findViewById<View>(R.id.fw_thousands_yuan_pass).performClick()
        assertEquals(2, HomeActivity.currentTab)

        // The widget taps go to the page's listener: a page built on the tab with a recording one.
        val listener = RecordingListener()
        // A second presenter and page, so the taps go to the recording listener and not to the
        // tab's own.
        val presenter = HomeStepPresenter(home, fragment, listener, fragment)
        presenter.initStepView(null)
        val page = presenter.getView()
        // Added to the content so the page is in a window and its views are shown.
        home.requireViewById<ViewGroup>(android.R.id.content).addView(page)
        waitFor("its page data") { page.findViewById<View>(R.id.floatingWidget).visibility == View.VISIBLE }
        later(1000)
        page.findViewById<View>(R.id.floatingWidget).performClick()
        page.findViewById<View>(R.id.fw_thousands_yuan_pass).performClick()
        assertEquals(listOf("float", "thousands"), listener.calls)

        // A pull that brings no icons hides the widgets.
        server.config["pfhb_icon"] = ""
        server.config["cgpfrk_icon"] = ""
        // Reloads with the cleared icons, as a pull does.
        presenter.getStepView().onRefresh()
        waitFor("the page without icons") { page.findViewById<View>(R.id.floatingWidget).visibility == View.GONE }
        later(1000)
        assertEquals(View.GONE, page.findViewById<View>(R.id.fw_thousands_yuan_pass).visibility)
        presenter.destroyStepView()
    }

    @Test
    fun aVideoTaskWithoutDataLeavesTheVideoCountdownRunning() {
        val home = startHome()
        waitFor("the charge tab") { home.supportFragmentManager.fragments.any { it is NewHomeStepFragment && it.view != null } }
        val fragment = home.supportFragmentManager.fragments.first { it is NewHomeStepFragment } as NewHomeStepFragment
        val page = fragment.presenter!!.getStepView()
        waitFor("the page data") { page.getUserInfo() != null }

        // The page's data with a video task cooling down for 5 s and one that came without its data.
        val video = VideoTaskInfo().apply { data.title = "看视频"; data.remain_time = 5 }
        // The user info comes first, then the counting task, then the dataless one.
        page.showUserInfo(listOf(page.getUserInfo(), video, Gson().fromJson("{\"data\":null}", VideoTaskInfo::class.java)))
        // Scrolls so that the dataless row at position 2 is bound too.
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(2)
        later(1200)
        // 1.2 s of looper time takes the countdown two steps down, from 5 to 3, past the dataless
        // row.
        assertEquals(3, video.data.remain_time)
    }

    @Test
    fun alipayOnThePhoneBringsTheRtaPayoutAndItsSuccessPopup() {
        // Installing the package is what tells the app that Alipay is on the phone.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        val home = startHome()
        waitFor("the payout dialog") { popup<TargetWithdrawDialog>(home) != null }
        val dialog = popup<TargetWithdrawDialog>(home)!!
        assertEquals("0.3元", dialog.findViewById<TextView>(R.id.tv_money).text.toString())

        // The payout waits for the Alipay sign-in first (is_show_zfb_sign_in), then the server pays.
        dialog.findViewById<View>(R.id.img_confirm).performClick()
        waitFor("the success popup") { popup<NewTwoWithdrawSuccessDialog>(home) != null }
        assertEquals("支付宝成功打款0.3元", ShadowToast.getTextOfLatestToast())
        assertEquals("+0.3", popup<NewTwoWithdrawSuccessDialog>(home)!!.findViewById<TextView>(R.id.tv_amount).text.toString())
        assertNull(popup<TargetWithdrawDialog>(home))
        // After the payout, the config records it and clears the sign-in step.
        assertTrue(AppConfigHolder.appConfigBean.rta_is_tx)
        assertFalse(AppConfigHolder.appConfigBean.isIs_show_zfb_sign_in)
    }

    @Test
    fun aRefusedPayoutKeepsTheDialogOpen() {
        // With sign-in off, the confirm tap goes straight to the server.
        server.config["is_show_zfb_sign_in"] = false
        // Without Alipay on the phone, the home guide asks for the payout (RtaDialogEvent).
        val home = startHome()
        waitFor("the payout dialog") { popup<TargetWithdrawDialog>(home) != null }
        val dialog = popup<TargetWithdrawDialog>(home)!!

        // Paid meanwhile on another page: the server refuses this one.
        var paid = false
        // Pays through the same request first, so the dialog's request is the second and is
        // refused.
        RequestManager.getInstance(BaseViewModel()).requestLoginTargetWithdraw(object : RequestManager.ResultListener<TargetWithdrawResultBean> {
            override fun onSuccess(data: TargetWithdrawResultBean, code: Int, msg: String?) { paid = true }
            override fun onFailed(success: Boolean, code: Int, msg: String?) {}
        })
        waitFor("the other payout") { paid }

        dialog.findViewById<View>(R.id.img_confirm).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "支付宝打款失败，请重试" }
        assertNotNull(popup<TargetWithdrawDialog>(home))
        assertNull(popup<NewTwoWithdrawSuccessDialog>(home))
        // A refusal leaves rta_is_tx unset.
        assertFalse(AppConfigHolder.appConfigBean.rta_is_tx)

        // Closing it goes on with the guide and asks nothing more.
        later(600)
        dialog.findViewById<View>(R.id.tv_close).performClick()
        assertNull(popup<TargetWithdrawDialog>(home))
        // Another second passes and the guide brings no new dialog.
        later(1000)
        assertNull(popup<TargetWithdrawDialog>(home))
    }
}
