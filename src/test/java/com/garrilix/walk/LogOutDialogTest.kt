package com.garrilix.walk

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.garrilix.jxcd.ui.dialog.LogOutSuccessDialog
import com.garrilix.jxcd.ui.dialog.LogOutTipsDialog
import com.garrilix.walk.home.activity.HomeActivity
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.SpUtils

/** The account-cancel dialogs: nothing in the app opens them, so each is shown by its public call over the home page. */
class LogOutDialogTest : AppTest() {

    private fun startHome(): HomeActivity {
        // Set before the activity is built, so the home screen starts as it does for a returning
        // user.
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        return Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
    }

    private fun BasePopupView.textView(id: Int) = requireViewById<TextView>(id)

    private fun BasePopupView.tap(id: Int) {
        textView(id).performClick()
        // The click's posted work has run once the main looper is idle, so isShow and the counter
        // read after it are settled.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tipsDialogWarnsThenConfirmsOrCancels() {
        val home = startHome()
        var confirmed = 0
        // Every dialog in this test adds to the one counter, so it must stay 0 through cancel,
        // back and the outside tap, and reach exactly 1 on confirm.
        val tips = LogOutTipsDialog(home) { confirmed++ }.show()
        assertTrue(tips.isShow)
        assertEquals("注销账号", tips.textView(R.id.tv_title).text.toString())
        assertTrue(tips.textView(R.id.tv_content).text.startsWith("您正在操作账户注销申请"))
        assertEquals("取消", tips.textView(R.id.tv_cancel).text.toString())

        tips.tap(R.id.tv_cancel)
        assertFalse(tips.isShow)
        assertEquals(0, confirmed)

        // Back closes it, and so does a tap on the dim layer outside the box, as they do any popup that doesn't hold them.
        val backed = LogOutTipsDialog(home) { confirmed++ }.show()
        home.onBackPressedDispatcher.onBackPressed()
        assertFalse(backed.isShow)
        val tapped = LogOutTipsDialog(home) { confirmed++ }.show()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // At (1, 1), the popup's corner and outside its box; a down then an up make one tap.
            tapped.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        }
        assertFalse(tapped.isShow)

        val again = LogOutTipsDialog(home) { confirmed++ }.show()
        assertEquals("确认注销", again.textView(R.id.tv_confirm).text.toString())
        again.tap(R.id.tv_confirm)
        assertFalse(again.isShow)
        assertEquals(1, confirmed)
    }

    @Test
    fun successDialogClosesOnlyThroughItsConfirm() {
        val home = startHome()
        var confirmed = 0
        val done = LogOutSuccessDialog(home) { confirmed++ }.show()
        assertEquals("注销成功", done.textView(R.id.tv_title).text.toString())
        // Unlike the tips dialog, the success dialog hides its content and its cancel button,
        // leaving confirm as its only way out.
        assertEquals(View.GONE, done.textView(R.id.tv_content).visibility)
        assertEquals(View.GONE, done.textView(R.id.tv_cancel).visibility)

        // Neither back nor a tap on the dim layer outside the box closes it.
        home.onBackPressedDispatcher.onBackPressed()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            done.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        }
        assertTrue(done.isShow)

        done.tap(R.id.tv_confirm)
        assertFalse(done.isShow)
        assertEquals(1, confirmed)
    }
}
